// Stand-in for the csj ad SDK (not the real SDK): a template ad (banner or interstitial).
// render makes its view and succeeds with its size; show puts it over the activity's content.
package adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ExpressAd extends TemplateAd {

    public interface ExpressInteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private ExpressInteractionListener listener;

    ExpressAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    public void setExpressInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        View ad = makeView(() -> listener.onAdClick(view, 1));
        listener.onRenderSuccess(ad, ad.getLayoutParams().width, ad.getLayoutParams().height);
    }

    public View getExpressAdView() {
        return view;
    }

    public void show(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        listener.onAdShow(view, 1);
    }
}
