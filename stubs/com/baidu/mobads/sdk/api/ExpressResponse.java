// Stand-in for the bqt ad SDK (not the real SDK): a template ad. render makes its view and succeeds
// with its size; a click on it reaches the interaction listener, its close control the close
// listener.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ExpressResponse {

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String message, int code);

        void onAdUnionClick();

        void onAdExposed();
    }

    public interface ExpressDislikeListener {
        void onDislikeItemClick(String reason);

        void onDislikeWindowShow();

        void onDislikeWindowClose();
    }

    public interface ExpressCloseListener {
        void onAdClose(ExpressResponse response);
    }

    private final Context context;
    private final RequestParameters parameters;
    private ExpressInteractionListener interactionListener;
    private ExpressCloseListener closeListener;
    private View view;

    ExpressResponse(Context context, RequestParameters parameters) {
        this.context = context;
        this.parameters = parameters;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        interactionListener = listener;
    }

    /** The stand-in's ad has no dislike window; the listener is taken without use. */
    public void setAdDislikeListener(ExpressDislikeListener listener) {
    }

    public void setAdCloseListener(ExpressCloseListener listener) {
        closeListener = listener;
    }

    public void bindInteractionActivity(Activity activity) {
    }

    public void render() {
        view = BDAdConfig.adView(context, parameters.width, parameters.height, () -> interactionListener.onAdClick(), () -> {
            if (closeListener != null) {
                closeListener.onAdClose(this);
            }
        });
        interactionListener.onAdRenderSuccess(view, view.getLayoutParams().width, view.getLayoutParams().height);
    }

    public View getExpressAdView() {
        return view;
    }
}
