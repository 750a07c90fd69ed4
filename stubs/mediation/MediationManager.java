// Stand-in for the csj ad SDK (not the real SDK): tells how a feed ad is drawn; the stand-in's ads
// are all template (express) ads.
package mediation;

public class MediationManager {
    private final boolean express;

    public MediationManager(boolean express) {
        this.express = express;
    }

    public boolean isExpress() {
        return express;
    }
}
