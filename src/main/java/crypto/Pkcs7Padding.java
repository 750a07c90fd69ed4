/*
 * getPaddingLength sizes the padding, pad writes it, and unpad checks it and finds where it
 * starts.
 */
package crypto;

import javax.crypto.ShortBufferException;

/**
 * PKCS#7 padding for the given block size.
 */
public final class Pkcs7Padding implements Padding {
    public int blockSize;

    public Pkcs7Padding(int blockSize) {
        this.blockSize = blockSize;
    }

    public int getPaddingLength(int len) {
        // For non-negative len, the result is between 1 and blockSize: with blocks of 16, a length
        // of 20 gives 12, and a length of 32 gives a whole extra block of 16.
        return this.blockSize - len % this.blockSize;
    }

    // returns the start of the padding, or -1 if the padding is invalid
    public int unpad(byte[] data, int offset, int length) {
        // Null or empty input yields 0, meaning no data bytes remain.
        if ( (data == null) || (length == 0) ) {
            return 0;
        }
        int endOff = offset + length;
        byte lastData = data[(endOff - 1)];
        // Masking reads the byte as unsigned, so 0x10 becomes 16 instead of staying a signed byte.
        int readPadLen = 0xFF & lastData;
        if ( (readPadLen < 1) || (readPadLen > this.blockSize) ) {
            return -1;
        }
        // For example, 32 bytes ending in 0x04 give padPos 28, and bytes 28 to 31 must all be
        // 0x04.
        int padPos = endOff - readPadLen;
        if (padPos < offset) {
            return -1;
        }
        for (int i = 0; i < readPadLen; i++) {
            if (data[(i + padPos)] != lastData) {
                return -1;
            }
        }
        return padPos;
    }

    public void pad(byte[] data, int offset, int length)
            throws ShortBufferException {
        if (data == null) {
            return;
        }
        if (offset + length > data.length) {
            throw new ShortBufferException("Buffer too small to hold padding");
        }
        // length is both the number of bytes written and their value, so it should be the value
        // from getPaddingLength; null data is skipped without error.
        byte paddingByte = (byte) (length & 0xFF);
        for (int i = 0; i < length; i++) {
            data[(i + offset)] = paddingByte;
        }
    }
}
