// Stand-in for the csj ad SDK (not the real SDK): starts when the app id is not empty; the result
// reaches the listeners added by then, posted to the main looper. Its ads are plain solid-coloured
// views.
package adsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /**
     * An ad: a solid-coloured view of the given size in px (300x150 where none is given). A click on
     * it runs click; a click on its close control, the square in its top right corner, takes it off
     * its parent and runs close.
     */
    static View adView(Context context, int width, int height, Runnable click, Runnable close) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(Color.rgb(230, 140, 40));
        ad.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : 300, height > 0 ? height : 150));
        ad.setOnClickListener(v -> click.run());
        View closeControl = new View(context);
        closeControl.setBackgroundColor(Color.DKGRAY);
        closeControl.setOnClickListener(v -> {
            if (ad.getParent() instanceof ViewGroup) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            close.run();
        });
        ad.addView(closeControl, new FrameLayout.LayoutParams(24, 24, Gravity.TOP | Gravity.END));
        return ad;
    }
}
