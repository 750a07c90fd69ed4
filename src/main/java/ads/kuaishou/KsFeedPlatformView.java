/*
 * Shows one Kuaishou feed ad as a Flutter platform view. The constructor reads feedId, width,
 * height and viewId from the creation params, opens a channel for that view and starts loading.
 * When the load returns, the first non-null ad gets listeners and a video config and is then
 * rendered. On success its feed view goes into the LinearLayout container, and the measured height
 * is sent to Dart in dp. Errors, clicks and dislikes are also sent on the channel, and dispose
 * clears the channel, container and ad so that later callbacks stop reporting.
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
 * 快手信息流广告视图
 */
public class KsFeedPlatformView implements PlatformView {

    /**
     * Returned from getView for Flutter to embed; emptied and set to null by dispose.
     */
    public LinearLayout container;
    public Activity activity;
    public KsFeedAd feedAd;
    /**
     * Named from the feed prefix plus viewId; null after dispose, which every callback checks
     * before sending.
     */
    public MethodChannel channel;

    public KsFeedPlatformView(FlutterActivity flutterActivity, Map params, BinaryMessenger messenger) {

        // feedId must be a String holding a long, and width and height must be boxed Integers;
        // otherwise the casts or the parse throw during view creation.
        String feedId = (String) params.get("feedId");
        int width = (int) params.get("width");
        int height = (int) params.get("height");
        channel = new MethodChannel(messenger, "com.feidian.dict/ad_feed_view" + params.get("viewId"));
        container = new LinearLayout(flutterActivity);
        // renderAd's success callback passes this activity to getFeedView and uses its display
        // density for the height conversion.
        activity = flutterActivity;
        loadAd(flutterActivity, width, height, feedId);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void onFlutterViewAttached(View flutterView) {
        AdLog.log("KsFeedAd:: onFlutterViewAttached =============>>>  " + flutterView);
    }


    @Override
    public void dispose() {
        AdLog.log("KsFeedAd:: dispose =============>>>  ");
        if (container != null) {
            container.removeAllViews();
            container = null;
        }

        feedAd = null;
        channel = null;
    }


    public final void loadAd(Activity activity, int width, int height, String feedId) {

        // The slot id is the parsed feedId: a value like "123" becomes 123L, while a non-digit
        // string throws NumberFormatException.
        KsScene scene = new KsScene.Builder(Long.parseLong(feedId))
                .width(width)
                .adNum(1) // 请求广告的数量
                .build();

        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {

            @Override
            public void onError(int errorCode, String msg) {
                AdLog.log("KsFeedAd:: onError  =============>>>  " + errorCode + "  " + msg);
                if (channel != null) {
                    // Dart receives only the constant 0; the code and message are logged, not
                    // forwarded.
                    channel.invokeMethod("getAdError", 0);
                }
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> feedAdList) {
                AdLog.log("KsFeedAd:: onFeedAdLoad =============>>>  ");
                // A null list ends the load silently, with no error event sent.
                if (feedAdList == null) {
                    return;
                }
                //取第一个非空广告
                for (int i = 0; i < feedAdList.size(); i++) {
                    if (feedAdList.get(i) != null) {
                        feedAd = feedAdList.get(i);
                        renderAd();
                        break;
                    }
                }
            }
        });
    }


    /**
     * Expects feedAd to be set. The interaction listener maps clicks to onAdClick and dislikes to
     * onAdClose, each with payload 1.
     */
    public final void renderAd() {
        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                AdLog.log("KsFeedAd:: onAdClicked =============>>>  ");

                if (channel != null) {
                    channel.invokeMethod("onAdClick", 1);
                }
            }

            @Override
            public void onAdShow() {
                AdLog.log("KsFeedAd:: onAdShow =============>>>  ");
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDislikeClicked() {
                AdLog.log("KsFeedAd:: onDislikeClicked =============>>>  ");
                if (channel != null) {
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
                AdLog.log("KsFeedAd:: onAdRenderFailed  =============>>>  ");
                if (channel != null) {
                    // Render failures use the same getAdError event and 0 payload as load errors,
                    // so Dart cannot tell the two apart.
                    channel.invokeMethod("getAdError", 0);
                }
            }

            @Override
            public void onAdRenderSuccess(View view) {
                //获取快手的自定义布局的view
                final View feedView = feedAd.getFeedView(activity);
                // A null feed view ends rendering without any event to Dart.
                if (feedView == null) {
                    return;
                }
                //获取广告自定义布局的高度,重新设置给父类
                if (channel != null) {
                    AdLog.log("KsFeedAd:: onAdRenderSuccess  =============>>>  " + view.getHeight() + "  " + view.getMeasuredHeight() + "  " + feedView.getHeight() + "   " + feedView.getMeasuredHeight());

                    // The view is added only while the channel is non-null, so an ad that renders
                    // after dispose is not attached.
                    container.addView(feedView);
                    feedView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int bannerHeight = feedView.getMeasuredHeight();
                            // Removal waits for a positive measured height; until then every
                            // layout pass reports, possibly sending 0.
                            if (bannerHeight > 0) {
                                feedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            // Guarded again because dispose can happen between layout passes.
                            // Example: 450 px at density 2.5 sends 180.0.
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
