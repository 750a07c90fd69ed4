// Replacement for Google Play services' client library (not the real library): the features of
// the client telemetry API.
package featureset;

import feature.Feature;

public final class Features {
    public static final Feature TELEMETRY = new Feature("CLIENT_TELEMETRY", 1);

    public static final Feature[] ALL = {TELEMETRY};

    private Features() {
    }
}
