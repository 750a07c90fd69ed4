/*
 * Connects the app's ad delegate to the Baidu mobile ads SDK. init builds an SDK config from
 * values held by AdManager and starts SDK initialisation, and the private flag that the SDK's init
 * listener sets gates every other method. While that flag is false, the show methods report
 * failure through their callbacks at once and the view factories return an empty platform view.
 * Once it is true, each call creates a new loader or view with the matching ad id from AdManager.
 * destroy clears the flag, so init has to succeed again before ads are served.
 */
package app.ads.baidu;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;

import adcallback.InitCallback;
import adcallback.InterstitialCallback;
import adcallback.RewardCallback;
import adcallback.SplashCallback;
import ad.config.AdManager;
import delegate.AdDelegate;
import delegate.EmptyPlatformView;
import util.AdConfig;
import util.AdLog;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

//百度Ad控制类，未初始化时直接回调失败
public class AdControl implements AdDelegate {
    /**
     * Becomes true only when the SDK reports success. The fail listener and destroy set it back to
     * false.
     */
    private boolean initialized = false;//是否已经初始化

    @Override
    public void init(Context context, InitCallback callback) {
        // A repeat init after success skips building a config and reports success at once. A call
        // made while the first initialisation is still pending passes this check and starts
        // another one.
        if (initialized) {
            callback.onSuccess();
            return;
        }

        // The app id, shake setting and personalisation choice are read from AdManager on every
        // init, so they must be set there before init is called.
        String appId = AdManager.getInstance().getAppId();
        BDAdConfig bdAdConfig = new BDAdConfig.Builder()
                .setAppName("词根词缀词典")
                .setAppsid(appId)
                .setDialogParams(new BDDialogParams.Builder()
                        .setDlDialogType(0)
                        .setDlDialogAnimStyle(0).build())
                .setDebug(AdConfig.debug)
                .setWXAppid("YOUR_WECHAT_APP_ID")
                .setCloseShake(!AdManager.getInstance().isShakable())
                .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                    @Override
                    public void success() {
                        AdLog.log("BqtControl:: 初始化成功  " + appId);
                        // Set only inside this callback, so calls made between init and the
                        // callback take the failure paths.
                        initialized = true;
                        callback.onSuccess();
                    }

                    @Override
                    public void fail() {
                        AdLog.log("BqtControl:: 初始化失败   " + appId);
                        // Resetting here means that after a failed retry the show methods still
                        // take their failure paths.
                        initialized = false;
                        callback.onFail();
                    }
                })
                .build(context);
        // Initialisation is started before the permission settings below are applied. Both happen
        // in this one call.
        bdAdConfig.init();
        // One flag drives all four settings. When it is true, device id, location and storage
        // access are granted and personalised ads are not limited. When it is false, all three are
        // denied and personalised ads are limited.
        boolean personal = AdManager.getInstance().isPersonal();
        MobadsPermissionSettings.setPermissionReadDeviceID(personal);//授权是否同意百度应用获取您的设备标识（IMEI或ANDROIDID）
        MobadsPermissionSettings.setPermissionLocation(personal);//授权是否同意百度应用获取您的地理位置
        MobadsPermissionSettings.setPermissionStorage(personal);//授权是否同意百度应用读写您的外置存储卡
        MobadsPermissionSettings.setLimitPersonalAds(!personal);//授权应用实行个性化广告服务功能
    }

    @Override
    public void showSplash(Activity activity, SplashCallback callback) {
        // Failing at once keeps callers from waiting on an SDK that has not been initialised.
        if (!initialized) {
            callback.onFail();
            return;
        }
        String splashId = AdManager.getInstance().getSplashId();
        SplashAdLoader ad = new SplashAdLoader();
        ad.show(splashId, activity, callback);
    }

    @Override
    public void showInterstitial(Activity activity, InterstitialCallback callback) {
        if (!initialized) {
            callback.onFail();
            return;
        }
        String interstitialId = AdManager.getInstance().getInterstitialId();
        InterstitialAd ad = new InterstitialAd();
        ad.load(interstitialId, activity, callback);
    }

    @Override
    public void showRewardVideo(Activity activity, RewardCallback callback) {
        if (!initialized) {
            callback.onFail();
            return;
        }
        String rewardId = AdManager.getInstance().getRewardId();
        RewardAd ad = new RewardAd();
        ad.load(rewardId, activity, callback);
    }

    @Override
    public void destroy() {
        // Only clears the flag, so the next init builds and initialises a fresh config.
        initialized = false;
    }

    @Override
    public PlatformView createBannerView(FlutterActivity flutterActivity, Map<String, Object> params, BinaryMessenger messenger) {
        // Flutter still gets a platform view before init succeeds, but an empty one, so no ad
        // events come back from it.
        if (!initialized) {
            return new EmptyPlatformView(flutterActivity);
        } else {
            return new BannerView(flutterActivity, params, messenger);
        }
    }

    @Override
    public PlatformView createFeedView(FlutterActivity flutterActivity, Map<String, Object> params, BinaryMessenger messenger) {
        if (!initialized) {
            return new EmptyPlatformView(flutterActivity);
        } else {
            return new FeedView(flutterActivity, params, messenger);
        }
    }
}
