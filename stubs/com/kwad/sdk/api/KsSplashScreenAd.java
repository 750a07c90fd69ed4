// Stand-in for the ks ad SDK (not the real SDK): a splash. getView gives its view and starts its
// time: the show ends when 5 s have run on the main looper's clock, or is skipped at its close
// control.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowEnd();

        void onAdShowError(int code, String message);

        void onAdShowStart();

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();

        void onSkippedAd();
    }

    private boolean ended;

    KsSplashScreenAd() {
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        KsAdSDK.post(listener::onAdShowStart, 0);
        KsAdSDK.post(() -> end(listener::onAdShowEnd), 5000);
        return KsAdSDK.adView(context, 0, 0, listener::onAdClicked, () -> end(listener::onSkippedAd));
    }

    private void end(Runnable how) {
        if (!ended) {
            ended = true;
            how.run();
        }
    }
}
