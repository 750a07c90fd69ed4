/*
 * Checks that TelemetryClient.log delivers its TelemetryData to a bound ClientTelemetryService and
 * reports the outcome through a Task. Also checks how TelemetryServiceClient turns a binder into a
 * service interface. register makes Robolectric resolve bindService for the start action to a
 * local service object whose received list records what arrived. log makes the call and idles the
 * main looper, so binding and delivery have run before the task is read.
 */
package telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;

import client.ClientSettings;
import client.TelemetryData;
import client.TelemetryOptions;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import service.ClientTelemetryService;

import tasks.Task;

@RunWith(RobolectricTestRunner.class)
public class TelemetryClientTest {
    private static final String ACTION = "com.google.android.gms.common.telemetry.service.START";

    private final Application app = RuntimeEnvironment.getApplication();
    private final TelemetryData data = new TelemetryData(3, Arrays.asList("open", "search"));

    private ClientTelemetryService register() {
        ClientTelemetryService service = new ClientTelemetryService();
        // Binding an intent with this action and package now connects to the given service object.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "TelemetryService"), service);
        return service;
    }

    private Task log() {
        Task task = new TelemetryClient(app, new TelemetryOptions("dict")).log(data);
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    @Test
    public void logSendsTheDataToTheBoundServiceAndSucceedsWithNull() {
        ClientTelemetryService service = register();

        Task task = log();

        assertTrue(task.isSuccessful());
        // A successful log completes with a null result.
        assertNull(task.getResult());
        // Exactly one delivery, carrying the same data object, reached the service.
        assertEquals(Collections.singletonList(data), service.received);
    }

    @Test
    public void logFailsWhenNoServiceCanBeBound() {
        // With nothing registered the bind fails, and the task completes with an exception instead
        // of staying pending.
        Task task = log();
        assertTrue(task.isComplete());
        assertNotNull(task.getException());

        ClientTelemetryService service = register();
        // The service is registered, but its action is declared unbindable, so bindService refuses
        // it and nothing is delivered.
        shadowOf(app).declareActionUnbindable(ACTION);
        task = log();
        assertFalse(task.isSuccessful());
        assertNotNull(task.getException());
        assertTrue(service.received.isEmpty());
    }

    @Test
    public void createServiceInterfaceReusesTheProxyOfALocalBinder() {
        TelemetryServiceClient client = new TelemetryServiceClient(app, Looper.getMainLooper(),
                new ClientSettings(), new TelemetryOptions("dict"), null, null);
        // A null binder gives no interface.
        assertNull(client.createServiceInterface(null));

        Binder binder = new Binder();
        TelemetryServiceProxy proxy = new TelemetryServiceProxy(binder);
        // attachInterface stores the proxy under the client's descriptor, so
        // createServiceInterface must return that same local object and make no new proxy.
        binder.attachInterface(proxy, client.getServiceDescriptor());
        assertSame(proxy, client.createServiceInterface(binder));
    }
}
