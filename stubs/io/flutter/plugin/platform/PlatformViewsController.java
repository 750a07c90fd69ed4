// Stand-in for Flutter's engine (not the real Flutter SDK): creates the platform views that Dart
// asks for and embeds them in the activity's Flutter screen.
package io.flutter.plugin.platform;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController {
    private final PlatformViewRegistry registry = new PlatformViewRegistry();
    private final Map<Integer, PlatformView> views = new HashMap<>();
    private Context context;
    private ViewGroup flutterView;
    private int nextId;

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    public void attach(Context context, ViewGroup flutterView) {
        this.context = context;
        this.flutterView = flutterView;
    }

    /** Creates a view of a registered type and puts it on the screen; returns its id. */
    public int createView(String viewType, Object creationArgs) {
        PlatformViewFactory factory = registry.factories.get(viewType);
        if (factory == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
        }
        int id = nextId++;
        PlatformView view = factory.create(context, id, creationArgs);
        flutterView.addView(view.getView());
        view.onFlutterViewAttached(flutterView);
        views.put(id, view);
        return id;
    }

    public PlatformView getPlatformViewById(int id) {
        return views.get(id);
    }

    public void disposeView(int id) {
        PlatformView view = views.remove(id);
        if (view != null) {
            flutterView.removeView(view.getView());
            view.dispose();
        }
    }

    public void disposeAll() {
        for (Integer id : views.keySet().toArray(new Integer[0])) {
            disposeView(id);
        }
    }
}
