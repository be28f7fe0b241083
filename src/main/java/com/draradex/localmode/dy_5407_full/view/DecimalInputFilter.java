/*
 * Limits an EditText to signed decimal text. For each edit it builds the text the field would hold
 * afterwards and rejects the whole edit if that text breaks a rule. Returning null keeps the edit
 * as typed, and returning "" discards it.
 */
package com.draradex.localmode.dy_5407_full.view;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {
    private static final int DEFAULT_DECIMAL_DIGITS = 2;
    private int decimalDigits = DEFAULT_DECIMAL_DIGITS;

    public int getDecimalDigits() {
        return decimalDigits;
    }

    public void setDecimalDigits(int decimalDigits) {
        // Negative counts are clamped to 0, which allows no digits after a point.
        this.decimalDigits = Math.max(decimalDigits, 0);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // 验证输入的字符串是否符合规则
            String sourceText = source.toString();
            String destText = dest.toString();
            // Builds the text as it would be after the edit: dest "1.2", dstart = dend = 3 and
            // source "5" give "1.25".
            String resultText = destText.substring(0, dstart) + sourceText + destText.substring(dend, destText.length());

            // \D also matches '.' and '-', so "-.5" or "1-." are rejected here.
            if (resultText.matches(".*\\D{2,}.*")) {
                return ""; // 不允许连续输入两个或两个以上的非数字字符
            }

            if (resultText.matches(".*\\.{2,}.*")) {
                return ""; // 不允许连续输入两个或两个以上的"."
            }

            if (resultText.matches(".*\\-{2,}.*")) {
                return ""; // 不允许连续输入两个或两个以上的负号
            }

            if (resultText.matches(".*\\..*\\..*")) {
                return ""; // 不允许输入多个"."
            }

            // Only digits, '.' and '-' may appear, and '-' is accepted at any position.
            if (resultText.matches(".*[^\\d\\.\\-].*")) {
                return ""; // 不允许输入非数字、"." 或者负号
            }

            if (resultText.contains(".")) {
                int index = resultText.indexOf(".");
                // Counts the characters after the first point: "3.141" gives 5 - 1 - 1 = 3, which
                // is rejected when decimalDigits is 2.
                int length = resultText.length() - index - 1;
                if (length > decimalDigits) {
                    return ""; // 小数位数超过指定位数
                }
            }

            return null; // 输入符合规则 不做处理
        } catch (Exception e) {
            e.printStackTrace();
            return ""; // 捕获任何异常，不允许输入
        }
    }
}
