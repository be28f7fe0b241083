package com.draradex.local.east830c.base.model.bean.item;

import java.io.Serializable;

/**
 * A range an input value may take, min to max (display values, after the ratio).
 */
public class InputRange implements Serializable {

    private double min;
    private double max;

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
