// Stand-in for the WeChat open SDK and the WeChat app behind it (not the real SDK): WeChat is
// there when the device has the package com.tencent.mm; it takes a request that passes its own
// checks and answers it by starting the app's <package>.wxapi.WXEntryActivity with the response.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class WeChatStandIn implements IWXAPI {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    static final String EXTRA_RESPONSE = "com.tencent.mm.opensdk.response";

    /** Every request WeChat has taken, oldest first, as the WeChat app would show it. */
    public static final List<BaseReq> RECEIVED = Collections.synchronizedList(new ArrayList<>());

    private final Context context;

    WeChatStandIn(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return isWXAppInstalled();
    }

    @Override
    public void unregisterApp() {
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** WeChat answers later, on the main thread, as the user comes back from it. */
    @Override
    public boolean sendReq(BaseReq req) {
        if (!isWXAppInstalled() || !req.checkArgs()) {
            return false;
        }
        RECEIVED.add(req);
        String app = context.getPackageName();
        Intent intent = new Intent().setClassName(app, app + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_RESPONSE, answer(req));
        new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
        return true;
    }

    private static BaseResp answer(BaseReq req) {
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = UUID.randomUUID().toString().replace("-", "");
            return resp;
        }
        if (req instanceof WXLaunchMiniProgram.Req) {
            WXLaunchMiniProgram.Req launch = (WXLaunchMiniProgram.Req) req;
            WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
            resp.extMsg = "opened " + launch.userName + (launch.path == null ? "" : " " + launch.path);
            return resp;
        }
        return new SendMessageToWX.Resp();
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        BaseResp resp = intent == null ? null : (BaseResp) intent.getSerializableExtra(EXTRA_RESPONSE);
        if (resp == null) {
            return false;
        }
        handler.onResp(resp);
        return true;
    }
}
