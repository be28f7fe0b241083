/*
 * Converts 576-bit unsigned integers between BigInteger and nine 64-bit words, least significant
 * first, and copies or compares them. createExt gives an 18-word buffer.
 */
package crypto.field;

import java.math.BigInteger;

public abstract class Field576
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
        z[7] = x[7];
        z[8] = x[8];
    }

    public static long[] create()
    {
        return new long[9];
    }

    public static long[] createExt()
    {
        return new long[18];
    }

    public static boolean isEqual(long[] x, long[] y)
    {
        for (int i = 8; i >= 0; --i)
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
        // Values wider than 576 bits or negative are refused, which keeps the index below at most
        // 8.
        if (x.signum() < 0 || x.bitLength() > 576)
        {
            throw new IllegalArgumentException();
        }
        long[] z = create();
        int i = 0;
        while (x.signum() != 0)
        {
            // Each pass stores the low 64 bits and shifts them away; for example, 2^64 + 5 gives
            // z[0] = 5 and z[1] = 1.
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
        for (int i = 1; i < 9; ++i)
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
        for (int i = 0; i < 9; ++i)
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
        // The buffer holds 72 bytes, nine words of eight bytes each, written big-endian.
        byte[] bs = new byte[72];
        for (int i = 0; i < 9; ++i)
        {
            long x_i = x[i];
            if (x_i != 0)
            {
                // The highest word, i = 8, goes to offset 0 and word 0 goes to offset 64, which
                // reverses the little-endian word order into big-endian bytes.
                org.spongycastle.util.Pack.longToBigEndian(x_i, bs, (8 - i) << 3);
            }
        }
        // Signum 1 makes a set top bit count as magnitude, not as a sign.
        return new BigInteger(1, bs);
    }
}
