// Stand-in for the ks ad SDK (not the real SDK): an interstitial; showInterstitialAd puts it over
// the activity's content.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.ViewGroup;

public class KsInterstitialAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdClosed();

        void onAdShow();

        void onPageDismiss();

        void onSkippedAd();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }

    private AdInteractionListener listener;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores the play config and shows a plain view over the activity's content, firing
     * no video events.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(KsAdSDK.adView(activity, 0, 0,
                listener::onAdClicked, () -> {
                    listener.onAdClosed();
                    listener.onPageDismiss();
                }));
        listener.onAdShow();
    }
}
