// Stand-in for the ks ad SDK (not the real SDK): start succeeds when the app id is not empty, the
// result posted to the main looper. The recommendation switches are taken without use. Its ads
// are plain solid-coloured views.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /**
     * The stand-in's own: an ad, a solid-coloured view of the given size in px (300x150 where none
     * is given). A click on it runs click; a click on its close control, the square in its top right
     * corner, takes it off its parent and runs close.
     */
    static View adView(Context context, int width, int height, Runnable click, Runnable close) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(Color.rgb(210, 60, 60));
        ad.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : 300, height > 0 ? height : 150));
        ad.setOnClickListener(v -> click.run());
        View closeControl = new View(context);
        closeControl.setBackgroundColor(Color.DKGRAY);
        closeControl.setOnClickListener(v -> {
            if (ad.getParent() instanceof ViewGroup) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            close.run();
        });
        ad.addView(closeControl, new FrameLayout.LayoutParams(24, 24, Gravity.TOP | Gravity.END));
        return ad;
    }
}
