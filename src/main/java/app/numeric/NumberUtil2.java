/*
 * Static numeric helpers: detecting CJK ideographs, exact decimal multiply and divide truncated to
 * 12 places, counting a double's decimal places, turning that count into DecimalFormat patterns,
 * building a percent formatter with a '.' separator, and parsing unsigned 32-bit values from
 * strings. buildHashPattern and buildZeroPattern both rely on countDecimalPlaces.
 */
package app.numeric;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtil2 {

    public static boolean containsChinese(String checkStr){
        if(TextUtils.isEmpty(checkStr)){
            return false;
        }
        // Matches any character from U+4E00 to U+9FA5, the core CJK ideographs. A single hit is
        // enough, and null or empty input has already returned false.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(checkStr);
        if(m.find()){
            return true;
        }
        return false;
    }

    /**
     * bigdecimal multi
     * @return multi result
     */
    public static double multiply(double frist, double second) {

        // String concatenation uses the double's shortest decimal form, so 0.1*3 gives 0.3 instead
        // of 0.30000000000000004. NaN or infinite input makes the BigDecimal constructor throw
        // NumberFormatException.
        BigDecimal decimal2 = new BigDecimal(""+frist);
        BigDecimal decimal3 = new BigDecimal(""+second);
        return decimal2.multiply(decimal3).setScale(12,BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * BigDecimal divide
     *
     * @param div1 被除数
     * @param div2 除数
     * @return the final result
     */
    public static double divide(double div1, double div2) {

        // A zero divisor returns the dividend unchanged, e.g. divide(5, 0) is 5.
        if (div2 == 0) {
            return div1;
        }

        BigDecimal decimal2 = BigDecimal.valueOf(div1);
        BigDecimal decimal3 = BigDecimal.valueOf(div2);
        // ROUND_DOWN truncates toward zero at 12 places: 1/3 gives 0.333333333333 and -1/3 gives
        // -0.333333333333.
        return decimal2.divide(decimal3, 12, BigDecimal.ROUND_DOWN)
                .doubleValue();
    }


    /**
     * 获取小数点后面位数
     *
     * @param decimal
     * @return
     */
    public static int countDecimalPlaces(double decimal) {
        // Whole numbers and infinities return 0 here, e.g. 3.0 gives 0.
        if (decimal == Math.rint(decimal)) {
            return 0;
        }
        String decimalString = String.valueOf(decimal);
        if (decimalString.contains(".")) {
            // Trailing zeros are stripped before reading the scale: 12.34 gives 2, and 1.0E-5
            // gives 5. NaN has no '.' in its string form and ends at 0.
            return Math.max(BigDecimal.valueOf(decimal).stripTrailingZeros().scale(), 0);
        }
        return 0;
    }

    /**
     * 创建比例数据规则 如原来是xx.xxxx，则返回 #.####
     *
     * @param value 需要创建格式的数字
     * @return 比例格式
     */
    public static String buildHashPattern(double value) {
        // The count becomes optional digits: 2.5 gives "#.#", and a whole number gives "#".
        int placesCount = countDecimalPlaces(value);
        if (placesCount != 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("#.");
            for (int i = 0; i < placesCount; i++) {
                builder.append("#");
            }
            return builder.toString();
        }
        return "#";
    }

    /**
     * 创建比例数据规则 如原来位置xx.xxxx， 则返回0.0000
     *
     * @param value 需要创建格式的数字
     * @return 格式
     */
    public static String buildZeroPattern(double value) {
        // Same count, but as required digits: 0.125 gives "0.000".
        int placesCount = countDecimalPlaces(value);
        if (placesCount != 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("0.");
            for (int i = 0; i < placesCount; i++) {
                builder.append("0");
            }
            return builder.toString();
        }
        return "0";
    }

    /**
     * 获取百分比格式
     *
     * @param pattern 格式规则
     * @return 百分比数据的DecimalFormat
     */
    public static DecimalFormat createPercentFormat(String pattern) {
        DecimalFormat percentFormat = (DecimalFormat) NumberFormat.getPercentInstance();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        // The fresh DecimalFormatSymbols come from the default locale; forcing '.' keeps the
        // decimal point even in locales that use a comma.
        decimalFormatSymbols.setDecimalSeparator('.');
        percentFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        percentFormat.applyPattern(pattern);
        return percentFormat;
    }

    //Modbus 部分
    /** 字符串按进制转为无符号32位整数，负数、非法或超出范围时返回0*/
    public static long parseLongWithRadix(String s, int radix) {
        if (s == null) {
            return 0;
        }
        int length = s.length();
        // Null, empty or negative-signed input returns 0, so the result is never negative.
        if ((length <= 0) || (s.charAt(0) == '-')) {
            return 0;
        } else if (length <= 5 || (radix == 10 && length <= 9)) {
            try {
                return Integer.parseInt(s, radix);
            } catch (NumberFormatException ignored) {

            }
        } else {
            try {
                long value = Long.parseLong(s, radix);
                // Only values whose upper 32 bits are clear are accepted: "FFFFFFFF" in radix 16
                // gives 4294967295, while "100000000" gives 4294967296 and therefore 0.
                if ((value & 0xffffffff00000000L) == 0) {
                    return value;
                }
            } catch (NumberFormatException ignored) {

            }
        }
        return 0;
    }

    /** 十进制字符串转Long */
    public static long parseLongDecimal(String s) {
        return parseLongWithRadix(s, 10);
    }
}
