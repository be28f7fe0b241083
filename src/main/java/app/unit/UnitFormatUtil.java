/*
 * Turns measured values into display text, mostly as spans that give the integer part and the rest
 * separate absolute text sizes. One family takes a Context and a BigDecimal, scales it with a
 * freshly built formatter for the kind of quantity, renders the quotient through
 * BigDecimalUtils.toPlainString, and hands number and unit to buildSpannedText; its *SpanText
 * variants parse a string first and fall back to a "--" span. A second family takes strings and a
 * pattern such as "#0.00", picks fixed energy or power units from magnitude thresholds, and
 * formats through NumberFormatter.
 */
package app.unit;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import app.util5.BigDecimalUtils;
import app.util5.StringUtils;

import com.draradex.commonutil.exception.NumberFormatIncorrectException;

import java.math.BigDecimal;

import util.format.NumberFormatter;

public class UnitFormatUtil {

    /**
     * Both numeric overloads go through BigDecimal.valueOf, which for a double uses its canonical
     * string form, so 0.1 stays 0.1 rather than its binary expansion.
     */
    public static SpannableStringBuilder formatEnergyValueSpan(Context context, double energy, int textSizePrefix, int textSizeSuffix) {
        return formatEnergySpan(context, BigDecimal.valueOf(energy), 2, textSizePrefix, textSizeSuffix);
    }


    public static SpannableStringBuilder formatEnergyValueSpan(Context context, int energy, int textSizePrefix, int textSizeSuffix) {
        return formatEnergySpan(context, BigDecimal.valueOf(energy), 2, textSizePrefix, textSizeSuffix);
    }

    /**
     * Parse failures are caught here, so callers never see NumberFormatIncorrectException; they
     * get a plain "--" span with no size spans.
     */
    public static SpannableStringBuilder formatEnergySpanText(Context context, String energy, int textSizePrefix, int textSizeSuffix) {
        try {
            return formatEnergySpan(context, BigDecimalUtils.parseDecimal(energy), 2, textSizePrefix, textSizeSuffix);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("--");
        }
    }

    /**
     * Convenience overload that fixes the int argument at 2.
     */
    public static SpannableStringBuilder formatEnergySpan(Context context, BigDecimal energy, int textSizePrefix, int textSizeSuffix) {
        return formatEnergySpan(context, energy,2, textSizePrefix, textSizeSuffix);
    }

    /**
     * The int argument goes to BigDecimalUtils.toPlainString with the scaled quotient; every
     * shorter overload passes 2. For 2500000 the energy formatter divides by 1e6 to get 2.5 and
     * uses its 1e6 resource as the unit.
     */
    public static SpannableStringBuilder formatEnergySpan(Context context, BigDecimal energy, int pattern, int textSizePrefix, int textSizeSuffix) {
        String text;
        FormattedValue formattedValue = scaleEnergy(context, energy);
        text = BigDecimalUtils.toPlainString(formattedValue.getValue(), pattern);
        return buildSpannedText(text, formattedValue.getUnit(), textSizePrefix, textSizeSuffix);
    }

    /**
     * A new ScaledEnergyFormatter is built on each call, so the unit text is always read through
     * the given Context.
     */
    public static FormattedValue scaleEnergy(Context context, BigDecimal energy) {
        return new ScaledEnergyFormatter(context).format(energy);
    }

    public static SpannableStringBuilder formatKiloEnergySpanText(Context context, String energy, int textSizePrefix, int textSizeSuffix) {
        try {
            return formatKiloEnergySpan(context, BigDecimalUtils.parseDecimal(energy), 2, textSizePrefix, textSizeSuffix);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("--");
        }
    }

    public static SpannableStringBuilder formatKiloEnergySpan(Context context, BigDecimal energy, int textSizePrefix, int textSizeSuffix) {
        return formatKiloEnergySpan(context, energy,2, textSizePrefix, textSizeSuffix);
    }

    /**
     * The input is multiplied by 1000 before scaling, so it is read in units 1000 times larger
     * than formatEnergySpan's: 2.5 becomes 2500, which is scaled by 1000 back to 2.5 with the
     * energy formatter's 1e3 unit.
     */
    public static SpannableStringBuilder formatKiloEnergySpan(Context context, BigDecimal energy, int pattern, int textSizePrefix, int textSizeSuffix) {
        String text;
        FormattedValue formattedValue = scaleEnergy(context, energy.multiply(BigDecimal.valueOf(1000)));
        text = BigDecimalUtils.toPlainString(formattedValue.getValue(), pattern);
        return buildSpannedText(text, formattedValue.getUnit(), textSizePrefix, textSizeSuffix);
    }

    public static SpannableStringBuilder formatPowerSpanText(Context context, String power, int textSizePrefix, int textSizeSuffix) {
        try {
            return formatPowerSpan(context, BigDecimalUtils.parseDecimal(power), 2, textSizePrefix, textSizeSuffix);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("--");
        }
    }

    public static SpannableStringBuilder formatPowerSpan(Context context, BigDecimal power, int textSizePrefix, int textSizeSuffix) {
        return formatPowerSpan(context, power, 2, textSizePrefix, textSizeSuffix);
    }

    /**
     * Same path as the energy span, but with ScaledPowerFormatter, so the unit comes from the
     * power resources for the chosen power of 1000.
     */
    public static SpannableStringBuilder formatPowerSpan(Context context, BigDecimal power, int pattern, int textSizePrefix, int textSizeSuffix) {
        String text;
        FormattedValue formattedValue = scalePower(context, power);
        text = BigDecimalUtils.toPlainString(formattedValue.getValue(), pattern);
        return buildSpannedText(text, formattedValue.getUnit(), textSizePrefix, textSizeSuffix);
    }

    public static FormattedValue scalePower(Context context, BigDecimal power) {
        return new ScaledPowerFormatter(context).format(power);
    }

    public static SpannableStringBuilder formatWanSpanText(Context context, String ten_thousand, int textSizePrefix, int textSizeSuffix) {
        try {
            return formatWanSpan(context, BigDecimalUtils.parseDecimal(ten_thousand), 2, textSizePrefix, textSizeSuffix);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("--");
        }
    }

    public static SpannableStringBuilder formatWanSpan(Context context, BigDecimal ten_thousand, int textSizePrefix, int textSizeSuffix) {
        return formatWanSpan(context, ten_thousand, 2, textSizePrefix, textSizeSuffix);
    }

    /**
     * Uses ten-thousand bands instead of powers of 1000: 35000 becomes 3.5 with the 1e4 resource,
     * and 3500000 becomes 3.5 with the 1e6 resource.
     */
    public static SpannableStringBuilder formatWanSpan(Context context, BigDecimal ten_thousand, int pattern, int textSizePrefix, int textSizeSuffix) {
        String text;
        FormattedValue formattedValue = scaleWan(context, ten_thousand);
        text = BigDecimalUtils.toPlainString(formattedValue.getValue(), pattern);
        return buildSpannedText(text, formattedValue.getUnit(), textSizePrefix, textSizeSuffix);
    }

    public static FormattedValue scaleWan(Context context, BigDecimal ten_thousand) {
        return new TenThousandUnitFormatter(context).format(ten_thousand);
    }

    public static SpannableStringBuilder formatCountSpanText(Context context, String count, int textSizePrefix, int textSizeSuffix) {
        try {
            return formatCountSpan(context, BigDecimalUtils.parseDecimal(count), 2, textSizePrefix, textSizeSuffix);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("--");
        }
    }

    public static SpannableStringBuilder formatCountSpan(Context context, BigDecimal count, int textSizePrefix, int textSizeSuffix) {
        return formatCountSpan(context, count, 2, textSizePrefix, textSizeSuffix);
    }

    /**
     * Values below 1000 in magnitude are shown unscaled, with the count formatter's base unit
     * text.
     */
    public static SpannableStringBuilder formatCountSpan(Context context, BigDecimal count, int pattern, int textSizePrefix, int textSizeSuffix) {
        String text;
        FormattedValue formattedValue = scaleCount(context, count);
        text = BigDecimalUtils.toPlainString(formattedValue.getValue(), pattern);
        return buildSpannedText(text, formattedValue.getUnit(), textSizePrefix, textSizeSuffix);
    }

    public static FormattedValue scaleCount(Context context, BigDecimal count) {
        return new ScaledCountFormatter(context).format(count);
    }

    public static SpannableStringBuilder formatLabelSpanText(Context context, String label, int textSizePrefix, int textSizeSuffix) {
        try {
            return formatLabelSpan(context, BigDecimalUtils.parseDecimal(label), 2, textSizePrefix, textSizeSuffix);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("--");
        }
    }

    public static SpannableStringBuilder formatLabelSpan(Context context, BigDecimal label, int textSizePrefix, int textSizeSuffix) {
        return formatLabelSpan(context, label, 2, textSizePrefix, textSizeSuffix);
    }

    /**
     * Label values use ScaledLabelFormatter, with the same powers-of-1000 bands as energy, power
     * and capacity.
     */
    public static SpannableStringBuilder formatLabelSpan(Context context, BigDecimal label, int pattern, int textSizePrefix, int textSizeSuffix) {
        String text;
        FormattedValue formattedValue = scaleLabel(context, label);
        text = BigDecimalUtils.toPlainString(formattedValue.getValue(), pattern);
        return buildSpannedText(text, formattedValue.getUnit(), textSizePrefix, textSizeSuffix);
    }

    public static FormattedValue scaleLabel(Context context, BigDecimal label) {
        return new ScaledLabelFormatter(context).format(label);
    }


    public static SpannableStringBuilder formatCapacitySpanText(Context context, String capacity, int textSizePrefix, int textSizeSuffix) {
        try {
            return formatCapacitySpan(context, BigDecimalUtils.parseDecimal(capacity), 2, textSizePrefix, textSizeSuffix);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("--");
        }
    }

    public static SpannableStringBuilder formatCapacitySpan(Context context, BigDecimal capacity, int textSizePrefix, int textSizeSuffix) {
        return formatCapacitySpan(context, capacity, 2, textSizePrefix, textSizeSuffix);
    }

    /**
     * Capacity follows the same bands and rendering, with units taken from
     * ScaledCapacityFormatter's resources.
     */
    public static SpannableStringBuilder formatCapacitySpan(Context context, BigDecimal capacity, int pattern, int textSizePrefix, int textSizeSuffix) {
        String text;
        FormattedValue formattedValue = scaleCapacity(context, capacity);
        text = BigDecimalUtils.toPlainString(formattedValue.getValue(), pattern);
        return buildSpannedText(text, formattedValue.getUnit(), textSizePrefix, textSizeSuffix);
    }

    public static FormattedValue scaleCapacity(Context context, BigDecimal capacity) {
        return new ScaledCapacityFormatter(context).format(capacity);
    }

    public static SpannableStringBuilder formatOtherSpanText(Context context, String other, int textSizePrefix, int textSizeSuffix) {
        try {
            return formatOtherSpan(context, BigDecimalUtils.parseDecimal(other), 2, textSizePrefix, textSizeSuffix);
        } catch (NumberFormatIncorrectException e) {
            e.printStackTrace();
            return new SpannableStringBuilder("--");
        }
    }

    public static SpannableStringBuilder formatOtherSpan(Context context, BigDecimal other, int textSizePrefix, int textSizeSuffix) {
        return formatOtherSpan(context, other, 2, textSizePrefix, textSizeSuffix);
    }

    public static SpannableStringBuilder formatOtherSpan(Context context, BigDecimal other, int pattern, int textSizePrefix, int textSizeSuffix) {
        String text;
        FormattedValue formattedValue = scaleOther(context, other);
        text = BigDecimalUtils.toPlainString(formattedValue.getValue(), pattern);
        return buildSpannedText(text, formattedValue.getUnit(), textSizePrefix, textSizeSuffix);
    }

    /**
     * Every "other" helper in this class goes through this single method.
     */
    public static FormattedValue scaleOther(Context context, BigDecimal other) {
        return new ContextUnitFormatter(context).format(other);
    }

    /**
     * Splits the text at the first '.' in the value. Characters before it get textSizePrefix, and
     * the rest (decimals plus unit) get textSizeSuffix, both in dip because the span flag is true.
     * For "12.34" and "kWh" the builder holds "12.34kWh", with "12" at the prefix size and
     * ".34kWh" at the suffix size. With no '.', as in "--", the whole value takes the prefix size
     * and only the unit takes the suffix size.
     */
    public static SpannableStringBuilder buildSpannedText(String value, String unit, int textSizePrefix, int textSizeSuffix) {
        String text;
        // A null value shows as "--" and a null unit as nothing, so the concatenation never yields
        // "null".
        value = (value == null ? "--" : value);
        unit = (unit == null ? "" : unit);
        text = value + unit;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);

        int length = value.length();
        if(value.contains("."))
            length = value.indexOf(".");
        if(length >= 0) {
            // INCLUSIVE_INCLUSIVE lets text inserted at either edge of the integer part take the
            // prefix size, while the suffix span grows only at its end.
            builder.setSpan(new AbsoluteSizeSpan(textSizePrefix, true), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(textSizeSuffix, true), length, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return builder;
    }

    /**
     * 保留2位小数
     */
    public static String formatDefaultText(String value) {
        // Energy text formatted with "#0.00" and followed by its kWh-based unit; for example,
        // "2500000" gives the value divided by 1e6, followed by GWh.
        return formatScaledValueWithUnit("#0.00", value);
    }

    public static SpannableStringBuilder formatEnergySpanDefault(String value) {
        // 16 and 10 are the default prefix and suffix sizes, passed on to buildSpannedText as dip.
        return formatEnergySpan("#0.00", value, 16, 10);
    }

    public static SpannableStringBuilder formatEnergySpanPattern(String pattern, String value) {
        return formatEnergySpan(pattern, value, 16, 10);
    }

    /**
     * Formats the number and picks the unit separately from the same string, so both use the same
     * thresholds. An unparsable value yields "--" with no unit.
     */
    public static SpannableStringBuilder formatEnergySpan(String pattern, String value, int textSizePrefix, int textSizeSuffix) {
        String text = formatEnergyText(pattern, value);
        return buildSpannedText(text, energyUnit(value), textSizePrefix, textSizeSuffix);
    }

    public static String formatEnergyText(String pattern, String value) {
        return formatScaledValue(pattern, value);
    }

    /**
     * Returns only the unit text the energy formatter picks for this magnitude, for example its
     * 1e3 resource for 1500; the scaled number is discarded.
     */
    public static String formatEnergyText(double energy, Context context) {
        FormattedValue formattedValue = scaleEnergy(context, BigDecimal.valueOf(energy));
        return formattedValue.getUnit();
    }

    /**
     * Treats the input as kWh: a magnitude of 1e3 moves to MWh, 1e6 to GWh and 1e9 to TWh, each
     * threshold inclusive. Non-numeric input gives an empty unit.
     */
    public static String energyUnit(String value) {
        if(!StringUtils.isBigDecimal(value)) {
            return "";
        }
        // A double is enough here because only the magnitude band is needed, not exact digits.
        double d = StringUtils.parseDoubleOrZero(value);
        if (Math.abs(d) >= 1000000000) {
            return "TWh";
        } else if (Math.abs(d) >= 1000000) {
            return "GWh";
        } else if (Math.abs(d) >= 1000) {
            return "MWh";
        } else {
            return "kWh";
        }
    }

    public static String formatScaledValueWithUnit(String pattern, String energy) {
        // For "1500" the number is 1500 divided by 1000 and formatted with the pattern, and the
        // unit is MWh, because both steps use the same thresholds.
        String value = formatScaledValue(pattern, energy);
        String unit = energyUnit(energy);
        return value + unit;
    }

    /**
     * Picks the divisor from the same inclusive thresholds as energyUnit, so number and unit
     * agree. Below 1000 the original string is formatted directly, keeping its full precision. A
     * null or empty pattern falls back to "#0.00".
     */
    public static String formatScaledValue(String pattern, String energy) {
        if(!StringUtils.isBigDecimal(energy))
            return "--";
        pattern = (pattern == null || pattern.equals("") ? "#0.00" : pattern);
        double d = StringUtils.parseDoubleOrZero(energy);
        // The band is chosen with a double, while BigDecimalUtils does the division itself on the
        // original string.
        if (Math.abs(d) >= 1000000000) {
            return NumberFormatter.formatBigDecimal(BigDecimalUtils.divide(energy, 1E09), pattern);
        } else if (Math.abs(d) >= 1000000) {
            return NumberFormatter.formatBigDecimal(BigDecimalUtils.divide(energy, 1E06), pattern);
        } else if (Math.abs(d) >= 1000) {
            return NumberFormatter.formatBigDecimal(BigDecimalUtils.divide(energy, 1000.0), pattern);
        } else {
            return NumberFormatter.formatStringDecimal(energy, pattern);
        }
    }

    public static SpannableStringBuilder formatPowerSpanDefault(String value) {
        return formatPowerSpan("#0.00", value, 16, 10);
    }

    public static SpannableStringBuilder formatPowerSpanPattern(String pattern, String value) {
        return formatPowerSpan(pattern, value, 16, 10);
    }

    /**
     * Number and unit come from the same string through matching thresholds; invalid input shows
     * "--" with no unit.
     */
    public static SpannableStringBuilder formatPowerSpan(String pattern, String value, int textSizePrefix, int textSizeSuffix) {
        String text = formatPowerText(pattern, value);
        return buildSpannedText(text, powerUnit(value), textSizePrefix, textSizeSuffix);
    }

    public static String formatPowerText(String pattern, String value) {
        return formatScaledValueAlt(pattern, value);
    }

    /**
     * Returns just the unit text ScaledPowerFormatter would choose for this value.
     */
    public static String formatPowerText(double power, Context context) {
        FormattedValue formattedValue = scalePower(context, BigDecimal.valueOf(power));
        return formattedValue.getUnit();
    }

    /**
     * Treats the input as watts: 1e3 and up is kW, 1e6 MW and 1e9 GW, thresholds inclusive.
     * Non-numeric input gives an empty unit.
     */
    public static String powerUnit(String power) {
        if(!StringUtils.isBigDecimal(power)) {
            return "";
        }
        double d = StringUtils.parseDoubleOrZero(power);
        if (Math.abs(d) >= 1000000000) {
            return "GW";
        } else if (Math.abs(d) >= 1000000) {
            return "MW";
        } else if (Math.abs(d) >= 1000) {
            return "kW";
        } else {
            return "W";
        }
    }

    /**
     * Uses the same thresholds, divisors and "#0.00" fallback as formatScaledValue. They are kept
     * in step with powerUnit, so changing one band means changing both.
     */
    public static String formatScaledValueAlt(String pattern, String power) {
        if(!StringUtils.isBigDecimal(power))
            return "--";
        pattern = (pattern == null || pattern.equals("") ? "#0.00" : pattern);
        double d = StringUtils.parseDoubleOrZero(power);
        if (Math.abs(d) >= 1000000000) {
            return NumberFormatter.formatBigDecimal(BigDecimalUtils.divide(power, 1E09), pattern);
        } else if (Math.abs(d) >= 1000000) {
            return NumberFormatter.formatBigDecimal(BigDecimalUtils.divide(power, 1E06), pattern);
        } else if (Math.abs(d) >= 1000) {
            return NumberFormatter.formatBigDecimal(BigDecimalUtils.divide(power, 1000.0), pattern);
        } else {
            return NumberFormatter.formatStringDecimal(power, pattern);
        }
    }

    /**
     * Each of these helpers builds a formatter only to read back its unit text for the value's
     * magnitude band.
     */
    public static String formatLabelText(double label, Context context) {
        FormattedValue formattedValue = scaleLabel(context, BigDecimal.valueOf(label));
        return formattedValue.getUnit();
    }

    public static String formatCapacityText(double capacity, Context context) {
        FormattedValue formattedValue = scaleCapacity(context, BigDecimal.valueOf(capacity));
        return formattedValue.getUnit();
    }

    public static String formatOtherText(double other, Context context) {
        FormattedValue formattedValue = scaleOther(context, BigDecimal.valueOf(other));
        return formattedValue.getUnit();
    }

    public static String formatCountText(double count, Context context) {
        FormattedValue formattedValue = scaleCount(context, BigDecimal.valueOf(count));
        return formattedValue.getUnit();
    }
}
