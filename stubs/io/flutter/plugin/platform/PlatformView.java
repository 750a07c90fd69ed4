// Stand-in for Flutter's engine (not the real Flutter SDK): a native view embedded in Flutter.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();

    default void onFlutterViewAttached(View flutterView) {
    }
}
