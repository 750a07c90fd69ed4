/*
 * Checks that BackendFactory and SchedulerFactory put what their providers give into each product
 * and build a new one on every get. Also checks the status and wait that each kind of Result
 * reports. The clocks are empty anonymous subclasses, compared only by identity.
 */
package app.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;

import clock.Clock;

public class BackendTest {
    /**
     * A wrapper with no base context, used only by identity.
     */
    private final Context context = new ContextWrapper(null);
    private final Clock wallTime = new Clock() {
    };
    private final Clock uptime = new Clock() {
    };

    @Test
    public void backendFactoryBuildsANewBackendFromItsProvidersEachCall() {
        BackendFactory factory = BackendFactory.create(() -> context, () -> wallTime, () -> uptime);
        Backend first = factory.get();
        assertSame(context, first.context);
        assertSame(wallTime, first.wallTimeClock);
        assertSame(uptime, first.uptimeClock);
        // A second get builds a distinct Backend.
        assertNotSame(first, factory.get());
    }

    @Test
    public void schedulerFactoryBuildsANewSchedulerFromItsProvidersEachCall() {
        BackendFactory backends = BackendFactory.create(() -> context, () -> wallTime, () -> uptime);
        SchedulerFactory factory = SchedulerFactory.create(() -> context, backends);
        Scheduler first = factory.get();
        Scheduler second = factory.get();
        assertSame(context, first.context);
        assertNotSame(first, second);
        // Each Scheduler gets its own Backend, so the backend factory is asked anew on every get.
        assertNotSame(first.backend, second.backend);
    }

    @Test
    public void resultsGiveTheirStatusAndWait() {
        assertEquals(Result.Status.OK, Result.success(250).getStatus());
        assertEquals(250, Result.success(250).getWaitMillis());
        assertEquals(Result.Status.TRANSIENT_ERROR, Result.transientError().getStatus());
        // Error results carry a wait of -1, while success carries the millis given.
        assertEquals(-1, Result.transientError().getWaitMillis());
        assertEquals(Result.Status.FATAL_ERROR, Result.fatalError().getStatus());
        assertEquals(-1, Result.fatalError().getWaitMillis());
    }
}
