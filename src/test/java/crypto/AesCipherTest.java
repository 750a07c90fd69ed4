/*
 * Compares AesCipher's encrypt and decrypt with the JDK's AES/CBC/PKCS5Padding cipher under one
 * fixed 16-byte IV, and checks the exceptions for a bad key length, IV length, ciphertext length
 * or padding. The JDK's NoPadding mode is used to build ciphertexts whose decrypted last block
 * ends in padding that PKCS5 rejects.
 */
package crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherTest {
    private static final byte[] IV = bytes(16, 7);

    private static byte[] bytes(int length, int seed) {
        byte[] b = new byte[length];
        for (int i = 0; i < length; i++) {
            // The byte cast keeps the low 8 bits, so seed 7 gives 7, 38, 69 and so on, wrapping
            // past 127 into negatives.
            b[i] = (byte) (seed + i * 31);
        }
        return b;
    }

    private static byte[] jdk(String transformation, int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
        return cipher.doFinal(data);
    }

    @Test
    public void encryptAndDecryptMatchTheJdkForEachKeySize() throws Exception {
        // 16, 24 and 32 bytes are the AES-128, AES-192 and AES-256 key lengths.
        for (int keySize : new int[] {16, 24, 32}) {
            byte[] key = bytes(keySize, keySize);
            // 0 bytes pad to one full block, 15 to one block, 16 to two blocks because a whole
            // padding block is added, and 33 to three blocks.
            for (int length : new int[] {0, 15, 16, 33}) {
                byte[] plain = bytes(length, 3);
                byte[] expected = jdk("AES/CBC/PKCS5Padding", Cipher.ENCRYPT_MODE, key, plain);
                assertArrayEquals(expected, AesCipher.encrypt(key, IV, plain));
                assertArrayEquals(plain, AesCipher.decrypt(key, IV, expected));
            }
        }
    }

    @Test
    public void badKeysIvsAndCiphertextsThrow() throws Exception {
        byte[] key = bytes(16, 1);
        // A 20-byte key matches none of the AES key lengths.
        assertThrows(InvalidKeyException.class, () -> AesCipher.encrypt(bytes(20, 1), IV, bytes(4, 0)));
        // CBC needs a 16-byte IV, so 8 bytes are refused.
        assertThrows(InvalidAlgorithmParameterException.class,
                () -> AesCipher.encrypt(key, bytes(8, 0), bytes(4, 0)));
        // Ciphertext must be a whole number of 16-byte blocks.
        assertThrows(IllegalBlockSizeException.class, () -> AesCipher.decrypt(key, IV, bytes(15, 0)));
        // Blocks whose plaintext ends in a 0 byte, or in 2 after a byte that is not 2.
        byte[] zeroEnd = jdk("AES/CBC/NoPadding", Cipher.ENCRYPT_MODE, key, new byte[16]);
        // PKCS5 pad bytes equal the pad length, from 1 to 16, so a final 0 is never valid.
        assertThrows(BadPaddingException.class, () -> AesCipher.decrypt(key, IV, zeroEnd));
        byte[] mixed = new byte[16];
        // A final 2 needs the byte before it to be 2 as well; here that byte is 0.
        mixed[15] = 2;
        byte[] mixedEnd = jdk("AES/CBC/NoPadding", Cipher.ENCRYPT_MODE, key, mixed);
        assertThrows(BadPaddingException.class, () -> AesCipher.decrypt(key, IV, mixedEnd));
    }
}
