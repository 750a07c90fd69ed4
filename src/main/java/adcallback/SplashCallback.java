/*
 * Tells the caller whether a splash ad loaded or failed; closing is not reported here.
 */
package adcallback;

public interface SplashCallback {
    void onSuccess();

    void onFail();
}
