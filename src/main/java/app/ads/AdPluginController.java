/*
 * Sets up the GDT ad SDK once, then sends each splash, interstitial, reward-video, banner and feed
 * request to a new loader or platform view. The initialized flag is the only shared state. It
 * turns true only in the SDK start-success callback, and false on start failure or on destroy.
 * Every show method and both view factories check it first. Calls made before init succeeds, or
 * after destroy, fail at once through the callback or get an EmptyPlatformView. The privacy,
 * personalization and conversion settings are all applied before the SDK is started.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

import ad.config.AdManager;
import adcallback.InitCallback;
import adcallback.InterstitialCallback;
import adcallback.RewardCallback;
import adcallback.SplashCallback;
import delegate.AdDelegate;
import delegate.EmptyPlatformView;
import util.AdLog;

/**
 * 广告控制器
 */
public class AdPluginController implements AdDelegate {

    /**
     * Written only by the SDK start callbacks and by destroy; read by every show method and view
     * factory.
     */
    private boolean initialized = false;

    @Override
    public void init(Context context, InitCallback callback) {
        // A second init after success skips all setup and reports onSuccess at once. After a
        // failure or a destroy, the whole setup runs again.
        if (initialized) {
            callback.onSuccess();
            return;
        }

        // 关闭各项设备信息的读取
        Map<String, Boolean> map = new HashMap<>();
        map.put("mac_address", false);
        map.put("android_id", false);
        map.put("cell_id", false);
        map.put("mipaddr", false);
        map.put("wipaddr", false);
        GlobalSetting.setAgreeReadPrivacyInfo(map);

        Map<String, String> extraUserData = new HashMap<>();
        // The shakable flag goes to the SDK as the string "1" or "0".
        extraUserData.put("shakable", AdManager.getInstance().isShakable() ? "1" : "0");
        GlobalSetting.setExtraUserData(extraUserData);

        // isPersonal true gives state 0 and turns on app-install-status collection; false gives
        // state 1 and turns it off.
        GlobalSetting.setPersonalizedState(AdManager.getInstance().isPersonal() ? 0 : 1);
        GlobalSetting.setEnableCollectAppInstallStatus(AdManager.getInstance().isPersonal());

        Map<String, Boolean> convMap = new HashMap<>();
        convMap.put("soate", true);
        GlobalSetting.setConvOptimizeInfo(convMap);

        // Kept final so the start listener can log which app id it started with.
        final String appId = AdManager.getInstance().getAppId();

        // The SDK is initialized without starting, then started. initialized stays false until
        // onStartSuccess runs, so show calls made in between fail.
        GDTAdSdk.initWithoutStart(context, AdManager.getInstance().getAppId());
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                AdLog.log("YlhControl:: 初始化成功  " + appId);
                initialized = true;
                callback.onSuccess();
            }

            @Override
            public void onStartFailed(Exception e) {
                AdLog.log("YlhControl:: 初始化失败   " + appId);
                initialized = false;
                callback.onFail();
            }
        });
    }

    @Override
    public void showSplash(Activity activity, SplashCallback callback) {
        if (!initialized) {
            callback.onFail();
        } else {
            // Each show call builds a new loader with the id read from AdManager, so no ad object
            // is reused between calls.
            new SplashAdLoader().showSplash(AdManager.getInstance().getSplashId(), activity, callback);
        }
    }

    @Override
    public void showInterstitial(Activity activity, InterstitialCallback callback) {
        if (!initialized) {
            callback.onFail();
        } else {
            new InterstitialAdLoader().loadAd(AdManager.getInstance().getInterstitialId(), activity, callback);
        }
    }

    @Override
    public void showRewardVideo(Activity activity, RewardCallback callback) {
        if (!initialized) {
            callback.onFail();
        } else {
            new RewardVideoAdLoader().loadAd(AdManager.getInstance().getRewardId(), activity, callback);
        }
    }

    @Override
    public void destroy() {
        // Only the flag is cleared. Later show calls fail, and the view factories return
        // EmptyPlatformView, until init succeeds again.
        this.initialized = false;
    }

    @Override
    public PlatformView createBannerView(FlutterActivity activity, Map params, BinaryMessenger messenger) {
        // When not initialized, Flutter still receives a PlatformView, just an empty one.
        return initialized ? new BannerPlatformView(activity, params, messenger) : new EmptyPlatformView(activity);
    }

    @Override
    public PlatformView createFeedView(FlutterActivity activity, Map params, BinaryMessenger messenger) {
        return initialized ? new FeedPlatformView(activity, params, messenger) : new EmptyPlatformView(activity);
    }
}
