// Replacement for Google Play services' client library (not the real library): the options of a
// telemetry client, sent to the service as its extras.
package client;

import android.os.Bundle;

public final class TelemetryOptions {
    private final String api;

    public TelemetryOptions(String api) {
        this.api = api;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("api", api);
        return bundle;
    }
}
