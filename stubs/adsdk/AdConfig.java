// Stand-in for the csj ad SDK (not the real SDK): the SDK's start settings. Only the app id counts
// in the stand-in; the other settings are taken and not used.
package adsdk;

public class AdConfig {
    final String appId;

    AdConfig(String appId) {
        this.appId = appId;
    }

    public static class AdConfigBuilder {
        private String appId;

        public AdConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public AdConfigBuilder setAppName(String appName) {
            return this;
        }

        public AdConfigBuilder setDebug(boolean debug) {
            return this;
        }

        public AdConfigBuilder setLogLevel(int logLevel) {
            return this;
        }

        public AdConfigBuilder setAdPolicy(int adPolicy) {
            return this;
        }

        public AdConfigBuilder setAdOptions(AdOptions adOptions) {
            return this;
        }

        public AdConfig build() {
            return new AdConfig(appId);
        }
    }
}
