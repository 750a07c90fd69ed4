/*
 * A Flutter platform view that hosts one feed ad in a LinearLayout and reports to Dart over a
 * MethodChannel named per view id. The constructor reads feedId, width, height and viewId from the
 * args, creates the channel and container, and starts FeedAdLoader. On success it adds the ad
 * view, and a global layout listener sends the measured height, converted by screen density, as
 * getAdHeight. Errors, clicks and closes become getAdError, onAdClick and onAdClose. dispose sets
 * the volatile disposed flag, clears the channel and container, and destroys the held ad; each
 * callback checks that flag first.
 */
package csj;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import adcallback.FeedCallback;
import util.AdLog;
import adsdk.FeedAd;

/**
 * 停留在页面中间的信息流广告
 */

public class FeedPlatformView implements PlatformView {

    private LinearLayout container;
    private MethodChannel channel;
    private FeedAd feedAd;
    private volatile boolean disposed = false;

    public FeedPlatformView(FlutterActivity activity, Map args, BinaryMessenger messenger) {
        AdLog.log("CsjFeedView:: init =============>>>  ");
        String codeId = (String) args.get("feedId");
        // Width and height are unboxed directly, so a missing arg throws NullPointerException.
        int actualWidth = (Integer) args.get("width");
        int actualHeight = (Integer) args.get("height");
        // Appending viewId gives each feed view its own channel.
        channel = new MethodChannel(messenger, "com.feidian.dict/ad_feed_view" + args.get("viewId"));
        container = new LinearLayout(activity);
        loadFeedAd(activity, actualWidth,actualHeight, codeId);

    }

    @Override
    public View getView() {
        return container;
    }


    private void loadFeedAd(FlutterActivity activity, int actualWidth,int actualHeight, String codeId) {

        FeedAdLoader adLoader = new FeedAdLoader();
        adLoader.loadFeed(codeId, activity,actualWidth,actualHeight, new FeedCallback() {
            @Override
            public void onSuccess(FeedAd ad,float width, float height) {
                AdLog.log("CsjFeedView:: onSuccess  =============>>>  "+width +" height "+height);
                // An ad delivered after dispose is destroyed right away, because nothing else will
                // release it.
                if (disposed) {
                    // 广告加载完,但当前 PlatformView 已经销毁,直接释放资源
                    if (ad != null) {
                        ad.destroy();
                    }
                    return;
                }
                // channel is cleared only by dispose, so the else branch releases an ad that
                // arrives during teardown.
                if (channel != null && ad != null) {
                    feedAd = ad;
                    View feedView = ad.getAdView();
                    if (container != null && feedView!= null) {
                        container.addView(feedView);

                        //布局完成后按实际测量高度回传广告高度
                        feedView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (disposed) {
                                    // After dispose, the listener removes itself without messaging
                                    // Dart.
                                    feedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    return;
                                }
                                int feedH = feedView.getMeasuredHeight();
                                // The listener stays registered until it measures a nonzero
                                // height. A layout pass that measures 0 still sends 0, and a later
                                // pass sends the real height.
                                if (feedH > 0) {
                                    feedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                                String source = ad.getSource();
                                AdLog.log("CsjFeedView:: onGlobalLayout  =============>>>  " + feedH + "   "+source +"   "+feedH/activity.getResources().getDisplayMetrics().density);
                                if (channel != null) {
                                    // This converts pixels to density-independent units; for
                                    // example, 300 px at density 2.0 sends 150.0.
                                    channel.invokeMethod("getAdHeight",feedH/activity.getResources().getDisplayMetrics().density);
                                }
                            }
                        });

                    }

                } else {
                    // channel 已销毁,直接释放资源
                    if (ad != null) ad.destroy();

                }
            }
            @Override
            public void onError() {
                AdLog.log("CsjFeedView:: onError  =============>>>  ");
                if (disposed) {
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
        AdLog.log("CsjFeedView:: onFlutterViewAttached =============>>>  "+flutterView);
    }



    @Override
    public void dispose() {
        AdLog.log("CsjFeedView:: dispose =============>>>  ");

        // This is set first, so callbacks on other threads see the view as disposed before the
        // fields are cleared.
        disposed = true;
        channel = null;
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        destroyAd();
    }

    private void destroyAd() {
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }
}
