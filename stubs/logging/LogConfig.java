// Stand-in for the csj ad SDK (not the real SDK): the SDK's log level.
package logging;

public final class LogConfig {
    public static final int LOG_LEVEL = 1;

    private LogConfig() {
    }
}
