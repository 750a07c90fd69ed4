// Stand-in for the ylh ad SDK (not the real SDK): a splash's events.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADPresent();

    void onADDismissed();

    void onNoAD(AdError error);

    void onADLoaded(long expireTimestamp);

    void onADExposure();

    void onADTick(long millisUntilFinished);

    void onADClicked();
}
