// Stand-in for the ks ad SDK (not the real SDK): a template feed ad. render makes its view, of the
// request's width, and succeeds; a click on it reaches the interaction listener, its close control
// the dislike.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDislikeClicked();
    }

    public interface AdRenderListener {
        void onAdRenderFailed(int code, String message);

        void onAdRenderSuccess(View view);
    }

    private final int width;
    private AdInteractionListener listener;
    private View view;

    KsFeedAd(int width) {
        this.width = width;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    /** The stand-in makes the view with the context the SDK was started with; getFeedView hands it out. */
    public void render(AdRenderListener renderListener) {
        view = KsAdSDK.adView(KsAdSDK.context, width, 0, listener::onAdClicked, listener::onDislikeClicked);
        renderListener.onAdRenderSuccess(view);
    }

    public View getFeedView(Context context) {
        return view;
    }
}
