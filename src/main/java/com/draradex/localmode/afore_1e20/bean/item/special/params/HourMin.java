/*
 * Converts an hour-minute register value between its two-byte hex form and an "HH:mm" display
 * string, and gives a static check on an item's first register address.
 */
package com.draradex.localmode.afore_1e20.bean.item.special.params;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.util.HexConversionUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * 时-分
 */
public class HourMin extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingTimeValues() {
        // The first byte is the hour and the second the minute, so "0A1E" gives 10 and 30, shown
        // as "10:30".
        int hour = HexConversionUtils.hexToDec_U8(getAllRegisterValues().substring(0, 2));
        int minute = HexConversionUtils.hexToDec_U8(getAllRegisterValues().substring(2, 4));
        String result = (hour < 10 ? "0" + hour : String.valueOf(hour)) + ":"
                + (minute < 10 ? "0" + minute : String.valueOf(minute));
        getViewValues().add(result);
    }

    @Override
    public String getHexFromTimeValue(Date date) {
        // Hour (0–23) and minute are taken in the default time zone, and seconds and the date are
        // dropped.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return HexConversionUtils.decToHex_U8(hourOfDay)
                + HexConversionUtils.decToHex_U8(minute);
    }

    public static boolean isHourMin(BaseItemEntity entity) {
        // True for every item except one whose first register address, read as unsigned 16-bit,
        // equals 500.
        return HexConversionUtils.hexToDec_U16(entity.getRegisters().get(0).getAddress()) != 500;
    }
}
