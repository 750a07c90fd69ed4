// Stand-in for the ks ad SDK (not the real SDK): start succeeds when the app id is not empty, the
// result posted to the main looper. The recommendation switches are taken without use. Its ads
// are plain solid-coloured views.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import adstandin.Placeholders;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static SdkConfig config;
    static Context context;
    static boolean started;

    private KsAdSDK() {
    }

    public static void setProgrammaticRecommend(boolean enabled) {
    }

    public static void setPersonalRecommend(boolean enabled) {
    }

    public static void init(Context context, SdkConfig config) {
        KsAdSDK.context = context.getApplicationContext();
        KsAdSDK.config = config;
    }

    public static void start() {
        SdkConfig started = config;
        boolean ok = started.appId != null && !started.appId.isEmpty();
        post(() -> {
            KsAdSDK.started = ok;
            if (ok) {
                started.callback.onSuccess();
            } else {
                started.callback.onFail(40001, "app id is empty");
            }
        }, 0);
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    static void post(Runnable task, long delayMillis) {
        Placeholders.post(task, delayMillis);
    }

    static View adView(Context context, int width, int height, Runnable click, Runnable close) {
        return Placeholders.adView(context, Color.rgb(210, 60, 60), width, height, click, close);
    }
}
