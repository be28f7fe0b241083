/*
 * Static helpers for lenient number parsing, decimal arithmetic and formatting, plus a few string
 * checks. The parse...Or methods return the caller's default for null, empty or malformed text
 * instead of throwing. divide and multiply go through BigDecimal and cut their results to 12
 * decimal places. decimalPlaces feeds decimalPattern and zeroPattern, which build DecimalFormat
 * patterns with one digit per decimal place.
 */
package util.number;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {

    /**
     * 判断是否是 IP 格式
     *
     * @param ip
     * @return true 是 Ip 格式
     */
    public static boolean isIpAddress(String ip) {
        boolean b = false;
        if (!TextUtils.isEmpty(ip)) {
            String RegexIp = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\." +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
                    "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
            b = ip.matches(RegexIp);
        }

        return b;

    }

    /**
     * 两个数字相除，除数为 0 时返回被除数
     *
     * @param d1
     * @param d2
     */
    public static double divide(double d1, double d2) {
        if (d2 == 0) {
            return d1;
        }
        // valueOf goes through the double's shortest decimal text, and ROUND_DOWN truncates toward
        // zero at 12 places, so 2 / 3 gives 0.666666666666, not ...667.
        BigDecimal b1 = BigDecimal.valueOf(d1);
        BigDecimal b2 = BigDecimal.valueOf(d2);
        return b1.divide(b2, 12, BigDecimal.ROUND_DOWN).doubleValue();

    }

    /**
     * 算术转化，默认定义为0
     * 字符串 转 double
     */
    public static double parseDouble(String doubleStr) {
        return parseDoubleOr(doubleStr, 0f);
    }

    public static double parseDoubleOr(String doubleStr, double defaultValue) {
        double result = defaultValue;

        if (doubleStr != null && !doubleStr.equals("")) {
            try {
                result = Double.parseDouble(doubleStr);
            } catch (NumberFormatException nfe) {//格式转化异常
                result = defaultValue;
            }
        }
        return result;
    }

    /**
     * 字符串 转 float
     *
     * @param floatStr
     */
    public static float parseFloat(String floatStr) {
        return parseFloatOr(floatStr, 0f);
    }

    /**
     * 字符串 转 float
     *
     * @param defaultValue
     */
    public static float parseFloatOr(String floatStr, float defaultValue) {
        float result = defaultValue;

        if (floatStr != null && !floatStr.equals("")) {
            try {
                result = Float.parseFloat(floatStr);
            } catch (NumberFormatException nfe) {//格式转化异常
                result = defaultValue;
            }
        }
        return result;
    }

    /**
     * 字符串 转 int
     *
     * @param intStr
     */
    public static int parseInt(String intStr) {
        return parseIntOr(intStr, 0);
    }

    /**
     * 字符串 转 int(整型)
     *
     * @param intStr        整型字符串
     * @param defaultValue  对应设定好的默认值
     * @return 返回结果值
     */
    public static int parseIntOr(String intStr, int defaultValue) {
        int result = defaultValue;

        if (intStr != null && !intStr.equals("")) {
            try {
                // Parsing through Double makes "3.9" give 3 (truncated) and "1e3" give 1000;
                // out-of-range values clamp to the int limits, and "NaN" gives 0.
                result = Double.valueOf(intStr).intValue();
            } catch (NumberFormatException nfe) {//格式转化异常
                result = defaultValue;
            }
        }
        return result;
    }

    public static long parseLong(String longStr) {
        return parseLongOr(longStr, 0);
    }

    /**
     * 字符串 转 long(长整型)
     *
     * @param longStr
     */
    public static long parseLongOr(String longStr, long defaultValue) {
        long result = defaultValue;
        if (longStr != null && !longStr.equals("")) {
            try {
                // Going through a double loses precision beyond 2^53: "9007199254740993" comes
                // back as 9007199254740992.
                result = Double.valueOf(longStr).longValue();
            } catch (NumberFormatException nfe) {//格式转化异常
                result = defaultValue;
            }
        }
        return result;
    }

    /**
     * 精确获取double小数后的位数
     */
    public static int decimalPlaces(double num) {
        // Whole numbers and infinities return 0 here; NaN fails this test, but its text has no
        // '.', so it also returns 0.
        if (num == Math.rint(num)) {// 判断是否是整数
            return 0;
        } else {
            String s = String.valueOf(num);
            if (s.contains(".")) {
                // stripTrailingZeros leaves the count of significant decimals: 0.125 gives 3, and
                // 1.5E-5 gives 6 because its text still contains a '.'.
                int i = BigDecimal.valueOf(num).stripTrailingZeros().scale();
                return Math.max(i, 0);
            } else {
                return 0;
            }

        }
    }


    public static String decimalPattern(double num) {
        // The pattern has one optional digit per decimal place: 0.25 gives "#.##", and 3.0 gives
        // "#".
        int decimalPlaces = decimalPlaces(num);
        if (decimalPlaces == 0) {
            return "#";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("#.");
            for (int i = 0; i < decimalPlaces; i++) {
                stringBuilder.append("#");
            }
            return stringBuilder.toString();
        }
    }


    public static DecimalFormat percentFormat(String pattern) {
        // 获取格式化对象
        NumberFormat nt = NumberFormat.getPercentInstance();
        DecimalFormat decimalFormat = (DecimalFormat)nt;
        // A fresh symbols object follows the default locale but forces '.' as the decimal
        // separator.
        DecimalFormatSymbols decimalFormatSymbols=new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        // applyPattern takes the scaling from the pattern itself: with a '%' in it, values are
        // multiplied by 100; without one, they are not.
        decimalFormat.applyPattern(pattern);
        return decimalFormat;
    }

    /**
     * 获取小数点后等位数0
     *
     * @param num
     */
    public static String zeroPattern(double num) {
        // Uses the same count as decimalPattern but with required digits, so 0.25 gives "0.00" and
        // trailing zeros are printed.
        int decimalPlaces = decimalPlaces(num);
        if (decimalPlaces == 0) {
            return "0";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("0.");
            for (int i = 0; i < decimalPlaces; i++) {
                stringBuilder.append("0");
            }
            return stringBuilder.toString();
        }
    }

    /**
     * 判断字符串是否包含汉字
     *
     * @param str 字符串
     * @return true, 包含汉字; false，不包含汉字;
     */
    public static boolean containsChinese(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The range covers only the basic CJK Unified Ideographs block; full-width punctuation
        // such as '，' and extension-block characters do not match.
        Pattern p_str = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p_str.matcher(str);
        return m.find();
    }


    /**
     * 双精度乘法
     *
     * @param m1
     * @param m2
     */
    public static double multiply(double m1, double m2) {
        // Appending "" turns each double into its shortest decimal text, so 0.1 * 0.2 gives
        // exactly 0.02 instead of 0.020000000000000004; NaN or infinite input makes the
        // constructor throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(m1 + "");
        BigDecimal b2 = new BigDecimal(m2 + "");
        return b1.multiply(b2).setScale(12, BigDecimal.ROUND_DOWN).doubleValue();
    }


    /**
     * String ------> 无符号 32 位值(十进制)
     *
     * @param str
     */
    public static long parseUnsignedLong(String str) {
        return parseUnsignedLongRadix(str, 10);
    }

    /**
     * String ------> 无符号 32 位值
     * radix 是进制类型
     * 无效输入返回 0
     *
     * @param str
     * @param radix
     */
    public static long parseUnsignedLongRadix(String str, int radix) {
        if (str == null) {
            return 0;
        }

        int len = str.length();

        if (len > 0) {
            char firstChar = str.charAt(0);
            if (firstChar == '-') {//负数无效
                return 0;
            } else {
            // Short inputs fit an int: up to 9 decimal digits, or up to 5 digits in radix 36 or
            // below (36^5 is 60466176). Longer inputs are parsed as a long.
            if (len > 5 && ((radix != 10) || (len > 9))) {//可能超出 int 范围时按 long 解析
                    long ret = 0;
                    try {
                        ret = Long.parseLong(str, radix);
                    } catch (NumberFormatException localNumberFormatException) {
                        return 0;//0 不仅仅是默认值，而且是错误的标识
                    }
                    // Rejects anything that needs more than 32 bits: "4294967295" returns
                    // 4294967295, while "4294967296" falls through to the final return 0.
                    if ((ret & 0xFFFFFFFF00000000l) == 0) {//仅接受 32 位以内的值
                        return ret;
                    }
                } else {
                    try {
                        return Integer.parseInt(str, radix);
                    } catch (NumberFormatException localNumberFormatException1) {
                        return 0;
                    }
                }
            }
        }
        return 0;
    }

}
