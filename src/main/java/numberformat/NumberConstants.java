/*
 * Groups the scale factors, placeholder text, DecimalFormat patterns and rounding mode used when
 * formatting numbers.
 */
package numberformat;

import java.math.RoundingMode;

/**
 * Centralized constants for number formatting utilities.
 */
public class NumberConstants {
    // Unit multipliers
    public static final double UNIT = 1.0;
    /**
     * Scale factors from 10^3 to 10^15, each a thousand times the one before.
     */
    public static final double THOUSAND = 1000.0;
    public static final double MILLION = 1000000.0;
    public static final double BILLION = 1000000000.0;
    public static final double TRILLION = 1000000000000.0;
    public static final double QUADRILLION = 1000000000000000.0;
    
    /**
     * A second series in steps of 10^4: 10^4, 10^8 and 10^16.
     */
    public static final double TEN_THOUSAND = 10000.0;
    public static final double HUNDRED_MILLION = 100000000.0;
    public static final double TEN_QUADRILLION = 10000000000000000.0;
    
    // Empty/placeholder values
    public static final String EMPTY_VALUE_PLACEHOLDER = "--";
    
    // Decimal patterns
    public static final String PATTERN_TWO_DECIMALS = "#0.00";
    /**
     * In DecimalFormat, 0 always prints a digit while # drops a trailing zero: 3.5 gives "3.50"
     * with the two-decimal pattern and "3.5" with this one. The percent patterns multiply by 100,
     * so 0.1234 becomes "12.34%".
     */
    public static final String PATTERN_OPTIONAL_DECIMALS = "#0.##";
    public static final String PATTERN_PERCENT = "#0.##%";
    /**
     * PATTERN_PERCENT_SPACED and PATTERN_PERCENT_SPACED_TWO hold the same string.
     */
    public static final String PATTERN_PERCENT_SPACED = "#0.00 %";
    public static final String PATTERN_PERCENT_SPACED_OPTIONAL = "#0.## %";
    public static final String PATTERN_PERCENT_SPACED_TWO = "#0.00 %";
    
    // Rounding
    public static final RoundingMode ROUNDING_MODE = RoundingMode.DOWN;
    
    public static final int SIXTEEN = 16;
    
    public static final int TEN = 10;
    public static final int TWELVE = 12;
    public static final int TWO = 2;
}
