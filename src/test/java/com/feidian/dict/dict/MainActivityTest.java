/*
 * Checks that the application Robolectric creates is DictApplication and that a set-up
 * MainActivity answers on both plugin channels, "/pluginApp" and "/pluginFloat".
 */
package com.feidian.dict.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsDictApplicationThenRegistersEveryPluginOnItsChannel() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DictApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();

        // A success kind on each channel shows that a handler is registered there and answered the
        // method.
        assertEquals("success", dart.call("/pluginApp", "appComment", null).getKind());
        assertEquals("success", dart.call("/pluginFloat", "canOverlays", null).getKind());
    }
}
