/*
 * Turns numbers and numeric strings into display text with java.text.DecimalFormat. Each call
 * builds a fresh formatter, so no state is shared between calls. Percent helpers start from a
 * percent instance and apply a pattern; the '%' in that pattern makes the formatter multiply by
 * 100. Most helpers force '.' as the decimal separator while keeping the default locale's other
 * symbols. String inputs that fail validation or parsing come back as "--".
 */
package util.format;

import com.draradex.commonutil.exception.NumberFormatIncorrectException;

import app.util5.BigDecimalUtils;
import app.util5.StringUtils;
import numberformat.NumberConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class NumberFormatter {
    /**
     * @param format 格式化字符，如 "#0.### %"
     */
    public static String formatPatternString(String src, String format) {
        try {
            // A parse failure jumps to the catch below. Other failures, such as an invalid pattern
            // from applyPattern, propagate to the caller.
            BigDecimal decimal = BigDecimalUtils.parseDecimal(src);
            DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
            // 小数点所占百分比位数
            df.applyPattern(format);
            // Grouping is off, so large percentages print without separators.
            df.setGroupingUsed(false);
            df.setRoundingMode(NumberConstants.ROUNDING_MODE);
            return df.format(decimal);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
        }

        // Placeholder returned only when parsing failed.
        return "--";
    }

    public static String formatPercent(BigDecimal val){
        // Symbols are not overridden here, so the decimal separator follows the default locale.
        // For 0.5 the pattern gives "50%", with no space before the sign.
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        // 小数点所占百分比位数
        df.applyPattern("#0.##%");
        df.setGroupingUsed(false);
        df.setRoundingMode(NumberConstants.ROUNDING_MODE);
        return df.format(val);
    }

    /**
     * @param pattern 格式化字符，如 "#0.### %"
     */
    public static String formatPercentPattern(BigDecimal val, String pattern) {
        // The caller's pattern alone decides scaling and precision. As in formatPatternString,
        // only a pattern containing '%' multiplies by 100.
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        // 小数点所占百分比位数
        df.applyPattern(pattern);
        df.setGroupingUsed(false);
        df.setRoundingMode(NumberConstants.ROUNDING_MODE);
        return df.format(val);
    }

    public static String formatDouble(double val, String pattern) {
        // Uses the default locale's symbols with only the decimal separator replaced below.
        // Grouping is left on, so a ',' in the pattern still groups using the locale's separator.
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // Rounding mode comes from NumberConstants.ROUNDING_MODE, unlike the Ceiling, Floor and
        // HalfUp variants below.
        df.setRoundingMode(NumberConstants.ROUNDING_MODE);
        return df.format(val);
    }

    /**
     * The float is widened to double, so its binary approximation is what gets rounded.
     */
    public static String formatFloat(float val, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        df.setRoundingMode(NumberConstants.ROUNDING_MODE);
        return df.format(val);
    }

    /**
     * String to BigDecimal, and format with the given pattern
     * @param pattern 格式化字符，如 "#0.###"
     */
    public static String formatStringDecimal(String val, String pattern) {
        // Only strings accepted by StringUtils.isBigDecimal reach the BigDecimal constructor; the
        // rest return "--".
        if (StringUtils.isBigDecimal(val)) {
            BigDecimal decimal = new BigDecimal(val);
            return formatBigDecimal(decimal, pattern);
        }

        return "--";
    }

    /**
     * @param pattern 格式化字符
     */
    public static String formatBigDecimal(BigDecimal decimal, String pattern) {
        // A BigDecimal is formatted from its exact decimal value, so no binary rounding error
        // reaches the pattern.
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        df.setRoundingMode(NumberConstants.ROUNDING_MODE);
        return df.format(decimal);
    }

    public static String formatDoubleCeiling(double val, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // Rounds toward positive infinity: with "#0", 1.2 gives "2" and -1.2 gives "-1".
        df.setRoundingMode(RoundingMode.CEILING);
        return df.format(val);
    }

    public static String formatFloatCeiling(float val, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        df.setRoundingMode(RoundingMode.CEILING);
        return df.format(val);
    }

    public static String formatDoubleFloor(double val, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // Rounds toward negative infinity: with "#0", 1.8 gives "1" and -1.2 gives "-2".
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(val);
    }

    public static String formatFloatFloor(float val, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(val);
    }

    public static String formatDoubleHalfUp(double val, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // Ties round away from zero: with "#0", 2.5 gives "3" where HALF_EVEN would give "2".
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(val);
    }

    public static String formatFloatHalfUp(float val, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(val);
    }

    /**
     * "#0.00 %" always prints two fraction digits and a space before the sign, so 0.5f gives
     * "50.00 %". HALF_EVEN sends exact ties to the even digit.
     */
    public static String formatPercentTwoDecimalsEven(float val) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // 小数点所占百分比位数
        df.applyPattern("#0.00 %");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_EVEN);
        return df.format(val);
    }

    /**
     * "#0.## %" drops trailing zeros: 0.5f gives "50 %" and 0.0625f gives "6.25 %".
     */
    public static String formatPercentEven(float val) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // 小数点所占百分比位数
        df.applyPattern("#0.## %");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_EVEN);
        return df.format(val);
    }

    /**
     * Same steps as formatPercentTwoDecimalsEven, so both return identical text; changing one does
     * not change the other.
     */
    public static String formatPercentTwoDecimalsEvenAlt(float val) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // 小数点所占百分比位数
        df.applyPattern("#0.00 %");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_EVEN);
        return df.format(val);
    }

    /**
     * Same two-decimal layout as above, but ties round away from zero.
     */
    public static String formatPercentTwoDecimalsHalfUp(float val) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // 小数点所占百分比位数
        df.applyPattern("#0.00 %");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(val);
    }

    /**
     * Up to two fraction digits with ties away from zero; 0.0625f gives "6.25 %".
     */
    public static String formatPercentHalfUp(float val) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // 小数点所占百分比位数
        df.applyPattern("#0.## %");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(val);
    }

    /**
     * Same steps as formatPercentTwoDecimalsHalfUp, so the output is identical.
     */
    public static String formatPercentTwoDecimalsHalfUpAlt(float val) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // 小数点所占百分比位数
        df.applyPattern("#0.00 %");
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(val);
    }

    /**
     * Two fixed fraction digits, rounded with NumberConstants.ROUNDING_MODE.
     */
    public static String formatPercentTwoDecimalsDefault(float val) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // 小数点所占百分比位数
        df.applyPattern("#0.00 %");
        df.setGroupingUsed(false);
        df.setRoundingMode(NumberConstants.ROUNDING_MODE);
        return df.format(val);
    }

    /**
     * String to BigDecimal, and format to percent with two decimals
     */
    public static String formatPercentString(String val) {
        // Rejected strings return "--" instead of throwing.
        if (StringUtils.isBigDecimal(val)) {
            return formatPercentTwoDecimals(new BigDecimal(val));
        }

        return "--";
    }

    /**
     * The exact BigDecimal value is scaled by 100 before rounding to two digits, so "0.5" prints
     * as "50.00 %".
     */
    public static String formatPercentTwoDecimals(BigDecimal val) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // 小数点所占百分比位数
        df.applyPattern("#0.00 %");
        df.setGroupingUsed(false);
        df.setRoundingMode(NumberConstants.ROUNDING_MODE);
        return df.format(val);
    }

    /**
     * Float counterpart of formatPercentOneDecimal, using the same pattern and rounding mode.
     */
    public static String formatPercentDefault(float val) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // 小数点所占百分比位数
        df.applyPattern("#0.## %");
        df.setGroupingUsed(false);
        df.setRoundingMode(NumberConstants.ROUNDING_MODE);
        return df.format(val);
    }

    /**
     * String to BigDecimal, and format to percent with up to two decimals
     */
    public static String formatPercentStringOneDecimal(String val) {
        // Rejected strings return "--".
        if (StringUtils.isBigDecimal(val)) {
            return formatPercentOneDecimal(new BigDecimal(val));
        }
        return "--";
    }

    /**
     * Get percentage and keep up to two decimals
     */
    public static String formatPercentOneDecimal(BigDecimal val) {
        // "#0.## %" keeps at most two fraction digits and drops trailing zeros, so 0.105 gives
        // "10.5 %".
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // 小数点所占百分比位数
        df.applyPattern("#0.## %");
        df.setGroupingUsed(false);
        df.setRoundingMode(NumberConstants.ROUNDING_MODE);
        return df.format(val);
    }

    /**
     * Same output as formatPercentTwoDecimalsDefault for the same float.
     */
    public static String formatPercentTwoDecimalsFloat(float val) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // 小数点所占百分比位数
        df.applyPattern("#0.00 %");
        df.setGroupingUsed(false);
        df.setRoundingMode(NumberConstants.ROUNDING_MODE);
        return df.format(val);
    }

    /**
     * String to BigDecimal, and format to percent with two decimals
     */
    public static String formatPercentStringTwoDecimals(String val) {
        // Rejected strings return "--".
        if (StringUtils.isBigDecimal(val)) {
            return formatPercentTwoDecimalsBig(new BigDecimal(val));
        }

        return "--";
    }

    /**
     * Same steps as formatPercentTwoDecimals, so both return identical text for the same value.
     */
    public static String formatPercentTwoDecimalsBig(BigDecimal val) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // 小数点所占百分比位数
        df.applyPattern("#0.00 %");
        df.setGroupingUsed(false);
        df.setRoundingMode(NumberConstants.ROUNDING_MODE);
        return df.format(val);
    }

    /**
     * Format a numeric string to percent with up to two decimals
     */
    public static String formatPercentStringDefault(String val) {
        // Goes through formatPatternString: no space before '%', a decimal separator taken from
        // the default locale, and "--" on a parse failure.
        return formatPatternString(val, "#0.##%");
    }

}
