// Stand-in for the ks ad SDK (not the real SDK): splash options; the stand-in's splash has no shake
// interaction, so the switch is taken without use.
package com.kwad.sdk.api.model;

public class SplashAdExtraData {
    public void setDisableShakeStatus(boolean disabled) {
    }
}
