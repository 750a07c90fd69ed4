/*
 * Bridges a Flutter method channel named "/pluginApp" to Android app actions. The engine hooks
 * register this object as the channel handler, and the activity hooks keep the current Activity.
 * onMethodCall then dispatches on the method name. The getChannel, initThirdParty and openGallery
 * calls use that stored Activity, so they depend on onAttachedToActivity having run first.
 */
package plugin;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.feidian.dict.dict.DictApplication;
import com.feidian.dict.dict.MainActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import util.ChannelProvider;
import util.ThirdPartyInitializer;

public class AppPlugin implements  MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {
    public MethodChannel channel;
    public Activity activity;

    /**
     * Starts an ACTION_MAIN intent with the app-gallery category in a new task, then replies 1 to
     * Dart as soon as startActivity returns, without waiting on the gallery.
     */
    public final void openGallery(MethodChannel.Result result){
        Intent it = new Intent(Intent.ACTION_MAIN);
        it.addCategory(Intent.CATEGORY_APP_GALLERY);//打开应用所在的渠道对应的应用市场
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(it);
        result.success(1);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, MethodChannel.Result result) {
        // Default reply for the branches that fall through to the shared result.success call at
        // the end.
        Object code = 1;
        if(call.method.equals("appComment")){
            code = "appComment not finished ";
        }else if (call.method.equals("getChannel")) {
            code = ChannelProvider.getChannel(activity);
        }else if(call.method.equals("initThirdParty")){
            // Runs the static initializer before the application's own initThirdParty, then
            // replies true; the cast requires the Activity's Application to be a DictApplication.
            ThirdPartyInitializer.init(activity, true);
            DictApplication application = (DictApplication)activity.getApplication();
            application.initThirdParty();
            code = true;
        }else if(call.method.equals("openGallery")){
            // openGallery sends its own reply, so this returns early to avoid replying twice.
            openGallery(result);
            return;
        }else if(call.method.equals("getLinkWord")){
            // Replies with the pending static link word and then clears it, so a second call
            // returns null until the field is set again.
            result.success(MainActivity.linkWord);
            MainActivity.linkWord = null;
            return;
        }else{
            result.notImplemented();
            return;
        }
        result.success(code);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "/pluginApp");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }


    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {

    }
}
