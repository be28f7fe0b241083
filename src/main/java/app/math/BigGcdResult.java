/*
 * The extended Euclidean algorithm on BigInteger. It returns the gcd and the coefficients of a and
 * b in public fields, which hold coefficientA * a + coefficientB * b == gcd.
 */
package app.math;

import java.math.BigInteger;

public class BigGcdResult {
    public BigInteger coefficientA;
    public BigInteger coefficientB;
    public BigInteger gcd;

    private BigGcdResult() {
    }

    // Extended Euclid: coefficientA * a + coefficientB * b == gcd
    public static BigGcdResult extendedGcd(BigInteger a, BigInteger b) {
        // Throughout the loop dividend == lastX*a + lastY*b and divisor == x*a + y*b, which is why
        // the starting pairs are (1, 0) and (0, 1). Trace for a=3, b=7: the quotients are 0, 2 and
        // 3, and the loop ends with gcd 1, coefficientA -2 and coefficientB 1. If b is 0, the loop
        // is skipped and the result is (1, 0, a).
        BigInteger lastY = BigInteger.ZERO;
        BigInteger y = BigInteger.ONE;
        BigInteger lastX = BigInteger.ONE;
        BigInteger x = BigInteger.ZERO;
        BigInteger dividend = a;
        BigInteger divisor = b;
        while (!divisor.equals(BigInteger.ZERO)) {
            BigInteger[] divideAndRemainder = dividend.divideAndRemainder(divisor);
            BigInteger quotient = divideAndRemainder[0];
            BigInteger remainder = divideAndRemainder[1];
            // The next coefficients must be computed from the current pair before the shift below
            // overwrites it.
            BigInteger nextX = lastX.subtract(quotient.multiply(x));
            BigInteger nextY = lastY.subtract(quotient.multiply(y));
            dividend = divisor;
            divisor = remainder;
            lastY = y;
            y = nextY;
            lastX = x;
            x = nextX;
        }
        BigGcdResult bigGcdResult = new BigGcdResult();
        bigGcdResult.coefficientA = lastX;
        bigGcdResult.coefficientB = lastY;
        bigGcdResult.gcd = dividend;
        return bigGcdResult;
    }
}
