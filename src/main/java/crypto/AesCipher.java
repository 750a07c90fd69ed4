/*
 * Offers one-shot encryption and decryption of a whole byte array. Each static call builds a fresh
 * instance, whose engine is a BufferedCipher around a BlockCipher. It sets up the mode, key and
 * IV, then runs doFinal once, so no state carries between calls except the SecureRandom handed to
 * the engine.
 */
package crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class AesCipher {
    /**
     * Shared by every instance and passed to the engine on each init.
     */
    public static final SecureRandom random = new SecureRandom();

    public BufferedCipher engine = null;

    public AesCipher() {
        engine = new BufferedCipher(new BlockCipher(), BlockCipher.BLOCK_SIZE);
    }

    //加密解密
    public static byte[] encrypt(byte[] keyBytes, byte[] ivBytes, byte[] data)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        AesCipher cipher = new AesCipher();
        // Cipher.ENCRYPT_MODE and DECRYPT_MODE are the javax.crypto constants, passed through to
        // the engine unchanged.
        cipher.init(Cipher.ENCRYPT_MODE, keyBytes, ivBytes);
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] keyBytes, byte[] ivBytes, byte[] data)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        AesCipher cipher = new AesCipher();
        cipher.init(Cipher.DECRYPT_MODE, keyBytes, ivBytes);
        return cipher.doFinal(data);
    }

    /**
     * 记录加密解密时候的秘钥和初始向量
     */
    public void init(int opmode, byte[] key, byte[] iv)
            throws InvalidAlgorithmParameterException, InvalidKeyException {
        this.engine.init(opmode, key, iv, random);
    }

    public final byte[] doFinal(byte[] input)
            throws BadPaddingException, IllegalBlockSizeException {
        // A null array is rejected here; an empty array still reaches the engine, with length 0.
        if (input == null) {
            throw new IllegalArgumentException("Null input buffer");
        }
        return this.engine.doFinal(input, 0, input.length);
    }

}
