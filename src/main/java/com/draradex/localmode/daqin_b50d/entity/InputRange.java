package com.draradex.localmode.daqin_b50d.entity;

import java.io.Serializable;

/**
 * One allowed input range of an item, in displayed units, both bounds included.
 */
public final class InputRange implements Serializable {
    private double min;
    private double max;

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
