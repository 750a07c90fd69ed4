/*
 * Hosts one native express feed ad as a Flutter platform view. The constructor reads feedId,
 * width, height and viewId from the creation params. It then opens a method channel for this view,
 * creates the container and starts loading one ad. FeedAdListener and FeedLayoutListener fill and
 * read the channel, container and feedView fields. dispose clears channel and container, so their
 * later callbacks send nothing and add nothing.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import util.AdLog;

public class FeedPlatformView implements PlatformView {
    // FeedAdListener and FeedLayoutListener reach these fields in the package.
    MethodChannel channel;
    LinearLayout container;
    NativeExpressADView feedView;

    public FeedPlatformView(FlutterActivity activity, Map params, BinaryMessenger messenger) {
        String feedId = (String) params.get("feedId");
        // width and height must arrive as Integer values; the cast throws for any other number
        // type.
        int width = (int) params.get("width");
        int height = (int) params.get("height");
        channel = new MethodChannel(messenger, "com.feidian.dict/ad_feed_view" + params.get("viewId"));
        container = new LinearLayout(activity);
        loadAd(activity, width, height, feedId);
    }

    @Override
    public void dispose() {
        AdLog.log("YlhFeedView:: dispose =============>>>  ");
        channel = null;
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        if (feedView != null) {
            // Destroys whichever ad view FeedAdListener last stored.
            feedView.destroy();
        }
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void onFlutterViewAttached(View flutterView) {
        AdLog.log("YlhFeedView:: onFlutterViewAttached =============>>>  " + flutterView);
    }

    private void loadAd(final Activity activity, int width, final int height, String feedId) {
        // 高度 -2 为自适应高度
        NativeExpressAD ad = new NativeExpressAD(activity, new ADSize(width, -2), feedId, new FeedAdListener(this, height, activity));
        ad.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(true).build());
        // Requests a single ad, which matches the listener using only the first item.
        ad.loadAD(1);
    }
}
