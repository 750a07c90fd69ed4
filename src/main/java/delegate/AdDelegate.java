/*
 * Declares what a network provider gives the app: an init reported through InitCallback, three
 * full-screen ad shows that report through their own callbacks, destroy, and factories for banner
 * and feed platform views built from Flutter's creation parameters and messenger.
 */
package delegate;

import android.app.Activity;
import android.content.Context;

import adcallback.InitCallback;
import adcallback.InterstitialCallback;
import adcallback.RewardCallback;
import adcallback.SplashCallback;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

/**
 * One ad network, as ad.config.AdManager drives it.
 */
public interface AdDelegate {

    void init(Context context, InitCallback callback);

    void showSplash(Activity activity, SplashCallback callback);

    void showInterstitial(Activity activity, InterstitialCallback callback);

    void showRewardVideo(Activity activity, RewardCallback callback);

    /**
     * In CsjProvider this only turns off later shows and views; ones already made stay as they
     * are.
     */
    void destroy();

    PlatformView createBannerView(FlutterActivity activity, Map<String, Object> params, BinaryMessenger messenger);

    PlatformView createFeedView(FlutterActivity activity, Map<String, Object> params, BinaryMessenger messenger);
}
