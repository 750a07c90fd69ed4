// Stand-in for the csj ad SDK (not the real SDK): a reward video; show plays it: shown, then the
// reward verified, then closed.
package adsdk;

import android.app.Activity;

public class RewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onRewardVerify(boolean verified);

        void onAdClose();
    }

    private RewardAdInteractionListener listener;

    RewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        listener.onAdShow();
        listener.onRewardVerify(true);
        listener.onAdClose();
    }
}
