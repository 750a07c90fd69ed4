// Stand-in for the bqt ad SDK (not the real SDK): a splash's events.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdClick();

    void onAdCacheSuccess();

    void onADLoaded();

    void onAdCacheFailed();

    void onAdFailed(String message);

    void onAdExposed();

    void onAdSkip();

    void onLpClosed();
}
