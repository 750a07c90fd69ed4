// Replacement for Google Play services' tagged logger (not the real library): the project only
// makes one, with a tag and a message prefix.
package logging;

public class Logger {
    public final String tag;
    public final String prefix;

    public Logger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }
}
