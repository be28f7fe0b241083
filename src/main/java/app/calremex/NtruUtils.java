/*
 * Static helpers for the ternary code: they make random ternary polynomials and trit arrays with
 * fixed counts of 1 and -1, and take modular inverses through IntGcdResult.extendedGcd. They also
 * raise to powers modulo a number by repeated multiplication, read exact byte counts from a
 * stream, and report whether the JVM is 64-bit. The only shared state is the pair of volatile
 * flags that cache the 64-bit answer.
 */
package app.calremex;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.math.IntGcdResult;

import org.spongycastle.pqc.math.ntru.polynomial.DenseTernaryPolynomial;
import org.spongycastle.pqc.math.ntru.polynomial.SparseTernaryPolynomial;
import org.spongycastle.pqc.math.ntru.polynomial.TernaryPolynomial;
import org.spongycastle.util.Integers;

public class NtruUtils {
    private static volatile boolean is64Bit;
    private static volatile boolean initialized;

    /**
     * rowFormat picks the sparse representation, which stores only the nonzero positions;
     * otherwise a dense one is built, with the same counts of ones and negative ones.
     */
    public static TernaryPolynomial createPolynomial(int n, int numOnes, int numNegOnes, boolean rowFormat, SecureRandom random) {
        if (rowFormat) {
            return SparseTernaryPolynomial.generateRandom(n, numOnes, numNegOnes, random);
        }
        return DenseTernaryPolynomial.generateRandom(n, numOnes, numNegOnes, random);
    }

    public static int[] randomTrits(int n, int numOnes, int numNegOnes, SecureRandom random) {
        Integer one = Integers.valueOf(1);
        Integer negOne = Integers.valueOf(-1);
        Integer zero = Integers.valueOf(0);

        // The list holds exactly numOnes ones and numNegOnes minus-ones, and zeros fill the rest
        // up to n; the shuffle only moves them around. For example, n=5 with 2 ones and 1
        // minus-one starts as [1,1,-1,0,0].
        List<Integer> trits = new ArrayList<>();
        for (int i = 0; i < numOnes; i++) {
            trits.add(one);
        }
        for (int i = 0; i < numNegOnes; i++) {
            trits.add(negOne);
        }
        while (trits.size() < n) {
            trits.add(zero);
        }

        Collections.shuffle(trits, random);
        int[] arr = new int[n];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = trits.get(i);
        }
        return arr;
    }

    /**
     * n is first brought into [0, modulus), so negative input works. The result is the Bezout
     * coefficient as returned and may be negative: modInverse(3, 7) gives -2, which is congruent
     * to 5.
     */
    public static int modInverse(int n, int modulus) {
        n %= modulus;
        if (n < 0) {
            n += modulus;
        }
        return IntGcdResult.extendedGcd(n, modulus).coefficientA;
    }

    /**
     * Takes exponent multiplications, reducing after each one; an exponent of 0 or less returns 1.
     * Example powMod(3, 4, 5): 3, 4, 2, 1.
     */
    public static int powMod(int a, int exponent, int modulus) {
        int product = 1;
        for (int i = 0; i < exponent; i++) {
            product = product * a % modulus;
        }
        return product;
    }

    public static long powModLong(long a, int exponent, long modulus) {
        long product = 1;
        for (int i = 0; i < exponent; i++) {
            product = product * a % modulus;
        }
        return product;
    }

    /**
     * Reads bytes from the input stream.
     *
     * @param is an input stream
     * @param n  the number of bytes to read
     * @return an byte array with {@code n} elements
     * @throws IOException
     */
    public static byte[] readBytes(InputStream is, int n)
            throws IOException {
        // A single read call must return exactly n; a short read, or -1 at the end of the stream,
        // throws.
        byte[] bytes = new byte[n];
        if (is.read(bytes) != n) {
            throw new IOException("Not enough bytes to read.");
        }

        return bytes;
    }

    public static boolean is64BitJvm() {
        if (!initialized) {
            String arch = System.getProperty("os.arch");
            String dataModel = System.getProperty("sun.arch.data.model");
            // is64Bit is written before initialized, so because both are volatile, a thread that
            // sees initialized true also sees the stored answer; if two threads race, both compute
            // the same value.
            is64Bit = "amd64".equals(arch) || "x86_64".equals(arch) || "ppc64".equals(arch) ||
                    "64".equals(dataModel);
            initialized = true;
        }

        return is64Bit;
    }
}
