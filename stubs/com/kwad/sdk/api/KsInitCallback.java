// Stand-in for the ks ad SDK (not the real SDK): the start's result.
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onFail(int code, String message);

    void onSuccess();
}
