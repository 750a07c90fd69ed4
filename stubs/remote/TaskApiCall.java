// Replacement for Google Play services' client library (not the real library): an API call with
// the features it needs.
package remote;

import feature.Feature;

public final class TaskApiCall {
    public final RemoteCall call;
    public final Feature[] features;
    public final boolean autoResolveMissingFeatures;

    private TaskApiCall(Builder builder) {
        call = builder.call;
        features = builder.features;
        autoResolveMissingFeatures = builder.autoResolveMissingFeatures;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private RemoteCall call;
        private Feature[] features;
        private boolean autoResolveMissingFeatures = true;

        public Builder setCall(RemoteCall call) {
            this.call = call;
            return this;
        }

        public Builder setFeatures(Feature... features) {
            this.features = features;
            return this;
        }

        public Builder setAutoResolveMissingFeatures(boolean autoResolve) {
            autoResolveMissingFeatures = autoResolve;
            return this;
        }

        /**
         * Builds even with no call set; Play services' builder instead throws when the call is
         * missing.
         */
        public TaskApiCall build() {
            return new TaskApiCall(this);
        }
    }
}
