/*
 * Reports a rendered feed ad's height to Dart in density-independent units once layout gives the
 * ad a size.
 */
package app.ads;

import android.view.ViewTreeObserver;

import com.qq.e.ads.nativ.NativeExpressADView;

public class FeedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final FeedAdListener listener;
    private final NativeExpressADView view;

    FeedLayoutListener(FeedAdListener listener, NativeExpressADView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        int height = view.getMeasuredHeight();
        // The listener stays registered while the measured height is 0, so it reports again on
        // each later layout until a positive height appears.
        if (height > 0) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        if (listener.platformView.channel != null) {
            // 测得高度不足期望高度一半时，使用期望高度
            if (height < listener.height / 2) {
                height = listener.height;
            }
            // Pixels are divided by the float density. For example, with an expected height of
            // 300, a measured 120 is under 150, so 300 is used, and at density 2.0 Dart gets
            // 150.0.
            listener.platformView.channel.invokeMethod("getAdHeight", height / listener.activity.getResources().getDisplayMetrics().density);
        }
    }
}
