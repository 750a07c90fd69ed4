/*
 * Runs whole-message AES-CBC. init picks the direction and hands key and IV to the CBC mode, then
 * each doFinal either pads and encrypts or decrypts and strips padding, over the full input in one
 * go. The mode keeps chaining state between blocks, so doFinal resets it afterwards and every
 * message starts again from the IV.
 */
package crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.ProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

/**
 * CBC with PKCS#7 padding over a block engine; the same bytes as the JDK's AES/CBC/PKCS5Padding.
 */
public class BufferedCipher {
    public final BlockCipherMode mode;
    public final Padding padding;
    public final int blockSize;
    public boolean decrypting;

    public BufferedCipher(BlockCipher blockCipher, int blockSize) {
        this.mode = new CbcMode(blockCipher);
        this.padding = new Pkcs7Padding(blockSize);
        this.blockSize = blockSize;
    }

    /**
     * The IV is given, so the random source is not needed.
     */
    public void init(int opmode, byte[] key, byte[] iv, SecureRandom random)
            throws InvalidAlgorithmParameterException, InvalidKeyException {
        this.decrypting = opmode == Cipher.DECRYPT_MODE;
        // The IV must be exactly one block; a null IV, or an 8-byte one with 16-byte blocks, is
        // rejected before the mode is touched.
        if (iv == null || iv.length != this.blockSize) {
            throw new InvalidAlgorithmParameterException(
                    "Wrong IV length: must be " + this.blockSize + " bytes long");
        }
        this.mode.init(this.decrypting, "AES", key, iv);
    }

    /**
     * Encrypts or decrypts the whole input, then restarts the chain from the IV.
     */
    public byte[] doFinal(byte[] input, int offset, int len)
            throws BadPaddingException, IllegalBlockSizeException {
        try {
            return this.decrypting ? decryptFinal(input, offset, len) : encryptFinal(input, offset, len);
        } finally {
            // Runs in finally so that even after a padding or block-size error the next call
            // starts from the IV.
            this.mode.reset();
        }
    }

    private byte[] encryptFinal(byte[] input, int offset, int len) {
        // Under PKCS#7 the pad fills out the last block, e.g. 20 input bytes with 16-byte blocks
        // get 12 pad bytes for a 32-byte buffer.
        int padLength = this.padding.getPaddingLength(len);
        byte[] buffer = new byte[len + padLength];
        System.arraycopy(input, offset, buffer, 0, len);
        try {
            this.padding.pad(buffer, len, padLength);
        } catch (ShortBufferException e) {
            throw new ProviderException(e);
        }
        // Encrypts in place, so the returned buffer is the ciphertext, the same length as the
        // padded input.
        this.mode.encrypt(buffer, 0, buffer.length, buffer, 0);
        return buffer;
    }

    private byte[] decryptFinal(byte[] input, int offset, int len)
            throws BadPaddingException, IllegalBlockSizeException {
        // CBC ciphertext comes in whole blocks, so e.g. 33 bytes is refused before any decryption.
        if (len % this.blockSize != 0) {
            throw new IllegalBlockSizeException("Input length must be multiple of "
                    + this.blockSize + " when decrypting with padded cipher");
        }
        byte[] buffer = new byte[len];
        this.mode.decrypt(input, offset, len, buffer, 0);
        // A negative start means the pad bytes did not check out and is reported as
        // BadPaddingException; otherwise the first padStart bytes are the plaintext.
        int padStart = this.padding.unpad(buffer, 0, len);
        if (padStart < 0) {
            throw new BadPaddingException("Given final block not properly padded");
        }
        byte[] output = new byte[padStart];
        System.arraycopy(buffer, 0, output, 0, padStart);
        return output;
    }
}
