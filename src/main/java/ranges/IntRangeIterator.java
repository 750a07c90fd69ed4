package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

/**
 * An iterator over a progression of values of type [Int].
 * @property step the number by which the value is incremented on each step.
 */
public final class IntRangeIterator extends IntIterator {
    public final int end;
    public boolean hasMore;
    public final int step;
    public int nextValue;

    public IntRangeIterator(int first, int last, int step) {
        this.end = last;
        // The range is empty when the step points away from last. Then nextValue starts at end
        // with hasMore false, so nextInt throws at once.
        boolean hasElements = step > 0 ? first <= last : first >= last;
        this.hasMore = hasElements;
        this.step = step;
        this.nextValue = hasElements ? first : this.end;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public int nextInt() {
        int value = this.nextValue;
        // The iterator stops on equality with end rather than an ordered comparison, so it never
        // steps past last and cannot overflow. This needs last to be first plus a whole number of
        // steps, e.g. (1, 7, 3) gives 1, 4, 7.
        if (value == this.end) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.nextValue = this.step + value;
        }
        return value;
    }
}
