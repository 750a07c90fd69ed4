/*
 * Connects Flutter to the overlay. Attaching to the engine registers a method channel named
 * "/pluginFloat". onMethodCall maps each method name to one of these: a permission check, a
 * permission request, or an add, remove or refresh on the shared FloatingWindow. The activity
 * field is set by the attach and reattach callbacks and is used by every handled call, so those
 * calls depend on an activity having been attached first.
 */
package app.overlay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class OverlayPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {
    public MethodChannel channel;

    public Activity activity;

    public final boolean isOverlayPermissionGranted() {
        return Settings.canDrawOverlays(activity);
    }

    public final void requestOverlayPermission() {
        // Opens the system overlay settings screen for this app's package.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
        this.activity = activityPluginBinding.getActivity();
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "/pluginFloat");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // The handler is unregistered before the channel is dropped, so later messages no longer
        // reach this plugin.
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Object resultValue;
        if (call.method.equals("canOverlays")) {
            resultValue = isOverlayPermissionGranted();
        } else if (call.method.equals("requestOverlays")) {
            requestOverlayPermission();
            // Returns true as soon as the settings screen is launched, not when permission is
            // granted; callers learn the outcome through a later canOverlays.
            resultValue = true;
        } else if (call.method.equals("openFloatingWindow")) {
            FloatingWindow.getInstance(this.activity).addFloatingWindow();
            resultValue = true;
        } else if (call.method.equals("closeFloatingWindow")) {
            FloatingWindow.getInstance(this.activity).removeFloatingWindow();
            resultValue = true;
        } else if (call.method.equals("refreshFloatingWindow")) {
            // The arguments are cast unchecked to a string map; updateContent reads the keys
            // position, word and meaning.
            Map<String, String> argument = (Map<String, String>) call.arguments;
            FloatingWindow.getInstance(this.activity).updateContent(argument);
            resultValue = true;
        } else {
            // Unknown names reply notImplemented and return early, so only one reply is ever sent.
            result.notImplemented();
            return;
        }
        // Every handled branch replies with success; an exception thrown by addFloatingWindow
        // leaves this method before any reply is sent.
        result.success(resultValue);
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {
        // A configuration change can supply a new Activity, so the field is refreshed.
        this.activity = activityPluginBinding.getActivity();
    }
}
