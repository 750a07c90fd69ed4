// Replacement for Google Play services' client library (not the real library): a named, versioned
// feature of a Play services API.
package feature;

public final class Feature {
    public final String name;
    public final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
