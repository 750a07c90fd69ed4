// Stand-in for the csj ad SDK (not the real SDK): a splash ad. show presents it into the container;
// it closes when its 5 s have run on the main looper's clock, or at its close control.
package adsdk;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {

    public interface SplashInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClose();
    }

    private final Context context;
    private SplashInteractionListener listener;
    private boolean closed;

    SplashAd(Context context) {
        this.context = context;
    }

    public void setSplashInteractionListener(SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        container.addView(AdSdk.adView(context, 0, 0, listener::onAdClick, this::close),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShow();
        AdSdk.post(this::close, 5000);
    }

    private void close() {
        if (!closed) {
            closed = true;
            listener.onAdClose();
        }
    }
}
