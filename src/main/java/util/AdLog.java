package util;

import android.util.Log;

/**
 * The app's log for ads and plugins, under one tag.
 */
public final class AdLog {
    public static final String TAG = "AdLog";

    private AdLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
