// Stand-in for the ylh ad SDK (not the real SDK): a banner view; loadAD fills it with the ad, or
// reports no ad, on the main looper.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.post(() -> {
            if (!GDTAdSdk.canLoad(posId)) {
                listener.onNoAD(AdError.noAd());
                return;
            }
            addView(GDTAdSdk.adView(getContext(), 0, 0, listener::onADClicked, listener::onADClosed));
            listener.onADReceive();
            listener.onADExposure();
        }, 0);
    }

    public void destroy() {
        removeAllViews();
    }
}
