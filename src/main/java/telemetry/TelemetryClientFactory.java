/*
 * Builds the TelemetryServiceClient for the telemetry Api, passing the context, looper, settings
 * and connection callbacks through unchanged.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import api.Api;

import client.ClientSettings;
import client.TelemetryOptions;

import remote.ConnectionCallbacks;
import remote.ConnectionFailedListener;

public final class TelemetryClientFactory extends Api.ClientBuilder {
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings,
                            Object extras, ConnectionCallbacks connectionCallbacks,
                            ConnectionFailedListener connectionFailedListener) {
        // extras must be a TelemetryOptions; any other type fails with a ClassCastException, while
        // null passes the cast and reaches the client as null options.
        final TelemetryOptions telemetryOptions = (TelemetryOptions) extras;

        return new TelemetryServiceClient(
                context, looper, clientSettings,
                telemetryOptions,
                connectionCallbacks, connectionFailedListener
        );
    }
}
