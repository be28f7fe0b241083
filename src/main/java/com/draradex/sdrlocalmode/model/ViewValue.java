/*
 * Describes how a value is shown and checked: allowed ranges, integer-keyed option labels, a rate,
 * a unit and the current value string. Builder starts from an empty range list, an empty option
 * map, rate 1 and an empty unit. Its setters replace those defaults only when StringUtils.isEmpty
 * reports the argument non-empty.
 */
package com.draradex.sdrlocalmode.model;

import com.draradex.localmode.invt.bean.ValueRange;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

public class ViewValue {

    private List<ValueRange> valueRanges;
    private SparseArray<String> optionValues;
    private String value;
    private double rate;
    private String unit;

    public SparseArray<String> getOptionValues() {
        return optionValues;
    }

    public double getRate() {
        return rate;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public List<ValueRange> getValueRanges() {
        return valueRanges;
    }

    /**
     * Scans the ranges and returns true at the first one whose minimum is below zero. Minimums of
     * 0 and -10 give true, and an empty list gives false.
     */
    public boolean isAllowMinus() {
        boolean isAllowMins = false;
        for (ValueRange valueRange : valueRanges) {
            if (valueRange.getMinValue() < 0) {
                isAllowMins = true;
                break;
            }
        }
        return isAllowMins;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The value is not taken from the builder, so it stays null until setValue is called.
     */
    private ViewValue(Builder builder) {
        valueRanges = builder.valueRanges;
        optionValues = builder.optionValues;
        rate = builder.rate;
        unit = builder.unit;
    }

    public static class Builder {

        private List<ValueRange> valueRanges;
        private SparseArray<String> optionValues;
        private double rate;
        private String unit;

        public Builder() {
            valueRanges = new ArrayList<>();
            optionValues = new SparseArray<>();
            rate = 1;
            unit = "";
        }


        public ViewValue build() {
            return new ViewValue(this);
        }

        public Builder optionValues(SparseArray<String> val) {
            if (!StringUtils.isEmpty(val)) {
                optionValues = val;
            }
            return this;
        }

        /**
         * Stored as given with no check, so a rate of 0 or a negative rate is kept.
         */
        public Builder rate(double val) {
            rate = val;
            return this;
        }

        public Builder unit(String val) {
            if (!StringUtils.isEmpty(val)) {
                unit = val;
            }
            return this;
        }

        public Builder valueRanges(List<ValueRange> val) {
            if (!StringUtils.isEmpty(val)) {
                valueRanges = val;
            }
            return this;
        }
    }
}
