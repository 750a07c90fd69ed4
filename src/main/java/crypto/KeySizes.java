/*
 * Declares a shared table of three key lengths: 16, 24 and 32.
 */
package crypto;

public interface KeySizes {

    public static final int[] keySizes = {16, 24, 32};

}
