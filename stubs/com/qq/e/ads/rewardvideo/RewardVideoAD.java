// Stand-in for the ylh ad SDK (not the real SDK): a reward video. loadAD loads it on the main
// looper; showAD plays it once: shown, then the reward, then closed.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.post(() -> {
            if (!GDTAdSdk.canLoad(posId)) {
                listener.onError(AdError.noAd());
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        }, 0);
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded;
    }

    public void showAD() {
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward(new HashMap<>());
        listener.onADClose();
    }
}
