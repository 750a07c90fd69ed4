package app.data;

public abstract class AdConfigs {
    /**
     * The source a request uses when none other is chosen.
     */
    public static final String DEFAULT_CONFIG = "default";
}
