// Stand-in for the csj ad SDK (not the real SDK): what the app allows the SDK to do with personal data.
package strategy;

public interface AdStrategy {
    boolean isPersonalDenied();

    boolean isPersonalAllowed();
}
