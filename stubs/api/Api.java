// Replacement for Google Play services' client library (not the real library): an API, the key of
// its clients and the builder that makes a client for each connection.
package api;

import android.content.Context;
import android.os.Looper;

import client.ClientSettings;

import java.util.Objects;

import remote.ConnectionCallbacks;
import remote.ConnectionFailedListener;

public final class Api {

    public static final class ClientKey {
    }

    /** A client that binds to its service; it reports the outcome to the callbacks it was built with. */
    public interface Client {
        void connect();

        void disconnect();
    }

    public abstract static class ClientBuilder {
        public abstract Client buildClient(Context context, Looper looper, ClientSettings clientSettings,
                                           Object extras, ConnectionCallbacks connectionCallbacks,
                                           ConnectionFailedListener connectionFailedListener);
    }

    final String name;
    final ClientBuilder builder;
    final ClientKey key;

    public Api(String name, ClientBuilder builder, ClientKey key) {
        this.name = name;
        this.builder = Objects.requireNonNull(builder, "builder");
        this.key = Objects.requireNonNull(key, "key");
    }
}
