package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel, kept in the manifest as the application's meta-data "CHANNEL".
 */
public final class ChannelProvider {
    public static final String KEY = "CHANNEL";

    private ChannelProvider() {
    }

    /** Null when the manifest names no channel. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
