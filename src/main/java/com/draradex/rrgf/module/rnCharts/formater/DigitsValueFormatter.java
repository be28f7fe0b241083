/*
 * Chart value formatter with a fixed decimal digit count and a caller-chosen rounding mode.
 */
package com.draradex.rrgf.module.rnCharts.formater;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;

import java.math.RoundingMode;

public class DigitsValueFormatter extends DefaultValueFormatter {
    public DigitsValueFormatter(int digits, RoundingMode mode) {
        super(digits);
        // Adjusts the DecimalFormat the parent built for digits; e.g. digits 2 with
        // RoundingMode.DOWN shows 1.239 as 1.23.
        mFormat.setRoundingMode(mode);
    }
}
