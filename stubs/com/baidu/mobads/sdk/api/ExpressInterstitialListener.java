// Stand-in for the bqt ad SDK (not the real SDK): an interstitial's events.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onAdCacheFailed();

    void onAdCacheSuccess();

    void onADLoaded();

    void onNoAd(int code, String message);

    void onADExposed();

    void onAdClick();

    void onADExposureFailed();

    void onAdClose();

    void onLpClosed();

    void onAdFailed(int code, String message);
}
