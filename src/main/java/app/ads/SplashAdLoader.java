/*
 * Shows a full-screen splash ad over the activity's content. showSplash adds a LinearLayout, sized
 * to the display's real pixel size, to the content FrameLayout and hands it to the splash ad. The
 * container is removed when the ad is dismissed or when no ad is found. The callback gets
 * onSuccess on load and onFail on no ad.
 */
package app.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

import adcallback.SplashCallback;
import util.AdLog;
import util.ViewUtil;

public class SplashAdLoader {
    private LinearLayout container;

    void showSplash(String posId, Activity activity, final SplashCallback callback) {
        // The content root is cast to FrameLayout; a different root type would throw here.
        ViewGroup rootContainer = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics gives the full display size, including areas taken by system bars, so the
        // container covers the whole screen.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        container = new LinearLayout(activity);
        rootContainer.addView(container, widthPixels, heightPixels);

        new SplashAD(activity, posId, new SplashADListener() {
            @Override
            public void onADPresent() {
                AdLog.log("YlhSplash:: onADPresent");
            }

            @Override
            public void onADDismissed() {
                AdLog.log("YlhSplash:: onADDismissed");
                removeContainer();
            }

            @Override
            public void onNoAD(AdError adError) {
                AdLog.log("YlhSplash:: onNoAD::   " + String.format(Locale.CHINA, "eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg()));
                // The caller hears onFail before the empty container is removed.
                callback.onFail();
                removeContainer();
            }

            @Override
            public void onADLoaded(long l) {
                AdLog.log("YlhSplash:: onADLoaded::   " + l);
                // onSuccess fires on load while the ad is still on screen; the container stays
                // until onADDismissed.
                callback.onSuccess();
            }

            @Override
            public void onADExposure() {
                AdLog.log("YlhSplash:: onADExposure");

            }

            @Override
            public void onADTick(long l) {
                AdLog.log("YlhSplash:: onADTick::   " + l);
            }

            @Override
            public void onADClicked() {
                AdLog.log("YlhSplash:: onADClicked");
            }

        }, 2000).showFullScreenAd(container);
    }

    private void removeContainer() {
        ViewUtil.removeView(container);
        // Nulled after removal so the loader keeps no reference to the removed view.
        container = null;
    }
}
