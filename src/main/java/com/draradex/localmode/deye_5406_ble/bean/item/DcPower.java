/*
 * Shows a value that is the product of two registers, each decoded and scaled on its own through
 * getDecValue.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.List;

import util2.NumberUtils;

/**
 * 电池功率
 * <p>
 * 带符号数值
 * <p>
 * 负数表示放电，正数表示充电
 * <p>
 * 输出值为 两个寄存器的数值乘积，然后用该值乘以比例系数
 */
public class DcPower extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingNormalValues() {
        List<RegisterEntity> registers = getRegisters();
        // Each factor is formatted and parsed back before multiplying, so the product uses the
        // rounded shown values. At least two registers are required, or get(1) throws.
        double decValue1 = getDecValue(registers.get(0).getValue());
        String pattern = getPattern(getRatio());
        NumberFormat numberFormat = NumberUtils.percentFormat(pattern);
        double result1 = Double.parseDouble(numberFormat.format(decValue1));

        double decValue2 = getDecValue(registers.get(1).getValue());
        double result2 = Double.parseDouble(numberFormat.format(decValue2));


        double result = result1 * result2;
        String value = numberFormat.format(result) + getUnit();
        getViewValues().add(value);
    }

}
