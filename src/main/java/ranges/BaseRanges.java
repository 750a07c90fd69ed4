package ranges;

/**
 * Base of the range helpers; RangesKt holds them all.
 */
public abstract class BaseRanges {
}
