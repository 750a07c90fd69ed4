package util;

/**
 * The ad networks' shared settings.
 */
public final class AdConfig {
    /** Turns on the networks' debug mode. */
    public static boolean debug = false;

    private AdConfig() {
    }
}
