/*
 * The remote call run by TelemetryClient.log: it casts the connected client to
 * TelemetryServiceClient, sends the captured data through its service proxy, then completes the
 * task with null.
 */
package telemetry;

import client.TelemetryData;

import remote.RemoteCall;

import tasks.TaskSource;

public final class TelemetryCallback implements RemoteCall {

    public final TelemetryData data;

    public TelemetryCallback(TelemetryData data) {
        this.data = data;
    }

    public final void accept(Object client, Object taskSource) {

        TelemetryServiceProxy service = (TelemetryServiceProxy) ((TelemetryServiceClient) client).getService();
        service.logTelemetry(data);

        ((TaskSource) taskSource).setResult(null);
    }
}
