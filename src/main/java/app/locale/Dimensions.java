/*
 * Defines int constants for 0, 2, 3 and plus or minus 8, 16, 32 and 64, plus a marker annotation
 * the compiler discards after reading source.
 */
package app.locale;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Dimensions {
    @Retention(RetentionPolicy.SOURCE)
    public @interface DimensionMarker {

    }

    public static final int eight = 8;
    public static final int minusEight = -eight;
    public static final int two = 2;
    /**
     * Evaluated at compile time: 2 * 8 gives 16, doubling gives 32 and then 64, and each negative
     * mirrors its positive.
     */
    public static final int sixteen = two * eight;
    public static final int minusSixteen = -sixteen;
    public static final int three = 3;
    public static final int thirtyTwo = sixteen * 2;
    public static final int minusThirtyTwo = -thirtyTwo;
    public static final int sixtyFour = thirtyTwo * two;
    public static final int minusSixtyFour = -sixtyFour;
    public static final int zero = 0;
}
