/*
 * Base for a chaining mode over a BlockCipher. Subclasses supply init, the block-by-block
 * transforms and IV save and restore, while encrypt and decrypt only route to cbcEncrypt and
 * cbcDecrypt.
 */
package crypto;

import java.security.InvalidKeyException;

public abstract class BlockCipherMode {
    public final BlockCipher engine;
    public final int blockSize;
    /**
     * Set by the subclass init; CbcMode stores the caller's array itself rather than a copy.
     */
    public byte[] iv;

    public BlockCipherMode(BlockCipher blockCipher) {
        this.engine = blockCipher;
        // Cached once, so subclasses can size their buffers in their constructors.
        this.blockSize = blockCipher.getBlockSize();
    }

    public abstract void init(boolean decrypting, String algorithm,
                              byte[] key, byte[] iv)
            throws InvalidKeyException;

    public void encrypt(byte[] in, int inOff, int len,
                        byte[] out, int outOff) {
        cbcEncrypt(in, inOff, len, out, outOff);
    }

    public abstract void cbcEncrypt(byte[] in, int inOff, int len, byte[] out, int outOff);

    /**
     * 解密
     */
    public void decrypt(byte[] in, int inOff, int len, byte[] out, int outOff) {
        cbcDecrypt(in, inOff, len, out, outOff);
    }

    public abstract void cbcDecrypt(byte[] in, int inOff, int len, byte[] out, int outOff);

    public abstract void reset();

    public abstract void saveIv();

    public abstract void restoreIv();

}
