/*
 * Shows a Kuaishou splash ad in a full-screen LinearLayout laid over the activity's content view.
 * loadSplash creates and attaches the container before requesting the ad, so the screen area is
 * covered while the ad loads. Once the ad loads, the SDK's view is placed into that container.
 * removeContainer detaches the container and clears the field. It runs on a load error, a missing
 * load manager, a show error, a skip or the end of the show, and the container field is the state
 * those paths share.
 */
package ads.kuaishou;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.SplashAdExtraData;

import adcallback.SplashCallback;
import ad.config.AdManager;
import util.AdLog;
import util.ViewUtil;

public class SplashAdLoader {
    /**
     * Null before loadSplash and after removeContainer; each loadSplash call replaces it with a
     * new layout.
     */
    public LinearLayout container;

    public void loadSplash(String codeId, Activity activity, SplashCallback callback) {
        // The window's android.R.id.content view is cast to FrameLayout; a content root of any
        // other type makes this cast throw ClassCastException.
        ViewGroup contentView = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics gives the full display size including system bars, so on, for example, a
        // 1080x2400 screen the container spans all 1080x2400 pixels rather than the smaller usable
        // area.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        container = new LinearLayout(activity);
        contentView.addView(container, screenWidth, screenHeight);

        SplashAdExtraData data = new SplashAdExtraData();
        // Shake interaction is disabled whenever AdManager reports the app as not shakable.
        data.setDisableShakeStatus(!AdManager.getInstance().isShakable());
        // Long.parseLong runs after the container is attached, so a non-numeric codeId throws
        // NumberFormatException here before any callback runs.
        KsScene scene = new KsScene.Builder(Long.parseLong(codeId)).setSplashExtraData(data).build();
        // With a null load manager nothing is requested; the splash fails and the container goes.
        if (KsAdSDK.getLoadManager() != null) {
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int i, String s) {
                    AdLog.log("KsSplash:: onError::   " + s);
                    callback.onFail();
                    removeContainer();
                }

                @Override
                public void onRequestResult(int i) {
                    AdLog.log("KsSplash:: onRequestResult::   " + i);
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                    AdLog.log("KsSplash:: onSplashScreenAdLoad::   ");
                    // onSuccess fires before the ad view is built and attached.
                    callback.onSuccess();
                    // getView builds the ad view with a listener whose end events, namely show
                    // end, show error and skip, each remove the container; the other events only
                    // log.
                    View view = ksSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            AdLog.log("KsSplash:: onAdClicked");
                        }

                        @Override
                        public void onAdShowEnd() {
                            AdLog.log("KsSplash:: onAdShowEnd");
                            removeContainer();
                        }

                        @Override
                        public void onAdShowError(int i, String s) {
                            AdLog.log("KsSplash:: onAdShowError");
                            removeContainer();
                        }

                        @Override
                        public void onAdShowStart() {
                            AdLog.log("KsSplash:: onAdShowStart");
                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {
                            AdLog.log("KsSplash:: onDownloadTipsDialogCancel");
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                            AdLog.log("KsSplash:: onDownloadTipsDialogDismiss");
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                            AdLog.log("KsSplash:: onDownloadTipsDialogShow");
                        }

                        @Override
                        public void onSkippedAd() {
                            AdLog.log("KsSplash:: onSkippedAd");
                            removeContainer();
                        }
                    });
                    // The ad view gets the same full-display size as its container.
                    container.addView(view, screenWidth, screenHeight);
                }
            });
        } else {
            callback.onFail();
            removeContainer();
        }
    }

    /**
     * The field is cleared after detaching, so a later call passes null to ViewUtil.removeView.
     */
    public final void removeContainer() {
        ViewUtil.removeView(container);
        container = null;
    }
}
