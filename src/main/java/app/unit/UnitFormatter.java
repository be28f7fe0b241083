/*
 * Process-wide formatting settings (a default formatter, decimal places and text for unparsable
 * input) plus static helpers that scale a value with a formatter. The helpers render number,
 * separator and unit as a plain string or a two-size span. Helpers that take no formatter use the
 * singleton's, which getInstance sets to a CurrencyFormatter. Each overload fills in defaults and
 * ends in toFormatted, then BigDecimalUtils.toPlainString and, for spans,
 * UnitFormatUtil.buildSpannedText.
 */
package app.unit;

import android.content.Context;
import android.text.SpannableStringBuilder;

import app.util5.BigDecimalUtils;

import com.draradex.commonutil.exception.NumberFormatIncorrectException;

import java.math.BigDecimal;

public class UnitFormatter {

    /**
     * volatile so that the double-checked read in getInstance never sees a partly built instance.
     */
    private static volatile UnitFormatter instance;

    private BaseValueFormatter formatter;
    private int decimalPlaces = 2;
    private String emptyText = "--";

    private UnitFormatter() {

    }

    public static SpannableStringBuilder formatText(Context context, String unscaledValue, int textSizePrefix, int textSizeSuffix) throws NumberFormatIncorrectException {
        return formatText(context, unscaledValue, textSizePrefix, textSizeSuffix, getInstance().formatter);
    }

    /**
     * Always renders with 2 fraction digits rather than the configured decimalPlaces. Parse
     * failures propagate as NumberFormatIncorrectException.
     */
    public static SpannableStringBuilder formatText(Context context, String unscaledValue, int textSizePrefix, int textSizeSuffix, BaseValueFormatter formatter) throws NumberFormatIncorrectException {
        return formatDecimal(context, BigDecimalUtils.parseDecimal(unscaledValue), 2, textSizePrefix, textSizeSuffix, formatter);
    }

    public static SpannableStringBuilder formatDecimal(Context context, BigDecimal unscaledValue, int textSizePrefix, int textSizeSuffix) {
        return formatDecimal(context, unscaledValue, textSizePrefix, textSizeSuffix, getInstance().formatter);
    }

    /**
     * Uses the singleton's decimalPlaces, which is 2 unless changed with setDecimalPlaces.
     */
    public static SpannableStringBuilder formatDecimal(Context context, BigDecimal unscaledValue, int textSizePrefix, int textSizeSuffix, BaseValueFormatter formatter) {
        return formatDecimal(context, unscaledValue, getInstance().decimalPlaces, textSizePrefix, textSizeSuffix, formatter);
    }

    public static SpannableStringBuilder formatDecimal(Context context, BigDecimal unscaledValue, int fractionDigits, int textSizePrefix, int textSizeSuffix) {
        return formatDecimal(context, unscaledValue, fractionDigits, textSizePrefix, textSizeSuffix, getInstance().formatter);
    }

    /**
     * The separator is appended to the number before spanning, so it falls in the value string
     * that buildSpannedText splits at its first '.'; only the unit is passed as the span's unit.
     * For 12345 with CurrencyFormatter, the quotient is 12.345 with scale 1000 before
     * BigDecimalUtils renders it.
     */
    public static SpannableStringBuilder formatDecimal(Context context, BigDecimal unscaledValue, int fractionDigits, int textSizePrefix, int textSizeSuffix, BaseValueFormatter formatter) {

        String text;
        FormattedValue formattedValue = toFormatted(context, unscaledValue, formatter);
        text = BigDecimalUtils.toPlainString(formattedValue.getValue(), fractionDigits) + formattedValue.getUnitLabel();

        return UnitFormatUtil.buildSpannedText(text, formattedValue.getUnit(), textSizePrefix, textSizeSuffix);
    }

    public static FormattedValue toFormatted(Context context, BigDecimal unscaledValue) {
        return toFormatted(context, unscaledValue, getInstance().formatter);
    }

    /**
     * Every toFormatted and format overload ends here, so the formatter alone decides value, unit
     * and separator.
     */
    public static FormattedValue toFormatted(Context context, BigDecimal unscaledValue, BaseValueFormatter formatter) {
        return formatter.format(unscaledValue);
    }

    public static SpannableStringBuilder formatTextSafe(Context context, String unscaledValue, int textSizePrefix, int textSizeSuffix) {
        return formatTextSafe(context, unscaledValue, textSizePrefix, textSizeSuffix, getInstance().formatter);
    }

    /**
     * Returns the singleton's emptyText, "--" by default, when the string cannot be parsed; the
     * stack trace is printed, not rethrown.
     */
    public static SpannableStringBuilder formatTextSafe(Context context, String unscaledValue, int textSizePrefix, int textSizeSuffix, BaseValueFormatter formatter) {
        try {
            return formatText(context, unscaledValue, textSizePrefix, textSizeSuffix, formatter);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
        }
        return new SpannableStringBuilder(getInstance().emptyText);
    }

    public BaseValueFormatter getFormatter() {
        return formatter;
    }

    /**
     * The instance is fully configured in a local variable before it is published to the volatile
     * field, so no caller sees it with a null formatter.
     */
    public static UnitFormatter getInstance() {
        if(instance == null) {
            synchronized (UnitFormatter.class) {
                if(instance == null) {
                    UnitFormatter created = new UnitFormatter();
                    created.formatter = new CurrencyFormatter();
                    instance = created;
                }
            }
        }
        return instance;
    }

    public int getDecimalPlaces() {
        return decimalPlaces;
    }

    public String getEmptyText() {
        return emptyText;
    }

    /**
     * Uses the singleton's formatter and decimalPlaces, and joins the unit directly, with no text
     * sizing.
     */
    public static String formatDouble(Context context, double unscaledValue) {
        String text;
        // Returns the scaled number, the separator, then the unit text.
        FormattedValue formattedValue = toFormatted(context, BigDecimal.valueOf(unscaledValue));
        text = BigDecimalUtils.toPlainString(formattedValue.getValue(), getInstance().decimalPlaces) + formattedValue.getUnitLabel() + formattedValue.getUnit();
        return text;
    }

    public static String formatDouble(Context context, double unscaledValue, BaseValueFormatter formatter) {

        // Formats the input once. The result is the scaled number, the separator, then the unit text.
        FormattedValue formattedValue = toFormatted(context, BigDecimal.valueOf(unscaledValue), formatter);
        String text = BigDecimalUtils.toPlainString(formattedValue.getValue(), getInstance().decimalPlaces) + formattedValue.getUnitLabel() + formattedValue.getUnit();
        return text;
    }

    /**
     * Setters return this so configuration can be chained off getInstance(); changes affect every
     * later static call that relies on the singleton.
     */
    public UnitFormatter setFormatter(BaseValueFormatter formatter) {
        this.formatter = formatter;
        return this;
    }

    public UnitFormatter setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
        return this;
    }

    public UnitFormatter setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        return this;
    }
}
