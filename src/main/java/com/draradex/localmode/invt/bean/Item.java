/*
 * Describes one displayed value: its title, register, position, parsing rule, scale ratio, unit,
 * allowed ranges and option labels. Instances are created only through Builder, which copies its
 * fields into the private constructor. After creation, only the register, the options, the loading
 * and changed flags and the displayed text can be changed.
 */
package com.draradex.localmode.invt.bean;

import android.util.SparseArray;

import java.util.List;

public class Item {
    private String title;
    private Register register;
    private int index;
    private int parserRule;
    private int valueType;
    /**
     * Never 0 when set through Builder.ratio. It stays 0 only if ratio() was never called.
     */
    private double ratio;
    /**
     * Never null when set through Builder.unit. It stays null only if unit() was never called.
     */
    private String unit;
    private boolean loading;
    private boolean changed;
    /**
     * Null until the first setViewValue call, and never null afterwards.
     */
    private String viewValue;
    private List<ValueRange> valueRanges;
    private SparseArray<String> options;

    public int getIndex() {
        return index;
    }

    public SparseArray<String> getOptions() {
        return options;
    }

    public int getParserRule() {
        return parserRule;
    }

    public double getRatio() {
        return ratio;
    }

    public Register getRegister() {
        return register;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public List<ValueRange> getValueRanges() {
        return valueRanges;
    }

    public int getValueType() {
        return valueType;
    }

    public String getViewValue() {
        return viewValue;
    }

    /**
     * Returns true for exactly two parser rule values, 2 and 4, and false for any other value.
     */
    public boolean isAllowMinus() {
        return parserRule == 2 || parserRule == 4;
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setOptions(SparseArray<String> options) {
        this.options = options;
    }

    public void setRegister(Register register) {
        this.register = register;
    }

    public void setViewValue(String value) {
        if (value == null) {
            value = "";
        }
        viewValue = value;
    }

    /**
     * The constructor is private, so Builder.build is the only way to create an Item.
     */
    private Item(Builder builder) {
        index = builder.index;
        title = builder.title;
        register = builder.register;
        parserRule = builder.parserRule;
        ratio = builder.ratio;
        valueType = builder.valueType;
        valueRanges = builder.valueRanges;
        options = builder.options;
        unit = builder.unit;
    }

    public static class Builder {
        private int index;
        private String title;
        private Register register;
        private int parserRule;
        private int valueType;
        private double ratio;
        private String unit;
        private List<ValueRange> valueRanges;
        private SparseArray<String> options;

        public Builder index(int index) {
            this.index = index;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder register(Register register) {
            this.register = register;
            return this;
        }

        public Builder parserRule(int parserRule) {
            this.parserRule = parserRule;
            return this;
        }

        public Builder valueType(int valueType) {
            this.valueType = valueType;
            return this;
        }

        public Builder ratio(double ratio) {
            // A zero ratio is replaced by 1.0, so ratio(0) stores 1.0 while ratio(0.1) stores 0.1.
            if (ratio == 0) {
                ratio = 1.0;
            }
            this.ratio = ratio;
            return this;
        }

        public Builder unit(String unit) {
            // A null unit is stored as an empty string.
            if (unit == null) {
                unit = "";
            }
            this.unit = unit;
            return this;
        }

        public Builder valueRanges(List<ValueRange> ranges) {
            // Stores the caller's list reference without copying, so later changes to that list
            // show through getValueRanges.
            this.valueRanges = ranges;
            return this;
        }

        public Builder options(SparseArray<String> options) {
            this.options = options;
            return this;
        }

        public Item build() {
            return new Item(this);
        }
    }
}
