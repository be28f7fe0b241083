/*
 * Overrides the normal-value parsing step to show the register as a temperature, formatted to the
 * item's ratio pattern and followed by its unit.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import java.io.Serializable;
import java.text.NumberFormat;

import util2.HexUtils;
import util2.NumberUtils;

/**
 * IGBT电抗器的温度
 * <p>
 * 带符号值
 * <p>
 * 为寄存器值 - 1000，然后乘以0.1
 */
public class IGBT extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingNormalValues() {
        double value = HexUtils.hexToShort(getAllRegisterValues());
        // For example, a register value of 1234 becomes 234 here and 23.4 after scaling.
        value -= 1000;
        value = NumberUtils.multiplyDouble(value, 0.1);
        String pattern = getPattern(getRatio());
        NumberFormat numberFormat = NumberUtils.percentFormat(pattern);

        getViewValues().add(numberFormat.format(value) + getUnit());
    }
}
