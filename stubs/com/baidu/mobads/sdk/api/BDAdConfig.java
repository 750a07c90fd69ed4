// Stand-in for the bqt ad SDK (not the real SDK): the SDK's start. init starts it when the app id
// is not empty, the result posted to the main looper; the other settings are taken without use.
// Its ads are plain solid-coloured views.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BDAdConfig {

    public interface BDAdInitListener {
        void success();

        void fail();
    }

    private static boolean started;
    private final String appsid;
    private final BDAdInitListener listener;

    BDAdConfig(String appsid, BDAdInitListener listener) {
        this.appsid = appsid;
        this.listener = listener;
    }

    public void init() {
        boolean ok = appsid != null && !appsid.isEmpty();
        post(() -> {
            started = ok;
            if (ok) {
                listener.success();
            } else {
                listener.fail();
            }
        }, 0);
    }

    public static class Builder {
        private String appsid;
        private BDAdInitListener listener;

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setWXAppid(String wxAppId) {
            return this;
        }

        public Builder setCloseShake(boolean closeShake) {
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            this.listener = listener;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid, listener);
        }
    }

    /** The stand-in's own: runs the load's end on the main looper; the error before a successful start or with an empty slot id, else the ad. */
    static void load(String adId, Runnable error, Runnable ad) {
        post(started && adId != null && !adId.isEmpty() ? ad : error, 0);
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
        ad.setBackgroundColor(Color.rgb(60, 170, 90));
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
