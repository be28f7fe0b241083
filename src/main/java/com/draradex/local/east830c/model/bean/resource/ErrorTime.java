/*
 * Decodes a fault-time register string into a "year-month-day hour:minute:second" text and appends
 * that text to the item's values, so the item can show it.
 */
package com.draradex.local.east830c.model.bean.resource;

import com.draradex.local.east830c.base.model.bean.item.BaseItem;

import app.format.HexUtils;

/**
 * Fault generation time
 */
public class ErrorTime extends BaseItem {
    @Override
    public void setDateTimeViewValue() {
        // The value must hold at least twelve hex characters. Each pair gives one field: the year
        // offset from 2000, then month, day, hour, minute and second. For example, a leading pair
        // of 18 gives 24, so the year is 2024.
        String rawValue = getRegisterValues();
        int year = 2000 + HexUtils.hexToInt(rawValue.substring(0, 2));
        int month = HexUtils.hexToInt(rawValue.substring(2, 4));
        int day = HexUtils.hexToInt(rawValue.substring(4, 6));
        int hour = HexUtils.hexToInt(rawValue.substring(6, 8));
        int minute = HexUtils.hexToInt(rawValue.substring(8, 10));
        int second = HexUtils.hexToInt(rawValue.substring(10, 12));
        String viewValue = fillZero(year) + "-" + fillZero(month) + "-" + fillZero(day) + " "
                + fillZero(hour) + ":" + fillZero(minute) + ":" + fillZero(second);
        getValues().add(viewValue);
    }
}
