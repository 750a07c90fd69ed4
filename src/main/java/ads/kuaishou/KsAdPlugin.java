/*
 * Adapts the Kuaishou ad SDK to the shared AdDelegate interface. init configures and starts the
 * SDK once, and each show or create method checks the initialized flag before doing any work. The
 * flag is set only from the SDK's start callback, so show calls made before that callback arrives
 * fail at once, and the view factories return an EmptyPlatformView placeholder. Ad unit ids and
 * the personalization switch come from the AdManager singleton. The actual loading is handed to
 * loader objects or platform views created fresh on each call.
 */
package ads.kuaishou;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import ad.config.AdManager;
import delegate.AdDelegate;
import delegate.EmptyPlatformView;
import adcallback.InitCallback;
import adcallback.InterstitialCallback;
import adcallback.RewardCallback;
import adcallback.SplashCallback;
import util.AdConfig;
import util.AdLog;

/**
 * 快手广告处理类
 */
public class KsAdPlugin implements AdDelegate {

    /**
     * Set by the SDK start callback and cleared by destroy; every other method reads it as the
     * gate for ad requests.
     */
    public boolean initialized = false;

    @Override
    public void init(final Context context, final InitCallback callback) {
        // A second init after success reports success straight away without touching the SDK
        // again.
        if (initialized) {
            callback.onSuccess();
            return;
        }

        //是否开启个性化推荐
        //在初始化之前设置个性化推荐
        KsAdSDK.setProgrammaticRecommend(AdManager.getInstance().isPersonal());
        // Both switches take the same AdManager value, so programmatic and personal recommendation
        // are always on or off together.
        KsAdSDK.setPersonalRecommend(AdManager.getInstance().isPersonal());


        final String appId = AdManager.getInstance().getAppId();
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .appName("词根词缀词典")
                .showNotification(true)
                .debug(AdConfig.debug)
                .setStartCallback(new KsInitCallback() {
                    @Override
                    public void onFail(int code, String msg) {
                        AdLog.log("KsControl:: 初始化失败   " + appId);
                        // Stays false on failure, so later show calls keep failing until init is
                        // retried.
                        initialized = false;
                        callback.onFail();
                    }

                    @Override
                    public void onSuccess() {
                        AdLog.log("KsControl:: 初始化成功  " + appId);
                        initialized = true;
                        callback.onSuccess();
                    }
                })
                .build());

        // Called right after init; the initialized flag stays false until onSuccess fires.
        KsAdSDK.start();
    }

    @Override
    public void showSplash(final Activity activity, final SplashCallback callback) {

        if (initialized) {
            SplashAdLoader adLoader = new SplashAdLoader();
            adLoader.loadSplash(AdManager.getInstance().getSplashId(), activity, callback);
        } else {
            callback.onFail();
        }
    }

    @Override
    public void showInterstitial(final Activity activity, final InterstitialCallback callback) {
        if (!initialized) {
            callback.onFail();
            return;
        }
        InterstitialAdLoader adLoader = new InterstitialAdLoader();
        adLoader.loadInterstitial(AdManager.getInstance().getInterstitialId(), activity, callback);

    }

    @Override
    public void showRewardVideo(final Activity activity, final RewardCallback callback) {

        if (!initialized) {
            callback.onFail();
            return;
        }

        RewardVideoAdLoader adLoader = new RewardVideoAdLoader();
        adLoader.loadRewardVideo(AdManager.getInstance().getRewardId(), activity, callback);
    }

    @Override
    public void destroy() {
        // Only resets the flag; the next init call will configure and start the SDK again.
        this.initialized = false;
    }


    @Override
    public PlatformView createBannerView(FlutterActivity flutterActivity, Map params, BinaryMessenger messenger) {

        if (!initialized) {
            // Returns a placeholder instead of null, so the caller always receives a view.
            return new EmptyPlatformView(flutterActivity);
        }

        return new KsBannerPlatformView(flutterActivity, params, messenger);
    }

    @Override
    public PlatformView createFeedView(FlutterActivity flutterActivity, Map params, BinaryMessenger messenger) {

        if (!initialized) {
            return new EmptyPlatformView(flutterActivity);
        }

        return new KsFeedPlatformView(flutterActivity, params, messenger);
    }

}
