// Replacement for Google Play services' client library (not the real library): the base of an
// API's public client, which runs each call on a freshly connected client of that API.
package api;

import android.content.Context;

import client.ClientSettings;

import remote.ConnectionCallbacks;
import remote.ConnectionFailedListener;
import remote.TaskApiCall;

import tasks.Task;
import tasks.TaskSource;

public abstract class BaseApi {

    public static final class Settings {
        public static final Settings DEFAULT = new Settings();

        private Settings() {
        }
    }

    private final Context context;
    private final Api api;
    private final Object options;

    protected BaseApi(Context context, Api api, Object options, Settings settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
    }

    /**
     * Builds a client through the API's builder and connects it; once connected the call runs on
     * it and the client is disconnected. A connection that fails fails the returned task.
     */
    protected Task execute(TaskApiCall call) {
        TaskSource source = new TaskSource();
        Api.Client[] client = new Api.Client[1];
        ConnectionCallbacks connected = () -> {
            try {
                call.call.accept(client[0], source);
            } catch (RuntimeException e) {
                source.setException(e);
            } finally {
                client[0].disconnect();
            }
        };
        ConnectionFailedListener failed = error -> {
            client[0].disconnect();
            source.setException(new IllegalStateException(api.name + ": " + error.getMessage(), error));
        };
        client[0] = api.builder.buildClient(context, context.getMainLooper(), new ClientSettings(),
                options, connected, failed);
        client[0].connect();
        return source.getTask();
    }
}
