/*
 * Hosts one banner ad inside a LinearLayout that Flutter embeds as a platform view, and reports ad
 * events to Dart over a method channel for that view. The constructor builds the channel, the
 * container and the banner, then starts loading at once. The banner listener sends getAdError,
 * getAdHeight, onAdClose or onAdClick while the channel is still set. dispose clears the channel
 * first, so SDK callbacks that arrive later send nothing, and then removes and destroys the views.
 */
package app.ads;

import android.view.View;
import android.widget.LinearLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import util.AdLog;

public class BannerPlatformView implements PlatformView {
    /**
     * Set to null in dispose; every listener callback checks it before sending.
     */
    private MethodChannel channel;
    private UnifiedBannerView bannerView;
    private LinearLayout container;

    public BannerPlatformView(FlutterActivity activity, Map params, BinaryMessenger messenger) {
        String bannerId = (String) params.get("bannerId");
        // The channel name is a fixed prefix followed by viewId, so each banner view talks on its
        // own channel; viewId 3 gives a name ending in ad_banner_view3.
        channel = new MethodChannel(messenger, "com.feidian.dict/ad_banner_view" + params.get("viewId"));

        container = new LinearLayout(activity);
        bannerView = new UnifiedBannerView(activity, bannerId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                AdLog.log("YlhBannerView:: onError  =============>>>  ");
                if (channel != null) {
                    channel.invokeMethod("getAdError", 0);
                }
            }

            @Override
            public void onADReceive() {
                AdLog.log("YlhBannerView:: onADReceive  =============>>>  ");
                if (channel != null && container != null) {
                    // The argument is the constant 0, not a measured height.
                    channel.invokeMethod("getAdHeight", 0);
                }
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {
                if (channel != null) {
                    channel.invokeMethod("onAdClose", 1);
                }
            }

            @Override
            public void onADClicked() {
                if (channel != null) {
                    channel.invokeMethod("onAdClick", 1);
                }
            }

            @Override
            public void onADLeftApplication() {

            }
        });

        // The banner is placed in the container before loading starts.
        container.addView(bannerView);
        bannerView.loadAD();
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void dispose() {
        AdLog.log("YlhBannerView:: dispose =============>>>  ");
        channel = null;
        if (container != null) {
            // Fields are nulled after cleanup, so a second dispose does nothing and getView then
            // returns null.
            container.removeAllViews();
            container = null;
        }
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void onFlutterViewAttached(View flutterView) {
        AdLog.log("YlhBannerView:: onFlutterViewAttached =============>>>  " + flutterView);
    }
}
