/*
 * Turns the raw register readings of one report entry into labelled display lines. Each of the
 * four measured registers is paired with a ratio and a unit set from outside. A getter reads the
 * register's hex value as an integer, multiplies it by the ratio, formats the product with a
 * pattern chosen from that ratio, and appends the unit. The step result register is mapped to a
 * word instead of a number. All five registers must be set before their display getters run,
 * because each getter reads the register's value directly.
 */
package com.draradex.local.east830c.model.bean;

import android.text.TextUtils;

import com.draradex.local.east830c.base.model.bean.item.Register;

import app.numeric2.ConvertUtils;
import app.format.HexUtils;

public final class ReportItem {

    /**
     * Placeholder shown when a register holds no value. The unit is still appended after it, so an
     * empty trip time reads as "Trip Time:--" followed by the unit.
     */
    private final static String NONE = "--";

    private final static String DIV = " \u2014\u2014 ";

    private String title;

    /**
     * Raw registers whose hex values the display getters read; each pairs with the ratio and unit
     * fields below that share its name prefix.
     */
    private Register tripValue;
    private Register tripTime;
    private Register limitValue;
    private Register limitTime;

    private Register stepResult;

    private double tripValueRatio;
    private double tripTimeRatio;
    private double limitValueRatio;
    private double limitTimeRatio;
    private String tripValueUnit;
    private String tripTimeUnit;
    private String limitValueUnit;
    private String limitTimeUnit;

    /**
     * Chooses the number pattern from the ratio alone. A whole ratio such as 1.0 or 10.0 equals
     * its Math.rint result and gets "0", so products print with no decimals. A ratio such as 0.1
     * differs from Math.rint(0.1) = 0.0 and gets whatever ConvertUtils.zeroPattern builds for it.
     */
    private String getPattern(double f) {
        if (f == Math.rint(f)) {
            return "0";
        }
        return ConvertUtils.zeroPattern(f);
    }

    public String getLimitT() {
        String value = NONE;
        if (!TextUtils.isEmpty(limitTime.getValue())) {
            // For example, a register value "000A" is 10, and with a ratio of 0.1 the product 1.0
            // is formatted with the pattern derived from 0.1.
            value = ConvertUtils.percentFormat(getPattern(getLimitTimeRatio()))
                    .format(HexUtils.hexToInt(limitTime.getValue()) * getLimitTimeRatio());
        }
        value += limitTimeUnit;
        return "Limit Time:" + value;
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

    public String getLimitV() {
        String value = NONE;
        if (!TextUtils.isEmpty(limitValue.getValue())) {
            value = ConvertUtils.percentFormat(getPattern(getLimitValueRatio()))
                    .format(HexUtils.hexToInt(limitValue.getValue()) * getLimitValueRatio());

        }
        value += limitValueUnit;
        return "Limit Value:" + value;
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
     * Only two codes are named: 0xAA gives "Success" and 0x55 gives "Fail". Any other number, like
     * an empty value, leaves the "--" placeholder.
     */
    public String getStep() {
        String value = NONE;
        if (!TextUtils.isEmpty(stepResult.getValue())) {
            int number = HexUtils.hexToInt(stepResult.getValue());
            if (number == 0xAA) {
                value = "Success";
            } else if (number == 0x55) {
                value = "Fail";
            }
        }
        return "Step Result:" + value;
    }

    public Register getStepResult() {
        return stepResult;
    }

    public String getTitle() {
        return title;
    }

    public String getTripT() {
        String value = NONE;
        if (!TextUtils.isEmpty(tripTime.getValue())) {
            value = ConvertUtils.percentFormat(getPattern(getTripTimeRatio()))
                    .format(HexUtils.hexToInt(tripTime.getValue()) * getTripTimeRatio());
        }
        value += tripTimeUnit;
        return "Trip Time:" + value;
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

    public String getTripV() {
        String value = NONE;
        if (!TextUtils.isEmpty(tripValue.getValue())) {
            value = ConvertUtils.percentFormat(getPattern(getTripValueRatio()))
                    .format(HexUtils.hexToInt(tripValue.getValue()) * getTripValueRatio());
        }
        value += tripValueUnit;
        return "Trip Value:" + value;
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
