package crypto;

import javax.crypto.ShortBufferException;

/**
 * A block padding scheme: how many bytes to add, how to write them and where they start.
 */
public interface Padding {

    int getPaddingLength(int len);

    /**
     * Returns the start of the padding, or -1 if the padding is invalid.
     */
    int unpad(byte[] data, int offset, int length);

    void pad(byte[] data, int offset, int length) throws ShortBufferException;
}
