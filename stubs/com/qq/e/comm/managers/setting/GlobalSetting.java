// Stand-in for the ylh ad SDK (not the real SDK): the app's privacy and personalisation settings;
// the stand-in reads nothing from the device and takes them without use.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public final class GlobalSetting {
    private GlobalSetting() {
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
    }

    public static void setExtraUserData(Map<String, String> data) {
    }

    public static void setPersonalizedState(int state) {
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
    }
}
