package util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtil {
    private ViewUtil() {
    }

    /** Takes the view off its parent; a null view or one without a parent is left as it is. */
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
