/*
 * Null-tolerant string helpers for display, parsing and hex conversion. The display helpers
 * substitute "--" or a caller default for missing values and append units. The parse helpers
 * return a default instead of throwing and print the NumberFormatException through ExceptionUtils.
 * The hex helpers turn byte arrays into several text forms, and hexStringToBytes reads pairs of
 * digits through a private lookup.
 */
package network.wifi;

import android.text.TextUtils;

import java.math.BigDecimal;

import constants3.CommonStrings;

public class StringUtils {

    public static boolean isEmpty(String string){
        return TextUtils.isEmpty(string);
    }

    /**
     * Accepts anything BigDecimal can parse, including exponent forms such as 1E3 and signed
     * values such as -0.5.
     */
    public static boolean isDecimal(String str){

        if (str==null || str.equals("")) {
            return false;
        }
        try{
            BigDecimal bigDecimal = new BigDecimal(str);
            bigDecimal.toString();
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * 	判断字段是否有效（null、空字符串、--、-都算无效）
     * @param string
     * @return
     */
    public static boolean isValidValue(String string){
        // Whitespace-only strings such as " " still count as valid.
        return string != null && !string.equals("") && !string.equals(CommonStrings.dash) && !string.equals(CommonStrings.doubleDash);
    }

    /**
     * 	字节数组转换成16进制字符串，每个字节带0x前缀，即0x010x02
     * @param buffer
     * @return
     */
    public static String toHexWithPrefix(byte[] buffer){
        StringBuilder buf = new StringBuilder();
        for(byte b : buffer){
            // %#04x gives 0x followed by two digits and formats a byte as unsigned, so 10 becomes
            // 0x0a and -1 becomes 0xff.
            buf.append(String.format("%#04x", b));
        }
        return buf.toString();
    }

    /**
     *  字节数组转换成16进制字符串，每个字节用两个16进制的数字表示，后跟空格。
     * @param buffer
     * @return
     */
    public static String toHexSpaced(byte[] buffer){
        StringBuilder buf = new StringBuilder();
        for(byte b : buffer){
            // Every byte, including the last, is followed by a space, so the bytes 1 and -1 give
            // "01 ff ".
            buf.append(String.format("%02x ", b));
        }
        return buf.toString();
    }

    /**
     * Produces lowercase hex with no separators. Null or empty input returns null rather than an
     * empty string.
     */
    public static String toHexString(byte[] data) {
        String result = "";
        if(data == null || data.length <= 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i <data.length; i++) {
            // Masking with 0xff maps negative bytes into 0..255, so -1 becomes 255, then ff.
            // Single-digit values get a leading 0.
            int v = data[i] & 0xff;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        result = stringBuilder.toString();
        return result;
    }

    /**
     * 将16进制字符转换成对应的数值（无效字符返回-1）
     */
    private static byte _hexCharToByte(char c) {
        // Only uppercase hex digits match, which is why hexStringToBytes upper-cases its input
        // before calling this.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


    /**
     * 将字符数组拼接成字符串
     */
    public static String charactersToString(Character mCharacter[]) {
        StringBuilder b = new StringBuilder();
        // A null element is appended as the text "null".
        for (Character c:mCharacter) {
            b.append(c);//convent to String, then append
        }
        return b.toString();
    }


    /**
     * 去除字符串前后的双引号。 例如 原字符串"abc" ,处理后  abc.
     *
     * @param value
     * @return
     */
    public static String stripQuotes(String value) {
        // Null is rejected with an exception rather than returned. The length check stops a lone
        // quote character from counting as both the opening and closing quote.
        if (value == null) {
            throw new IllegalArgumentException("value == null");
        }
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }


    /**
     * Each replacement writes two literal backslashes followed by a two-digit hex code, so "a b"
     * becomes a\\20b. Backslashes already in the input are left as they are.
     */
    public static String escapeSpecialChars(String value){
        if (!TextUtils.isEmpty(value)) {
            value = value.replace("\r", "\\\\0D");
            value = value.replace("\n", "\\\\0A");
            value = value.replace(" ", "\\\\20");
            value = value.replace(",", "\\\\2C");
            value = value.replace("=", "\\\\3D");
            value = value.replace("?", "\\\\3F");
        }
        return  value;
    }

    public static String orDefaultDash(String value){
        return orDefault(value, CommonStrings.doubleDash);
    }

    /**
     * A null default becomes "--", so orDefault("", null) gives "--".
     */
    public static String orDefault(String value, String defaultString){
        if(defaultString == null){
            defaultString = CommonStrings.doubleDash;
        }

        if(TextUtils.isEmpty(value)){
            return defaultString;
        }else{
            return value;
        }
    }

    /**
     * Lengths below 2 are raised to 2. A longer value keeps its first length characters plus
     * "...", so ("abcdef", null, 3) gives "abc..."; values at or under the limit are returned
     * whole.
     */
    public static String truncateWithDefault(String value, String defaultString, int length){
        if(defaultString == null){
            defaultString = CommonStrings.doubleDash;
        }
        if(length < 2){
            length = 2;
        }
        if(TextUtils.isEmpty(value)){
            return defaultString;
        }else{
            if (length < value.length()) {
                return value.substring(0, length) + "...";
            } else {
                return value;
            }
        }

    }

    /**
     * Null parts count as empty, and the default is returned only when both parts are empty, so
     * (null, "V", null) gives "V".
     */
    public static String concatIfNonEmptyOrDefault(String value1, String value2, String defaultString) {

        if (defaultString == null) {
            defaultString = CommonStrings.doubleDash;
        }

        if (value1 == null) {
            value1 = CommonStrings.empty;
        }

        if (value2 == null) {
            value2 = CommonStrings.empty;
        }

        if (value1.equals(CommonStrings.empty) && value2.equals(CommonStrings.empty)) {
            return defaultString;
        } else {
            return value1 + value2;
        }
    }

    public static String concatOrDash(String currentValue, String unitString) {
        return concatOrDefault(currentValue, unitString, CommonStrings.doubleDash);
    }

    /**
     * The unit is dropped when it is null or the literal text "null". An empty value yields the
     * default even when a unit is given, so ("12", "kW", null) gives "12kW" and ("", "kW", null)
     * gives "--".
     */
    public static String concatOrDefault(String currentValue, String unitString, String defaultString) {

        if (defaultString == null) {
            defaultString = CommonStrings.doubleDash;
        }

        if (unitString == null || unitString.equals("null")) {
            unitString = CommonStrings.empty;
        }

        if (TextUtils.isEmpty(currentValue)) {
            return defaultString;
        } else {
            return currentValue + unitString;
        }
    }

    /**
     * Keeps source up to and including its first ')' and replaces the rest with target, so
     * ("A(1)xyz", "B") gives "A(1)B". A ')' at index 0, or none at all, leaves source unchanged.
     */
    public static String insertAfterParenthesis(String source, String target) {

        if (source == null) {
            source = CommonStrings.empty;
        }

        if (target == null) {
            target = CommonStrings.empty;
        }

        if (source.indexOf(")") > 0 && source.length() > source.indexOf(")")) {
            source = source.substring(0, source.indexOf(")") + 1) + target;
        }
        return source;
    }


    public static String booleanToString(boolean value) {
        if (value) {
            return "true";
        } else {
            return "false";
        }
    }

    public static double parseDoubleOrZero(String value) {
        return parseDoubleOrDefault(value, 0);
    }

    public static double parseDoubleOrDefault(String value, double defaultValue) {
        if (value != null && !value.equals("")) {
            try {
                return Double.parseDouble(value);
            } catch (NumberFormatException e) {
                ExceptionUtils.print(e);
            }
        }
        return defaultValue;
    }

    public static float parseFloatOrZero(String value) {
        return parseFloatOrDefault(value, 0);
    }

    public static float parseFloatOrDefault(String value, float defaultValue) {
        if (value != null && !value.equals("")) {
            try {

                return Float.parseFloat(value);
            } catch (NumberFormatException e) {
                ExceptionUtils.print(e);
            }
        }
        return defaultValue;
    }

    public static int parseIntOrZero(String value) {
        return parseIntOrDefault(value, 0);
    }

    /**
     * Parses the text as a double and then truncates toward zero, so "3.9" gives 3 and "-3.9"
     * gives -3. Values beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE, and "NaN"
     * gives 0.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        if (value != null && !value.equals("")) {
            try {
                return (int) Double.valueOf(value).doubleValue();

            } catch (NumberFormatException e) {
                ExceptionUtils.print(e);
            }
        }
        return defaultValue;
    }

    /**
     * A direction of W or S in either case negates the value, so ("12.5", "S") gives -12.5.
     * Unparseable text becomes 0 before the sign is applied.
     */
    public static double parseDoubleWithDirection(String valueString, String direction) {
        boolean isNegative = direction != null && (direction.equals("w") || direction.equals("W") || direction.equals("s") || direction.equals("S"));
        double valueDouble = 0;
        if (valueString != null && !valueString.equals("")) {
            try {

                valueDouble = Double.parseDouble(valueString);
            } catch (NumberFormatException e) {
                ExceptionUtils.print(e);
            }
        }
        return isNegative ? -valueDouble : valueDouble;
    }

    public static long parseLongOrZero(String value) {
        return parseLongOrDefault(value, 0);
    }

    /**
     * Parses through double like parseIntOrDefault, truncating toward zero and clamping to the
     * long range.
     */
    public static long parseLongOrDefault(String value, long defaultValue) {
        if (value != null && !value.equals("")) {
            try {
                return (long) Double.valueOf(value).doubleValue();
            } catch (NumberFormatException e) {
                ExceptionUtils.print(e);
            }
        }
        return defaultValue;
    }

    /**
     * Reads length/2 pairs, so an odd trailing character is ignored; "0aF" gives the single byte
     * 0x0A. Null or empty input returns null.
     */
    public static byte[] hexStringToBytes(String value) {
        if (value != null && !value.equals("")) {
            String hexString = value.toUpperCase();
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int h = StringUtils._hexCharToByte(hexChars[pos]) << 4;
                int l = StringUtils._hexCharToByte(hexChars[pos + 1]);
                bytes[i] = (byte) (h | l);
            }
            return bytes;
        }
        return null;
    }

    public static boolean isParsableDouble(String value) {
        // A leading '.' is rejected even though Double.parseDouble accepts ".5".
        if (value != null && !value.equals("") && !value.startsWith(".")) {
            try {
                Double.parseDouble(value);
                return true;
            } catch (NumberFormatException e) {
                ExceptionUtils.print(e);
            }
        }
        return false;
    }

}
