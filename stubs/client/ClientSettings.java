// Replacement for Google Play services' client library (not the real library): the settings a
// client is built with (the callers set none).
package client;

public final class ClientSettings {
}
