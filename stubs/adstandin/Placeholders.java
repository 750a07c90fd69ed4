// Shared by the four ad SDK stand-ins (part of no real SDK): the main-looper posting and the
// placeholder ad view that each of them shows, in its own colour.
package adstandin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class Placeholders {

    private Placeholders() {
    }

    /** Runs the task on the main looper after the delay. */
    public static void post(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /**
     * An ad: a solid view of the colour and of the given size in px (300x150 where none is given).
     * A click on it runs click; a click on its close control, the dark square in its top right
     * corner, takes it off its parent and runs close.
     */
    public static View adView(Context context, int color, int width, int height, Runnable click, Runnable close) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(color);
        ad.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : 300, height > 0 ? height : 150));
        // Also its minimum size, as a real ad view has its own, for a parent that adds it again with other params.
        ad.setMinimumWidth(ad.getLayoutParams().width);
        ad.setMinimumHeight(ad.getLayoutParams().height);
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
