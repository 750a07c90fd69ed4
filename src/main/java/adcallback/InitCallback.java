/*
 * Tells the caller of an ad network's init whether setup succeeded or failed.
 */
package adcallback;

public interface InitCallback {
    void onSuccess();

    void onFail();
}
