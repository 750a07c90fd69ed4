/*
 * Robolectric tests that drive the WeChat plugin over the "/pluginWechat" channel of the Flutter
 * engine that MainActivity builds, and check both each answer and the request it left in
 * WeChatStandIn.RECEIVED. Most tests first call ready(), which installs the WeChat package and
 * runs init, then call a method and pass the pending reply to answered(). answered() takes the
 * intent the plugin started and runs WXEntryActivity with it, since a reply is expected only once
 * that activity has run. The last three tests cover a cancelled login, a configuration change and
 * calls made before init.
 */
package wechat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Looper;

import com.feidian.dict.dict.MainActivity;
import com.feidian.dict.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WeChatStandIn;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WechatPluginTest {
    /**
     * Value that both share methods are expected to answer on success.
     */
    private static final String SHARED = "微信分享成功";

    /**
     * Robolectric's application; its shadow PackageManager and its list of started activities are
     * what the helpers install into and read from.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private DartExecutor dart;

    @Before
    public void setUp() {
        // RECEIVED is static and outlives each test, so it is cleared before every test;
        // lastReceived() and the isEmpty checks then see only this test's requests.
        WeChatStandIn.RECEIVED.clear();
        // setup() runs the activity through its creation, which gives the Flutter engine whose
        // Dart executor carries every call.
        dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
    }

    private void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // A package named com.tencent.mm on the shadow PackageManager is what turns
        // isWXAppInstalled from false to true in the first test.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Arguments alternate key, value: call("shareToSession", "title", "apple") sends
     * {title=apple}. An odd count throws ArrayIndexOutOfBoundsException, a non-String key throws
     * ClassCastException, and a repeated key keeps its last value.
     */
    private DartExecutor.Reply call(String method, Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return dart.call("/pluginWechat", method, args);
    }

    private void ready() {
        installWeChat();
        // The expected init answer includes a trailing space.
        assertEquals("success ", call("init").getValue());
    }

    private Intent nextStarted() {
        // Work posted to the main looper runs first, so an activity started from it is already
        // recorded; null means none was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Launches the WXEntryActivity that WeChat starts, as Android would, and gives the reply then. */
    private DartExecutor.Reply answered(DartExecutor.Reply reply) throws InterruptedException {
        // Polls every 10 ms for up to 10 s, because the intent can come only after work done off
        // the main thread.
        Intent intent;
        long end = System.currentTimeMillis() + 10000;
        while ((intent = nextStarted()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertNotNull(intent);
        // The reply must still be pending here, which shows that the answer comes only through
        // WXEntryActivity and not from the call itself.
        assertFalse(reply.isDone());
        // WXEntryActivity is expected to finish itself during setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
        assertTrue(reply.await(1000));
        return reply;
    }

    private static BaseReq lastReceived() {
        // Throws IndexOutOfBoundsException when nothing was received, so call it only after a
        // request was sent.
        return WeChatStandIn.RECEIVED.get(WeChatStandIn.RECEIVED.size() - 1);
    }

    private static Bitmap decode(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private File png(int width, int height) throws IOException {
        // Each call overwrites the same cache file, so only the most recent picture is on disk.
        File file = new File(app.getCacheDir(), "picture.png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Fills the whole bitmap with one opaque colour; for PNG the quality value 100 is ignored,
        // because the format is lossless.
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void initAnswersAndIsWXAppInstalledFollowsTheDevice() {
        assertEquals("Android " + Build.VERSION.RELEASE, call("getPlatformVersion").getValue());
        assertEquals("success ", call("init").getValue());
        // Even after init, this stays false until the package is installed.
        assertEquals(false, call("isWXAppInstalled").getValue());
        installWeChat();
        assertEquals(true, call("isWXAppInstalled").getValue());
    }

    @Test
    public void loginAnswersTheCodeThatComesBackThroughWXEntryActivity() throws Exception {
        ready();
        Object value = answered(call("login")).getValue();

        String code = (String) ((Map<?, ?>) value).get("code");
        assertFalse(code.isEmpty());
        // Login is expected to send an auth request with this scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) lastReceived()).scope);
    }

    @Test
    public void shareToSessionAndTimelineShareTheTitleAsText() throws Exception {
        ready();
        assertEquals(SHARED, answered(call("shareToSession", "title", "apple", "description", "n. apple")).getValue());
        assertEquals(SendMessageToWX.Req.WXSceneSession, ((SendMessageToWX.Req) lastReceived()).scene);

        // An empty imgPath and a null imgData count as no image, so the title is sent as a text
        // object and the description becomes the message description.
        assertEquals(SHARED, answered(call("shareToTimeline", "title", "pear", "description", "n. pear",
                "imgPath", "", "imgData", null)).getValue());
        SendMessageToWX.Req req = (SendMessageToWX.Req) lastReceived();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("pear", ((WXTextObject) req.message.mediaObject).text);
        assertEquals("n. pear", req.message.description);
    }

    @Test
    public void aShareWithWeChatMissingAnswersTheShareError() {
        // WeChat is not installed here, but init still succeeds; the share then answers its error
        // at once, with message "-1", and no request is sent.
        assertEquals("success ", call("init").getValue());
        DartExecutor.Reply reply = call("shareToSession", "title", "apple");

        assertEquals("微信分享失败", reply.getErrorCode());
        assertEquals("-1", reply.getErrorMessage());
        assertTrue(WeChatStandIn.RECEIVED.isEmpty());
    }

    @Test
    public void imageSharesSendThePictureFromAPathOrFromBytes() throws Exception {
        ready();
        String path = png(40, 30).getPath();
        assertEquals(SHARED, answered(call("shareToSession", "imgPath", path)).getValue());
        // Decoding the sent bytes again gives 40x30, so a picture from a path is sent at its own
        // size.
        Bitmap sent = decode(((WXImageObject) ((SendMessageToWX.Req) lastReceived()).message.mediaObject).imageData);
        assertEquals(40, sent.getWidth());
        assertEquals(30, sent.getHeight());

        // Three bytes that are no image are sent back unchanged, so imgData is expected to be
        // forwarded as given, not decoded or re-encoded.
        byte[] bytes = {1, 2, 3};
        assertEquals(SHARED, answered(call("shareToTimeline", "imgData", bytes)).getValue());
        assertArrayEquals(bytes, ((WXImageObject) ((SendMessageToWX.Req) lastReceived()).message.mediaObject).imageData);
    }

    @Test
    public void aWebpageShareIsSentWithItsThumbnail() throws Exception {
        ready();
        DartExecutor.Reply reply = call("shareToSession", "webUrl", "https://example.com/apple", "title", "apple",
                "description", "n. apple", "webImgPath", png(300, 200).getPath());
        assertEquals(SHARED, answered(reply).getValue());

        SendMessageToWX.Req req = (SendMessageToWX.Req) lastReceived();
        assertEquals("https://example.com/apple", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("apple", req.message.title);
        Bitmap thumb = decode(req.message.thumbData);
        // A 300x200 source gives a 150x150 thumbnail, so the thumbnail is forced to a fixed square
        // and the aspect ratio is not kept.
        assertEquals(150, thumb.getWidth());
        assertEquals(150, thumb.getHeight());
    }

    @Test
    public void anImageThatCantBeReadAnswersTheShareErrorOnThePlatformThread() throws Exception {
        ready();
        AtomicReference<Thread> repliedOn = new AtomicReference<>();
        DartExecutor.Reply reply = dart.call("/pluginWechat", "shareToSession",
                new HashMap<>(Collections.singletonMap("imgPath", "/no/such/picture.png")),
                r -> repliedOn.set(Thread.currentThread()));
        // The main looper is idled on every round, because the failure is expected to be posted to
        // it from other work; the callback then records which thread answered.
        for (long end = System.currentTimeMillis() + 10000; !reply.isDone() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("微信分享失败", reply.getErrorCode());
        assertSame(Looper.getMainLooper().getThread(), repliedOn.get());
    }

    @Test
    public void aCancelledLoginAnswersAnError() {
        ready();
        DartExecutor.Reply reply = call("login");
        // Builds WeChat's cancel response by hand and passes it straight to the static handler,
        // without going through WXEntryActivity; its errCode -2 is expected back as the error
        // message.
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = -2;
        WechatPlugin.handleResponse(cancelled);

        assertEquals("微信登录失败", reply.getErrorCode());
        assertEquals("-2", reply.getErrorMessage());
    }

    /** Keeps its own receivers, as each activity's context does on a device (Robolectric's activities share one). */
    public static class ReceiverActivity extends Activity {
        /**
         * Receivers registered on this activity and not yet unregistered.
         */
        final List<BroadcastReceiver> receivers = new ArrayList<>();

        @Override
        public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
            receivers.add(receiver);
            return super.registerReceiver(receiver, filter);
        }

        @Override
        public void unregisterReceiver(BroadcastReceiver receiver) {
            // Throws, as Android does, when a receiver is unregistered from an activity it was
            // never registered on, so the plugin unregistering from the wrong activity fails the
            // test.
            if (!receivers.remove(receiver)) {
                throw new IllegalArgumentException("Receiver not registered: " + receiver);
            }
            super.unregisterReceiver(receiver);
        }
    }

    @Test
    public void aConfigurationChangeMovesTheRefreshReceiverToTheNewActivity() {
        ReceiverActivity first = Robolectric.buildActivity(ReceiverActivity.class).setup().get();
        ReceiverActivity second = Robolectric.buildActivity(ReceiverActivity.class).setup().get();
        WechatPlugin plugin = new WechatPlugin();
        plugin.onAttachedToActivity(() -> first);
        // initApi is expected to register plugin.receiver on the attached activity, here first.
        plugin.initApi();

        plugin.onDetachedFromActivityForConfigChanges();
        plugin.onReattachedToActivityForConfigChanges(() -> second);
        // After the change, second holds exactly the plugin's receiver; first must have
        // unregistered it, or the final check fails.
        assertEquals(Collections.singletonList(plugin.receiver), second.receivers);
        plugin.onDetachedFromActivity();
        // Detaching for good must unregister from second as well, which leaves both lists empty.
        assertTrue(first.receivers.isEmpty() && second.receivers.isEmpty());
    }

    @Test
    public void launchMiniProgramAnswersItsExtMsg() throws Exception {
        ready();
        Object value = answered(call("launchMiniProgram", "userName", "gh_dict", "path", "pages/word")).getValue();

        // The reply is a map with a non-null "extMsg" entry.
        assertNotNull(((Map<?, ?>) value).get("extMsg"));
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) lastReceived();
        assertEquals("gh_dict", req.userName);
        assertEquals("pages/word", req.path);
    }

    @Test
    public void beforeInitNothingIsAnsweredOrSent() {
        installWeChat();
        // Without init, each call stays unanswered (a null kind), starts no activity and sends no
        // request, even with WeChat installed.
        assertNull(call("login").getKind());
        assertNull(call("shareToSession", "title", "apple").getKind());
        assertNull(call("launchMiniProgram", "userName", "gh_dict").getKind());

        assertNull(nextStarted());
        assertTrue(WeChatStandIn.RECEIVED.isEmpty());
    }
}
