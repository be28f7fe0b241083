package com.draradex.localmode.invt.bean;

/**
 * An allowed input range, "min~max" in the catalog file.
 */
public class ValueRange {
    private final double minValue;
    private final double maxValue;

    public ValueRange(double minValue, double maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }
}
