/*
 * Converts 448-bit unsigned integers between BigInteger and seven 64-bit words stored least
 * significant first, and copies or compares those words. create makes one value and createExt a
 * 14-word buffer.
 */
package crypto.field;

import java.math.BigInteger;

public abstract class Field448
{
    public static void copy(long[] x, long[] z)
    {
        z[0] = x[0];
        z[1] = x[1];
        z[2] = x[2];
        z[3] = x[3];
        z[4] = x[4];
        z[5] = x[5];
        z[6] = x[6];
    }

    public static long[] create()
    {
        return new long[7];
    }

    public static long[] createExt()
    {
        return new long[14];
    }

    public static boolean isEqual(long[] x, long[] y)
    {
        for (int i = 6; i >= 0; --i)
        {
            if (x[i] != y[i])
            {
                return false;
            }
        }
        return true;
    }

    public static long[] fromBigInteger(BigInteger x)
    {
        // Rejects negatives and anything wider than 448 bits, so the loop below never writes past
        // word 6.
        if (x.signum() < 0 || x.bitLength() > 448)
        {
            throw new IllegalArgumentException();
        }
        long[] z = create();
        int i = 0;
        while (x.signum() != 0)
        {
            // longValue keeps only the low 64 bits, so each pass fills one word before shifting;
            // zero leaves all words zero.
            z[i++] = x.longValue();
            x = x.shiftRight(64);
        }
        return z;
    }

    public static boolean isOne(long[] x)
    {
        if (x[0] != 1)
        {
            return false;
        }
        for (int i = 1; i < 7; ++i)
        {
            if (x[i] != 0)
            {
                return false;
            }
        }
        return true;
    }

    public static boolean isZero(long[] x)
    {
        for (int i = 0; i < 7; ++i)
        {
            if (x[i] != 0)
            {
                return false;
            }
        }
        return true;
    }

    public static BigInteger toBigInteger(long[] x)
    {
        byte[] bs = new byte[56];
        for (int i = 0; i < 7; ++i)
        {
            long x_i = x[i];
            if (x_i != 0)
            {
                // Word i lands at byte offset (6 - i) * 8, so word 0 fills bytes 48..55 and word 6
                // fills bytes 0..7; zero words are skipped because the buffer starts zeroed.
                org.spongycastle.util.Pack.longToBigEndian(x_i, bs, (6 - i) << 3);
            }
        }
        // Signum 1 keeps the result non-negative even when the top bit of word 6 is set.
        return new BigInteger(1, bs);
    }
}
