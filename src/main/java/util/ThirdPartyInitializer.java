package util;

import android.content.Context;

/**
 * Keeps whether the user agreed to the privacy terms, which the third-party setup waits for.
 */
public final class ThirdPartyInitializer {
    public static final String PREFS = "third_party";
    public static final String KEY_AGREE = "agree";

    private ThirdPartyInitializer() {
    }

    public static void init(Context context, boolean agree) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREE, agree).apply();
    }

    public static boolean isAgreed(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREE, false);
    }
}
