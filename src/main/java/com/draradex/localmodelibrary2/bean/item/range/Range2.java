/*
 * Keeps an integer min and max pair exactly as given at construction; there are no setters.
 */
package com.draradex.localmodelibrary2.bean.item.range;

public class Range2 {

    private int min;
    private int max;

    public Range2(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }
}
