// Stand-in for the bqt ad SDK (not the real SDK): a splash. loadAndShow loads it on the main looper
// and presents it into the container; it is dismissed when its time (the request's "timeout"
// extra, else 5 s) has run on the main looper's clock, or at its close control.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {
    private final Context context;
    private final String adId;
    private final RequestParameters parameters;
    private final SplashInteractionListener listener;
    private boolean dismissed;

    public SplashAd(Context context, String adId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.adId = adId;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void loadAndShow(ViewGroup container) {
        BDAdConfig.load(adId, () -> listener.onAdFailed("no ad: sdk not started or slot id empty"), () -> {
            listener.onADLoaded();
            container.addView(BDAdConfig.adView(context, 0, 0, listener::onAdClick, this::dismiss),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onAdPresent();
            listener.onAdExposed();
            String timeout = parameters.extras.get("timeout");
            BDAdConfig.post(this::dismiss, timeout == null ? 5000 : Long.parseLong(timeout));
        });
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onAdDismissed();
        }
    }
}
