/*
 * Checks that CodedException keeps its message, integer error code and cause, and that an empty or
 * null message is refused at construction with IllegalArgumentException.
 */
package error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class CodedExceptionTest {

    @Test
    public void keepsMessageCodeAndCause() {
        IllegalStateException cause = new IllegalStateException("io");
        CodedException e = new CodedException("failed", 17, cause);
        assertEquals("failed", e.getMessage());
        assertEquals(17, e.getErrorCode());
        assertSame(cause, e.getCause());
        // Negative codes are stored unchanged, and the two-argument constructor works without a
        // cause.
        assertEquals(-2, new CodedException("bad", -2).getErrorCode());
    }

    @Test
    public void emptyMessageThrows() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new CodedException("", 1));
        assertEquals("Provided message must not be empty.", e.getMessage());
        // null is rejected like the empty string, here through the three-argument constructor with
        // a null cause.
        assertThrows(IllegalArgumentException.class, () -> new CodedException(null, 1, null));
    }
}
