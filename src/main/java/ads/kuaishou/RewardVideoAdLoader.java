/*
 * Loads a Kuaishou rewarded video for a numeric position id and plays it immediately.
 * loadRewardVideo saves the activity and callback in fields. The SDK listener then picks the first
 * enabled ad, stores it and calls showRewardVideoAd, which reads those same fields to display the
 * ad and to route its events. A load error, an empty list or no enabled ad yields onFail. After
 * display, reward verification yields onSuccess and page dismissal yields onClose.
 */
package ads.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;
import java.util.Map;

import adcallback.RewardCallback;
import util.AdLog;

public class RewardVideoAdLoader {
    /**
     * Set by loadRewardVideo and read by showRewardVideoAd as the display host, so a load must run
     * before the ad is shown.
     */
    public Activity activity;
    /**
     * Receives the display-time events onSuccess and onClose; load-time failures go to the
     * callback parameter captured by the load listener, which is the same object.
     */
    public RewardCallback callback;
    public KsRewardVideoAd rewardVideoAd;

    public void loadRewardVideo(String codeId, Activity activity, RewardCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // An empty or non-numeric codeId makes Long.parseLong throw NumberFormatException before
        // any request is sent, and that exception does not reach the callback.
        KsScene scene = new KsScene.Builder(Long.parseLong(codeId)).build(); // 此时传入的posId为Long型数据
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                AdLog.log("KsReward:: onError:: " + i + "  " + s);
                callback.onFail();
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                AdLog.log("KsReward:: onRewardVideoAdLoad");
                // A null or empty list fails.
                if (list == null || list.isEmpty()) {
                    callback.onFail();
                    return;
                }
                // The first ad whose isAdEnable is true is stored and shown. If no ad is enabled,
                // the load fails.
                for (int index = 0; index < list.size(); index++) {
                    KsRewardVideoAd ad = list.get(index);
                    if (ad.isAdEnable()) {
                        rewardVideoAd = ad;
                        showRewardVideoAd();
                        return;
                    }
                }
                callback.onFail();
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                AdLog.log("KsReward:: onRewardVideoResult");
            }
        });
    }

    public final void showRewardVideoAd() {
        // showLandscape(false) forces playback to portrait.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
        if (rewardVideoAd != null) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdLog.log("KsReward:: onAdClicked");
                }

                @Override
                public void onExtraRewardVerify(int i) {
                    AdLog.log("KsReward:: onExtraRewardVerify");
                }

                @Override
                public void onPageDismiss() {
                    AdLog.log("KsReward:: onPageDismiss");
                    // Dismissal reports onClose whether or not a reward was verified earlier, so a
                    // caller may see onSuccess followed by onClose, or onClose alone.
                    callback.onClose();
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
                    AdLog.log("KsReward:: onRewardStepVerify");
                }

                @Override
                public void onRewardVerify() {
                    AdLog.log("KsReward:: onRewardVerify");
                    // Only this no-argument onRewardVerify grants the reward to the caller; the
                    // overload taking a map below only logs it.
                    callback.onSuccess();
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLog.log("KsReward:: onVideoPlayEnd");
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    AdLog.log("KsReward:: onVideoPlayError");
                }

                @Override
                public void onVideoPlayStart() {
                    AdLog.log("KsReward:: onVideoPlayStart");
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    AdLog.log("KsReward:: onVideoSkipToEnd");
                }

                @Override
                public void onRewardVerify(Map<String, Object> map) {
                    AdLog.log("KsReward:: onRewardVerify " + map);
                }
            });
            rewardVideoAd.showRewardVideoAd(activity, config);
        }
    }
}
