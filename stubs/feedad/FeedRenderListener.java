// Stand-in for the csj ad SDK (not the real SDK): a feed ad's render and interaction events.
package feedad;

import android.view.View;

public interface FeedRenderListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String message, int code);

    void onRenderSuccess(View view, float width, float height, boolean localAd);
}
