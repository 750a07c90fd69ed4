// Stand-in for the csj ad SDK (not the real SDK): one ad request: the slot id and the accepted size
// in px (0: none given).
package adsdk;

import feedad.FeedAdSettings;

public class AdSlot {
    final String codeId;
    final int width;
    final int height;

    AdSlot(String codeId, int width, int height) {
        this.codeId = codeId;
        this.width = width;
        this.height = height;
    }

    public static class AdSlotBuilder {
        private String codeId;
        private int width;
        private int height;

        public AdSlotBuilder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public AdSlotBuilder setExpressViewAcceptedSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public AdSlotBuilder setFeedAdSettings(FeedAdSettings settings) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId, width, height);
        }
    }
}
