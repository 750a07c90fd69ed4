/*
 * Receives native express feed ad events for one FeedPlatformView and writes straight into that
 * view's package fields. A loaded ad replaces any previous feedView, is rendered and is added to
 * the container. On render success, a FeedLayoutListener is attached to report the ad's height.
 * Clicks, closes and load failures are forwarded over the view's channel while it is still set.
 */
package app.ads;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

import util.AdLog;

public class FeedAdListener implements NativeExpressAD.NativeExpressADListener {
    final FeedPlatformView platformView;
    /**
     * Expected height from the Flutter params; FeedLayoutListener falls back to it when the
     * measured height is too small.
     */
    final int height;
    final Activity activity;

    FeedAdListener(FeedPlatformView platformView, int height, Activity activity) {
        this.platformView = platformView;
        this.height = height;
        this.activity = activity;
    }

    @Override
    public void onNoAD(AdError adError) {
        AdLog.log("YlhFeedView:: onError  =============>>>  ");
        if (platformView.channel != null) {
            platformView.channel.invokeMethod("getAdError", 0);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        AdLog.log("YlhFeedView:: onADLoaded");
        if (platformView.feedView != null) {
            // Any earlier ad view is destroyed before the new one takes its place.
            platformView.feedView.destroy();
        }
        // Only the first view is used; FeedPlatformView requests a single ad.
        platformView.feedView = list.get(0);
        if (platformView.channel != null && platformView.container != null) {
            platformView.feedView.render();
            platformView.container.addView(platformView.feedView);
        } else {
            // If the platform view was disposed while the ad was loading, the new view is
            // destroyed instead of being added.
            if (platformView.feedView != null) {
                platformView.feedView.destroy();
            }
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        // Height is reported from a global layout listener, since a view has its measured size
        // only after layout.
        nativeExpressADView.getViewTreeObserver().addOnGlobalLayoutListener(new FeedLayoutListener(this, nativeExpressADView));
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        if (platformView.channel != null) {
            platformView.channel.invokeMethod("onAdClick", 1);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (platformView.channel != null) {
            platformView.channel.invokeMethod("onAdClose", 1);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }
}
