package config;

/**
 * The settings of one ad request: where its ads come from and whether results are cached.
 */
public final class AdRequestConfig {
    public final String source;
    public final boolean cacheEnabled;

    public AdRequestConfig(String source, boolean cacheEnabled) {
        this.source = source;
        this.cacheEnabled = cacheEnabled;
    }
}
