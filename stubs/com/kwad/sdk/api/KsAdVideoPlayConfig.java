// Stand-in for the ks ad SDK (not the real SDK): how a feed ad's video plays; the stand-in plays no
// video and takes it without use.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {

    public static class Builder {
        public Builder videoSoundEnable(boolean enabled) {
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public Builder videoAutoPlayType(int type) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
