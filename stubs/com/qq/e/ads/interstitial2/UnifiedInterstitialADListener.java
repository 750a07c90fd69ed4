// Stand-in for the ylh ad SDK (not the real SDK): an interstitial's events.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onADClicked();

    void onADClosed();

    void onADExposure();

    void onADLeftApplication();

    void onADOpened();

    void onNoAD(AdError error);

    void onRenderSuccess();

    void onRenderFail();
}
