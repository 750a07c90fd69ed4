/*
 * Telemetry API entry point. The static key, factory and Api descriptor identify the service
 * connection, and log wraps each request in a TelemetryCallback inside a task call that the
 * BaseApi machinery executes.
 */
package telemetry;

import android.content.Context;

import api.Api;
import api.BaseApi;

import client.TelemetryData;
import client.TelemetryLogger;
import client.TelemetryOptions;

import featureset.Features;

import remote.TaskApiCall;

import tasks.Task;

public final class TelemetryClient extends BaseApi implements TelemetryLogger {
    public static final Api.ClientKey clientKey = new Api.ClientKey();

    public static final Api.ClientBuilder clientFactory =
            new TelemetryClientFactory();

    public static final Api api =
            new Api(
                    "ClientTelemetry.API", clientFactory, clientKey);

    public TelemetryClient(Context context, TelemetryOptions options) {
        super(context, api,
                options, BaseApi.Settings.DEFAULT);
    }

    @Override
    public final Task log(TelemetryData request) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(Features.TELEMETRY);
        builder.setAutoResolveMissingFeatures(false);
        builder.setCall(new TelemetryCallback(request));
        // The returned task completes with null once TelemetryCallback has passed the data to the
        // service proxy.
        return execute(builder.build());
    }
}
