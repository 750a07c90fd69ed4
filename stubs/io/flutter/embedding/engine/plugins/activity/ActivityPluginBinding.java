// Stand-in for Flutter's engine (not the real Flutter SDK): hands the activity to a plugin.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
