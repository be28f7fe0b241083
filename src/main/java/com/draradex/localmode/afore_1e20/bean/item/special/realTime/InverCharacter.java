/*
 * Decodes a packed characteristics register into four fields: a type code from bit indices 0 to 2,
 * a phase layout from 3 to 5, a count from 6 to 9 and a flag from 10. Each static parser
 * re-converts the hex string on its own and needs no instance, which is how the dynamic-title
 * classes call parsingFeature1 on their condition values. parsingNormalValues calls all four
 * parsers and adds one comma-joined string to the view values.
 */
package com.draradex.localmode.afore_1e20.bean.item.special.realTime;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.util.HexConversionUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class InverCharacter extends BaseItemEntity implements Serializable {

    /**
     * Feature0 的枚举值
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Feature0 {
    }

    /**
     * Texts for type codes 0 to 2; codes 3 to 7 keep the default literal in parsingFeature0, which
     * has the same text as FEATURE_0_3.
     */
    public static final String FEATURE_0_0 = "并网机";
    public static final String FEATURE_0_1 = "低压储能机";
    public static final String FEATURE_0_2 = "高压储能机";
    public static final String FEATURE_0_3 = "不在范围";

    /**
     * Feature1 的枚举值
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Feature1 {
    }

    /**
     * The dynamic-title classes compare against the text of FEATURE_1_1 and FEATURE_1_2, so
     * editing these strings changes which labels they pick.
     */
    public static final String FEATURE_1_0 = "单项";
    public static final String FEATURE_1_1 = "裂项";
    public static final String FEATURE_1_2 = "三项";
    public static final String FEATURE_1_3 = "不在范围";

    /**
     * Feature3 的枚举值
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Feature3 {
    }

    public static final String FEATURE_3_0 = "无发电机";
    public static final String FEATURE_3_1 = "有发电机";

    private static final String SEPARATOR = ",";

    @Override
    protected void parsingNormalValues() {
        final String hexValue = getAllRegisterValues();
        final String feature0 = parsingFeature0(hexValue);
        final String feature1 = parsingFeature1(hexValue);
        // parsingFeature2 already adds one, so an all-zero field reads "1路".
        final String feature2 = parsingFeature2(hexValue) + "路";
        final String feature3 = parsingFeature3(hexValue);

        // Always four fields in the order type, layout, count, flag, joined by SEPARATOR and added
        // as a single view value.
        final String viewValue = feature0 + SEPARATOR + feature1 + SEPARATOR + feature2 + SEPARATOR + feature3;

        getViewValues().add(viewValue);
    }

    @Feature0
    public static String parsingFeature0(String hexValue) {
        final String binaryStr = HexConversionUtils.hexToBinary_32(hexValue, false);
        StringBuilder tmpSb0 = new StringBuilder();
        // 0 ~ 2
        int startIndex = 0;
        int endIndex = 2;
        for (int index = startIndex; index <= endIndex; index++) {
            final boolean bitValue = HexConversionUtils.getBitValue(binaryStr, index);
            String value = bitValue ? "1" : "0";
            // Inserting at the front makes the highest bit index the leftmost character. For
            // example, indices 0, 1 and 2 set to 1, 0 and 0 build "001", which reads as 1 and
            // selects FEATURE_0_1.
            tmpSb0.insert(0, value);
        }

        final String tmpHex0 = HexConversionUtils.binaryToHex_16(tmpSb0.toString(), false);
        final int viewValue0 = HexConversionUtils.hexToDec_U16(tmpHex0);
        // Three bits give 0 to 7, so any value from 3 up keeps this default.
        String feature0 = "不在范围";
        switch (viewValue0) {
            case 0:
                feature0 = FEATURE_0_0;
                break;
            case 1:
                feature0 = FEATURE_0_1;
                break;
            case 2:
                feature0 = FEATURE_0_2;
                break;
            default:
                break;
        }

        return feature0;
    }

    @Feature1
    public static String parsingFeature1(String hexValue) {
        final String binaryStr = HexConversionUtils.hexToBinary_32(hexValue, false);
        StringBuilder tmpSb1 = new StringBuilder();
        // 3 ~ 5
        int startIndex = 3;
        int endIndex = 5;
        for (int index = startIndex; index <= endIndex; index++) {
            final boolean bitValue = HexConversionUtils.getBitValue(binaryStr, index);
            String value = bitValue ? "1" : "0";
            // Uses the same ordering as parsingFeature0: indices 3, 4 and 5 set to 0, 1 and 0
            // build "010", which is value 2 and gives FEATURE_1_2.
            tmpSb1.insert(0, value);
        }

        final String tmpHex1 = HexConversionUtils.binaryToHex_16(tmpSb1.toString(), false);
        final int viewValue1 = HexConversionUtils.hexToDec_U16(tmpHex1);
        String feature1 = "不在范围";
        switch (viewValue1) {
            case 0:
                feature1 = FEATURE_1_0;
                break;
            case 1:
                feature1 = FEATURE_1_1;
                break;
            case 2:
                feature1 = FEATURE_1_2;
                break;
            default:
                break;
        }

        return feature1;
    }

    public static int parsingFeature2(String hexValue) {
        final String binaryStr = HexConversionUtils.hexToBinary_32(hexValue, false);
        StringBuilder tmpSb2 = new StringBuilder();
        // 6 ~ 9
        int startIndex = 6;
        int endIndex = 9;
        for (int index = startIndex; index <= endIndex; index++) {
            final boolean bitValue = HexConversionUtils.getBitValue(binaryStr, index);
            String value = bitValue ? "1" : "0";
            tmpSb2.insert(0, value);
        }

        final String tmpHex2 = HexConversionUtils.binaryToHex_16(tmpSb2.toString(), false);
        // Four bits give 0 to 15, returned as 1 to 16. For instance, indices 6 and 7 set build
        // "0011", which is 3, so 4 is returned.
        return HexConversionUtils.hexToDec_U16(tmpHex2) + 1;
    }

    @Feature3
    public static String parsingFeature3(String hexValue) {
        final String binaryStr = HexConversionUtils.hexToBinary_32(hexValue, false);
        // 10
        int bitIndex3 = 10;
        final boolean bitValue3 = HexConversionUtils.getBitValue(binaryStr, bitIndex3);

        // A set bit returns FEATURE_3_1 and a clear bit FEATURE_3_0; unlike the other fields there
        // is no out-of-range text.
        return bitValue3 ? FEATURE_3_1 : FEATURE_3_0;
    }
}
