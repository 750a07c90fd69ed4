/*
 * Static integer helpers for clamping values and for building Kotlin ranges and progressions.
 */
package ranges;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public abstract class RangesKt extends BaseRanges {

    public static final int coerceAtLeast(int value, int minimumValue) {
        return value < minimumValue ? minimumValue : value;
    }

    public static final int coerceAtMost(int value, int maximumValue) {
        return value > maximumValue ? maximumValue : value;
    }

    public static final long coerceAtMost(long value, long maximumValue) {
        return value > maximumValue ? maximumValue : value;
    }

    /**
     * Rejects an inverted range before clamping; for example, coerceIn(15, 0, 10) returns 10,
     * while coerceIn(5, 10, 0) throws.
     */
    public static final int coerceIn(int value, int minimumValue, int maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + '.');
        } else if (value < minimumValue) {
            return minimumValue;
        } else {
            return value > maximumValue ? maximumValue : value;
        }
    }

    public static final IntProgression downTo(int from, int to) {
        // With step -1, from is the first value and the count runs down to to, inclusive; if from
        // is below to, the progression is empty.
        return IntProgression.Companion.fromClosedRange(from, to, -1);
    }

    public static final IntRange until(int from, int to) {
        // Computing to - 1 would overflow at Integer.MIN_VALUE, so that case returns the empty
        // range instead; for example, until(3, 6) gives 3..5.
        return to <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(from, to - 1);
    }
}
