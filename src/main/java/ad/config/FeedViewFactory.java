/*
 * Builds feed platform views for Flutter. For each view, the view id and the configured feed id
 * are added to its creation arguments. The ad manager's provider then builds the view with the
 * stored activity and messenger.
 */
package ad.config;

import android.content.Context;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class FeedViewFactory extends PlatformViewFactory {

    public final BinaryMessenger messenger;
    public final FlutterActivity activity;

    public FeedViewFactory(FlutterActivity activity, BinaryMessenger messenger) {
        // StandardMessageCodec decodes the Dart creation params, which create then writes into as
        // a mutable Map.
        super(StandardMessageCodec.INSTANCE);
        this.activity = activity;
        this.messenger = messenger;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        ((Map) args).put("viewId", viewId);
        ((Map) args).put("feedId", AdManager.getInstance().getFeedId());
        return AdManager.getInstance().createFeedView(activity, (Map) args, messenger);
    }

}
