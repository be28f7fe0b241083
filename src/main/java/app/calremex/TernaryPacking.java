/*
 * Converts between arrays of trits (-1, 0, 1) and byte encodings in two ways. One packs each pair
 * of trits into 3 bits through lookup tables; the other treats the trits as one base-3 number. It
 * also packs and unpacks small integers at a fixed bit width. Every bit-level routine writes or
 * reads through getBit's order, least significant bit of each byte first.
 */
package app.calremex;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

import org.spongycastle.util.Arrays;

public class TernaryPacking {

    private static final int[] highTritTable = new int[]{0, 0, 0, 1, 1, 1, -1, -1};
    private static final int[] lowTritTable = new int[]{0, 1, -1, 0, 1, -1, 0, 1};
    private static final int[] tritsToBitsA = new int[]{1, 1, 1, 0, 0, 0, 1, 0, 1};
    private static final int[] tritsToBitsB = new int[]{1, 1, 1, 1, 0, 0, 0, 1, 0};
    private static final int[] tritsToBitsC = new int[]{1, 0, 1, 0, 0, 1, 1, 1, 0};

    /**
     * Each step reads 3 bits as an index from 0 to 7 and emits a high and a low trit from the two
     * tables. It stops when fewer than two output slots remain or the input bits run out.
     */
    public static int[] bitsToTrits(byte[] encoded, int chunks) {

        int[] result = new int[chunks];

        int i = 0; // counter for input bit
        int j = 0; // counter for output trit
        while (i < encoded.length * 8) {
            int di = getBit(encoded, i) * 4 + getBit(encoded, i + 1) * 2 + getBit(encoded, i + 2);
            result[j++] = highTritTable[di];
            result[j++] = lowTritTable[di];
            i += 3;

            if (j > result.length - 2)
                break;
        }
        return result;
    }

    /**
     * Reads {@code numTrits} ternary values from the input stream.
     *
     * @param is an input stream
     * @return {@code numTrits} ternary values
     * @throws IOException
     */
    public static int[] readTrits(InputStream is, int numTrits)
            throws IOException {
        // The byte count is ceil(numTrits * log2(3) / 8): 10 trits need ceil(15.85 / 8) = 2 bytes.
        return bytesToTrits(NtruUtils.readBytes(is, (int) Math.ceil(numTrits * Math.log(3.0) / Math.log(2.0) / 8.0)), numTrits);
    }

    public static int[] bytesToTrits(byte[] bytes, int numTrits) {
        // The bytes form an unsigned big-endian number, which is read in base 3 from the least
        // significant digit, with digit r stored as r - 1. Example: bytes {5} with 3 trits gives
        // digits 2, 1, 0, so trits [1, 0, -1].
        BigInteger tritSum = new BigInteger(1, bytes);
        int[] trits = new int[numTrits];
        for (int i = 0; i < trits.length; i++) {
            int r = tritSum.mod(BigInteger.valueOf(3L)).intValue();
            trits[i] = r - 1;
            if (trits[i] > 1) {
                trits[i] -= 4;
            }
            tritSum = tritSum.divide(BigInteger.valueOf(3L));
        }
        return trits;
    }

    /**
     * Reads a bit packed integer array from the input stream.
     *
     * @param is        an input stream
     * @param length    the number of elements in the array
     * @param maxNumber an upper bound (exclusive) for values
     * @return a value between 0 (inclusive) and {@code maxNumber} (exclusive)
     * @throws IOException
     */
    public static int[] readBitPacked(InputStream is, int length, int maxNumber)
            throws IOException {
        // The width is floor(log2(maxNumber)), so maxNumber 2048 gives 11 bits; 5 values need 55
        // bits, which is 7 bytes.
        int bitsNeeded = 31 - Integer.numberOfLeadingZeros(maxNumber);
        byte[] bytes = NtruUtils.readBytes(is, (bitsNeeded * length + 7) / 8);
        return unpackBitPacked(bytes, length, maxNumber);
    }

    /**
     * Value i takes the l consecutive bits from i*l onward, least significant first, so this
     * mirrors packBits. With maxNumber 1, l is 0 and all values stay 0.
     */
    public static int[] unpackBitPacked(byte[] bytes, int length, int maxNumber) {
        int ret[] = new int[length];
        int l = 31 - Integer.numberOfLeadingZeros(maxNumber);
        int dTotal = ret.length * l;
        int i = 0;
        for (int d = 0; d < dTotal; d++) {
            if (d > 0 && d % l == 0)
                i++;
            int dBit = getBit(bytes, d);
            ret[i] += dBit << (d % l);
        }
        return ret;
    }

    private static int getBit(byte[] data, int bitPos) {
        return (data[bitPos / 8] & 0xFF) >> (bitPos % 8) & 1;
    }

    /**
     * Each pair of trits is shifted to 0..2 and indexes the three tables at c1*3+c2 to get 3 bits,
     * written least significant first. A lone final trit is dropped, and a (-1, -1) pair throws.
     * Four trits give (13/2 + 7)/8 = 1 byte holding 6 bits.
     */
    public static byte[] tritsToBytes(int[] in) {
        byte[] result = new byte[((in.length * 3 + 1) / 2 + 7) / 8];
        int i = 0;
        int j = 0;
        int n = 0;
        while (i < (in.length / 2) * 2) {
            int c1 = in[i++] + 1;
            int c2 = in[i++] + 1;
            if ((c1 == 0) && (c2 == 0))
                throw new IllegalStateException("Illegal encoding!");
            int[] bits = new int[]{tritsToBitsA[c1 * 3 + c2], tritsToBitsB[c1 * 3 + c2], tritsToBitsC[c1 * 3 + c2]};
            for (int b : bits) {
                result[j] |= b << n;
                if (n == 7) {
                    n = 0;
                    j++;
                } else
                    n++;
            }
        }
        return result;
    }

    /**
     * Packs an {@code int} array of ternary values (-1, 0, 1) into a {@code byte} array.
     *
     * @param a an {@code int} array
     * @return a {@code byte} array
     */
    public static byte[] packTritsBase3(int[] a) {
        // Horner's rule runs from the last element, so a[0] becomes the least significant base-3
        // digit, which matches bytesToTrits. The output length is the byte size of 3^length: 3
        // trits need 27, which is 5 bits and so 1 byte, and [1, 0, -1] packs to {5}. toByteArray
        // may come out shorter or carry a leading sign byte, hence the front padding or the
        // stripping.
        BigInteger sum = BigInteger.ZERO;
        for (int i = a.length - 1; i >= 0; i--) {
            sum = sum.multiply(BigInteger.valueOf(3L));
            sum = sum.add(BigInteger.valueOf(a[i] + 1));
        }

        int byteLen = (BigInteger.valueOf(3L).pow(a.length).bitLength() + 7) / 8;
        byte[] out = sum.toByteArray();
        if (out.length < byteLen) {
            byte[] padded = new byte[byteLen];
            System.arraycopy(out, 0, padded, padded.length - out.length, out.length);
            return padded;
        } else if (out.length > byteLen) // skip sign byte
            return Arrays.copyOfRange(out, 1, out.length);
        else
            return out;
    }

    /**
     * Uses the same width rule as unpackBitPacked; only the low `bits` bits of each value are
     * kept.
     */
    public static byte[] packBits(int[] values, int maxValue) {
        int bits = 31 - Integer.numberOfLeadingZeros(maxValue);
        byte[] ret = new byte[(values.length * bits + 7) / 8];
        int i = 0;
        int j = 0;
        for (int value : values) {
            for (int k = 0; k < bits; k++) {
                ret[j] |= ((value >> k) & 1) << i;
                if (i == 7) {
                    i = 0;
                    j++;
                } else
                    i++;
            }
        }
        return ret;
    }
}
