package crypto;

import java.security.GeneralSecurityException;

/**
 * The cache's cipher: AES with the app's fixed key and IV, so that a file written in one run
 * reads back in the next.
 */
public class DataCipher {
    public static final byte[] KEY = {
            0x3a, 0x71, 0x05, (byte) 0xc4, 0x5e, 0x19, (byte) 0x8d, 0x62,
            (byte) 0xf0, 0x2b, 0x47, (byte) 0x9e, 0x13, 0x6c, (byte) 0xd5, 0x28};
    public static final byte[] IV = {
            0x11, (byte) 0xa3, 0x5c, 0x07, (byte) 0xe8, 0x4d, 0x72, (byte) 0x9b,
            0x26, (byte) 0xc1, 0x0f, 0x58, (byte) 0xb4, 0x3e, 0x61, (byte) 0x8a};

    public byte[] encrypt(byte[] data) throws GeneralSecurityException {
        return AesCipher.encrypt(KEY, IV, data);
    }

    public byte[] decrypt(byte[] data) throws GeneralSecurityException {
        return AesCipher.decrypt(KEY, IV, data);
    }
}
