/*
 * Loads one reward video ad per call and shows it as soon as it loads. The callback hears onFail
 * when loading errors, or when the loaded ad is already shown or not valid. It hears onSuccess
 * when the reward is granted and onClose when the ad closes, so a rewarded view reports onSuccess
 * and later onClose. Unlike the interstitial loader, this loader passes the position id on without
 * an emptiness check.
 */
package app.ads;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;
import java.util.Map;

import adcallback.RewardCallback;
import util.AdLog;

public class RewardVideoAdLoader {

    /**
     * Kept in a field because the listener reads it back in onADLoad to check and show the ad.
     */
    private RewardVideoAD ad;

    public void loadAd(final String posId, Activity activity, final RewardCallback callback) {
        ad = new RewardVideoAD(activity, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AdLog.log("YlhReward:: onADLoad");
                // Show at once on load, but only if the ad is unshown and still valid. Otherwise
                // the caller gets onFail.
                if (!ad.hasShown() && ad.isValid()) {
                    ad.showAD();
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onVideoCached() {
                AdLog.log("YlhReward:: onVideoCached");
            }

            @Override
            public void onADShow() {
                AdLog.log("YlhReward:: onADShow");
            }

            @Override
            public void onADExpose() {
                AdLog.log("YlhReward:: onADExpose");

            }

            @Override
            public void onReward(Map map) {
                AdLog.log("YlhReward:: onReward");
                // Only this callback means the reward was earned.
                callback.onSuccess();
            }

            @Override
            public void onADClick() {
                AdLog.log("YlhReward:: onADClick");
            }

            @Override
            public void onVideoComplete() {
                AdLog.log("YlhReward:: onVideoComplete");
            }

            @Override
            public void onADClose() {
                AdLog.log("YlhReward:: onADClose");
                // onClose comes whether or not onReward ran, so callers must judge the reward by
                // onSuccess, not by onClose.
                callback.onClose();
            }

            @Override
            public void onError(AdError adError) {
                String log = String.format(Locale.CHINA, "eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg());
                // The position id is logged with the error to show which slot failed.
                AdLog.log("YlhReward:: onError:: " + posId + "  " + log);
                callback.onFail();
            }

        }, false);

        // Loading starts right away; nothing is shown until onADLoad runs.
        ad.loadAD();
    }
}
