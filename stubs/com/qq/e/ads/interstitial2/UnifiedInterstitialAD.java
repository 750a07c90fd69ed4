// Stand-in for the ylh ad SDK (not the real SDK): an interstitial. loadAD receives it and renders
// it on the main looper; show puts it over the activity's content.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private View view;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.post(() -> {
            if (!GDTAdSdk.canLoad(posId)) {
                listener.onNoAD(AdError.noAd());
                return;
            }
            listener.onADReceive();
            view = GDTAdSdk.adView(activity, 0, 0, listener::onADClicked, listener::onADClosed);
            listener.onRenderSuccess();
        }, 0);
    }

    public void show(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        listener.onADOpened();
        listener.onADExposure();
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
