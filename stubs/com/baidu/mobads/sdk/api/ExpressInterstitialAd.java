// Stand-in for the bqt ad SDK (not the real SDK): an interstitial. load loads and caches it on the
// main looper; show puts it over the activity's content. The stand-in has no download window.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class ExpressInterstitialAd {

    public interface InterAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();

        void onADPrivacyClose();
    }

    private final String adId;
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adId) {
        this.adId = adId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(InterAdDownloadWindowListener listener) {
    }

    public void setDialogFrame(boolean dialogFrame) {
    }

    public void load() {
        BDAdConfig.load(adId, () -> listener.onNoAd(3040, "no ad: sdk not started or slot id empty"), () -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content))
                .addView(BDAdConfig.adView(activity, 0, 0, listener::onAdClick, listener::onAdClose));
        listener.onADExposed();
    }
}
