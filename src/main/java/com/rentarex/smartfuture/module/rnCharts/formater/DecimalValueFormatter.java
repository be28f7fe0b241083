/*
 * Formats axis values as grouped decimals with a fixed number of fractional digits. The pattern is
 * built once in the constructor and reused for every label.
 */
package com.rentarex.smartfuture.module.rnCharts.formater;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class DecimalValueFormatter implements IAxisValueFormatter {
    protected int digits;
    protected DecimalFormat format;

    public DecimalValueFormatter(int digits) {
        this.digits = digits;
        // Builds the fraction part of the pattern. With digits=2 this gives ".00", so the pattern
        // becomes "###,###,###,##0.00" and 1234.5 prints as 1,234.50 under comma grouping. Zero or
        // negative digits add nothing and give whole numbers.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < digits; i++) {
            if (i == 0) {
                stringBuffer.append(".");
            }
            stringBuffer.append("0");
        }
        this.format = new DecimalFormat("###,###,###,##0" + stringBuffer.toString());
    }

    public int getDigits() {
        return this.digits;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return this.format.format(value);
    }
}
