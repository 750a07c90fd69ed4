// Stand-in for the csj ad SDK (not the real SDK): feed ad options; the stand-in plays no video and
// takes them without use.
package feedad;

public class FeedAdSettings {

    public static class FeedAdSettingsBuilder {
        public FeedAdSettingsBuilder setAutoPlay(boolean autoPlay) {
            return this;
        }

        public FeedAdSettings build() {
            return new FeedAdSettings();
        }
    }
}
