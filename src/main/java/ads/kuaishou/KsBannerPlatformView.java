/*
 * Hosts one Kuaishou config feed ad inside a LinearLayout that Flutter embeds as a platform view,
 * and reports ad events back over a per-view MethodChannel. The constructor reads the params and
 * starts loadAd. The load callback picks an ad and calls renderAd, whose render callback adds the
 * ad's view to the container and then sends its height in dp once layout has measured it. dispose
 * nulls the channel, container and ad, and the async callbacks check channel before sending, so
 * events arriving after disposal are not sent.
 */
package ads.kuaishou;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.List;
import java.util.Map;

import util.AdLog;

/**
 * 快手横幅广告视图
 */
public class KsBannerPlatformView implements PlatformView {

    public LinearLayout container;
    public Activity activity;
    public KsFeedAd feedAd;
    /**
     * Per-view channel; every callback treats its null value after dispose as the signal to stop
     * reporting.
     */
    public MethodChannel channel;

    public KsBannerPlatformView(FlutterActivity flutterActivity, Map params, BinaryMessenger messenger) {
        activity = flutterActivity;
        // Params must hold bannerId as a decimal string, because loadAd parses it with
        // Long.parseLong, and width and height as Integer values for the casts.
        String bannerId = (String) params.get("bannerId");
        int width = (int) params.get("width");
        int height = (int) params.get("height");
        // Appending viewId gives each embedded view its own channel name, so events from two
        // banners on one page stay separate.
        channel = new MethodChannel(messenger, "com.feidian.dict/ad_banner_view" + params.get("viewId"));
        container = new LinearLayout(flutterActivity);
        loadAd(flutterActivity, width, height, bannerId);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void onFlutterViewAttached(View flutterView) {
        AdLog.log("KsBannerView:: onFlutterViewAttached =============>>>  " + flutterView);
    }

    @Override
    public void dispose() {
        AdLog.log("KsBannerView:: dispose =============>>>  ");
        if (container != null) {
            container.removeAllViews();
            container = null;
        }

        feedAd = null;
        channel = null;
    }

    public final void loadAd(Activity activity, int width, int height, String bannerId) {

        // The scene carries the width from Flutter; a non-numeric bannerId throws
        // NumberFormatException here, inside the constructor.
        KsScene scene = new KsScene.Builder(Long.parseLong(bannerId))
                .width(width)
                .adNum(1) // 请求广告的数量
                .build();

        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {

            @Override
            public void onError(int errorCode, String msg) {
                AdLog.log("KsBannerView:: onError  =============>>>  " + errorCode + "   " + msg);
                if (channel != null) {
                    // The error payload is a fixed 0; the SDK code and message only go to the log.
                    channel.invokeMethod("getAdError", 0);
                }
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> feedAdList) {
                AdLog.log("KsBannerView:: onFeedAdLoad =============>>>  ");
                // A null list sends nothing to Flutter, unlike onError, so the Dart side gets no
                // error event.
                if (feedAdList == null) {
                    return;
                }
                for (int i = 0; i < feedAdList.size(); i++) {
                    if (feedAdList.get(i) != null) {
                        feedAd = feedAdList.get(i);
                        // Only the first non-null ad is kept and rendered; any further ads in the
                        // list are ignored.
                        renderAd();
                        break;
                    }
                }
            }
        });
    }


    public final void renderAd() {
        // Needs feedAd already set by onFeedAdLoad; otherwise this line throws
        // NullPointerException.
        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdLog.log("KsBannerView:: onAdClicked =============>>>  ");

                if (channel != null) {
                    channel.invokeMethod("onAdClick", 1);
                }
            }

            @Override
            public void onAdShow() {
                AdLog.log("KsBannerView:: onAdShow =============>>>  ");
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDislikeClicked() {
                AdLog.log("KsBannerView:: onDislikeClicked =============>>>  ");
                if (channel != null) {
                    // A dislike is reported to Flutter under the close event name, with payload 1
                    // as for clicks.
                    channel.invokeMethod("onAdClose", 1);
                }
            }

        });


        KsAdVideoPlayConfig adConfig = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .dataFlowAutoStart(true)
                .videoAutoPlayType(1)
                .build();
        feedAd.setVideoPlayConfig(adConfig);

        feedAd.render(new KsFeedAd.AdRenderListener() {
            @Override
            public void onAdRenderFailed(int i, String s) {
                AdLog.log("KsBannerView:: onAdRenderFailed  =============>>>  ");
                if (channel != null) {
                    channel.invokeMethod("getAdError", 0);
                }
            }

            @Override
            public void onAdRenderSuccess(View view) {
                //获取快手的自定义布局的view
                final View feedView = feedAd.getFeedView(activity);
                // Without a feed view nothing is added, and no height or error is sent.
                if (feedView == null) {
                    return;
                }
                //获取广告自定义布局的高度,重新设置给父类
                if (channel != null) {
                    AdLog.log("KsBannerView:: onAdRenderSuccess  =============>>>  " + view.getHeight() + "  " + view.getMeasuredHeight() + "  " + feedView.getHeight() + "   " + feedView.getMeasuredHeight());

                    // The view is added only while the channel is live, so a disposed banner never
                    // receives it.
                    container.addView(feedView);
                    feedView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int bannerHeight = feedView.getMeasuredHeight();
                            // The listener stays registered until a positive height is measured,
                            // so a 0 may be reported on early layout passes before the real
                            // height.
                            if (bannerHeight > 0) {
                                feedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            // Checked again on each pass because dispose can run between layouts.
                            // Example: a measured 300 px at density 3.0 is sent as 100.0.
                            if (channel != null) {
                                //高度换算为 dp 后回传给 Flutter
                                channel.invokeMethod("getAdHeight", (float) bannerHeight / activity.getResources().getDisplayMetrics().density);
                            }
                        }
                    });

                }
            }
        });
    }

}
