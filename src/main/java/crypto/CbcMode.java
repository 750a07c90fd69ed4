/*
 * Chains blocks of the wrapped BlockCipher. init checks and stores the IV, reset loads it into
 * feedback, and the engine is then keyed. The encrypt and decrypt loops carry feedback from one
 * block to the next. Because feedback is the state all methods share, saveIv and restoreIv capture
 * and put back the current chaining position.
 */
package crypto;

import java.security.InvalidKeyException;

/*
 * Cipher block chaining (CBC) mode.
 */

public class CbcMode extends BlockCipherMode {
    public byte[] savedIv = null;

    /**
     * xorBuffer is scratch space for one block; feedback holds the previous ciphertext block and
     * starts out as the IV.
     */
    public byte[] xorBuffer, feedback;

    public CbcMode(BlockCipher blockCipher) {
        super(blockCipher);

        this.xorBuffer = new byte[this.blockSize];
        this.feedback = new byte[this.blockSize];

    }

    @Override
    public void init(boolean decrypting, String algorithm,
                     byte[] key, byte[] iv)
            throws InvalidKeyException {
        // A null key or IV, or an IV that is not exactly one block long, fails before any state
        // changes.
        if ( (key == null) ||
                (iv == null) ||
                (iv.length != blockSize) ) {
            throw new InvalidKeyException("Internal error");
        }

        this.iv = iv;
        this.reset();

        this.engine.init(decrypting, algorithm, key);
    }

    @Override
    public void cbcEncrypt(byte[] in, int inOff, int len, byte[] out, int outOff) {
        int endOff = inOff + len;

        int inPos = inOff;

        int outPos = outOff;
        int n;
        // len must be a multiple of blockSize, since each pass reads a full block; for example, 32
        // bytes with 16-byte blocks runs two passes.
        while (inPos < endOff) {
            for (n = 0; n < this.blockSize; n++) {
                this.xorBuffer[n] = (byte) (in[(n + inPos)] ^ this.feedback[n]);
            }

            this.engine.encryptBlock(this.xorBuffer, 0, out, outPos);

            // The ciphertext just written becomes the feedback for the next block.
            System.arraycopy(out, outPos, this.feedback, 0, this.blockSize);
            inPos += this.blockSize;
            outPos += this.blockSize;
        }
    }

    @Override
    public void reset() {
        System.arraycopy(this.iv, 0, this.feedback, 0, this.blockSize);
    }

    @Override
    public void cbcDecrypt(byte[] in, int inOff, int inputLen, byte[] dest,
                           int destOff) {
        int endOff = inOff + inputLen;
        byte[] feedbackSave = null;

        // in-place decryption would overwrite ciphertext still needed as feedback
        if ( (in == dest) && (inOff >= destOff) &&
                (inOff - destOff < this.blockSize) ) {
            // For example, with in == dest and inOff == destOff, each plaintext write would
            // overwrite the ciphertext block that must then go into feedback. A full copy of the
            // array is read instead, indexed by the same offsets.
            feedbackSave = in.clone();
        }

        while (inOff < endOff) {
            //解密
            engine.decryptBlock(in, inOff, this.xorBuffer, 0);
            for (int i = 0; i < this.blockSize; i++) {
                dest[(i + destOff)] = (byte) (this.xorBuffer[i] ^ this.feedback[i]);
            }

            if (feedbackSave == null) {
                System.arraycopy(in, inOff, this.feedback, 0,
                        this.blockSize);
            } else {
                System.arraycopy(feedbackSave, inOff, this.feedback,
                        0, this.blockSize);
            }

            inOff += this.blockSize;
            destOff += this.blockSize;
        }
    }

    @Override
    public void saveIv() {
        if (this.savedIv == null) {
            this.savedIv = new byte[this.blockSize];
        }
        System.arraycopy(this.feedback, 0, this.savedIv, 0, this.blockSize);
    }

    @Override
    public void restoreIv() {
        // saveIv must run first, because savedIv stays null until then.
        System.arraycopy(this.savedIv, 0, this.feedback, 0, this.blockSize);
    }

}
