/*
 * Reads AndroidExceptionHandler's private preHandler field by reflection to see when the
 * pre-handler lookup runs. A fresh handler holds itself in that field until getPreHandler looks
 * the method up; the lookup then stores its result, null when nothing is found. Once the field
 * holds a Method, getPreHandler returns it without a new lookup.
 */
package coroutine.handler;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class AndroidExceptionHandlerTest {

    private static Object kept(AndroidExceptionHandler handler) throws Exception {
        // getDeclaredField reaches the private field, and setAccessible lets the test read and
        // write it.
        Field field = AndroidExceptionHandler.class.getDeclaredField("preHandler");
        field.setAccessible(true);
        return field.get(handler);
    }

    @Test
    public void onSdk35ItForwardsNothing() throws Exception {
        AndroidExceptionHandler handler = new AndroidExceptionHandler();
        // The handler is passed as both arguments; afterwards the field is expected to hold its
        // starting value, the handler itself.
        handler.handleException(handler, new RuntimeException("boom"));
        // Not even the pre-handler lookup runs.
        assertSame(handler, kept(handler));
    }

    @Test
    public void getPreHandlerLooksOnceAndCaches() throws Exception {
        AndroidExceptionHandler handler = new AndroidExceptionHandler();
        // This Thread class has no public static getUncaughtExceptionPreHandler.
        assertNull(handler.getPreHandler());
        // After a failed lookup the field holds null, so a later call can tell a finished lookup
        // from one that never ran.
        assertNull(kept(handler));
        // A kept getter is handed back without a new lookup.
        Method cached = Thread.class.getMethod("currentThread");
        Field field = AndroidExceptionHandler.class.getDeclaredField("preHandler");
        field.setAccessible(true);
        // Any Method written into the field is returned as it is, with no lookup replacing it.
        field.set(handler, cached);
        assertSame(cached, handler.getPreHandler());
    }
}
