// Stand-in for the bqt ad SDK (not the real SDK): the SDK's start. init starts it when the app id
// is not empty, the result posted to the main looper; the other settings are taken without use.
// Its ads are plain solid-coloured views.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import adstandin.Placeholders;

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
        Placeholders.post(task, delayMillis);
    }

    static View adView(Context context, int width, int height, Runnable click, Runnable close) {
        return Placeholders.adView(context, Color.rgb(60, 170, 90), width, height, click, close);
    }
}
