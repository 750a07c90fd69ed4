/*
 * Bridges Flutter to the ad manager: onMethodCall routes calls arriving on the "/pluginAd" method
 * channel to the AdManager singleton, and answers go back as integers. Init, splash and
 * interstitial reply on the call's own result, with 1 for success and 0 for failure. Reward
 * outcomes go to the "/pluginAd/event/reward" stream instead. The activity field is set on attach
 * and on reattach, and every ad branch reads it, so calls need an attached activity. Losing the
 * activity, or a "clear" call, destroys the manager, so another "init" is needed.
 */
package ad.config;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import adcallback.InitCallback;
import adcallback.InterstitialCallback;
import adcallback.RewardCallback;
import adcallback.SplashCallback;

import java.util.Map;

public class AdPluginHandler implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {

    public Activity activity;
    public MethodChannel methodChannel;
    public EventChannel rewardChannel;
    public EventChannel.EventSink rewardSink;

    public AdPluginHandler() {
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        methodChannel =
                new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "/pluginAd");
        methodChannel.setMethodCallHandler(this);
        rewardChannel =
                new EventChannel(flutterPluginBinding.getBinaryMessenger(), "/pluginAd/event/reward");
        rewardChannel.setStreamHandler(new EventChannel.StreamHandler() {

            @Override
            public void onListen(Object o, EventChannel.EventSink eventSink) {
                // The sink exists only while the Dart side listens on the reward stream, and the
                // reward callbacks send through whichever sink is current.
                rewardSink = eventSink;
            }

            @Override
            public void onCancel(Object o) {
                rewardSink = null;
            }
        });
    }


    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Handlers are unregistered before the channels are dropped, so the messenger stops
        // dispatching to this instance.
        methodChannel.setMethodCallHandler(null);
        methodChannel = null;
        rewardChannel.setStreamHandler(null);
        rewardChannel = null;
    }


    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {

        activity = binding.getActivity();


    }

    /**
     * The activity field is left as is; onReattachedToActivityForConfigChanges then replaces it
     * with the recreated activity.
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        // Tears down the provider and the singleton; the next "init" call rebuilds them through
        // setConfig.
        AdManager.getInstance().destroy();
    }

    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result) {
        if (call.method.equals("init")) {
            // setConfig must come first, because init forwards to the provider that setConfig
            // creates, and a manager that is already configured ignores the new map.
            AdManager.getInstance().setConfig((Map) call.arguments);
            AdManager.getInstance().init(activity.getApplicationContext(), new InitCallback() {
                @Override
                public void onFail() {
                    result.success(0);
                }

                @Override
                public void onSuccess() {
                    result.success(1);
                }
            });
        } else if (call.method.equals("showSplashAd")) {
            AdManager.getInstance().showSplash(activity, new SplashCallback() {
                @Override
                public void onFail() {
                    result.success(0);
                }

                @Override
                public void onSuccess() {
                    result.success(1);
                }
            });
        } else if (call.method.equals("showRewardAd")) {
            // reward results are delivered through the event channel
            AdManager.getInstance().showRewardVideo(activity, new RewardCallback() {

                // Codes 0, 1 and 2 let a single stream tell failure, success and close apart.
                @Override
                public void onFail() {
                    rewardSink.success(0);
                }

                @Override
                public void onSuccess() {
                    rewardSink.success(1);
                }

                @Override
                public void onClose() {
                    rewardSink.success(2);
                }
            });
        } else if (call.method.equals("showInterstitialAd")) {
            AdManager.getInstance().showInterstitial(activity, new InterstitialCallback() {
                @Override
                public void onFail() {
                    result.success(0);
                }

                @Override
                public void onSuccess() {
                    result.success(1);
                }
            });
        } else if (call.method.equals("clear")) {
            // Replies with null once teardown finishes, since there is no success or failure to
            // report.
            AdManager.getInstance().destroy();
            result.success(null);
        } else {
            result.notImplemented();
        }
    }
}
