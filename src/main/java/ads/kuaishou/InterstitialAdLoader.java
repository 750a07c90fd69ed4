/*
 * Requests one interstitial ad from the Kuaishou SDK for a numeric position id and shows it as
 * soon as it loads. loadInterstitial builds a KsScene and hands the SDK a listener. That listener
 * reports onFail on an SDK error or an empty result. Otherwise it stores the first returned ad in
 * interstitialAd and passes it to showAd, which attaches a logging listener and asks the SDK to
 * display the ad. The stored ad is the state both methods share, and showAd does nothing until a
 * load has filled it.
 */
package ads.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

import adcallback.InterstitialCallback;
import util.AdIdUtils;
import util.AdLog;

public class InterstitialAdLoader {
    /**
     * Holds the most recently loaded ad; it is null until the first successful load and is
     * replaced by each later one.
     */
    public KsInterstitialAd interstitialAd;

    /**
     * An empty codeId is reported through onFail before any SDK call. A non-numeric codeId makes
     * Long.parseLong throw NumberFormatException, which does not reach the callback.
     */
    public void loadInterstitial(String codeId, Activity activity, InterstitialCallback callback) {
        if (AdIdUtils.isEmpty(codeId)) {
            callback.onFail();
            return;
        }
        // The position id goes to the SDK as a long, so a codeId such as "12345" becomes 12345L.
        KsScene scene = new KsScene.Builder(Long.parseLong(codeId)).build(); // 此时传入的posId为Long型数据
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                AdLog.log("KsInterstitial:: onError:: " + i + "  " + s);
                callback.onFail();
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                AdLog.log("KsInterstitial:: onInterstitialAdLoad");
                if (list == null || list.isEmpty()) {
                    callback.onFail();
                    return;
                }
                // Only the first ad of the list is used; any others are ignored.
                interstitialAd = list.get(0);
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
                // The ad is shown before onSuccess fires, so the callback runs after display has
                // been requested.
                showAd(activity, config);
                callback.onSuccess();
            }

            @Override
            public void onRequestResult(int i) {
                AdLog.log("KsInterstitial:: onRequestResult:: " + i);
            }
        });
    }

    public final void showAd(Activity activity, KsVideoPlayConfig config) {
        // If no load has stored an ad yet, this check makes showAd a no-op.
        if (interstitialAd != null) {
            // This interaction listener only writes log lines, and none of its events reach the
            // InterstitialCallback, so a close or a playback error is not reported to the caller.
            interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdLog.log("KsInterstitial:: onAdClicked");
                }

                @Override
                public void onAdClosed() {
                    AdLog.log("KsInterstitial:: onAdShow");
                }

                @Override
                public void onAdShow() {
                    AdLog.log("KsInterstitial:: onAdShow");
                }

                @Override
                public void onPageDismiss() {
                    AdLog.log("KsInterstitial:: onAdShow");
                }

                @Override
                public void onSkippedAd() {
                    AdLog.log("KsInterstitial:: onAdShow");
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLog.log("KsInterstitial:: onAdShow");
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    AdLog.log("KsInterstitial:: onAdShow");
                }

                @Override
                public void onVideoPlayStart() {
                    AdLog.log("KsInterstitial:: onAdShow");
                }
            });
            interstitialAd.showInterstitialAd(activity, config);
        }
    }
}
