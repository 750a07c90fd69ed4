// Replacement for Google Play services' client library (not the real library): told when a
// client can't connect to its service.
package remote;

public interface ConnectionFailedListener {
    void onConnectionFailed(Exception error);
}
