// Stand-in for the ks ad SDK (not the real SDK): how a full-screen video plays; the stand-in plays
// no video and takes it without use.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    public static class Builder {
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
