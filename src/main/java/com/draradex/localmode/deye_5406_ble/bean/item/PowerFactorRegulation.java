/*
 * Stores a signed quantity as a register value offset by 1000 and scaled by ratio.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.text.NumberFormat;

import util2.HexUtils;
import util2.NumberUtils;

/**
 * 功率因数调节
 * <p>
 * 带符号数值
 * <p>
 * ( 寄存器值 - 1000) * 比例系数
 */
public class PowerFactorRegulation extends BaseItemEntity implements Serializable {

    private final static int DIFF = 1000;

    @Override
    public String getHexFromInputValue(@NonNull String value) {
        value = value.replaceAll(" ", "");
        String hexValue = null;
        try {
            double doubleValue = Double.parseDouble(value);
            double v = NumberUtils.safeDivide(doubleValue, getRatio());
            int intValue = (int) (v + DIFF);
            hexValue = getHexValue(intValue);
        } catch (Exception e) {

        }
        return hexValue;
    }

    @Override
    protected void parsingNormalValues() {
        // Reverses the write: raw 950 gives -50, and times ratio 0.001 that shows -0.05.
        double value = HexUtils.hexToShort(getAllRegisterValues()) - DIFF;
        value = value * getRatio();
        String pattern = getPattern(getRatio());
        NumberFormat numberFormat = NumberUtils.percentFormat(pattern);

        getViewValues().add(numberFormat.format(value) + getUnit());
    }

}
