package crypto.padding;

import java.security.SecureRandom;

import org.spongycastle.cert.crmf.g_2;
import org.spongycastle.crypto.digests.t_2;
import org.spongycastle.crypto.generators.A_2;
import org.spongycastle.crypto.p_2;
import org.spongycastle.crypto.params.Y_2;

public class RandomPadCipher
        implements g_2 {

    private int blockSize;

    private p_2 engine = new t_2();

    private SecureRandom random;

    public RandomPadCipher(int blockSize) {
        this(blockSize, null);
    }

    @Override
    public byte[] a(byte[] input) {
        byte[] block = new byte[blockSize];
        int dLen = engine.g();
        byte[] rand = new byte[dLen];
        byte[] maskBuf = new byte[blockSize - engine.g()];
        if (random == null) {
            random = new SecureRandom();
        }
        random.nextBytes(rand);
        A_2 maskGen = new A_2(engine);
        maskGen.b(new Y_2(rand));
        maskGen.a(maskBuf, 0, maskBuf.length);
        System.arraycopy(rand, 0, block, 0, rand.length);
        System.arraycopy(input, 0, block, rand.length, input.length);
        // one zero byte stays after the input as separator, the rest is non-zero random padding
        for (int i = input.length + rand.length + 1; i != block.length; i++) {
            block[i] = (byte) (1 + random.nextInt(255));
        }
        for (int i = 0; i != maskBuf.length; i++) {
            block[i + rand.length] ^= maskBuf[i];
        }
        return block;
    }

    @Override
    public byte[] b(byte[] input) {
        int dLen = engine.g();
        byte[] rand = new byte[dLen];
        byte[] maskBuf = new byte[blockSize - engine.g()];
        System.arraycopy(input, 0, rand, 0, rand.length);
        A_2 maskGen = new A_2(engine);
        maskGen.b(new Y_2(rand));
        maskGen.a(maskBuf, 0, maskBuf.length);
        for (int i = 0; i != maskBuf.length; i++) {
            input[i + rand.length] ^= maskBuf[i];
        }
        int start;
        // Find the last '0' block byte (separator following PS)
        for (start = (input.length - 1); start != rand.length; start--) {
            if (input[start] == 0) {
                break;
            }
        }
        if (start == rand.length) {
            throw new IllegalStateException("bad padding in encoding");
        }
        byte[] goodBytes = new byte[start - rand.length];
        System.arraycopy(input, rand.length, goodBytes, 0, goodBytes.length);
        return goodBytes;
    }

    public RandomPadCipher(int blockSize, SecureRandom random) {
        this.blockSize = blockSize;
        this.random = random;
    }
}
