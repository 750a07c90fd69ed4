package telemetry;

import api.Api;

import client.TelemetryData;

import remote.RemoteCall;

import tasks.TaskSource;

/**
 * Remote call that sends the stored telemetry data to the connected service and then completes the
 * task with null.
 */
public final class TelemetryCallback implements RemoteCall {

    public final TelemetryData settings;

    public TelemetryCallback(TelemetryData settings) {
        this.settings = settings;
    }

    public final void accept(Object client, Object taskSource) {

        // The client must be a TelemetryServiceClient whose service is a TelemetryServiceProxy, or
        // these casts throw.
        TelemetryServiceProxy service = (TelemetryServiceProxy) ((TelemetryServiceClient) client).getService();
        Api.ClientKey key = TelemetryClient.clientKey;
        service.logTelemetry(settings);

        ((TaskSource) taskSource).setResult(null);
    }
}
