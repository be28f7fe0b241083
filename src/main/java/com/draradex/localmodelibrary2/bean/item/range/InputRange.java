/*
 * Holds a closed range of doubles and tests values against it, parcelled as the kind tag followed
 * by min and max.
 */
package com.draradex.localmodelibrary2.bean.item.range;

import android.os.Parcel;

/** The closed range min..max that an input value must lie in. */
public class InputRange extends Range {

    private final double min;
    private final double max;

    public InputRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Runs after Range's creator has already read the kind tag, so min comes first.
     */
    InputRange(Parcel source) {
        min = source.readDouble();
        max = source.readDouble();
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public boolean isOutOfRange(double value) {
        // Both ends count as inside: with 0..10, the values 0 and 10 pass and 10.5 is out.
        return value < min || value > max;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(KIND_INPUT);
        dest.writeDouble(min);
        dest.writeDouble(max);
    }
}
