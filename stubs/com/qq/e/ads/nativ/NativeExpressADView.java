// Stand-in for the ylh ad SDK (not the real SDK): a template feed ad's view; render puts the ad in
// it and succeeds.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;

public class NativeExpressADView extends FrameLayout {
    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.listener = listener;
    }

    public void render() {
        addView(GDTAdSdk.adView(getContext(), size.width, size.height,
                () -> listener.onADClicked(this), () -> listener.onADClosed(this)));
        listener.onRenderSuccess(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
