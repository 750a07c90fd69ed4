// Stand-in for the ylh ad SDK (not the real SDK): a splash. showFullScreenAd loads it on the main
// looper and presents it into the container; it is dismissed when its time (the given one, else
// 5 s) has run on the main looper's clock, or at its close control.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final long time;
    private boolean dismissed;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int timeMillis) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.time = timeMillis > 0 ? timeMillis : 5000;
    }

    public void showFullScreenAd(ViewGroup container) {
        GDTAdSdk.post(() -> {
            if (!GDTAdSdk.canLoad(posId)) {
                listener.onNoAD(AdError.noAd());
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + time);
            container.addView(GDTAdSdk.adView(activity, 0, 0, listener::onADClicked, this::dismiss),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onADPresent();
            listener.onADExposure();
            GDTAdSdk.post(this::dismiss, time);
        }, 0);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
