// Stand-in for the csj ad SDK (not the real SDK): a template feed ad; render makes its view and
// succeeds with its size.
package adsdk;

import android.content.Context;
import android.view.View;

import feedad.FeedRenderListener;
import mediation.MediationManager;

public class FeedAd extends TemplateAd {
    private FeedRenderListener listener;

    FeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    public MediationManager getMediationManager() {
        return new MediationManager(true);
    }

    public void setExpressRenderListener(FeedRenderListener listener) {
        this.listener = listener;
    }

    public void render() {
        View ad = makeView(() -> listener.onAdClick());
        listener.onRenderSuccess(ad, ad.getLayoutParams().width, ad.getLayoutParams().height, false);
    }

    public View getAdView() {
        return view;
    }

    /** The network that filled the ad. */
    public String getSource() {
        return "csj";
    }
}
