/*
 * Turns the item's register value string into a readable date-time. Six two-character fields, in
 * order year, month, day, hour, minute and second, are each converted by HexUtils. They are joined
 * as year-month-day hour:minute:second and added to the item's values.
 */
package com.draradex.local.east_8306.model.bean.resource;

import com.draradex.local.east_8306.base.model.bean.item.BaseItem;

import app.format.HexUtils;

public class ErrorTime extends BaseItem {

    @Override
    public void setDateTimeViewValue() {
        String src = getRegisterValues();
        // The first field counts years after 2000, so a field that converts to 24 gives 2024. The
        // source must hold at least twelve characters, or substring throws.
        int year = 2000 + HexUtils.hexToInt(src.substring(0, 2));
        int month = HexUtils.hexToInt(src.substring(2, 4));
        int day = HexUtils.hexToInt(src.substring(4, 6));
        int hour = HexUtils.hexToInt(src.substring(6, 8));
        int minute = HexUtils.hexToInt(src.substring(8, 10));
        int second = HexUtils.hexToInt(src.substring(10, 12));
        String value = fillZero(year) + "-" + fillZero(month) + "-" + fillZero(day) + " " + fillZero(hour) + ":" + fillZero(minute) + ":" + fillZero(second);
        getValues().add(value);
    }
}
