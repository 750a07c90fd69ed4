/*
 * Covers the activity's content view with a container sized to the real screen pixels, then asks
 * the SDK for a splash of that same size and shows it inside the container. The caller gets
 * onSuccess on load and onFail on error; the container is removed on error or when the splash
 * closes.
 */
package csj;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import adcallback.SplashCallback;
import adsdk.AdNative;
import adsdk.AdSdk;
import adsdk.AdSlot;
import adsdk.SplashAd;
import util.AdLog;
import util.ViewUtil;

/**
 * 开屏广告: a full-screen container over the activity's content holds the splash until it closes
 * or fails.
 */
public class SplashAdLoader {
    /**
     * Holds only the container of this loader's current show; CsjProvider makes a new loader for
     * each splash.
     */
    private LinearLayout container;

    public void show(String codeId, Activity activity, final SplashCallback callback) {
        ViewGroup root = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        container = new LinearLayout(activity);
        // Real metrics include the system bars, so on a 1080×2400 display the container is 1080 by
        // 2400 pixels and sits over everything in the content view.
        root.addView(container, dm.widthPixels, dm.heightPixels);

        AdSlot adSlot = new AdSlot.AdSlotBuilder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(dm.widthPixels, dm.heightPixels)
                .build();
        AdNative adNative = AdSdk.getInstance().createAdNative(activity);
        adNative.loadSplashAd(adSlot, new AdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.log("CsjSplash:: onError  " + code + "  " + message);
                // The caller is told before the container goes, so nothing is left covering the
                // screen after a failed load.
                callback.onFail();
                removeContainer();
            }

            @Override
            public void onSplashAdLoad(SplashAd ad) {
                AdLog.log("CsjSplash:: onSplashAdLoad");
                // onSuccess fires on load, before the listener is set and the ad is shown.
                callback.onSuccess();
                ad.setSplashInteractionListener(new SplashAd.SplashInteractionListener() {
                    @Override
                    public void onAdClick() {
                        AdLog.log("CsjSplash:: onAdClick");
                    }

                    @Override
                    public void onAdShow() {
                        AdLog.log("CsjSplash:: onAdShow");
                    }

                    @Override
                    public void onAdClose() {
                        AdLog.log("CsjSplash:: onAdClose");
                        removeContainer();
                    }
                });
                // The ad is drawn into the container that was already added to the content view.
                ad.show(container);
            }
        });
    }

    private void removeContainer() {
        ViewUtil.removeView(container);
        // Cleared so this loader no longer refers to the finished container.
        container = null;
    }
}
