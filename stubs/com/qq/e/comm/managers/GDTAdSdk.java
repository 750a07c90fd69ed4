// Stand-in for the ylh ad SDK (not the real SDK): starts when the app id is not empty, the result
// posted to the main looper. Its ads are plain solid-coloured views.
package com.qq.e.comm.managers;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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

    /** The stand-in's own: runs the task on the main looper after the delay. */
    public static void post(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /**
     * The stand-in's own: an ad, a solid-coloured view of the given size in px (300x150 where none
     * is given). A click on it runs click; a click on its close control, the square in its top right
     * corner, takes it off its parent and runs close.
     */
    public static View adView(Context context, int width, int height, Runnable click, Runnable close) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(Color.rgb(40, 120, 220));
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
