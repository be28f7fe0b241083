/*
 * Integer spacing constants: 8, 16, 32 and 64 with their negatives, plus 0, 2 and 3. A
 * source-retained annotation tags spacing values but carries no values or checks of its own.
 */
package ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class Spacing {

    public static final int eight = 8;
    public static final int minusEight = -8;
    public static final int sixteen = 16;
    public static final int minusSixteen = -16;
    public static final int thirtyTwo = 32;
    public static final int minusThirtyTwo = -32;
    public static final int sixtyFour = 64;
    public static final int minusSixtyFour = -64;

    public static final int two = 2;
    public static final int three = 3;
    public static final int zero = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SpacingValue {
    }
}
