// Stand-in for the csj ad SDK (not the real SDK): what the banner, interstitial and feed ads share:
// the view made on render, of the slot's size, its dislike (close) listener, and destroy.
package adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

abstract class TemplateAd {
    final Context context;
    final AdSlot slot;
    DislikeDialog.DislikeListener dislike;
    View view;

    TemplateAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setDislikeCallback(Activity activity, DislikeDialog.DislikeListener listener) {
        dislike = listener;
    }

    View makeView(Runnable click) {
        view = AdSdk.adView(context, slot.width, slot.height, click, () -> {
            if (dislike != null) {
                dislike.onSelected(0, "close", false);
            }
        });
        return view;
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
