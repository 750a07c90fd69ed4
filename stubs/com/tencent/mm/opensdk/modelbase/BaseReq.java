// Stand-in for the WeChat open SDK (not the real SDK): a request the app sends to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();

    /** The request's own checks; WeChat is not asked when they fail. */
    public abstract boolean checkArgs();
}
