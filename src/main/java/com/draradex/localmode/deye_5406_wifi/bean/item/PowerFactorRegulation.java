/*
 * Stores the value shifted by 1000 so the register can hold values below zero: raw equals value
 * divided by ratio, plus 1000. With ratio 0.01, raw 1050 reads as 0.5 and raw 950 reads as -0.5.
 * Reading uses hexToShort directly rather than the parser rule, while writing encodes by the
 * parser rule.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import androidx.annotation.NonNull;

import util2.HexUtils;
import util2.NumberUtils;

import java.io.Serializable;

public class PowerFactorRegulation extends BaseItemEntity implements Serializable{

    private static final int DIFF = 1000;

    @Override
    protected void parsingNormalValues() {
        // Removes the offset before scaling, so raw 1050 becomes 50 and then 50 times ratio.
        double value = HexUtils.hexToShort(getAllRegisterValues()) - (double) DIFF;
        double realValue = NumberUtils.multiplyDouble(value, getRatio());
        String formattedValue = NumberUtils.percentFormat(BaseItemEntity.getPattern(getRatio())).format(realValue)+ getUnit();
        getViewValues().add(formattedValue);
    }

    @Override
    public String getHexFromInputValue(@NonNull String value) {
        String inputValue = value.replaceAll(" ","");
        try {
            double realValue = Double.parseDouble(inputValue);
            // The offset is added before the int cast truncates. For example, 0.5 with ratio 0.01
            // gives 50 + 1000 = 1050.
            int intValue = (int) (NumberUtils.safeDivide(realValue, getRatio()) + DIFF);
            return getHexValue(intValue);
        } catch (Exception e) {
            return null;
        }
    }
}
