/*
 * Loads one Baidu express interstitial for an id and reports the outcome through an
 * InterstitialCallback. An empty id fails at once. Otherwise a new SDK ad is built on the
 * application context, load and download listeners are attached, and load is called. From then on
 * the SDK callbacks drive the flow: onADLoaded reports success, onAdCacheSuccess shows the ad on
 * the activity that was passed in, and onNoAd or onAdFailed report failure.
 */
package app.ads.baidu;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;

import adcallback.InterstitialCallback;
import util.AdIdUtils;
import util.AdLog;

/**
 * 插屏广告
 */
public class InterstitialAd {
    /**
     * Replaced by each call to load.
     */
    private ExpressInterstitialAd interstitialAd;

    public void load(String id, Activity activity, InterstitialCallback callback) {
        // When AdIdUtils treats the id as empty, the callback fails before any SDK object is
        // created.
        if (AdIdUtils.isEmpty(id)) {
            callback.onFail();
            return;
        }

        // The ad is created on the application context, while show later receives the activity.
        interstitialAd = new ExpressInterstitialAd(activity.getApplicationContext(), id);
        // The listener shows the ad it was set on, even when a later load replaces the field.
        ExpressInterstitialAd ad = interstitialAd;
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onAdCacheFailed() {
            }

            // The ad is shown automatically here, not in onADLoaded. So callback.onSuccess does not
            // mean the ad is on screen.
            @Override
            public void onAdCacheSuccess() {
                AdLog.log("BqtInterstitial:: onAdCacheSuccess");
                //调用以下函数来展示插屏广告
                ad.show(activity);
            }

            @Override
            public void onADLoaded() {
                AdLog.log("BqtInterstitial:: onADLoaded");
                callback.onSuccess();
            }

            @Override
            public void onNoAd(int code, String message) {
                AdLog.log("BqtInterstitial:: onNoAd:: " + message);
                // A missing ad and a failed ad both map to the same onFail.
                callback.onFail();
            }

            @Override
            public void onADExposed() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onADExposureFailed() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onAdFailed(int code, String message) {
                AdLog.log("BqtInterstitial:: onAdFailed:: " + message);
                callback.onFail();
            }
        });

        interstitialAd.setDownloadListener(new ExpressInterstitialAd.InterAdDownloadWindowListener() {

            // 下载弹窗展示
            @Override
            public void adDownloadWindowShow() {
            }

            // 下载弹窗关闭
            @Override
            public void adDownloadWindowClose() {
            }

            // 权限信息页面展示
            @Override
            public void onADPermissionShow() {
            }

            // 权限运行信息页面关闭
            @Override
            public void onADPermissionClose() {
            }

            // 点击隐私协议
            @Override
            public void onADPrivacyClick() {
            }

            // 隐私协议页面关闭
            @Override
            public void onADPrivacyClose() {
            }
        });
        // 设置是否使用下载弹框
        interstitialAd.setDialogFrame(false);
        // All listeners are set before this call, so no load or cache callback can arrive without
        // a listener in place.
        interstitialAd.load();//调用load()方法请求广告数据
    }
}
