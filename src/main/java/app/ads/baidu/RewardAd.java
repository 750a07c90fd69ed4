/*
 * Loads and then shows one Baidu reward video, turning SDK events into RewardCallback calls. load
 * builds the SDK ad with a listener and requests it. When the video download succeeds, the ad is
 * shown if it reports ready and fails otherwise. A verified reward calls onSuccess, every close
 * calls onClose, and a load or download failure calls onFail. So one completed, verified view can
 * produce both onSuccess and onClose.
 */
package app.ads.baidu;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import adcallback.RewardCallback;
import util.AdLog;

/**
 * 激励视频广告
 */
public class RewardAd {
    private RewardVideoAd rewardAd;

    public void load(String id, Activity activity, RewardCallback callback) {
        // The ad is built on the activity itself, and the id goes straight to the SDK without a
        // check.
        rewardAd = new RewardVideoAd(activity, id, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                AdLog.log("BqtReward:: onAdShow");
            }

            @Override
            public void onAdClick() {
                AdLog.log("BqtReward:: onAdClick");
            }

            @Override
            public void onRewardVerify(boolean verified) {
                AdLog.log("BqtReward:: onRewardVerify");
                // Only a verified reward is granted.
                if (verified) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onAdClose(float progress) {
                AdLog.log("BqtReward:: onAdClose");
                // Fires on every close, rewarded or not, so callers must not treat onClose as a
                // grant.
                callback.onClose();
            }

            @Override
            public void onAdFailed(String s) {
                AdLog.log("BqtReward:: onError:: " + s);
                callback.onFail();
            }

            @Override
            public void playCompletion() {
                AdLog.log("BqtReward:: playCompletion");
            }


            @Override
            public void onVideoDownloadSuccess() {
                AdLog.log("BqtReward:: onVideoDownloadSuccess");
                // Reads the field, which is assigned before load runs, so it refers to this same
                // ad.
                if (rewardAd.isReady()) {
                    //跳过时弹出提示框
                    rewardAd.setShowDialogOnSkip(true);
                    rewardAd.show();//调用show()方法显示广告
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLog.log("BqtReward:: onVideoDownloadFailed");
                callback.onFail();
            }

            @Override
            public void onAdLoaded() {
                AdLog.log("BqtReward:: onAdLoaded");
            }

            @Override
            public void onAdSkip(float progress) {
                AdLog.log("BqtReward:: onAdSkip");
            }
        });
        // The ad is shown later, from onVideoDownloadSuccess, not right after this call.
        rewardAd.load();//调用load()方法请求广告数据
    }
}
