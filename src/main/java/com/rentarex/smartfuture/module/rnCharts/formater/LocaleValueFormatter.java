/*
 * Extends the decimal axis formatter with a choice of separator symbols and an option to drop the
 * sign. The constructor rebuilds the same pattern as the parent and replaces the inherited format
 * with one that has explicit symbols. getFormattedValue then defers to the parent's format call.
 */
package com.rentarex.smartfuture.module.rnCharts.formater;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LocaleValueFormatter extends DecimalValueFormatter {
    protected boolean absolute;
    protected String separator;

    public LocaleValueFormatter(int digits, boolean absolute, String separator) {
        super(digits);
        this.absolute = absolute;
        this.separator = separator;
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < digits; i++) {
            if (i == 0) {
                stringBuffer.append(".");
            }
            stringBuffer.append("0");
        }
        // A separator of "," selects French symbols, which use a decimal comma, so 3.5 with
        // digits=2 prints as 3,50. Any other string selects US symbols. A null separator throws
        // here.
        if (separator.equals(",")) {
            this.format = new DecimalFormat("###,###,###,##0" + stringBuffer.toString(), new DecimalFormatSymbols(Locale.FRANCE));
        } else {
            this.format = new DecimalFormat("###,###,###,##0" + stringBuffer.toString(), new DecimalFormatSymbols(Locale.US));
        }
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // With absolute set, -3.5 and 3.5 both print as 3.5 (with digits=1 and US symbols). Only
        // the displayed text changes, not the axis value.
        if (this.absolute) {
            value = Math.abs(value);
        }
        return super.getFormattedValue(value, axis);
    }
}
