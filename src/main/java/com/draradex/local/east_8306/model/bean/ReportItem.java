/*
 * Formats one report row from device registers into "Trip Value:", "Limit Value:" and "Step
 * Result:" lines. Each Register holds a hex string, which is turned into an int, multiplied by its
 * ratio and formatted with its unit. All five Register fields must be set before getTrip, getLimit
 * or getStep runs, since those methods call getValue() on them directly. An empty register shows a
 * placeholder for that part only, and its unit is still appended.
 */
package com.draradex.local.east_8306.model.bean;

import android.text.TextUtils;

import com.draradex.local.east830c.base.model.bean.item.Register;

import app.format.HexUtils;
import app.numeric3.NumericUtils;

public final class ReportItem {

    /**
     * Shown in place of a number when a register has no value yet.
     */
    private static final String NONE = "--";
    /**
     * Separator between the value part and the time part of a Trip or Limit line.
     */
    private static final String DIV = " \u2014\u2014 ";

    private String title;
    private String tripValueUnit;
    private String tripTimeUnit;
    private Register tripValue;
    private Register tripTime;
    private String limitValueUnit;
    private String limitTimeUnit;
    private Register limitValue;
    private Register limitTime;
    private Register stepResult;

    /**
     * Multipliers applied to the raw register integer before formatting. They stay 0.0 until set,
     * so an unset ratio turns any reading into 0.
     */
    private double tripValueRatio;
    private double tripTimeRatio;
    private double limitValueRatio;
    private double limitTimeRatio;

    /**
     * A whole-number ratio gets the integer pattern "0", and any other ratio takes its pattern
     * from zeroPattern. For example, a ratio of 1.0 gives "0", while 0.1 gets zeroPattern(0.1).
     */
    private String getPattern(double v) {
        if (v == Math.rint(v)) {
            return "0";
        }
        return NumericUtils.zeroPattern(v);
    }

    /**
     * Each number is hexToInt(register) times its ratio. For example, limitValue "0064" with ratio
     * 0.5 gives 100 × 0.5 = 50 before formatting. The result reads as value, value unit,
     * separator, time, time unit.
     */
    public String getLimit() {
        StringBuilder s = new StringBuilder();
        String v1 = !TextUtils.isEmpty(limitValue.getValue()) ? NumericUtils.percentFormat(getPattern(getLimitValueRatio())).format(HexUtils.hexToInt(limitValue.getValue()) * getLimitValueRatio()) : NONE;
        s.append(v1).append(limitValueUnit);
        String v2 = !TextUtils.isEmpty(limitTime.getValue()) ? NumericUtils.percentFormat(getPattern(getLimitTimeRatio())).format(HexUtils.hexToInt(limitTime.getValue()) * getLimitTimeRatio()) : NONE;
        s.append(DIV).append(v2);
        s.append(limitTimeUnit);
        return "Limit Value:" + s;
    }

    public Register getLimitTime() {
        return limitTime;
    }

    public double getLimitTimeRatio() {
        return limitTimeRatio;
    }

    public String getLimitTimeUnit() {
        return limitTimeUnit;
    }

    public Register getLimitValue() {
        return limitValue;
    }

    public double getLimitValueRatio() {
        return limitValueRatio;
    }

    public String getLimitValueUnit() {
        return limitValueUnit;
    }

    /**
     * An empty register leaves the "--" placeholder. Otherwise 0xAA reads as Success, 0x55 as
     * Fail, and any other byte also keeps "--".
     */
    public String getStep() {
        String v = NONE;
        if (!TextUtils.isEmpty(stepResult.getValue())) {
            int i = HexUtils.hexToInt(stepResult.getValue());
            if (i == 0xAA) {
                v = "Success";
            } else if (i == 0x55) {
                v = "Fail";
            }
        }
        return "Step Result:" + v;
    }

    public Register getStepResult() {
        return stepResult;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Same layout and arithmetic as getLimit, but uses the trip registers, ratios and units.
     */
    public String getTrip() {
        StringBuilder s = new StringBuilder();
        String v1 = !TextUtils.isEmpty(tripValue.getValue()) ? NumericUtils.percentFormat(getPattern(getTripValueRatio())).format(HexUtils.hexToInt(tripValue.getValue()) * getTripValueRatio()) : NONE;
        s.append(v1).append(tripValueUnit);
        String v2 = !TextUtils.isEmpty(tripTime.getValue()) ? NumericUtils.percentFormat(getPattern(getTripTimeRatio())).format(HexUtils.hexToInt(tripTime.getValue()) * getTripTimeRatio()) : NONE;
        s.append(DIV).append(v2);
        s.append(tripTimeUnit);
        return "Trip Value:" + s;
    }

    public Register getTripTime() {
        return tripTime;
    }

    public double getTripTimeRatio() {
        return tripTimeRatio;
    }

    public String getTripTimeUnit() {
        return tripTimeUnit;
    }

    public Register getTripValue() {
        return tripValue;
    }

    public double getTripValueRatio() {
        return tripValueRatio;
    }

    public String getTripValueUnit() {
        return tripValueUnit;
    }

    public void setLimitTime(Register limitTime) {
        this.limitTime = limitTime;
    }

    public void setLimitTimeRatio(double limitTimeRatio) {
        this.limitTimeRatio = limitTimeRatio;
    }

    public void setLimitTimeUnit(String limitTimeUnit) {
        this.limitTimeUnit = limitTimeUnit;
    }

    public void setLimitValue(Register limitValue) {
        this.limitValue = limitValue;
    }

    public void setLimitValueRatio(double limitValueRatio) {
        this.limitValueRatio = limitValueRatio;
    }

    public void setLimitValueUnit(String limitValueUnit) {
        this.limitValueUnit = limitValueUnit;
    }

    public void setStepResult(Register stepResult) {
        this.stepResult = stepResult;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTripTime(Register tripTime) {
        this.tripTime = tripTime;
    }

    public void setTripTimeRatio(double tripTimeRatio) {
        this.tripTimeRatio = tripTimeRatio;
    }

    public void setTripTimeUnit(String tripTimeUnit) {
        this.tripTimeUnit = tripTimeUnit;
    }

    public void setTripValue(Register tripValue) {
        this.tripValue = tripValue;
    }

    public void setTripValueRatio(double tripValueRatio) {
        this.tripValueRatio = tripValueRatio;
    }

    public void setTripValueUnit(String tripValueUnit) {
        this.tripValueUnit = tripValueUnit;
    }
}
