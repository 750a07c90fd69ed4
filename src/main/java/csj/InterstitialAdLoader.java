/*
 * Loads one template interstitial from the SDK for a slot id and shows it once rendered. The
 * callback hears onFail for an empty id, a load error or an empty ad list, and onSuccess as soon
 * as an ad arrives, before rendering. Render failures, clicks and impressions are only logged.
 */
package csj;

import android.app.Activity;
import android.view.View;

import java.util.List;

import adcallback.InterstitialCallback;
import adsdk.AdNative;
import adsdk.AdSdk;
import adsdk.AdSlot;
import adsdk.ExpressAd;
import util.AdIdUtils;
import util.AdLog;

/**
 * 插屏广告 [模版渲染]: shown as soon as it has rendered.
 */
public class InterstitialAdLoader {

    public void show(String codeId, final Activity activity, final InterstitialCallback callback) {
        // An empty id fails at once, without creating an AdNative or making a request.
        if (AdIdUtils.isEmpty(codeId)) {
            callback.onFail();
            return;
        }
        AdNative adNative = AdSdk.getInstance().createAdNative(activity);
        adNative.loadInterstitialExpressAd(new AdSlot.AdSlotBuilder().setCodeId(codeId).build(), new AdNative.InterstitialAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.log("CsjInterstitial:: onError  " + code + "  " + message);
                callback.onFail();
            }

            @Override
            public void onInterstitialAdLoad(List<ExpressAd> ads) {
                AdLog.log("CsjInterstitial:: onInterstitialAdLoad");
                if (ads == null || ads.isEmpty()) {
                    callback.onFail();
                    return;
                }
                // Only the first returned ad is used; any others are ignored.
                final ExpressAd ad = ads.get(0);
                callback.onSuccess();
                // The listener is attached before render() so the render result reaches it.
                ad.setExpressInteractionListener(new ExpressAd.ExpressInteractionListener() {
                    @Override
                    public void onAdClick(View view, int type) {
                        AdLog.log("CsjInterstitial:: onAdClick");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdLog.log("CsjInterstitial:: onAdShow");
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        AdLog.log("CsjInterstitial:: onRenderFail  " + message + "  " + code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        AdLog.log("CsjInterstitial:: onRenderSuccess");
                        // Showing waits for a successful render; after a failed render the caller
                        // has already had onSuccess and this code shows nothing.
                        ad.show(activity);
                    }
                });
                ad.render();
            }
        });
    }
}
