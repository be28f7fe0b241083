/*
 * Turns raw numeric strings into display text for energy (input in kWh) and power (input in W).
 * getEnergyUnit and getPowerUnit pick a unit from the magnitude. scaleEnergyNumber and
 * scalePowerNumber divide by the matching power of 1000 and truncate through formatBigDecimal, and
 * the format* wrappers join that number and unit. The Spannable variants hand the same number and
 * unit to makeSpannable, which draws the integer part large and the rest small. toScaledUnitValue
 * applies the same thousand-steps to several SI quantities and returns a UnitValue. Every
 * DecimalFormat built here pins '.' as the separator and uses RoundingMode.DOWN.
 */
package app.format;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.draradex.localmode.deye_5411_full.bean.UnitValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * 单位转换格式化工具类
 * 包含电量(kWh, MWh, GWh, TWh)和功率(W, kW, MW, GW)的单位换算与格式化显示功能
 */
public class UnitFormatter {

    // 空值占位符与默认的大、小字体大小
    public static final String EMPTY_VALUE = "--";
    /**
     * These sizes are in dp, because makeSpannable creates its AbsoluteSizeSpans with dip set to
     * true.
     */
    public static final int BIG_TEXT_SIZE = 16;
    public static final int SMALL_TEXT_SIZE = 10;

    /**
     * 构造SpannableStringBuilder：整数部分用大字体，小数部分和单位用小字体
     */
    public static SpannableStringBuilder makeSpannable(String valueStr, String unit, int bigTextSize, int smallTextSize) {
        // 处理空值
        if (valueStr == null) {
            // A null value renders as "--". With a null unit as well, the whole text is "--", and
            // all of it gets the big size because it has no '.'.
            valueStr = EMPTY_VALUE;
        }
        // 拼接最终文本（数值+单位）
        String wholeText = valueStr + (unit == null ? "" : unit);

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(wholeText);

        // 1. 计算大字体（数值的整数部分）的结束位置
        int bigTextEnd = valueStr.length();
        // Only the first '.' splits the text, and the sign stays in the big part. For example,
        // "-12.34" with "kW" makes 0..3 ("-12") big and 3..8 (".34kW") small. Without a '.', as in
        // "12" with "kW", the whole number is big and only the unit is small.
        if (valueStr.contains(".")) {
            bigTextEnd = valueStr.indexOf(".");
        }

        // 2. 排除空时，需要处理大小字体
        if (bigTextEnd >= 0) {
            // 大字体：整数部分（从0到bigTextEnd）
            AbsoluteSizeSpan bigSizeSpan = new AbsoluteSizeSpan(bigTextSize, true); // 第二个参数true：单位是dp
            // With INCLUSIVE_INCLUSIVE, text inserted later at either edge of the integer part
            // takes the big size. The small span is EXCLUSIVE_INCLUSIVE, so it takes appended text
            // but not text inserted at bigTextEnd, and the two spans never both grow there.
            spanBuilder.setSpan(bigSizeSpan, 0, bigTextEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // 小字体：小数部分和单位（从bigTextEnd到结尾）
            AbsoluteSizeSpan smallSizeSpan = new AbsoluteSizeSpan(smallTextSize, true);
            // The small span may be empty, as when there is no '.' and no unit. Its
            // EXCLUSIVE_INCLUSIVE flag accepts a zero-length range.
            spanBuilder.setSpan(smallSizeSpan, bigTextEnd, wholeText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return spanBuilder;
    }

    /**
     * 获取电量单位
     * @param valueStr 原始电量值，单位：kWh
     * @return kWh/MWh/GWh/TWh
     */
    public static String getEnergyUnit(String valueStr) {
        if (!DecimalUtils.isNumeric(valueStr)) return "";
        double value = DecimalUtils.parseDouble(valueStr);
        // The input is already in kWh, so each threshold lands one step above its name: 1000 kWh
        // is 1 MWh and GIGA kWh is 1 TWh, so "2500" gives "MWh". abs() gives a negative value the
        // unit of its magnitude, so "-2500" also gives "MWh".
        if (Math.abs(value) >= GIGA) {
            return "TWh";
        } else if (Math.abs(value) >= MEGA) {
            return "GWh";
        } else if (Math.abs(value) >= KILO) {
            return "MWh";
        } else {
            return "kWh";
        }
    }

    /**
     * 获取功率单位
     * @param watts 原始功率值，单位：W
     * @return W/kW/MW/GW
     */
    public static String getPowerUnit(String watts) {
        if (!DecimalUtils.isNumeric(watts)) return "";
        double value = DecimalUtils.parseDouble(watts);

        // scalePowerNumber uses these same thresholds, so the number and unit in formatPower
        // agree. For example, "999.9" stays "W" and "1000" becomes "kW".
        if (Math.abs(value) >= GIGA) {
            return "GW";
        } else if (Math.abs(value) >= MEGA) {
            return "MW";
        } else if (Math.abs(value) >= KILO) {
            return "kW";
        } else {
            return "W";
        }
    }

    /**
     * 电量数值格式化
     */
    public static String formatEnergyNumber(String formatStr, String valueStr) {
        String finalFormat = "#0.00";
        // A null or empty format falls back to "#0.00". Passing isForce true makes values under
        // 1000 use that format too, so "12.5" shows "12.50" rather than "12.5".
        if (formatStr != null && !formatStr.equals("")) {
            finalFormat = formatStr;
        }
        return scaleEnergyNumber(finalFormat, valueStr, true);
    }

    /**
     * 电量数值格式化
     * 根据传入的电量值，格式化为kWh/MWh/GWh/TWh数值，单位换算阈值：1000/1000000/1000000000
     * @param formatStr 输出小数位格式，例如：`#0.##`、`#0.00`、`#`
     * @param valueStr    原始电量值，单位：kWh
     * @param isForce   是否强制使用 formatStr
     * @return 换算后的电量值，例如 1.23
     */
    public static String scaleEnergyNumber(String formatStr, String valueStr, boolean isForce) {

        if (!DecimalUtils.isNumeric(valueStr)) return EMPTY_VALUE;

        String finalFormat = "#0.00";
        if (formatStr != null && !formatStr.equals("")) {
            finalFormat = formatStr;
        }

        // This double only chooses the branch. The division is handed the original string, not
        // this double.
        double doubleValue = DecimalUtils.parseDouble(valueStr);
        // 2. 单位换算与格式化
        if (Math.abs(doubleValue) >= GIGA) {
            BigDecimal divided = DecimalUtils.divideToBigDecimal(valueStr,GIGA);
            return formatBigDecimal(divided, finalFormat);
        } else if (Math.abs(doubleValue) >= MEGA) {
            BigDecimal divided = DecimalUtils.divideToBigDecimal(valueStr,MEGA);
            return formatBigDecimal(divided, finalFormat);
        } else if (Math.abs(doubleValue) >= KILO) {
            // Example: "2500" kWh is divided by KILO to 2.5 and formatted with "#0.00" as "2.50",
            // while getEnergyUnit gives "MWh" for the same input. DOWN truncates, so 1.999 shows
            // "1.99", never "2.00".
            BigDecimal divided = DecimalUtils.divideToBigDecimal(valueStr,KILO);
            return formatBigDecimal(divided, finalFormat);
        } else {
            // Below 1000 the value is not divided. With isForce false, finalFormat is ignored and
            // "#0.##" drops trailing zeros, so "12.50" shows "12.5" and "12" shows "12".
            return isForce ? formatDecimal(valueStr,finalFormat) : formatDecimal(valueStr,FORMAT_OPTIONAL_DECIMALS);
        }
    }

    /**
     * 功率数值格式化
     */
    public static String formatPowerNumber(String formatStr, String watts) {
        String finalFormat = "#0.00";
        if (formatStr != null && !formatStr.equals("")) {
            finalFormat = formatStr;
        }
        return scalePowerNumber(finalFormat,watts,true);
    }

    /**
     * 功率数值格式化
     * 根据传入的功率值（单位：W），格式化为W/kW/MW/GW数值，单位换算阈值：1000/1000000/1000000000
     */
    public static String scalePowerNumber(String formatStr, String watts, boolean isForce) {

        // Non-numeric input gives "--" here, while getPowerUnit gives "", so formatPower of such
        // input is just "--".
        if (!DecimalUtils.isNumeric(watts)) return EMPTY_VALUE;

        String finalFormat = "#0.00";
        if (formatStr != null && !formatStr.equals("")) {
            finalFormat = formatStr;
        }

        double doubleValue = DecimalUtils.parseDouble(watts);
        if (Math.abs(doubleValue) >= GIGA) {
            BigDecimal divided = DecimalUtils.divideToBigDecimal(watts,GIGA);
            return formatBigDecimal(divided, finalFormat);
        } else if (Math.abs(doubleValue) >= MEGA) {
            BigDecimal divided = DecimalUtils.divideToBigDecimal(watts,MEGA);
            return formatBigDecimal(divided, finalFormat);
        } else if (Math.abs(doubleValue) >= KILO) {
            BigDecimal divided = DecimalUtils.divideToBigDecimal(watts,KILO);
            return formatBigDecimal(divided, finalFormat);
        } else {
            // As in the energy scaler, only this under-1000 branch reads isForce.
            return isForce ? formatDecimal(watts,finalFormat) : formatDecimal(watts,FORMAT_OPTIONAL_DECIMALS);
        }
    }

    /**
     * 电量单位格式化
     * @param valueStr 原始电量值（字符串，单位：kWh）
     * @return 格式化后的字符串（如 "1.23kWh"）
     */
    public static String formatEnergy(String valueStr) {
        return formatEnergy("#0.00", valueStr);
    }

    /**
     * 电量单位格式化
     * @param formatStr 电量数字格式化规则（如 "#0.00"、"#0.##"等）
     * @param valueStr 原始电量值（字符串，单位：kWh）
     * @return 格式化后的字符串（如 "1.23kWh"）
     */
    public static String formatEnergy(String formatStr, String valueStr) {

        String finalFormat = "#0.00";
        if (formatStr != null && !formatStr.equals("")) {
            finalFormat = formatStr;
        }
        // The unit comes from the raw valueStr, not from the scaled number, so both halves rest on
        // the same threshold test. Non-numeric input gives "--" plus "", which is "--".
        return formatEnergyNumber(finalFormat,valueStr) + getEnergyUnit(valueStr);
    }

    /**
     * 功率单位格式化
     * @param watts 原始功率值（字符串，单位：W）
     * @return 格式化后的字符串（如 "1.23kW"）
     */
    public static String formatPower(String watts) {
        return formatPower("#0.00", watts);
    }

    /**
     * 功率单位格式化
     *
     * @param formatStr 功率数字格式化规则（如 "#0.00"、"#0.##"等）
     * @param watts 原始功率值（字符串，单位：W）
     * @return 格式化后的字符串（如 "1.23kW"）
     */
    public static String formatPower(String formatStr, String watts) {
        String finalFormat = "#0.00";

        if (formatStr != null && !formatStr.equals("")) {
            finalFormat = formatStr;
        }

        // Example: "1500000" W gives "1.50" plus "MW", which is "1.50MW". "-800" stays below KILO
        // in magnitude and gives "-800.00W".
        return formatPowerNumber(finalFormat,watts) + getPowerUnit(watts);
    }

    /**
     * 功率固定换算为kW并带单位
     * @param watts 原始功率值（字符串，单位：W）
     * @return 格式化后的字符串（如 "1.23kW"）
     */
    public static String formatKilowatts(String watts) {
        return formatKilowatts("#0.00", watts);
    }

    /**
     * 功率固定换算为kW并带单位
     *
     * @param formatStr 功率数字格式化规则（如 "#0.00"、"#0.##"等）
     * @param watts 原始功率值（字符串，单位：W）
     * @return 格式化后的字符串（如 "1.23kW"）
     */
    public static String formatKilowatts(String formatStr, String watts) {

        String finalFormat = "#0.00";
        if (formatStr != null && !formatStr.equals("")) {
            finalFormat = formatStr;
        }

        // Unlike formatPower, there is no threshold here: the value is always divided by 1000. So
        // "500" gives "0.50kW" and "2500000" gives "2500.00kW", while non-numeric input returns
        // "--" with no unit.
        if (!DecimalUtils.isNumeric(watts)) return EMPTY_VALUE;

        BigDecimal divided = DecimalUtils.divideToBigDecimal(watts,KILO);
        return formatBigDecimal(divided, finalFormat) + "kW";
    }

    public static String formatPowerText(String watts) {
        return formatPowerText("#0.00", watts);
    }

    public static String formatPowerText(String formatStr, String watts) {
        String finalFormat = "#0.00";
        if (formatStr != null && !formatStr.equals("")) {
            finalFormat = formatStr;
        }
        // For numeric input the result matches formatPower. The explicit check returns "--" before
        // any scaling.
        if (DecimalUtils.isNumeric(watts)) {
            // 转换为可读字符串（大数字换算为kW/MW/GW单位）
            String scaledValue = scalePowerNumber(finalFormat, watts,true);
            String unit = getPowerUnit(watts);
            return scaledValue + unit;
        } else {
            return EMPTY_VALUE;
        }
    }

    /**
     * 功率数值换算，返回double
     */
    public static double toScaledDouble(String watts) {
        return toScaledDouble("#0.00", watts);
    }

    /**
     * 功率数值换算，返回double，非数字时返回0
     */
    public static double toScaledDouble(String formatStr, String watts) {
        String finalFormat = "#0.00";
        if (formatStr != null && !formatStr.equals("")) {
            finalFormat = formatStr;
        }
        // The result carries no unit: "2500000" gives 2.5 (meaning MW) and "2500" also gives 2.5
        // (meaning kW), so callers need getPowerUnit on the same input to read it. The value is
        // also already truncated by the format, so "1234.567" becomes "1.23" and then 1.23.
        // Non-numeric input gives 0.
        return DecimalUtils.isNumeric(watts) ? DecimalUtils.parseDoubleOr(scalePowerNumber(finalFormat, watts, true),0D): 0D;
    }

    /**
     * 获取功率单位
     * @param watts 原始功率值，单位：W
     * @return W/kW/MW/GW
     */
    public static String getPowerUnitOrEmpty(String watts) {
        // The result equals getPowerUnit, which runs the same isNumeric check itself.
        if (!DecimalUtils.isNumeric(watts)) return "";
        return getPowerUnit(watts);
    }

    /**
     * 生成电量值的SpannableStringBuilder
     * 效果：整数部分大字体，小数部分和单位小字体
     */
    public static SpannableStringBuilder formatEnergySpannable(String valueStr) {
        return formatEnergySpannable("#0.00", valueStr, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * 生成电量值的SpannableStringBuilder
     * 效果：整数部分大字体，小数部分和单位小字体
     */
    public static SpannableStringBuilder formatEnergySpannable(String formatStr, String valueStr) {
        return formatEnergySpannable(formatStr, valueStr, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * 生成电量值的SpannableStringBuilder（支持自定义字体大小）
     * @param valueStr 原始电量值（字符串，单位：kWh）
     * @param bigTextSize 整数部分的大字体大小（单位：dp）
     * @param smallTextSize 小数部分和单位的小字体大小（单位：dp）
     * @return 带样式的SpannableStringBuilder（外部可直接设置到textView().setText()）
     */
    public static SpannableStringBuilder formatEnergySpannable(String formatStr, String valueStr, int bigTextSize, int smallTextSize) {

        String finalFormat = "#0.00";
        if (formatStr != null && !formatStr.equals("")) {
            finalFormat = formatStr;
        }

        // formatEnergyNumber forces the format at every magnitude. So "12" kWh shows "12.00kWh",
        // with "12" big and ".00kWh" small, and non-numeric input shows a big "--" with no unit.
        String scaledValue = formatEnergyNumber(finalFormat, valueStr);
        String unit = getEnergyUnit(valueStr);
        return makeSpannable(scaledValue, unit, bigTextSize, smallTextSize);
    }

    /**
     * 生成功率值的SpannableStringBuilder
     * 效果：整数部分大字体，小数部分和单位小字体
     */
    public static SpannableStringBuilder formatPowerSpannable(String watts) {
        return formatPowerSpannable("#0.00", watts, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * 生成功率值的SpannableStringBuilder
     * 效果：整数部分大字体，小数部分和单位小字体
     */
    public static SpannableStringBuilder formatPowerSpannable(String formatStr, String watts) {
        return formatPowerSpannable(formatStr, watts, BIG_TEXT_SIZE, SMALL_TEXT_SIZE);
    }

    /**
     * 生成功率值的SpannableStringBuilder（支持自定义字体大小）
     * @param watts 原始功率值（字符串，单位：W）
     * @param bigTextSize 整数部分的大字体大小（单位：dp）
     * @param smallTextSize 小数部分和单位的小字体大小（单位：dp）
     * @return 带样式的SpannableStringBuilder（外部可直接设置到textView().setText()）
     */
    public static SpannableStringBuilder formatPowerSpannable(String formatStr, String watts, int bigTextSize, int smallTextSize) {
        String finalFormat = "#0.00";
        if (formatStr != null && !formatStr.equals("")) {
            finalFormat = formatStr;
        }
        // Example: "1500" W becomes "1.50" and "kW", drawn with "1" big and ".50kW" small.
        String scaledValue = formatPowerNumber(finalFormat, watts);
        String unit = getPowerUnit(watts);
        return makeSpannable(scaledValue, unit, bigTextSize, smallTextSize);
    }

    public static UnitValue toUnitValue(String value, String unit) {
        return toScaledUnitValue(value, unit, "#0.00");
    }

    /**
     * 将指定值转换为标准单位值
     * @param value   原始值字符串
     * @param unit   初始单位（如"W","kW","MW","GW等"）
     * @return UnitValue 对象，包含转换后的值和单位
     */
    public static UnitValue toScaledUnitValue(String value, String unit, String formatStr) {

        // An unparseable value becomes 0 here, so it never moves the unit away from its starting
        // index.
        double inputValue = DecimalUtils.parseDoubleOr(value, 0D);

        String[] units = new String[0];

        // 定义每种物理量的单位序列
        switch (unit) {
            // Units match case-sensitively. A unit not listed leaves units empty, so the value and
            // unit come back unscaled and unformatted. A null unit makes this String switch throw
            // NullPointerException.
            case "W":
            case "kW":
            case "MW":
            case "GW":
            case "TW":
                units = new String[]{"W", "kW", "MW", "GW", "TW"};
                break;
            case "Wh":
            case "kWh":
            case "MWh":
            case "GWh":
            case "TWh":
                units = new String[]{"Wh", "kWh", "MWh", "GWh", "TWh"};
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
        }

        String adjustedUnit = unit;
        double adjustedValue = inputValue;
        // 查找初始单位在序列中的位置
        if (units.length > 0) {
            // The index starts at 0, but every unit that fills units also appears in its own
            // array, so the loop always finds its position.
            int initialIndex = 0;
            for (int i = 0; i < units.length; i++) {
                if (units[i].equals(unit)) {
                    initialIndex = i;
                    break;
                }
            }

            // 根据数值大小调整到合适的单位
            int targetIndex = initialIndex;

            // Each magnitude band adds steps to the starting index. For example, 3200000000 with
            // "W" lands on index 3, "GW", and is divided by 1000^3.
            if (Math.abs(inputValue) >= GIGA) {
                targetIndex = initialIndex + 3;   // 提升3级
            } else if(Math.abs(inputValue) >= MEGA){
                targetIndex = initialIndex + 2;   // 提升2级
            } else if (Math.abs(inputValue) >= KILO) {
                targetIndex = initialIndex + 1;   // 提升1级
            }

            // 确保不超出序列范围
            targetIndex = Math.min(targetIndex, units.length - 1);

            // Clamping caps the index at the last unit. "5000" with "TW" would need index 5 but
            // stays at 4, so steps is 0 and the value is only formatted, giving 5000.0 with "TW".
            // "2500000" with "GW" is also clamped to 4 and moves one step, giving 2500.0 "TW".
            adjustedUnit = units[targetIndex];

            // The value is divided by 1000 for each step the unit moved, whatever the quantity, and
            // is truncated by formatStr. For "2500000" with "W", the result is 2.5 with index 0+2 =
            // "MW". For "2500" with "kW", it is 2.5 with "MW".
            int steps = targetIndex - initialIndex;
            // A null or empty formatStr falls back to FORMAT_TWO_DECIMALS. toUnitValue always
            // passes "#0.00".
            String finalFormat = TextUtils.isEmpty(formatStr) ? FORMAT_TWO_DECIMALS : formatStr;
            // With steps 0, the original string is formatted directly. Otherwise the string is
            // divided by Math.pow(KILO, steps) and the BigDecimal result is formatted. Either way
            // the truncated text is parsed back into a double, so "2.50" is stored as 2.5.
            adjustedValue = steps == 0 ? DecimalUtils.parseDoubleOr(formatDecimal(value, finalFormat), 0D)
                    : DecimalUtils.parseDoubleOr(formatBigDecimal(DecimalUtils.divideToBigDecimal(value, Math.pow(KILO, steps)), finalFormat), 0D);
        }

        return new UnitValue(adjustedValue, adjustedUnit);
    }

    /*--------------- 数字格式化 ---------------*/

    public static final String FORMAT_TWO_DECIMALS = "#0.00";
    public static final String FORMAT_OPTIONAL_DECIMALS = "#0.##";
    public static final String FORMAT_PERCENT = "#0.##%";
    /**
     * KILO, MEGA and GIGA are the thresholds and divisors shared by the unit pickers, both scalers
     * and toScaledUnitValue. Changing one shifts the unit choice and the division together.
     */
    public static final double KILO = 1000; // kW/kWh
    public static final double TEN_THOUSAND = 10000;
    public static final double MEGA = 1000000; // MW/MWh
    public static final double HUNDRED_MILLION = 100000000;
    public static final double GIGA = 1000000000; // GW/GWh
    public static final double TERA = 1000000000000D; // TW/TWh
    public static final double PETA = 1000000000000000D;
    public static final double EXA = 10000000000000000D;

    /**
     * 对数字进行格式化，向下取整（*示例：formatDouble(0.2940, "#0.##") ==> 0.29）
     * @param number 数字（可能为Double/Float，注意精度风险）
     * @param pattern 格式化模板
     * @return 返回格式化的数字
     */
    public static String formatDouble(double number, String pattern) {
        // Each call builds its own DecimalFormat, and only the decimal separator is pinned to '.';
        // the other symbols follow the default locale. DOWN truncates toward zero, so -0.299 with
        // "#0.##" gives "-0.29".
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.'); // 小数点分隔符，必须是'.'
        df.setDecimalFormatSymbols(symbols);
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(number);
    }

    /**
     * 对数字进行格式化，向下取整（*示例：formatFloat(0.2940f, "#0.##") ==> 0.29）
     * @param number 数字（可能为Double/Float，注意精度风险）
     * @param pattern 格式化模板
     * @return 返回格式化的数字
     */
    public static String formatFloat(float number, String pattern) {
        // The float is widened to double before formatting, so truncation acts on the float's
        // binary value. That value can sit just below the decimal literal it was written as.
        DecimalFormat df = new DecimalFormat(pattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.'); // 小数点分隔符，必须是'.'
        df.setDecimalFormatSymbols(symbols);
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(number);
    }

    /**
     * 对数字（字符串格式）进行小数位格式化，向下取整（*）
     * 示例：formatDecimal("0.2940", "#0.##") ==> 0.29
     * @param number 数字（字符串格式）
     * @param decimalPattern 小数位保留模板 1位：#0.0、2位：#0.00、3位：#0.000、去小数点：#0（*无小数位时不要带点）
     * @return 返回格式化的数字，非数字时返回“--”
     */
    public static String formatDecimal(String number, String decimalPattern) {
        if(!DecimalUtils.isNumeric(number)) return EMPTY_VALUE;
        // Building the BigDecimal from the string keeps the digits as written, so truncation sees
        // exactly "0.2940" and gives "0.29" with "#0.##". Non-numeric input returns "--" before
        // any parsing.
        BigDecimal decimal = new BigDecimal(number);
        return formatBigDecimal(decimal,decimalPattern);
    }

    /**
     * 对数字进行小数位格式化，向下取整（*示例：formatBigDecimal(0.2940, "#0.##") ==> 0.29）
     * @param number 数字（BigDecimal）
     * @return 格式化后的数字
     */
    public static String formatBigDecimal(BigDecimal number, String decimalPattern) {
        // The default patterns here have no grouping, so results such as "2500.00" stay plain
        // digits that toScaledDouble and toScaledUnitValue can parse back.
        DecimalFormat df = new DecimalFormat(decimalPattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.'); // 小数点分隔符，必须是'.'
        df.setDecimalFormatSymbols(symbols);
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(number);
    }

    /*------------ 百分比格式化 ------------*/

    /**
     * 对百分比数字（字符串格式）进行格式化
     * @param number 百分比数值（如输入0.1234，返回"12.34%"）
     * @return 格式化后的百分比字符串，失败返回"--"
     * @apiNote 1、默认最多保留2位小数；2、输入为百分比数值（字符串格式），非带百分号格式
     */
    public static String formatPercent(String number) {
        // The input is a ratio, not a percentage: "0.5" becomes "50%" and "50" becomes "5000%".
        if(!DecimalUtils.isNumeric(number)) return EMPTY_VALUE;
        BigDecimal decimal = new BigDecimal(number);
        return formatPercent(decimal);
    }

    /**
     * 对百分比数字（BigDecimal格式）进行格式化
     * @param number 百分比数值（如输入百分比数值0.1234，返回字符串"12.34%"）
     * @return 格式化后的百分比字符串
     */
    public static String formatPercent(BigDecimal number) {
        return formatPercent(number,FORMAT_PERCENT);
    }

    /**
     * 对百分比数字（BigDecimal格式）进行格式化
     * @param number 百分比数值（如输入百分比数值0.1234，返回字符串"12.34%"）
     * @param pattern 格式化规则
     * @return 格式化后的百分比字符串
     */
    public static String formatPercent(BigDecimal number, String pattern) {
        // TextUtils.isEmpty covers both null and "", so either one falls back to "#0.##%".
        if(TextUtils.isEmpty(pattern)){
            pattern = FORMAT_PERCENT;
        }
        // The percent instance and the '%' in the pattern both make the value print times 100.
        // Grouping is turned off after applyPattern, so 12.3456 prints "1234.56%" with no
        // separators, and DOWN truncates 0.12345 to "12.34%".
        DecimalFormat df = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.'); // 小数点分隔符，必须是'.'
        df.setDecimalFormatSymbols(symbols);
        df.applyPattern(pattern);
        df.setGroupingUsed(false);
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(number);
    }
}
