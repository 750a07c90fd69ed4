/*
 * Checks the RangesKt helpers that clamp values and build int progressions, and IntRangeIterator,
 * which walks from a first value to a last one by a step. values turns a progression into a list
 * by feeding its first, last and step into a new IntRangeIterator, so the progression tests also
 * run through the iterator.
 */
package ranges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.ranges.IntProgression;

public class RangesKtTest {

    private static List<Integer> values(IntProgression progression) {
        List<Integer> values = new ArrayList<>();
        IntRangeIterator it = new IntRangeIterator(
                progression.getFirst(), progression.getLast(), progression.getStep());
        while (it.hasNext()) {
            values.add(it.nextInt());
        }
        return values;
    }

    @Test
    public void coerceKeepsValuesInBounds() {
        assertEquals(5, RangesKt.coerceAtLeast(2, 5));
        assertEquals(7, RangesKt.coerceAtLeast(7, 5));
        assertEquals(5, RangesKt.coerceAtMost(9, 5));
        assertEquals(3L, RangesKt.coerceAtMost(3L, 5L));
        // coerceIn clamps from both sides: 15 becomes 10, -3 becomes 0, and 4 stays 4.
        assertEquals(10, RangesKt.coerceIn(15, 0, 10));
        assertEquals(0, RangesKt.coerceIn(-3, 0, 10));
        assertEquals(4, RangesKt.coerceIn(4, 0, 10));
        // A minimum above the maximum is an error, not an empty range.
        assertThrows(IllegalArgumentException.class, () -> RangesKt.coerceIn(1, 10, 0));
    }

    @Test
    public void downToAndUntilGiveTheirProgressions() {
        assertEquals(Arrays.asList(5, 4, 3), values(RangesKt.downTo(5, 3)));
        assertEquals(Arrays.asList(0, 1, 2), values(RangesKt.until(0, 3)));
        // until excludes its end, so its last value would be Integer.MIN_VALUE - 1, which
        // overflows; the result must be empty instead.
        assertTrue(RangesKt.until(0, Integer.MIN_VALUE).isEmpty());
    }

    @Test
    public void iteratorStopsAtTheLastValueThenThrows() {
        IntRangeIterator it = new IntRangeIterator(1, 7, 3);
        // Step 3 from 1 gives 1, 4 and 7; the next step would pass 7.
        assertEquals(Arrays.asList(1, 4, 7), Arrays.asList(it.next(), it.next(), it.next()));
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::nextInt);
        // A first value above the last with a positive step is empty from the start, and nextInt
        // throws at once.
        IntRangeIterator empty = new IntRangeIterator(5, 3, 1);
        assertFalse(empty.hasNext());
        assertThrows(NoSuchElementException.class, empty::nextInt);
    }
}
