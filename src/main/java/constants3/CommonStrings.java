/*
 * Shared string constants: separators, the "--" placeholder that StringUtils uses as its default,
 * a four-digit hex range from 0000 to FFFF, and the word device.
 */
package constants3;

public class CommonStrings {
    public static final String empty = "";
    public static final String dash = "-";
    public static final String colon = ":";
    public static final String space = " ";
    public static final String doubleDash = "--";
    public static final String hexMin = "0000";
    public static final String hexMax = "FFFF";

    public static final String device = "device";
}
