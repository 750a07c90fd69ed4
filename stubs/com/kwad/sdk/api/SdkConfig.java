// Stand-in for the ks ad SDK (not the real SDK): the start's settings. The app id and the callback
// count in the stand-in; the others are taken without use.
package com.kwad.sdk.api;

public class SdkConfig {
    final String appId;
    final KsInitCallback callback;

    SdkConfig(String appId, KsInitCallback callback) {
        this.appId = appId;
        this.callback = callback;
    }

    public static class Builder {
        private String appId;
        private KsInitCallback callback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder setStartCallback(KsInitCallback callback) {
            this.callback = callback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(appId, callback);
        }
    }
}
