/*
 * Loads one interstitial ad per call and shows it once it has rendered. loadAd stores the ad in a
 * field before loading, so the anonymous listener can reach it to show it after render and to
 * destroy it on close. The callback hears onSuccess when an ad is received, and onFail for an
 * empty position id or a no-ad error.
 */
package app.ads;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

import adcallback.InterstitialCallback;
import util.AdIdUtils;
import util.AdLog;

public class InterstitialAdLoader {
    /**
     * Assigned before loadAD runs, so every listener callback sees the current ad.
     */
    private UnifiedInterstitialAD ad;

    public void loadAd(String posId, final Activity activity, final InterstitialCallback callback) {
        // An empty position id fails at once, and no ad object is created.
        if (AdIdUtils.isEmpty(posId)) {
            callback.onFail();
            return;
        }
        ad = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // onSuccess fires when the ad is received, before it renders or shows.
                callback.onSuccess();
            }

            @Override
            public void onVideoCached() {
                AdLog.log("YlhInterstitial:: onVideoCached");
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADClosed() {
                // The ad is destroyed when it closes; this is the loader's only cleanup.
                if (ad != null) ad.destroy();
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onNoAD(AdError adError) {
                // The error code and message are formatted only for the log; the callback gets a
                // plain onFail.
                String log = String.format(Locale.CHINA, "eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg());
                AdLog.log("YlhInterstitial:: onNoAD:: " + log);
                callback.onFail();
            }

            @Override
            public void onRenderSuccess() {
                AdLog.log("YlhInterstitial:: onRenderSuccess");
                if (ad != null) {
                    // The ad is shown only after it renders. A render failure only logs, and the
                    // callback has already had onSuccess.
                    ad.show(activity);
                }
            }

            @Override
            public void onRenderFail() {
                AdLog.log("YlhInterstitial:: onRenderFail");
            }
        });
        ad.loadAD();
    }
}
