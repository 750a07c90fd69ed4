// Stand-in for the ks ad SDK (not the real SDK): loads ads. Each load ends on the main looper: with
// an error before a successful start or with no slot id (0 or less), otherwise with its ads.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

public class KsLoadManager {

    public interface InterstitialAdListener {
        void onError(int code, String message);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);

        void onRequestResult(int count);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String message);

        void onRequestResult(int count);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    KsLoadManager() {
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        load(scene, listener::onError, () -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        load(scene, listener::onError, () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        load(scene, listener::onError, () -> listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd())));
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        load(scene, listener::onError, () -> {
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsFeedAd(scene.width));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    /**
     * This stub requests nothing: a started SDK with a positive slot id always gets its ads, in
     * the number the scene sets, whereas the real SDK fetches them over the network and may return
     * none.
     */
    private static void load(KsScene scene, BiConsumer<Integer, String> error, Runnable deliver) {
        KsAdSDK.post(() -> {
            if (!KsAdSDK.started) {
                error.accept(40002, "sdk not started");
            } else if (scene.posId <= 0) {
                error.accept(40003, "no slot id");
            } else {
                deliver.run();
            }
        }, 0);
    }
}
