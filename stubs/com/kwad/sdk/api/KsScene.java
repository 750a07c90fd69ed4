// Stand-in for the ks ad SDK (not the real SDK): one ad request: the slot id (a number; 0 or less is
// none), the width in px (0: none given) and the number of ads.
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.SplashAdExtraData;

public class KsScene {
    final long posId;
    final int width;
    final int adNum;

    KsScene(Builder b) {
        posId = b.posId;
        width = b.width;
        adNum = b.adNum;
    }

    public static class Builder {
        private final long posId;
        private int width;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder setSplashExtraData(SplashAdExtraData data) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
