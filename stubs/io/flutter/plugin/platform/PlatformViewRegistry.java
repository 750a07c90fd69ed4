// Stand-in for Flutter's engine (not the real Flutter SDK): the view factories by view type.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    final Map<String, PlatformViewFactory> factories = new HashMap<>();

    /** False when the type already has a factory, as in Flutter. */
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }
}
