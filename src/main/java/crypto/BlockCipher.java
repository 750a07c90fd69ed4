package crypto;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.ProviderException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES block engine: turns one 16-byte block at a time in the direction it was set up for. The
 * block transform itself is the JDK's AES.
 */
public final class BlockCipher implements KeySizes {
    public static final int BLOCK_SIZE = 16;

    public Cipher cipher;

    public int getBlockSize() {
        return BLOCK_SIZE;
    }

    /**
     * Accepts only the key lengths listed in keySizes.
     */
    public void init(boolean decrypting, String algorithm, byte[] key) throws InvalidKeyException {
        boolean valid = false;
        for (int size : keySizes) {
            if (key.length == size) {
                valid = true;
            }
        }
        if (!valid) {
            throw new InvalidKeyException("Invalid AES key length: " + key.length + " bytes");
        }
        try {
            this.cipher = Cipher.getInstance(algorithm + "/ECB/NoPadding");
        } catch (GeneralSecurityException e) {
            throw new ProviderException(e);
        }
        this.cipher.init(decrypting ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE,
                new SecretKeySpec(key, algorithm));
    }

    public void encryptBlock(byte[] in, int inOff, byte[] out, int outOff) {
        transformBlock(in, inOff, out, outOff);
    }

    public void decryptBlock(byte[] in, int inOff, byte[] out, int outOff) {
        transformBlock(in, inOff, out, outOff);
    }

    private void transformBlock(byte[] in, int inOff, byte[] out, int outOff) {
        try {
            this.cipher.update(in, inOff, BLOCK_SIZE, out, outOff);
        } catch (GeneralSecurityException e) {
            throw new ProviderException(e);
        }
    }
}
