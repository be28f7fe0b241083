package app.math;

/**
 * Does the same as BigGcdResult with int: the parameters a and b serve as the running dividend and
 * divisor, so the gcd is left in a when the remainder reaches 0.
 */
public class IntGcdResult {
    public int coefficientA;
    public int coefficientB;
    public int gcd;

    private IntGcdResult() {
    }

    // Extended Euclid: coefficientA * a + coefficientB * b == gcd
    public static IntGcdResult extendedGcd(int a, int b) {
        int lastY = 0;
        int y = 1;
        int lastX = 1;
        int x = 0;
        // dividend == lastX*a0 + lastY*b0 holds, where a0 and b0 are the inputs. For a=3, b=7 the
        // result is gcd 1, coefficientA -2 and coefficientB 1, as in the BigInteger version.
        while (b != 0) {
            int quotient = a / b;
            int remainder = a % b;
            a = b;
            b = remainder;
            int nextY = lastY - quotient * y;
            lastY = y;
            y = nextY;
            int nextX = lastX - quotient * x;
            lastX = x;
            x = nextX;
        }
        IntGcdResult intGcdResult = new IntGcdResult();
        intGcdResult.coefficientA = lastX;
        intGcdResult.coefficientB = lastY;
        intGcdResult.gcd = a;
        return intGcdResult;
    }
}
