package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import util2.HexUtils;

/**
 * A time of day in a selling-mode time slot: one register holding hour * 100 + minute, shown and
 * picked as "HH:MM" (the picker offers hours and minutes only).
 */
public class SellingModeTimeItem extends BaseItemEntity implements Serializable {

    public static boolean isSellingModeTime(BaseItemEntity item) {
        return item instanceof SellingModeTimeItem;
    }

    @Override
    protected void parsingTimeValues() {
        int value = HexUtils.hexToShort(getAllRegisterValues());
        getViewValues().add(fillZero(value / 100) + ":" + fillZero(value % 100));
    }

    @Override
    public String getHexFromTimeValue(@NonNull Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return HexUtils.shortToHex(calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE));
    }
}
