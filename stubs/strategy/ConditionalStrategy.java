// Stand-in for the csj ad SDK (not the real SDK): a strategy whose answers the app gives.
package strategy;

public abstract class ConditionalStrategy implements AdStrategy {
}
