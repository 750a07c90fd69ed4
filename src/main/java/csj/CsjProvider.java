/*
 * Implements AdDelegate by initializing the ad SDK and then serving interstitial, reward video,
 * splash, feed and banner ads. init builds the SDK config from AdManager's app id and options. A
 * registered init listener then sets the enabled flag on success or clears it on failure. Each
 * show method calls onFail and returns while enabled is false; otherwise it creates a new loader
 * with the matching slot id from AdManager. The view factories return an EmptyPlatformView while
 * disabled, and destroy only clears the flag.
 */
package csj;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;

import delegate.AdDelegate;
import delegate.EmptyPlatformView;

import ad.config.AdManager;

import adcallback.InitCallback;
import adcallback.InterstitialCallback;
import adcallback.RewardCallback;
import adcallback.SplashCallback;

import java.util.Map;

import util.AdLog;
import logging.LogConfig;
import adsdk.AdConfig;
import adsdk.AdOptions;
import adsdk.AdSdk;
import strategy.AdStrategy;
import strategy.ConditionalStrategy;

public class CsjProvider implements AdDelegate {
    /**
     * This gate covers every ad request. It is written by the init listener and destroy, and read
     * by each show and create method.
     */
    private boolean enabled = false;
    /**
     * 初始化广告 SDK，已初始化成功时直接回调成功。
     */
    @Override
    public void init(Context context, final InitCallback sdkInitCallback) {
        // A repeat init after success reports success at once and does not set up the SDK again.
        if(enabled){
            sdkInitCallback.onSuccess();
            return;
        }
        final String appId= AdManager.getInstance().getAppId();
        AdSdk.init( context, new AdConfig.AdConfigBuilder()
                .setAppId(appId )
                .setAppName("词根词缀词典")
                .setDebug(true)
                .setLogLevel(LogConfig.LOG_LEVEL)
                .setAdPolicy(0)
                .setAdOptions(new AdOptions() {

                    @Override
                    public boolean isAllowShowNotify() {
                        return false;
                    }

                    @Override
                    public AdStrategy getStrategy() {
                        // Personal-ad consent is read from AdManager on every call, so a later
                        // change to the setting takes effect. The two methods always return
                        // opposite values.
                        return new ConditionalStrategy() {
                            @Override
                            public boolean isPersonalDenied() {
                                return !AdManager.getInstance().isPersonal();
                            }

                            @Override
                            public boolean isPersonalAllowed() {
                                return AdManager.getInstance().isPersonal();
                            }
                        };
                    }

                    @Override
                    public boolean isUseTextureView() {
                        return true;
                    }

                    @Override
                    public boolean isSupportMultiProcess() {
                        return true;
                    }

                    @Override
                    public boolean isAllowLocation() {
                        return true;
                    }

                    @Override
                    public boolean isAllowReadPhoneState() {
                        return true;
                    }

                    @Override
                    public boolean isAllowWriteStorage() {
                        return true;
                    }
                })
                .build() );

        // Until this listener reports, enabled stays false, so show and view requests made in the
        // meantime fail or get an empty view.
        AdSdk.addInitListener(new AdSdk.SdkInitListener() {
            @Override
            public void onFail(int code, String s) {
                // A failed init clears the flag, so later ad requests are refused until an init
                // succeeds.
                enabled = false;
                sdkInitCallback.onFail();
                AdLog.log("CsjControl:: " +
                        "初始化失败   "+appId);
            }

            @Override
            public void success() {
                enabled = true;
                sdkInitCallback.onSuccess();
                AdLog.log("CsjControl:: " +
                        "初始化成功  "+appId);
            }
        });
    }

    /**
     * 插屏广告
     */
    @Override
    public void showInterstitial(Activity activity, InterstitialCallback callback) {
        // Requests made while disabled fail at once and never reach the SDK.
        if(!enabled){
            callback.onFail();
            return;
        }
        new InterstitialAdLoader().show(AdManager.getInstance().getInterstitialId(),activity,callback);
    }

    /**
     * 激励视频
     */
    @Override
    public void showRewardVideo(Activity activity, RewardCallback callback) {
        if(!enabled){
            callback.onFail();
            return;
        }
        new RewardAdLoader().show(AdManager.getInstance().getRewardId(),activity,callback);
    }

    /**
     * 开屏广告
     *
     */
    @Override
    public void showSplash(Activity activity, SplashCallback callback) {
        if(!enabled){
            callback.onFail();
            return;
        }
        new SplashAdLoader().show(AdManager.getInstance().getSplashId(),activity,callback);
    }
    @Override
    public void destroy() {
        // Only the flag is reset, so the next init runs the SDK setup again.
        enabled = false;
    }

    @Override
    public PlatformView createFeedView(FlutterActivity activity, Map args, BinaryMessenger messenger) {
        if(!enabled){
            // While disabled, this returns an EmptyPlatformView instead of starting an ad load.
            return new EmptyPlatformView(activity);
        }
        return new FeedPlatformView(activity, args, messenger);
    }

    @Override
    public PlatformView createBannerView(FlutterActivity activity, Map args, BinaryMessenger messenger) {
        if(!enabled){
            return new EmptyPlatformView(activity);
        }
        return new BannerPlatformView(activity, args, messenger);
    }
}
