// Stand-in for the ylh ad SDK (not the real SDK): why a load got no ad.
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The stand-in's own: the error of a load that may deliver no ad. */
    public static AdError noAd() {
        return new AdError(5004, "no ad: sdk not started or slot id empty");
    }
}
