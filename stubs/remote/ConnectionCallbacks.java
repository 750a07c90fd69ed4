// Replacement for Google Play services' client library (not the real library): told when a
// client's service is connected.
package remote;

public interface ConnectionCallbacks {
    void onConnected();
}
