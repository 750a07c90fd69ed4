package delegate;

import android.content.Context;
import android.view.View;

import io.flutter.plugin.platform.PlatformView;

/**
 * The view Flutter gets where no ad can be loaded: an empty one.
 */
public class EmptyPlatformView implements PlatformView {
    private final View view;

    public EmptyPlatformView(Context context) {
        view = new View(context);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void dispose() {
    }
}
