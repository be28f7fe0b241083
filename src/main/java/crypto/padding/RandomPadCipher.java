/*
 * Pads data to a fixed block in an OAEP-like layout. The block holds a random seed as long as the
 * SHA-1 digest, then the input, a zero separator and non-zero random filler. Everything after the
 * seed is XORed with an MGF1 mask generated from that seed. Unpadding regenerates the same mask
 * from the seed at the front, unmasks the block and cuts the data at the separator.
 */
package crypto.padding;

import java.security.SecureRandom;

import org.spongycastle.cert.crmf.EncryptedValuePadder;
import org.spongycastle.crypto.Digest;
import org.spongycastle.crypto.digests.SHA1Digest;
import org.spongycastle.crypto.generators.MGF1BytesGenerator;
import org.spongycastle.crypto.params.MGFParameters;

public class RandomPadCipher
        implements EncryptedValuePadder {

    private int blockSize;

    private Digest engine = new SHA1Digest();

    private SecureRandom random;

    /**
     * With no random source passed in, one is created on the first padding call and reused after
     * that.
     */
    public RandomPadCipher(int blockSize) {
        this(blockSize, null);
    }

    @Override
    public byte[] getPaddedData(byte[] input) {
        // Because the SHA-1 seed takes 20 bytes, input may be at most blockSize minus 21 bytes.
        // For blockSize 64 the mask covers 44 bytes and the input can be up to 43 bytes.
        byte[] block = new byte[blockSize];
        int dLen = engine.getDigestSize();
        byte[] rand = new byte[dLen];
        byte[] maskBuf = new byte[blockSize - engine.getDigestSize()];
        if (random == null) {
            random = new SecureRandom();
        }
        random.nextBytes(rand);
        MGF1BytesGenerator maskGen = new MGF1BytesGenerator(engine);
        maskGen.init(new MGFParameters(rand));
        maskGen.generateBytes(maskBuf, 0, maskBuf.length);
        // For a 10-byte input in a 64-byte block, bytes 0 to 19 hold the seed, 20 to 29 the data,
        // byte 30 the separator and 31 to 63 the filler, all before masking.
        System.arraycopy(rand, 0, block, 0, rand.length);
        System.arraycopy(input, 0, block, rand.length, input.length);
        // one zero byte stays after the input as separator, the rest is non-zero random padding
        for (int i = input.length + rand.length + 1; i != block.length; i++) {
            // Filler bytes range from 1 to 255, so none of them can be mistaken for the separator.
            block[i] = (byte) (1 + random.nextInt(255));
        }
        for (int i = 0; i != maskBuf.length; i++) {
            block[i + rand.length] ^= maskBuf[i];
        }
        return block;
    }

    @Override
    public byte[] getUnpaddedData(byte[] input) {
        int dLen = engine.getDigestSize();
        byte[] rand = new byte[dLen];
        byte[] maskBuf = new byte[blockSize - engine.getDigestSize()];
        System.arraycopy(input, 0, rand, 0, rand.length);
        MGF1BytesGenerator maskGen = new MGF1BytesGenerator(engine);
        maskGen.init(new MGFParameters(rand));
        maskGen.generateBytes(maskBuf, 0, maskBuf.length);
        for (int i = 0; i != maskBuf.length; i++) {
            // Unmasks in place, which changes the caller's array; that array must be at least
            // blockSize bytes long.
            input[i + rand.length] ^= maskBuf[i];
        }
        int start;
        // Find the last '0' block byte (separator following PS)
        for (start = (input.length - 1); start != rand.length; start--) {
            // Scanning from the end finds the separator even when the data itself contains zero
            // bytes, because the filler never does.
            if (input[start] == 0) {
                break;
            }
        }
        // Reaching the seed without finding a zero means there is no separator, so unpadding
        // fails.
        if (start == rand.length) {
            throw new IllegalStateException("bad padding in encoding");
        }
        // The data length is the separator index minus 20; a separator at index 30 returns 10
        // bytes.
        byte[] goodBytes = new byte[start - rand.length];
        System.arraycopy(input, rand.length, goodBytes, 0, goodBytes.length);
        return goodBytes;
    }

    public RandomPadCipher(int blockSize, SecureRandom random) {
        this.blockSize = blockSize;
        this.random = random;
    }
}
