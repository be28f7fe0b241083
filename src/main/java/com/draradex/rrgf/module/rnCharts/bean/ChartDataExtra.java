/*
 * Mutable holder pairing a chart value with its timestamp text; both are reference types, so
 * either may be null, and the fields are package-visible.
 */
package com.draradex.rrgf.module.rnCharts.bean;

public class ChartDataExtra {
    Double mValue;
    String mTimeStamp;

    public ChartDataExtra(Double mValue, String mTimeStamp) {
        this.mValue = mValue;
        this.mTimeStamp = mTimeStamp;
    }

    public Double getValue() {
        return mValue;
    }

    public void setValue(Double value) {
        mValue = value;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        mTimeStamp = timeStamp;
    }
}
