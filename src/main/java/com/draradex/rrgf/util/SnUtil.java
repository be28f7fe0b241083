package com.draradex.rrgf.util;

/**
 * A collector's serial number as typed or scanned.
 */
public class SnUtil {

    /**
     * The serial without the spaces, tabs and line breaks around or inside it; null gives "".
     */
    public static String formatSn(String sn) {
        return sn == null ? "" : sn.replaceAll("\\s", "");
    }

    /**
     * The fields of a scanned label, split at commas and semicolons; the first is the serial. A code
     * that holds only the serial gives one field.
     */
    public static String[] parseScanResult(String result) {
        return formatSn(result).split("[,;]", -1);
    }
}
