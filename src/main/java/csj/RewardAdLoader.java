/*
 * Loads one rewarded video for a slot id and shows it right after loading. onFail comes only from
 * a load error, onSuccess only when the SDK reports a verified reward, and onClose whenever the
 * video closes, so a caller can get onClose without onSuccess.
 */
package csj;

import android.app.Activity;

import adcallback.RewardCallback;
import adsdk.AdNative;
import adsdk.AdSdk;
import adsdk.AdSlot;
import adsdk.RewardVideoAd;
import util.AdLog;

/**
 * 激励视频: shown as soon as it has loaded.
 */
public class RewardAdLoader {

    public void show(String codeId, final Activity activity, final RewardCallback callback) {
        AdNative adNative = AdSdk.getInstance().createAdNative(activity);
        adNative.loadRewardVideoAd(new AdSlot.AdSlotBuilder().setCodeId(codeId).build(), new AdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.log("CsjReward:: onError  " + code + "  " + message);
                callback.onFail();
            }

            @Override
            public void onRewardVideoAdLoad(RewardVideoAd ad) {
                AdLog.log("CsjReward:: onRewardVideoAdLoad");
                // The listener is set before show so the reward and close events reach the
                // callback.
                ad.setRewardAdInteractionListener(new RewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLog.log("CsjReward:: onAdShow");
                    }

                    @Override
                    public void onRewardVerify(boolean verified) {
                        AdLog.log("CsjReward:: onRewardVerify  " + verified);
                        // An unverified reward is only logged; the caller hears nothing more until
                        // close.
                        if (verified) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        AdLog.log("CsjReward:: onAdClose");
                        callback.onClose();
                    }
                });
                ad.show(activity);
            }
        });
    }
}
