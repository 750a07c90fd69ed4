/*
 * Connects a Flutter method channel named "/pluginWechat" to the WeChat Open SDK, with
 * onMethodCall routing each call name to init, login, sharing or mini-program launch. The "init"
 * call must come first: initApi creates and registers the IWXAPI and registers a broadcast
 * receiver on the current activity, and login, shareContent and launchMiniProgram return early
 * until it has run. Requests sent to WeChat store their Flutter result in the static
 * pendingResult, which handleResponse later answers and clears. Image and webpage shares run on
 * new threads because they may open URLs or files. The activity lifecycle callbacks move the
 * receiver between activities, and release unregisters the app and the receiver.
 */
package wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class WechatPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {

    /**
     * Created in onAttachedToEngine and set back to null in onDetachedFromEngine.
     */
    public MethodChannel channel;
    /**
     * Stays null until initApi creates it.
     */
    public IWXAPI api;
    public Activity activity;
    /**
     * Set once by initApi. It guards against a second init, gates the login, share and launch
     * calls, and tells the lifecycle callbacks whether the receiver is registered on the activity.
     */
    public boolean registered = false;

    /**
     * Static so that the static handleResponse can reach it. Each new request overwrites it, so
     * only the latest pending call can be answered.
     */
    public static MethodChannel.Result pendingResult;

    /**
     * Registers the app id again each time an ACTION_REFRESH_WXAPP broadcast arrives. It does
     * nothing while api is still null.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (api != null) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }
    };

    /**
     * Encodes as JPEG at quality 100 first. While the size in whole KB (integer division) exceeds
     * maxSize, it re-encodes at 90, 80, 70 and so on. For example, 1500 KB at 100 and 900 KB at 90
     * stops at 90. When recycle is true the bitmap is recycled after the last encode and cannot be used
     * again.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxSize, boolean recycle) {
        // The quality-100 encode happens before the loop, so the first pass inside the loop starts
        // at 90 and each pass lowers the quality by 10.
        int options = 90;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 循环判断如果压缩后图片是否大于限制大小,大于继续压缩
        while ((baos.toByteArray().length / 1024) > maxSize) {
            // Clears the earlier encode so that only the newest bytes are measured and returned.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        if (recycle) {
            bitmap.recycle();
        }

        return baos.toByteArray();
    }

    /**
     * Chooses the image source in a fixed order: URL first, then file path, then raw bytes. A URL
     * or path is decoded and passed through compressBitmap with a 1024 KB limit, which also
     * recycles the decoded bitmap. Raw bytes are sent as given. This method runs on the worker
     * thread started by shareImageAsync.
     */
    private void shareImage(int scene, String url, String path, byte[] imageData, MethodChannel.Result result) {
        try {
            WXImageObject imageObj = new WXImageObject();
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObj;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            req.scene = scene;

            if (!TextUtils.isEmpty(url)) {
                URL pictureUrl = new URL(url);
                InputStream pictureStream = pictureUrl.openStream();
                Bitmap bmp = BitmapFactory.decodeStream(pictureStream);
                pictureStream.close();
                // When decoding yields null, imageData is left unset and the request is still
                // passed to sendReq.
                if (null != bmp) {
                    imageObj.imageData = compressBitmap(bmp, 1024, true);
                }
            } else if (!TextUtils.isEmpty(path)) {
                FileInputStream fis = new FileInputStream(path);
                Bitmap bmp = BitmapFactory.decodeStream(fis);
                fis.close();
                if (null != bmp) {
                    imageObj.imageData = compressBitmap(bmp, 1024, true);
                }
            } else if (imageData != null) {
                imageObj.imageData = imageData;
            } else {
                // Reached only when no URL, no path and no bytes were given. Nothing is sent to
                // WeChat in this case.
                new Handler(Looper.getMainLooper()).post(() -> result.error("微信分享失败", "-1", "图片不能为空"));
                return;
            }

            // Success is not reported here. It arrives later through handleResponse and
            // pendingResult. Failures are answered on the platform thread.
            if (!api.sendReq(req)) {
                new Handler(Looper.getMainLooper()).post(() -> result.error("微信分享失败", "-1", "sendReq为false"));
            }
        } catch (IOException e) {
            // A malformed URL or a missing file raises an IOException subclass and ends up here.
            new Handler(Looper.getMainLooper()).post(() -> result.error("微信分享失败", "-1", e.toString()));
        }
    }

    /**
     * The thumbnail is optional. A URL takes precedence over a file path. With neither source, or
     * when decoding fails, the page is shared without thumbData.
     */
    private void shareWebpage(String webUrl, String title, String description, int scene, String webImgUrl, String webImgPath, MethodChannel.Result result) {
        try {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webUrl;
            WXMediaMessage msg = new WXMediaMessage();
            msg.title = title;
            msg.description = description;
            msg.mediaObject = webpage;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            req.scene = scene;

            Bitmap bmp = null;
            if (!TextUtils.isEmpty(webImgUrl)) {
                URL pictureUrl = new URL(webImgUrl);
                InputStream pictureStream = pictureUrl.openStream();
                bmp = BitmapFactory.decodeStream(pictureStream);
                pictureStream.close();
            } else if (!TextUtils.isEmpty(webImgPath)) {
                FileInputStream fis = new FileInputStream(webImgPath);
                bmp = BitmapFactory.decodeStream(fis);
                fis.close();
            }

            if (null != bmp) {
                // The thumbnail is fixed at 150x150. The source is recycled only after scaling, and
                // only when it is not the thumbnail itself, as a 150x150 source comes back as is.
                // bitmapToPng recycles the thumbnail.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                if (thumbBmp != bmp) {
                    bmp.recycle();
                }
                // bitmapToPng can throw IOException, which is caught below like a download
                // failure.
                msg.thumbData = bitmapToPng(thumbBmp, true);
            }

            if (!api.sendReq(req)) {
                new Handler(Looper.getMainLooper()).post(() -> result.error("微信分享失败", "-1", "sendReq为false"));
            }
        } catch (IOException e) {
            new Handler(Looper.getMainLooper()).post(() -> result.error("微信分享失败", "-1", e.toString()));
        }
    }

    /**
     * Answers the request stored in pendingResult. Every response type clears it, so a later
     * response with no new request is ignored. Each answers success when errCode is 0, else an
     * error.
     */
    public static void handleResponse(BaseResp response) {
        if (pendingResult == null) {
            return;
        }

        if (response.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The cast is tied to the type check. Only a SENDAUTH response is treated as
            // SendAuth.Resp.
            SendAuth.Resp r = (SendAuth.Resp) response;
            if (response.errCode == 0) {
                Map<String, String> result = new HashMap<String, String>();
                result.put("code", r.code);
                pendingResult.success(result);
            } else {
                // The numeric errCode becomes the error code string, so an errCode of -2 is
                // reported as "-2".
                pendingResult.error("微信登录失败", "" + response.errCode, response.errStr);
            }
        } else if (response.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (response.errCode == 0) {
                pendingResult.success("微信分享成功");
            } else {
                pendingResult.error("微信分享失败", "" + response.errCode, response.errStr);
            }
        } else if (response.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp r = (WXLaunchMiniProgram.Resp) response;
            if (response.errCode == 0) {
                Map<String, String> result = new HashMap<String, String>();
                result.put("extMsg", r.extMsg);
                pendingResult.success(result);
            } else {
                pendingResult.error("启动小程序失败", "" + response.errCode, response.errStr);
            }
        }
        pendingResult = null;
    }

    /**
     * Quality 10 has no effect here, because Android encodes PNG losslessly and ignores the
     * quality argument. When recycle is true, the bitmap cannot be used after this call.
     */
    public final byte[] bitmapToPng(Bitmap bitmap, boolean recycle) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 10, baos);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] result = baos.toByteArray();
        // Closing a ByteArrayOutputStream does nothing, but it is declared to throw IOException,
        // which passes to the caller.
        baos.close();
        return result;
    }

    /**
     * Called from onDetachedFromActivity. It unregisters the SDK app and, if initApi ran, the
     * receiver from the current activity.
     */
    public final void release() {
        if (api != null) {
            api.unregisterApp();
        }
        // the receiver is only registered once initApi has run
        if (activity != null && registered) {
            activity.unregisterReceiver(receiver);
        }
    }

    /**
     * "userName" is read unconditionally and "path" only when present. The result is answered
     * later by handleResponse with the "extMsg" map, or with an error.
     */
    public final void launchMiniProgram(MethodChannel.Result result, Map args) {
        if (!registered) {
            return;
        }
        // Stored before sendReq so that a response arriving afterwards finds it.
        pendingResult = result;
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = args.get("userName").toString(); // 填小程序原始id
        if (args.get("path") != null) {
            req.path = args.get("path").toString();
        }
        api.sendReq(req);
    }

    /**
     * The args parameter is not read. Scope and state are fixed, and a successful response is
     * answered with a map holding "code".
     */
    public final void login(MethodChannel.Result result, Map args) {
        if (!registered) {
            return;
        }
        pendingResult = result;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "dict";
        api.sendReq(req);
    }

    /**
     * Needs activity to be set already by onAttachedToActivity, since both the SDK instance and
     * the receiver are bound to it.
     */
    public final void initApi() {
        if (registered) {
            return;
        }
        // Set before the SDK work, so a repeated "init" returns at once even if the first one was
        // still in progress.
        registered = true;

        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        activity.registerReceiver(receiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    /**
     * Routes by which arguments are present. A non-empty webUrl wins, then any image source,
     * otherwise a text share. For example, webUrl together with imgUrl shares a webpage and
     * ignores imgUrl.
     */
    public final void shareContent(MethodChannel.Result result, int scene, Map args) {
        if (!registered) {
            return;
        }
        pendingResult = result;
        String title = (String) args.get("title");
        String description = (String) args.get("description");
        String webUrl = (String) args.get("webUrl");
        String webImgUrl = (String) args.get("webImgUrl");
        String webImgPath = (String) args.get("webImgPath");
        String imgUrl = (String) args.get("imgUrl");
        String imgPath = (String) args.get("imgPath");
        byte[] imgData = null;
        // Both the key check and the null check are needed, because the Dart side may send the key
        // with a null value.
        if (args.containsKey("imgData") && args.get("imgData") != null) {
            imgData = (byte[]) args.get("imgData");
        }
        if (!TextUtils.isEmpty(webUrl)) {
            shareWebpageAsync(result, scene, webUrl, title, description, webImgUrl, webImgPath);
        } else if (!TextUtils.isEmpty(imgUrl) || !TextUtils.isEmpty(imgPath) || imgData != null) {
            shareImageAsync(result, scene, imgUrl, imgPath, imgData);
        } else {
            // The title becomes the text body, and the description is carried alongside it.
            shareText(result, scene, title, description);
        }
    }

    public final void shareImageAsync(MethodChannel.Result result, int scene, String imgUrl, String imgPath, byte[] imgData) {
        // Runs on a new thread because opening a URL on the main thread throws
        // NetworkOnMainThreadException on Android. Results return through the main-looper Handler
        // or through handleResponse.
        new Thread(() -> shareImage(scene, imgUrl, imgPath, imgData, result)).start();
    }

    public final void shareWebpageAsync(MethodChannel.Result result, int scene, String webUrl, String title, String description, String webImgUrl, String webImgPath) {
        new Thread(() -> shareWebpage(webUrl, title, description, scene, webImgUrl, webImgPath, result)).start();
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // Kept so that initApi and the receiver registration have a context to use.
        activity = binding.getActivity();
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // Every call made on this channel name is routed to onMethodCall.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "/pluginWechat");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromActivity() {
        release();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // The receiver is registered on the activity, so it moves to the new one.
        if (registered) {
            activity.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("init")) {
            initApi();
            // Answers at once, including when initApi returned early because init had already run.
            result.success("success ");
        } else if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + Build.VERSION.RELEASE);
        } else if (call.method.equals("isWXAppInstalled")) {
            // Answers with a Boolean telling whether WeChat is installed.
            result.success(api.isWXAppInstalled());
        } else if (call.method.equals("login")) {
            // arguments() is returned as a Map, with keys read by name in each handler.
            login(result, call.arguments());
        } else if (call.method.equals("shareToSession")) {
            shareToSession(result, call.arguments());
        } else if (call.method.equals("shareToTimeline")) {
            shareToTimeline(result, call.arguments());
        } else if (call.method.equals("launchMiniProgram")) {
            launchMiniProgram(result, call.arguments());
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // Picks up the activity recreated after a configuration change. The receiver is registered
        // on it again only if init ran, matching the unregister in
        // onDetachedFromActivityForConfigChanges.
        activity = binding.getActivity();
        if (registered) {
            activity.registerReceiver(receiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
        }
    }

    /**
     * Runs on the calling platform thread, so a failure can be answered directly without posting
     * to a Handler. Success arrives later through handleResponse.
     */
    public final void shareText(MethodChannel.Result result, int scene, String text, String description) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = scene;

        if (!api.sendReq(req)) {
            result.error("微信分享失败", "-1", "sendReq为false");
        }
    }

    public final void shareToSession(MethodChannel.Result result, Map args) {
        // WXSceneSession sends the share to a chat.
        shareContent(result, SendMessageToWX.Req.WXSceneSession, args);
    }

    public final void shareToTimeline(MethodChannel.Result result, Map args) {
        // WXSceneTimeline posts the share to Moments and otherwise uses the same routing as
        // shareToSession.
        shareContent(result, SendMessageToWX.Req.WXSceneTimeline, args);
    }
}
