/*
 * Hosts a Baidu express template ad inside a Flutter platform view used as a banner. The
 * constructor reads bannerId, width, height and viewId from the creation params, opens a
 * MethodChannel whose name ends with the viewId, and starts a load. The first loaded response gets
 * its listeners and is rendered. Only when rendering succeeds is its view added to the container
 * and its height sent to Flutter. Load errors, clicks, closes and dislikes reach Flutter as
 * getAdError, onAdClick and onAdClose calls. dispose nulls the channel, and every listener that
 * calls Flutter checks the channel first, so SDK callbacks that arrive after dispose are dropped.
 */
package app.ads.baidu;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import util.AdLog;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.List;
import java.util.Map;

/**
 * 横幅广告
 */
public class BannerView implements PlatformView {
    private final Activity activity;
    private MethodChannel channel;//通道
    private BaiduNativeManager adManager; //百度广告
    private ExpressResponse adResponse;//百度广告对象
    private LinearLayout container;//广告容器

    public BannerView(FlutterActivity activity, Map<String, Object> params, BinaryMessenger messenger) {
        this.activity = activity;
        //解析相关参数
        String adId = (String) params.get("bannerId");
        int width = (int) params.get("width");
        int height = (int) params.get("height");

        // Appending viewId gives each banner instance its own channel. A missing viewId is
        // concatenated as the text "null".
        channel = new MethodChannel(messenger, "com.feidian.dict/ad_banner_view" + params.get("viewId"));
        container = new LinearLayout(activity);
        loadAd(activity, width, height, adId);
    }

    /**
     * Reached from the close listener set in bindAdListeners. It sends the same onAdClose event
     * that a dislike choice sends.
     */
    private void handleAdClose(ExpressResponse adResponse) {
        AdLog.log("BqtBannerView:: onAdClose");
        if (channel != null) channel.invokeMethod("onAdClose", 1);
    }

    @Override
    public View getView() {
        // The container is empty until rendering succeeds, and after dispose this returns null.
        return container;
    }

    @Override
    public void dispose() {
        AdLog.log("BqtBannerView:: dispose =============>>>  ");

        // Once the channel is null, every later SDK callback skips its Flutter call.
        channel = null;

        if (container != null) {
            container.removeAllViews();
            container = null;
        }

        //销毁广告
        adManager = null;
        adResponse = null;
    }

    /**
     * These listeners are set on the loaded response before render is called, so the render result
     * reaches onAdRenderSuccess.
     */
    private void bindAdListeners(ExpressResponse adResponse) {
        adResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdClick() {
                AdLog.log("BqtBannerView:: onAdClick");
                if (channel != null) channel.invokeMethod("onAdClick", 1);
            }

            @Override
            public void onAdRenderSuccess(View view, float width, float height) {
                AdLog.log("BqtBannerView:: onAdRenderSuccess  =============>>>  " + width + "    " + height);
                // Reads the field rather than a parameter, so once dispose has cleared adResponse
                // a late render adds no view.
                if (channel != null && BannerView.this.adResponse != null) {
                    BannerView.this.adResponse.bindInteractionActivity(activity);
                    container.addView(BannerView.this.adResponse.getExpressAdView());
                    // Sends the rendered height so the Flutter side can size its view to the ad.
                    channel.invokeMethod("getAdHeight", height);
                }
            }

            @Override
            public void onAdRenderFail(View view, String errorMsg, int errorCode) {
            }

            @Override
            public void onAdUnionClick() {
            }

            @Override
            public void onAdExposed() {
                AdLog.log("BqtBannerView:: onAdExposed");
            }
        });
        adResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeItemClick(String reason) {
                AdLog.log("BqtBannerView:: onDislikeItemClick");
                if (channel != null) channel.invokeMethod("onAdClose", 1);
            }

            @Override
            public void onDislikeWindowShow() {
            }

            @Override
            public void onDislikeWindowClose() {
            }
        });
        adResponse.setAdCloseListener(ad -> handleAdClose(ad));
    }

    //加载广告 百度广告加载成功后不会立马显示，等到render后才会显示
    private void loadAd(Activity activity, int width, int height, String adId) {
        RequestParameters parameters = new RequestParameters.Builder().build();
        adManager = new BaiduNativeManager(activity, adId);
        adManager.loadExpressAd(parameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNoAd(int code, String msg, ExpressResponse response) {
                AdLog.log("BqtBannerView:: onNoAd  =============>>>  " + code + "  " + msg);
                // The no-ad and failure cases both send getAdError with 0, so Flutter cannot tell
                // them apart. The code and message only go to the log.
                if (channel != null) channel.invokeMethod("getAdError", 0);
            }

            @Override
            public void onNativeFail(int code, String msg, ExpressResponse response) {
                AdLog.log("BqtBannerView:: onNativeFail  =============>>>  " + code + "  " + msg);
                if (channel != null) channel.invokeMethod("getAdError", 0);
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> ads) {
                AdLog.log("BqtBannerView:: onNativeLoad");
                // A load that arrives after dispose finds channel and container null and is
                // dropped. An empty list is ignored in the same way.
                if (ads == null || ads.isEmpty() || channel == null || container == null) {
                    return;
                }
                //将原生模板广告添加进容器
                adResponse = ads.get(0);
                bindAdListeners(adResponse);
                // The result of render arrives later in onAdRenderSuccess or onAdRenderFail. A
                // render failure sends no event to Flutter.
                adResponse.render();
            }

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }
        });
    }

    @Override
    public void onFlutterViewAttached(View flutterView) {
        AdLog.log("BqtBannerView:: onFlutterViewAttached =============>>>  " + flutterView);
    }
}
