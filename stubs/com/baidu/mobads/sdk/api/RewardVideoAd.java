// Stand-in for the bqt ad SDK (not the real SDK): a reward video. load loads and downloads it on the
// main looper; show plays it once: shown, then the reward verified, then closed.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onRewardVerify(boolean verified);

        void onAdClose(float progress);

        void onAdFailed(String message);

        void playCompletion();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdLoaded();

        void onAdSkip(float progress);
    }

    private final String adId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String adId, RewardVideoAdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public void load() {
        BDAdConfig.load(adId, () -> listener.onAdFailed("no ad: sdk not started or slot id empty"), () -> {
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** The stand-in's video can't be skipped; the option is taken without use. */
    public void setShowDialogOnSkip(boolean show) {
    }

    public void show() {
        ready = false;
        listener.onAdShow();
        listener.playCompletion();
        listener.onRewardVerify(true);
        listener.onAdClose(1f);
    }
}
