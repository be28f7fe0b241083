/*
 * Shows a register in which raw values up to 1000 read directly and values above 1000 read as 1000
 * minus the raw value, which is negative.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.text.NumberFormat;

import util2.HexUtils;
import util2.NumberUtils;

/**
 * 无功功率
 * <p>
 * 无符号数值表示
 * <p>
 * 0~1000：容性 = 寄存器值*比例系数
 * 大于1000 为 感性 =（1000 -寄存器值）*比例系数
 */
public class ReactivePower extends BaseItemEntity implements Serializable {

    @Override
    public String getHexFromInputValue(@NonNull String value) {
        value = value.replaceAll(" ", "");
        String hexValue = null;
        try {
            double doubleValue = Double.parseDouble(value);
            doubleValue = NumberUtils.safeDivide(doubleValue, getRatio());
            if (doubleValue >= 0) {
                hexValue = HexUtils.shortToHex((int) (doubleValue));
            } else {
                hexValue = HexUtils.shortToHex((int) (1000 - doubleValue));
            }
        } catch (Exception e) {

        }
        return hexValue;
    }

    @Override
    protected void parsingNormalValues() {
        // Up to 1000, the base routine decodes with parserRule and formats the value. Above 1000,
        // raw 1020 with ratio 1 shows -20.
        double value = HexUtils.hexToShort(getAllRegisterValues());
        if (value <= 1000) {
            super.parsingNormalValues();
            return;
        }
        value = 1000 - value;
        value = NumberUtils.multiplyDouble(value, getRatio());
        String pattern = getPattern(getRatio());
        NumberFormat numberFormat = NumberUtils.percentFormat(pattern);
        getViewValues().add(numberFormat.format(value) + getUnit());
    }
}
