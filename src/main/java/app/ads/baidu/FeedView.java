/*
 * Hosts a Baidu express template ad inside a Flutter platform view used in a feed. The constructor
 * reads feedId, width, height and viewId from the creation params, opens a MethodChannel named per
 * viewId, and starts a load. The first loaded response gets its listeners and is rendered. Its
 * view joins the container, and its height goes to Flutter, only after rendering succeeds. Errors,
 * clicks, closes and dislikes reach Flutter as getAdError, onAdClick and onAdClose calls. dispose
 * nulls the channel and container, and the Flutter-facing listeners check the channel first, so
 * events that come after dispose are dropped.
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
 * Feed流原生广告
 */
public class FeedView implements PlatformView {
    private final Activity activity;
    private MethodChannel channel;//通道
    private BaiduNativeManager adManager; //百度原生模板广告

    private ExpressResponse adResponse;//百度广告对象
    private LinearLayout container;//广告容器

    public FeedView(FlutterActivity activity, Map<String, Object> params, BinaryMessenger messenger) {
        this.activity = activity;
        //解析相关参数
        String adId = (String) params.get("feedId");
        int width = (int) params.get("width");
        int height = (int) params.get("height");

        // The viewId suffix keeps feed views on separate channels, so events from one ad never
        // reach another view's Dart side.
        channel = new MethodChannel(messenger, "com.feidian.dict/ad_feed_view" + params.get("viewId"));
        container = new LinearLayout(activity);
        loadAd(activity, width, height, adId);
    }

    /**
     * Used by the SDK close listener. It sends the same onAdClose event as choosing a dislike
     * reason.
     */
    private void handleAdClose(ExpressResponse adResponse) {
        AdLog.log("BqtFeedView:: onAdClose");
        if (channel != null) channel.invokeMethod("onAdClose", 1);
    }

    @Override
    public View getView() {
        // Stays empty until a render succeeds, and returns null once dispose has run.
        return container;
    }

    @Override
    public void dispose() {
        AdLog.log("BqtFeedView:: dispose =============>>>  ");

        // Clearing the channel is what makes every later SDK callback skip its Flutter call.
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
     * Called from onNativeLoad before render, so the render outcome is delivered to these
     * listeners.
     */
    private void bindAdListeners(ExpressResponse adResponse) {
        adResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdClick() {
                AdLog.log("BqtFeedView:: onAdClick");
                if (channel != null) channel.invokeMethod("onAdClick", 1);
            }

            @Override
            public void onAdRenderSuccess(View view, float width, float height) {
                AdLog.log("BqtFeedView:: onAdRenderSuccess  =============>>>  " + width + "    " + height);
                // Checks the field, not the parameter, so a render that finishes after dispose
                // cleared adResponse adds nothing.
                if (channel != null && FeedView.this.adResponse != null) {
                    FeedView.this.adResponse.bindInteractionActivity(activity);
                    container.addView(FeedView.this.adResponse.getExpressAdView());
                    // The height lets the Flutter list give the item the ad's rendered height.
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
                AdLog.log("BqtFeedView:: onAdExposed");
            }
        });
        adResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeItemClick(String reason) {
                AdLog.log("BqtFeedView:: onDislikeItemClick");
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
                AdLog.log("BqtFeedView:: onNoAd  =============>>>  " + code + "  " + msg);
                // No-ad and load failure send the same getAdError value of 0. The details go only
                // to the log.
                if (channel != null) channel.invokeMethod("getAdError", 0);
            }

            @Override
            public void onNativeFail(int code, String msg, ExpressResponse response) {
                AdLog.log("BqtFeedView:: onNativeFail  =============>>>  " + code + "  " + msg);
                if (channel != null) channel.invokeMethod("getAdError", 0);
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> ads) {
                AdLog.log("BqtFeedView:: onNativeLoad");
                // Skips empty results and loads that finish after dispose. When several ads come
                // back, only the first is shown.
                if (ads == null || ads.isEmpty() || channel == null || container == null) {
                    return;
                }
                //将原生模板广告添加进容器
                adResponse = ads.get(0);
                bindAdListeners(adResponse);
                // The view is added later, in onAdRenderSuccess. A failed render produces no
                // Flutter event.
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
        AdLog.log("BqtFeedView:: onFlutterViewAttached =============>>>  " + flutterView);
    }
}
