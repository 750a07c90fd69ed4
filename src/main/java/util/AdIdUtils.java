package util;

public final class AdIdUtils {
    private AdIdUtils() {
    }

    /** An ad slot id that is null or empty. */
    public static boolean isEmpty(String id) {
        return id == null || id.isEmpty();
    }
}
