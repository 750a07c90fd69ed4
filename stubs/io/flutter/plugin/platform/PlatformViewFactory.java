// Stand-in for Flutter's engine (not the real Flutter SDK): makes the platform views of one type.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

public abstract class PlatformViewFactory {

    /** The creation args come decoded as Java objects, so the codec is only named. */
    public PlatformViewFactory(StandardMessageCodec createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
