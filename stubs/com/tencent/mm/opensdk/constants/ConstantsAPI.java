// Stand-in for the WeChat open SDK (not the real SDK): the request types and the broadcast the app
// listens for.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    public static final int COMMAND_LAUNCH_WX_MINIPROGRAM = 3;

    /** Broadcast by WeChat when apps should register with it again. */
    public static final String ACTION_REFRESH_WXAPP = "com.tencent.mm.opensdk.ACTION_REFRESH_WXAPP";

    private ConstantsAPI() {
    }
}
