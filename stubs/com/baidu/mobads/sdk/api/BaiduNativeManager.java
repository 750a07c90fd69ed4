// Stand-in for the bqt ad SDK (not the real SDK): loads template ads on the main looper.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {

    public interface ExpressAdListener {
        void onNoAd(int code, String message, ExpressResponse response);

        void onNativeFail(int code, String message, ExpressResponse response);

        void onNativeLoad(List<ExpressResponse> ads);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    private final Context context;
    private final String adId;

    public BaiduNativeManager(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        // Here a started SDK with a slot id always yields one local ad, while the real SDK fetches
        // ads.
        BDAdConfig.load(adId, () -> listener.onNoAd(3040, "no ad: sdk not started or slot id empty", null),
                () -> listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, parameters))));
    }
}
