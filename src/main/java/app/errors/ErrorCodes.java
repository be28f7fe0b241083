/*
 * Holds integer result codes as compile-time constants in a class that cannot be instantiated,
 * reached statically or through the single INSTANCE.
 */
package app.errors;

import org.jetbrains.annotations.NotNull;

public final class ErrorCodes {

    /**
     * Negative codes are grouped by thousands: -1000 to -1008, -2000 to -2003, -3001 to -3003,
     * -4001 to -4003 and -5000 to -5004, with the -5000 entry declared further down.
     */
    public static final int minusFive001 = -5_001;
    public static final int minusFive002 = -5_002;
    public static final int minusFive003 = -5_003;
    public static final int minusFive004 = -5_004;

    /**
     * Positive codes sit at 1000, 1001 and 2000, apart from the plain 1 and -1 pair below.
     */
    public static final int codeOne000 = 1_000;

    public static final int codeOne001 = 1_001;

    public static final int codeTwo000 = 2_000;

    public static final int minusOne000 = -1_000;

    public static final int minusOne001 = -1_001;

    public static final int minusOne002 = -1_002;

    public static final int minusOne003 = -1_003;

    public static final int minusOne004 = -1_004;

    public static final int minusOne005 = -1_005;

    public static final int minusOne006 = -1_006;

    public static final int minusOne007 = -1_007;

    public static final int minusOne008 = -1_008;

    public static final int one = 1;

    public static final int minusOne = -1;

    public static final int minusTwo000 = -2_000;

    public static final int minusTwo001 = -2_001;

    public static final int minusTwo002 = -2_002;

    public static final int minusTwo003 = -2_003;

    public static final int minusThree001 = -3_001;

    public static final int minusThree002 = -3_002;

    public static final int minusThree003 = -3_003;

    public static final int minusFour001 = -4_001;

    public static final int minusFour002 = -4_002;

    public static final int minusFour003 = -4_003;

    public static final int minusFive000 = -5_000;

    @NotNull
    public static final ErrorCodes INSTANCE = new ErrorCodes();

    /**
     * Private, so INSTANCE stays the only object of this class.
     */
    private ErrorCodes() {
    }
}
