/*
 * Drives the floating-window plugin through its "/pluginFloat" channel on a Robolectric-built
 * MainActivity and checks the window it shows, the permission intents and the touch handling.
 * FloatingWindow keeps one shared instance whose view and windowManager fields the tests read and
 * swap directly, so setup and teardown both clear that instance to keep the tests apart. Several
 * checks idle the main looper before looking at attachment, so any work a call posted to the main
 * thread has run. One case makes the window manager refuse the open and then checks that the
 * plugin can still close and reopen.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;


import com.feidian.dict.R;
import com.feidian.dict.dict.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OverlayPluginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DartExecutor dart;

    @Before
    public void start() {
        // Clears the shared window before the activity is built, so a window left by an earlier
        // test is never reused.
        FloatingWindow.instance = null;
        // Setting up MainActivity registers the plugins on its engine; call sends a method call
        // down a named channel and returns the reply.
        dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
    }

    @After
    public void closeWindow() {
        // Closing through the channel detaches any window the test opened, and clearing the
        // instance afterwards makes the next test create a new one.
        dart.call("/pluginFloat", "closeFloatingWindow", null);
        FloatingWindow.instance = null;
    }

    @Test
    public void canOverlaysFollowsThePermission() {
        // Robolectric starts without the overlay permission, so the first answer is false;
        // granting it through ShadowSettings turns the answer to true.
        assertEquals(false, dart.call("/pluginFloat", "canOverlays", null).getValue());
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(true, dart.call("/pluginFloat", "canOverlays", null).getValue());
    }

    @Test
    public void requestOverlaysOpensThisPackagesOverlaySettings() {
        // The reply is true, and the started intent carries a package URI made of "package:"
        // followed by this app's package name.
        assertEquals(true, dart.call("/pluginFloat", "requestOverlays", null).getValue());

        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.feidian.dict", settings.getDataString());
    }

    @Test
    public void openFloatingWindowShowsItHalfTheScreenWideAtTheTopCentre() {
        assertEquals(true, dart.call("/pluginFloat", "openFloatingWindow", null).getValue());
        // Idling runs the work queued on the main thread before the attachment is checked.
        shadowOf(Looper.getMainLooper()).idle();

        View view = FloatingWindow.instance.view;
        assertTrue(view.isAttachedToWindow());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        // Worked example: on a display 1080 pixels wide the window is 540 pixels wide, and integer
        // division drops any odd pixel.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels / 2, params.width);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, params.gravity);
        // TYPE_APPLICATION_OVERLAY is the window type that needs the overlay permission checked
        // above.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
    }

    @Test
    public void refreshFloatingWindowShowsTheThreeTexts() {
        dart.call("/pluginFloat", "openFloatingWindow", null);
        // The map keys position, word and meaning each fill the TextView that has the matching id.
        Map<String, Object> content = new HashMap<>();
        content.put("position", "3/20");
        content.put("word", "apple");
        content.put("meaning", "n. 苹果");
        assertEquals(true, dart.call("/pluginFloat", "refreshFloatingWindow", content).getValue());

        View view = FloatingWindow.instance.view;
        assertEquals("3/20", ((TextView) view.findViewById(R.id.position)).getText().toString());
        assertEquals("apple", ((TextView) view.findViewById(R.id.word)).getText().toString());
        assertEquals("n. 苹果", ((TextView) view.findViewById(R.id.meaning)).getText().toString());
    }

    @Test
    public void aDragMovesTheWindowByTheFingersTravelAndOpensNothing() {
        dart.call("/pluginFloat", "openFloatingWindow", null);
        View view = FloatingWindow.instance.view;

        // The finger goes down at (300, 400) and moves to (350, 430), so the window must shift by
        // the same 50 pixels right and 30 pixels down.
        touch(view, MotionEvent.ACTION_DOWN, 300, 400);
        touch(view, MotionEvent.ACTION_MOVE, 350, 430);
        touch(view, MotionEvent.ACTION_UP, 350, 430);

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        assertEquals(50, params.x);
        assertEquals(30, params.y);
        // A drag ends without starting any activity, unlike the tap below.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aTapOpensMainActivity() {
        dart.call("/pluginFloat", "openFloatingWindow", null);
        View view = FloatingWindow.instance.view;

        touch(view, MotionEvent.ACTION_DOWN, 300, 400);
        // Here the finger moves only 5 and 4 pixels between down and up, which the plugin must
        // treat as a tap and not as a drag.
        touch(view, MotionEvent.ACTION_UP, 305, 404);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The start is recorded on the application, and an activity started from a non-activity
        // context needs FLAG_ACTIVITY_NEW_TASK; the mask compares only that bit and leaves the
        // other flags free.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void closeFloatingWindowRemovesItAndASecondCloseDoesNothing() {
        dart.call("/pluginFloat", "openFloatingWindow", null);
        View view = FloatingWindow.instance.view;

        assertEquals(true, dart.call("/pluginFloat", "closeFloatingWindow", null).getValue());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isAttachedToWindow());
        // After closing, the instance is kept but its view field is null, and a second close on
        // that state must still answer true.
        assertNull(FloatingWindow.instance.view);
        assertEquals(true, dart.call("/pluginFloat", "closeFloatingWindow", null).getValue());
    }

    @Test
    public void anOpenThatTheWindowManagerRefusesLeavesNoWindowSoCloseWorksAndALaterOpenShows() {
        FloatingWindow window = FloatingWindow.getInstance(app);
        // The real window manager is kept so the proxy can forward to it and the test can put it
        // back.
        WindowManager real = window.windowManager;
        // Without the overlay permission a device refuses the window.
        window.windowManager = (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[] {WindowManager.class}, (proxy, method, args) -> {
                    // Only addView is made to fail; every other WindowManager call is passed
                    // through to the real manager by reflection.
                    if (method.getName().equals("addView")) {
                        throw new WindowManager.BadTokenException("permission denied for window type");
                    }
                    return method.invoke(real, args);
                });
        // The refused addView comes back as an error reply, and the close that follows must still
        // answer true.
        assertEquals("error", dart.call("/pluginFloat", "openFloatingWindow", null).getKind());
        assertEquals(true, dart.call("/pluginFloat", "closeFloatingWindow", null).getValue());

        window.windowManager = real;
        // With the real manager back, a new open attaches a window, so the failed open left
        // nothing behind that blocks it.
        assertEquals(true, dart.call("/pluginFloat", "openFloatingWindow", null).getValue());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.view.isAttachedToWindow());
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both set to now, and each call dispatches one event with
        // the given action and coordinates.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // recycle hands the event back to MotionEvent's pool once dispatch has finished.
        event.recycle();
    }
}
