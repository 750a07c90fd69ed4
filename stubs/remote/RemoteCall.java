// Replacement for Google Play services' client library (not the real library): the work of an API
// call, run on the connected client; it completes the task source.
package remote;

public interface RemoteCall {
    void accept(Object client, Object taskSource);
}
