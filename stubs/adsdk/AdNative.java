// Stand-in for the csj ad SDK (not the real SDK): loads ads. Each load ends on the main looper:
// with an error before a successful start or with an empty slot id, otherwise with one ad.
package adsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

public class AdNative {

    public interface BannerAdListener {
        void onError(int code, String message);

        void onExpressAdLoad(List<ExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<FeedAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String message);

        void onInterstitialAdLoad(List<ExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(SplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(RewardVideoAd ad);
    }

    private final Context context;

    AdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, BannerAdListener listener) {
        load(slot, listener::onError, () -> listener.onExpressAdLoad(Collections.singletonList(new ExpressAd(context, slot))));
    }

    public void loadInterstitialExpressAd(AdSlot slot, InterstitialAdListener listener) {
        load(slot, listener::onError, () -> listener.onInterstitialAdLoad(Collections.singletonList(new ExpressAd(context, slot))));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        load(slot, listener::onError, () -> listener.onFeedAdLoad(Collections.singletonList(new FeedAd(context, slot))));
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        load(slot, listener::onError, () -> listener.onSplashAdLoad(new SplashAd(context)));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        load(slot, listener::onError, () -> listener.onRewardVideoAdLoad(new RewardVideoAd()));
    }

    /**
     * Each load here makes one ad locally, with no network request, and ends on the main looper,
     * with fixed error codes for a failed start or an empty slot id; the real SDK fetches its ads
     * from its servers.
     */
    private static void load(AdSlot slot, BiConsumer<Integer, String> error, Runnable deliver) {
        AdSdk.post(() -> {
            if (!AdSdk.started) {
                error.accept(4001, "sdk not started");
            } else if (slot.codeId == null || slot.codeId.isEmpty()) {
                error.accept(4002, "slot id is empty");
            } else {
                deliver.run();
            }
        }, 0);
    }
}
