// Replacement for Google Play services' argument checks (not the real library): only the check
// that the project calls, written from its callers.
package client;

public final class Checks {

    /**
     * Returns the string when it is neither null nor empty; otherwise throws
     * IllegalArgumentException with the given message.
     */
    public static String checkNotEmpty(String string, Object errorMessage) {
        if (string == null || string.length() == 0) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }
}
