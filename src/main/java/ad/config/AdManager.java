/*
 * Holds one shared ad configuration and forwards each ad request to a single provider chosen from
 * it. setConfig must run before init or any show call, because it picks the provider from the
 * "source" key. Until a provider exists, the forwarding methods do nothing and the view methods
 * return an empty platform view. The id getters and the two flags read the same params map, so
 * they give null or their defaults before setConfig and after destroy.
 */
package ad.config;

import android.app.Activity;
import android.content.Context;

import adcallback.InitCallback;
import adcallback.InterstitialCallback;
import adcallback.RewardCallback;
import adcallback.SplashCallback;
import util.AdLog;
import delegate.AdDelegate;
import delegate.EmptyPlatformView;
import app.ads.baidu.AdControl;
import csj.CsjProvider;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;
import ads.kuaishou.KsAdPlugin;
import app.ads.AdPluginController;

import java.util.Map;

public class AdManager implements AdDelegate {

    /**
     * Created lazily by getInstance and set back to null by destroy, so the next getInstance
     * builds a fresh, unconfigured manager.
     */
    public static AdManager instance;

    public Map params;

    /**
     * The chosen provider; null means unconfigured, and this class both implements and wraps the
     * same delegate interface.
     */
    public AdDelegate delegate = null;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();

        }
        return instance;
    }

    public void setConfig(Map params) {
        // Once a provider is set, later calls are ignored until destroy, so a second init with a
        // different source keeps both the old provider and the old params.
        if(delegate != null)return;
        this.params = params;
        AdDelegate provider = null;
        if ("csj".equals(params.get("source"))) {
            provider = new CsjProvider();
        } else if ("ylh".equals(params.get("source"))) {
            provider = new AdPluginController();
        } else if ("bqt".equals(params.get("source"))) {
            provider = new AdControl();
        }else if ("ks".equals(params.get("source"))) {
            provider = new KsAdPlugin();
        } else {
            // An unknown or missing source leaves delegate null, so ad calls stay no-ops and the
            // id getters keep returning what the previous params held.
            return;
        }
        this.delegate = provider;
    }


    public String getAppId() {
        return params != null ? (String) params.get("appId") : null;
    }

    public String getSplashId() {
        return params != null ? (String) params.get("splashId") : null;
    }

    public String getBannerId() {
        return params != null ? (String) params.get("bannerId") : null;
    }

    public String getFeedId() {
        return params != null ? (String) params.get("feedId") : null;
    }

    public String getInterstitialId() {
        return params != null ? (String) params.get("interstitialId") : null;
    }

    public String getRewardId() {
        return params != null ? (String) params.get("rewardId") : null;
    }

    public boolean isPersonal() {
        // When the key is present, only the string "1" counts as true, so "0", an empty string or
        // the integer 1 give false; a missing key or no params gives true.
        if (params != null && params.containsKey("personal")) {
            return "1".equals(params.get("personal"));
        }
        return true;
    }

    /**
     * Same rule as isPersonal, read from the "shakable" key.
     */
    public boolean isShakable() {
        if (params != null && params.containsKey("shakable")) {
            return "1".equals(params.get("shakable"));
        }
        return true;
    }

    @Override
    public void init(Context context, InitCallback callback) {
        if (delegate != null) {
            delegate.init(context, callback);
        }
    }

    @Override
    public void showSplash(Activity activity, SplashCallback callback) {
        if (delegate != null) {
            delegate.showSplash(activity, callback);
        }
    }

    @Override
    public void showInterstitial(Activity activity, InterstitialCallback callback) {
        if (delegate != null) {
            delegate.showInterstitial(activity, callback);
        }
    }

    @Override
    public void showRewardVideo(Activity activity, RewardCallback callback) {
        if (delegate != null) {
            delegate.showRewardVideo(activity, callback);
        }
    }

    @Override
    public void destroy() {
        AdLog.log("AdManger:: destroy");
        // The singleton is cleared before the provider is torn down; this object still holds
        // delegate, so it can finish destroying it.
        this.params = null;
        instance = null;
        if (delegate != null) {
            delegate.destroy();
            delegate = null;
        }

    }

    @Override
    public PlatformView createBannerView(FlutterActivity context, Map args, BinaryMessenger messenger) {
        if (delegate != null) {
            return delegate.createBannerView(context, args, messenger);
        }
        // Without a provider, a placeholder view is returned instead of null, so the Flutter
        // factory still receives a PlatformView.
        return new EmptyPlatformView(context);
    }

    @Override
    public PlatformView createFeedView(FlutterActivity context, Map args, BinaryMessenger messenger) {
        if (delegate != null) {
            return delegate.createFeedView(context, args, messenger);
        }
        return new EmptyPlatformView(context);
    }

}
