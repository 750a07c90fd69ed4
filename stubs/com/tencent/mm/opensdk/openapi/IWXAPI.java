// Stand-in for the WeChat open SDK (not the real SDK): the app's handle on WeChat.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    /** False when WeChat is not installed or the request fails its own checks. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from the intent that started WXEntryActivity; false when it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
