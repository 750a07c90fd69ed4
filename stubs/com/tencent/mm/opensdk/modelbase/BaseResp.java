// Stand-in for the WeChat open SDK (not the real SDK): WeChat's answer to a request, carried back to
// the app in the intent that starts its WXEntryActivity.
package com.tencent.mm.opensdk.modelbase;

import java.io.Serializable;

public abstract class BaseResp implements Serializable {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
