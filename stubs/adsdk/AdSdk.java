// Stand-in for the csj ad SDK (not the real SDK): starts when the app id is not empty; the result
// reaches the listeners added by then, posted to the main looper. Its ads are plain solid-coloured
// views.
package adsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import adstandin.Placeholders;

import java.util.ArrayList;
import java.util.List;

public final class AdSdk {

    public interface SdkInitListener {
        void onFail(int code, String message);

        void success();
    }

    private static final AdSdk INSTANCE = new AdSdk();
    private static final List<SdkInitListener> LISTENERS = new ArrayList<>();
    static boolean started;

    private AdSdk() {
    }

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, AdConfig config) {
        boolean ok = config.appId != null && !config.appId.isEmpty();
        post(() -> {
            started = ok;
            List<SdkInitListener> listeners = new ArrayList<>(LISTENERS);
            LISTENERS.clear();
            for (SdkInitListener listener : listeners) {
                if (ok) {
                    listener.success();
                } else {
                    listener.onFail(4000, "app id is empty");
                }
            }
        }, 0);
    }

    public static void addInitListener(SdkInitListener listener) {
        LISTENERS.add(listener);
    }

    public AdNative createAdNative(Context context) {
        return new AdNative(context);
    }

    static void post(Runnable task, long delayMillis) {
        Placeholders.post(task, delayMillis);
    }

    static View adView(Context context, int width, int height, Runnable click, Runnable close) {
        return Placeholders.adView(context, Color.rgb(230, 140, 40), width, height, click, close);
    }
}
