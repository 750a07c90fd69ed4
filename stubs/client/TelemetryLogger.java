// Replacement for Google Play services' client library (not the real library): the public
// telemetry logging API.
package client;

import tasks.Task;

public interface TelemetryLogger {
    Task log(TelemetryData data);
}
