/*
 * Tells the caller whether an interstitial ad loaded (onSuccess) or could not be shown (onFail).
 */
package adcallback;

public interface InterstitialCallback {
    void onSuccess();

    void onFail();
}
