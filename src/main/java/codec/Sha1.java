/*
 * Returns the SHA-1 digest of the given bytes and wraps a missing-algorithm error in an unchecked
 * exception.
 */
package codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Sha1 {
    public static byte[] sha1(byte[] data) {
        try{
            return MessageDigest.getInstance("SHA-1").digest(data);
        }catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
