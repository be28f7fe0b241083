/*
 * Turns numeric strings into display text for energy and power. A value is compared against powers
 * of 1000 to pick a divisor and a unit suffix, divided as a BigDecimal, and printed through
 * DecimalFormat with a '.' separator and truncating (DOWN) rounding. Energy inputs are read as kWh
 * and power inputs as W, so the same ladder yields MWh/GWh/TWh or kW/MW/GW. Many entry points only
 * replace a null or empty format with two decimals and delegate, appending the unit chosen from
 * the same raw value. createScaledSpan draws the integer part larger than the decimals and unit,
 * while toUnitValueWithFormat moves a value along a five-step unit list instead of appending a
 * fixed suffix.
 */
package app.format2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.draradex.localmode.deye_5411_full.bean.UnitValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * 统一处理能量和功率的换算与显示格式。
 */
public class UnitFormatter {
    /**
     * Returned in place of a number when the input is not numeric, and used by createScaledSpan
     * when the value is null.
     */
    public static final String PLACEHOLDER = "--";
    public static final String FORMAT_TWO_DECIMALS = "#0.00";
    public static final String FORMAT_OPTIONAL_DECIMALS = "#0.##";
    /**
     * The trailing % makes DecimalFormat multiply by 100 before formatting, so 0.5 prints as
     * "50%".
     */
    public static final String FORMAT_PERCENT = "#0.##%";

    /**
     * Passed to AbsoluteSizeSpan with dip set to true, so these sizes are read as
     * density-independent pixels.
     */
    public static final int BIG_TEXT_SIZE = 16;
    public static final int SMALL_TEXT_SIZE = 10;

    /**
     * KILO, MEGA and GIGA form the thresholds and divisors used by every scaling method here; each
     * step is 1000 times the previous one.
     */
    public static final double KILO = 1000d;
    public static final double TEN_THOUSAND = 10000d;
    public static final double MEGA = KILO * KILO;
    public static final double HUNDRED_MILLION = 1E08;
    public static final double GIGA = KILO * MEGA;
    public static final double TERA = KILO * GIGA;
    public static final double PETA = KILO * TERA;
    public static final double TEN_QUADRILLION = 1E16;

    /**
     * 根据原始值大小选择对应的能量单位。
     */
    public static String getEnergyUnit(String value) {
        // A non-numeric value gives an empty suffix, so callers that append it show only the "--"
        // placeholder.
        if (!DecimalUtils.isNumeric(value)) {
            return "";
        }
        double number = DecimalUtils.parseDouble(value);
        // Checks run from largest to smallest and use Math.abs, so negative values scale like
        // positive ones: "1500" and "-1500" both give MWh, while "999.9" stays kWh.
        if (Math.abs(number) >= GIGA) {
            return "TWh";
        }
        if (Math.abs(number) >= MEGA) {
            return "GWh";
        }
        if (Math.abs(number) >= KILO) {
            return "MWh";
        }
        return "kWh";
    }

    /**
     * 根据原始值大小选择对应的功率单位。
     */
    public static String getPowerUnit(String value) {
        if (!DecimalUtils.isNumeric(value)) {
            return "";
        }
        double number = DecimalUtils.parseDouble(value);
        // For example "2500000" W reaches the MEGA check and gives MW, matching the division by
        // MEGA in the scaled formatters.
        if (Math.abs(number) >= GIGA) {
            return "GW";
        }
        if (Math.abs(number) >= MEGA) {
            return "MW";
        }
        if (Math.abs(number) >= KILO) {
            return "kW";
        }
        return "W";
    }

    /**
     * 对数值字符串做统一换算，小于 1000 时同样按照传入格式显示。
     */
    public static String formatScaledValue(String format, String value) {
        // Small values keep the caller's format, so "12.5" prints as "12.50" with the default
        // pattern.
        return formatScaledValueWithFlag(format == null || format.equals("") ? FORMAT_TWO_DECIMALS : format, value, true);
    }

    /**
     * 对数值字符串做统一换算，允许控制小于 1000 时是否强制按照传入格式显示。
     */
    public static String formatScaledValueWithFlag(String format, String value, boolean keepSmallerValues) {
        // Rejects non-numeric input before parseDouble, so the threshold checks only see parsed
        // numbers.
        if (!DecimalUtils.isNumeric(value)) {
            return PLACEHOLDER;
        }
        if (format == null || format.equals("")) {
            format = FORMAT_TWO_DECIMALS;
        }
        double number = DecimalUtils.parseDouble(value);
        // Divides the original string rather than the double, so the BigDecimal quotient avoids
        // double rounding; "2500" becomes 2.5 and prints as "2.50".
        if (Math.abs(number) >= GIGA) {
            return formatDecimal(DecimalUtils.divideToDecimal(value, GIGA), format);
        }
        if (Math.abs(number) >= MEGA) {
            return formatDecimal(DecimalUtils.divideToDecimal(value, MEGA), format);
        }
        if (Math.abs(number) >= KILO) {
            return formatDecimal(DecimalUtils.divideToDecimal(value, KILO), format);
        }
        // With keepSmallerValues false, trailing zeros are dropped: "12.50" prints as "12.5" and
        // "7" as "7".
        return keepSmallerValues ? formatString(value, format) : formatString(value, FORMAT_OPTIONAL_DECIMALS);
    }

    /**
     * 对数值字符串做统一换算，小于 1000 时同样按照传入格式显示。
     */
    public static String formatScaledValueDefault(String format, String value) {
        // Entry point used by the power helpers and span builder; it defaults the format and
        // always keeps small values in that format.
        return formatScaledValueStrict(format == null || format.equals("") ? FORMAT_TWO_DECIMALS : format, value, true);
    }

    /**
     * 对数值字符串做统一换算，允许控制小于 1000 时是否强制按照传入格式显示。
     */
    public static String formatScaledValueStrict(String format, String value, boolean keepSmallerValues) {
        // Uses the same threshold ladder; parseNumberWithFormat and the power formatters rely on
        // its output being a plain "#0.00"-style number with no unit.
        if (!DecimalUtils.isNumeric(value)) {
            return PLACEHOLDER;
        }
        if (format == null || format.equals("")) {
            format = FORMAT_TWO_DECIMALS;
        }
        double number = DecimalUtils.parseDouble(value);
        if (Math.abs(number) >= GIGA) {
            return formatDecimal(DecimalUtils.divideToDecimal(value, GIGA), format);
        }
        if (Math.abs(number) >= MEGA) {
            return formatDecimal(DecimalUtils.divideToDecimal(value, MEGA), format);
        }
        if (Math.abs(number) >= KILO) {
            return formatDecimal(DecimalUtils.divideToDecimal(value, KILO), format);
        }
        return keepSmallerValues ? formatString(value, format) : formatString(value, FORMAT_OPTIONAL_DECIMALS);
    }

    /**
     * 返回带默认两位小数和单位后缀的能量文本。
     */
    public static String formatEnergy(String value) {
        // For example "1500" (kWh) gives "1.50MWh" and "abc" gives "--".
        return formatEnergyWithFormat(FORMAT_TWO_DECIMALS, value);
    }

    /**
     * 返回带自定义小数格式和单位后缀的能量文本。
     */
    public static String formatEnergyWithFormat(String format, String value) {
        // The unit is chosen from the raw value, so it always matches the divisor applied by
        // formatScaledValue.
        return formatScaledValue(format == null || format.equals("") ? FORMAT_TWO_DECIMALS : format, value) + getEnergyUnit(value);
    }

    /**
     * 返回带默认两位小数和单位后缀的功率文本。
     */
    public static String formatPower(String value) {
        return formatPowerWithFormat(FORMAT_TWO_DECIMALS, value);
    }

    /**
     * 返回带自定义小数格式和单位后缀的功率文本。
     */
    public static String formatPowerWithFormat(String format, String value) {
        // For example "999.999" stays below KILO and prints as "999.99W", since DOWN rounding
        // truncates the third decimal.
        return formatScaledValueDefault(format == null || format.equals("") ? FORMAT_TWO_DECIMALS : format, value) + getPowerUnit(value);
    }

    /**
     * 功率统一按千瓦显示。
     */
    public static String formatKilowatts(String value) {
        return formatKilowattsWithFormat(FORMAT_TWO_DECIMALS, value);
    }

    /**
     * 功率统一按千瓦显示，并允许自定义小数格式。
     */
    public static String formatKilowattsWithFormat(String format, String value) {
        if (format == null || format.equals("")) {
            format = FORMAT_TWO_DECIMALS;
        }
        // Always divides by 1000 with no further scaling: "500" gives "0.50kW" and "2500000" gives
        // "2500.00kW".
        return DecimalUtils.isNumeric(value)
                ? formatDecimal(DecimalUtils.divideToDecimal(value, KILO), format) + "kW"
                : PLACEHOLDER;
    }

    /**
     * 返回带默认两位小数和单位后缀的功率文本。
     */
    public static String formatPowerValue(String value) {
        return formatPowerValueWithFormat(FORMAT_TWO_DECIMALS, value);
    }

    /**
     * 返回带自定义小数格式和单位后缀的功率文本，非数字时返回占位符。
     */
    public static String formatPowerValueWithFormat(String format, String value) {
        if (format == null || format.equals("")) {
            format = FORMAT_TWO_DECIMALS;
        }
        // Checks numeric input first and returns only "--" otherwise, without appending a unit.
        return DecimalUtils.isNumeric(value) ? formatScaledValueStrict(format, value, true) + getPowerUnit(value) : PLACEHOLDER;
    }

    /**
     * 按默认两位小数格式解析换算后的数值。
     */
    public static double parseNumber(String value) {
        return parseNumberWithFormat(FORMAT_TWO_DECIMALS, value);
    }

    /**
     * 按传入小数格式解析换算后的数值。
     */
    public static double parseNumberWithFormat(String format, String value) {
        if (format == null || format.equals("")) {
            format = FORMAT_TWO_DECIMALS;
        }
        // Returns the scaled magnitude without its unit, so "2500" gives 2.5 and "2500000" also
        // gives 2.5; non-numeric input gives 0, and 0 is also the fallback passed for the reparse.
        return !DecimalUtils.isNumeric(value) ? 0D : DecimalUtils.parseDoubleOr(formatScaledValueStrict(format, value, true), 0D);
    }

    /**
     * 获取功率单位后缀，不带数值部分。
     */
    public static String getPowerUnitOrEmpty(String value) {
        return DecimalUtils.isNumeric(value) ? getPowerUnit(value) : "";
    }

    /**
     * 构造能量文本的双尺寸 Span。
     */
    public static SpannableStringBuilder createEnergySpan(String value) {
        return createEnergySpanSized(FORMAT_TWO_DECIMALS, value, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * 构造能量文本的双尺寸 Span，并允许自定义小数格式。
     */
    public static SpannableStringBuilder createEnergySpanWithFormat(String format, String value) {
        return createEnergySpanSized(format, value, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * 构造能量文本的自定义尺寸 Span。
     */
    public static SpannableStringBuilder createEnergySpanSized(String format, String value, int bigSp, int smallSp) {
        // The number and unit are built separately so createScaledSpan can size them differently.
        return createScaledSpan(
                formatScaledValue(format == null || format.equals("") ? FORMAT_TWO_DECIMALS : format, value),
                getEnergyUnit(value),
                bigSp,
                smallSp
        );
    }

    /**
     * 构造功率文本的双尺寸 Span。
     */
    public static SpannableStringBuilder createPowerSpan(String value) {
        return createPowerSpanSized(FORMAT_TWO_DECIMALS, value, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * 构造功率文本的双尺寸 Span，并允许自定义小数格式。
     */
    public static SpannableStringBuilder createPowerSpanWithFormat(String format, String value) {
        return createPowerSpanSized(format, value, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * 构造功率文本的自定义尺寸 Span。
     */
    public static SpannableStringBuilder createPowerSpanSized(String format, String value, int bigSp, int smallSp) {
        return createScaledSpan(
                formatScaledValueDefault(format == null || format.equals("") ? FORMAT_TWO_DECIMALS : format, value),
                getPowerUnit(value),
                bigSp,
                smallSp
        );
    }

    /**
     * 把原始值和原始单位转换成新的展示单位，例如把 W 转成 kW/MW，统一生成“数值+单位”。
     */
    public static UnitValue toUnitValue(String value, String unit) {
        return toUnitValueWithFormat(value, unit, FORMAT_TWO_DECIMALS);
    }

    /**
     * 把原始值和原始单位转换成新的展示单位，并按统一小数格式保留结果。
     */
    public static UnitValue toUnitValueWithFormat(String value, String unit, String format) {
        // An unparsable value starts from 0 here; the unit is still processed below.
        double number = DecimalUtils.parseDoubleOr(value, 0D);
        String targetUnit = unit;
        String[] units = new String[0];
        // Groups the unit into a five-step family; an unknown unit leaves the list empty, so the
        // parsed number and original unit are returned unchanged.
        switch (unit) {
            case "Wh":
            case "kWh":
            case "MWh":
            case "GWh":
            case "TWh":
                units = new String[]{"Wh", "kWh", "MWh", "GWh", "TWh"};
                break;
            case "W":
            case "kW":
            case "MW":
            case "GW":
            case "TW":
                units = new String[]{"W", "kW", "MW", "GW", "TW"};
                break;
            case "V":
            case "kV":
            case "MV":
            case "GV":
            case "TV":
                units = new String[]{"V", "kV", "MV", "GV", "TV"};
                break;
            case "A":
            case "kA":
            case "MA":
            case "GA":
            case "TA":
                units = new String[]{"A", "kA", "MA", "GA", "TA"};
                break;
            case "Hz":
            case "kHz":
            case "MHz":
            case "GHz":
            case "THz":
                units = new String[]{"Hz", "kHz", "MHz", "GHz", "THz"};
                break;
            default:
                break;
        }
        if (units.length > 0) {
            int currentIndex = 0;
            // Locates the input unit in its family; because the switch only admits listed units,
            // the match is always found.
            for (int index = 0; index < units.length; index++) {
                if (units[index].equals(unit)) {
                    currentIndex = index;
                    break;
                }
            }
            // Number of 1000-steps the raw value spans: 0 below 1000, 1 from KILO, 2 from MEGA and
            // 3 from GIGA.
            int offset = Math.abs(number) >= GIGA
                    ? 3
                    : Math.abs(number) >= MEGA ? 2 : Math.abs(number) >= KILO ? 1 : 0;
            // Clamps at the largest unit: "5000000" TWh gives offset 2, but targetIndex stays 4,
            // so applied is 0.
            int targetIndex = Math.min(currentIndex + offset, units.length - 1);
            targetUnit = units[targetIndex];
            int applied = targetIndex - currentIndex;
            // When the full offset fits, the scaled formatter already divides by the matching
            // power: "2500000" kW becomes 2.5 GW. When clamped, only 1000^applied is divided out,
            // so the clamped example keeps 5000000 TWh.
            number = applied == offset
                    ? parseNumberWithFormat(format, value)
                    : DecimalUtils.parseDoubleOr(formatDecimal(DecimalUtils.divideToDecimal(value, Math.pow(KILO, applied)),
                            format == null || format.equals("") ? FORMAT_TWO_DECIMALS : format), 0D);
        }
        return new UnitValue(number, targetUnit);
    }

    /**
     * 按统一格式格式化双精度数字。
     */
    public static String formatDouble(double value, String format) {
        // The separator is forced to '.', whatever the device locale, so results can be parsed
        // back and split on '.' by createScaledSpan.
        DecimalFormat decimalFormat = new DecimalFormat(format);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
        // DOWN truncates toward zero instead of rounding: 1.239 gives "1.23" and -1.239 gives
        // "-1.23".
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(value);
    }

    /**
     * 按统一格式格式化单精度数字。
     */
    public static String formatFloat(float value, String format) {
        DecimalFormat decimalFormat = new DecimalFormat(format);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(value);
    }

    /**
     * 按统一格式格式化字符串数字，非数字时返回占位符。
     */
    public static String formatString(String value, String format) {
        // Formats from a BigDecimal built from the string, so the decimal digits come from the
        // text itself rather than a double conversion.
        return !DecimalUtils.isNumeric(value) ? PLACEHOLDER : formatDecimal(new BigDecimal(value), format);
    }

    /**
     * Shared by the scaled, kilowatt and string formatters, so all of them use the '.' separator
     * and DOWN truncation.
     */
    public static String formatDecimal(BigDecimal decimal, String format) {
        DecimalFormat decimalFormat = new DecimalFormat(format);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(decimal);
    }

    /**
     * 把数值转换为百分号格式，例如 0.12345 -> 12.34%。
     */
    public static String formatPercent(String value) {
        return !DecimalUtils.isNumeric(value) ? PLACEHOLDER : formatPercentValue(new BigDecimal(value));
    }

    public static String formatPercentValue(BigDecimal decimal) {
        // Starts from the percent instance and then applies FORMAT_PERCENT, so the pattern decides
        // the digits and the scaling by 100.
        DecimalFormat format = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        format.setDecimalFormatSymbols(symbols);
        format.applyPattern(FORMAT_PERCENT);
        // Grouping is off, so 123.45 prints as "12345%" with no thousands separator.
        format.setGroupingUsed(false);
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(decimal);
    }

    public static SpannableStringBuilder createScaledSpan(String value, String unit, int bigSp, int smallSp) {
        // A null value becomes "--"; a null unit adds nothing.
        String safeValue = value == null ? PLACEHOLDER : value;
        String content = safeValue + (unit == null ? "" : unit);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(content);
        // Without a '.', the split point is the end of the number, so for "--" or "999" the whole
        // value is large and only the unit is small.
        int dotIndex = safeValue.contains(".") ? safeValue.indexOf(".") : safeValue.length();
        if (dotIndex >= 0) {
            // For "1.50MWh" the first span covers "1" at bigSp and the second covers ".50MWh" at
            // smallSp.
            builder.setSpan(new AbsoluteSizeSpan(bigSp, true), 0, dotIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(smallSp, true), dotIndex, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }
}
