// Stand-in for the csj ad SDK (not the real SDK): what the app lets the SDK use; the stand-in
// reads nothing from the device, so it asks none of these.
package adsdk;

import strategy.AdStrategy;

public interface AdOptions {
    boolean isAllowShowNotify();

    AdStrategy getStrategy();

    boolean isUseTextureView();

    boolean isSupportMultiProcess();

    boolean isAllowLocation();

    boolean isAllowReadPhoneState();

    boolean isAllowWriteStorage();
}
