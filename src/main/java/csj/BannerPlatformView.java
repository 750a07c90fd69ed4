/*
 * A Flutter platform view that shows one banner ad in a FrameLayout and talks to Dart over a
 * MethodChannel named per view id. The constructor reads bannerId, width, height and viewId from
 * the creation args, builds the channel and container, and starts BannerAdLoader. The callback
 * adds the ad view and sends getAdHeight, or sends getAdError, onAdClick or onAdClose. dispose
 * sets the volatile disposed flag, drops the channel and container, and destroys the held ad. Each
 * callback checks that flag first, so late results only release resources.
 */
package csj;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import adcallback.BannerCallback;
import util.AdLog;
import adsdk.ExpressAd;

/**
 * 停留在页面中间的 banner 广告
 */

public class BannerPlatformView  implements PlatformView {

    private FrameLayout container;
    private MethodChannel channel;
    private ExpressAd expressAd;
    private volatile boolean disposed = false;


    public BannerPlatformView(FlutterActivity activity, Map args, BinaryMessenger messenger) {

        AdLog.log("CsjBannerView:: init =============>>>  ");
        String codeId = (String) args.get("bannerId");
        // These are unboxing casts. A missing width or height throws NullPointerException, and a
        // non-Integer value throws ClassCastException.
        int actualWidth = (Integer) args.get("width");
        int actualHeight = (Integer) args.get("height");
        // Appending viewId gives each banner its own channel, so several banners on one page don't
        // share calls.
        channel = new MethodChannel(messenger, "com.feidian.dict/ad_banner_view" + args.get("viewId"));
        container = new FrameLayout(activity);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadBannerAd(activity, actualWidth,actualHeight, codeId);

    }


    @Override
    public View getView() {
        return container;
    }


    private void loadBannerAd(FlutterActivity activity,int width,int height, String codeId) {

        BannerAdLoader adLoader = new BannerAdLoader();
        adLoader.loadBanner(codeId, activity, width, height, new BannerCallback() {
            @Override
            public void onSuccess(ExpressAd ad, float width, float height) {
                AdLog.log("CsjBannerView:: onSuccess  =============>>>  width= " + width+" height= " + height+" disposed= "+disposed);
                // An ad that arrives after dispose is destroyed at once, because nothing will hold
                // or release it later.
                if (disposed) {
                    // 广告加载完,但当前 BannerPlatformView 已经销毁,直接释放资源
                    if (ad != null) {
                        ad.destroy();
                    }
                    return;
                }
                // channel becomes null only in dispose, so the else branch releases an ad that
                // arrives during teardown.
                if (channel != null && ad != null) {
                    expressAd = ad;
                    View bannerView = ad.getExpressAdView();
                    if (container != null && bannerView != null) {
                        container.addView(bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                    // The argument sent is 0; the rendered width and height are only logged.
                    channel.invokeMethod("getAdHeight",0);
                } else {
                    // channel 已销毁,直接释放资源
                    if (ad != null) ad.destroy();

                }
            }

            @Override
            public void onError() {
                AdLog.log("CsjBannerView:: onError  =============>>>  ");
                if (disposed) {
                    // After dispose, any held ad is released instead of Dart being messaged.
                    destroyAd();
                    return;
                }
                if (channel != null) {
                    channel.invokeMethod("getAdError",0);
                }
            }

            @Override
            public void onClick() {

                if (disposed) {
                    destroyAd();
                    return;
                }
                if (channel != null) {
                    channel.invokeMethod("onAdClick",1);
                }
            }

            @Override
            public void onClose() {
                if (disposed) {
                    destroyAd();
                    return;
                }
                if (channel != null) {
                    channel.invokeMethod("onAdClose",1);
                }
            }
        });
    }


    @Override
    public void onFlutterViewAttached(View flutterView) {
        AdLog.log("CsjBannerView:: onFlutterViewAttached =============>>>  "+flutterView);
    }



    @Override
    public void dispose() {
        AdLog.log("CsjBannerView:: dispose =============>>>  ");
        // This is set before the fields are cleared, so callbacks on other threads see the
        // disposal and skip the channel.
        disposed = true;
        channel = null;
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        destroyAd();
    }

    private void destroyAd() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
