// Stand-in for the bqt ad SDK (not the real SDK): the app's permission switches; the stand-in reads
// nothing from the device and takes them without use.
package com.baidu.mobads.sdk.api;

public final class MobadsPermissionSettings {
    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean allowed) {
    }

    public static void setPermissionLocation(boolean allowed) {
    }

    public static void setPermissionStorage(boolean allowed) {
    }

    public static void setLimitPersonalAds(boolean limited) {
    }
}
