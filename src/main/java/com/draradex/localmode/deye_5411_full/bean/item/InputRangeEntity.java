package com.draradex.localmode.deye_5411_full.bean.item;

import java.io.Serializable;

/**
 * One allowed input range of an item, in displayed units, both bounds included.
 */
public final class InputRangeEntity implements Serializable {
    private double min;
    private double max;

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
