/*
 * Shows DC power as the product of the voltage decoded from the first register and the current
 * decoded from the second. Both use the same parser rule and ratio, and each is rounded to the
 * display pattern before they are multiplied.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import util2.NumberUtils;

import java.io.Serializable;
import java.text.NumberFormat;

public class DcPower extends BaseItemEntity implements Serializable{

    @Override
    protected void parsingNormalValues() {
        NumberFormat numberFormat = NumberUtils.percentFormat(BaseItemEntity.getPattern(getRatio()));
        // Formatting and parsing back rounds each reading to the shown decimals, so the product
        // matches the displayed operands.
        double dcVoltage = Double.parseDouble(numberFormat.format(getDecValue(getRegisters().get(0).getValue())));//直流电压(v)
        double dcCurrent = Double.parseDouble(numberFormat.format(getDecValue(getRegisters().get(1).getValue())));//直流电流(a)
        String realValue = numberFormat.format(dcVoltage * dcCurrent) + getUnit();
        getViewValues().add(realValue);
    }
}
