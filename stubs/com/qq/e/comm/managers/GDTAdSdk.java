// Stand-in for the ylh ad SDK (not the real SDK): starts when the app id is not empty, the result
// posted to the main looper. Its ads are plain solid-coloured views.
package com.qq.e.comm.managers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import adstandin.Placeholders;

public final class GDTAdSdk {

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private static String appId;
    private static boolean started;

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static void start(OnStartListener listener) {
        boolean ok = appId != null && !appId.isEmpty();
        post(() -> {
            started = ok;
            if (ok) {
                listener.onStartSuccess();
            } else {
                listener.onStartFailed(new IllegalStateException("app id is empty"));
            }
        }, 0);
    }

    /** The stand-in's own: whether a load may deliver an ad (started, and a slot id given). */
    public static boolean canLoad(String posId) {
        return started && posId != null && !posId.isEmpty();
    }

    public static void post(Runnable task, long delayMillis) {
        Placeholders.post(task, delayMillis);
    }

    public static View adView(Context context, int width, int height, Runnable click, Runnable close) {
        return Placeholders.adView(context, Color.rgb(40, 120, 220), width, height, click, close);
    }
}
