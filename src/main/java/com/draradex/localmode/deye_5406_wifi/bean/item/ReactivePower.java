/*
 * Encodes signed values so that raw values up to 1000 are positive and raw values above 1000 are
 * negative. Raw 1200 means -200 before scaling. Positive readings use the standard parsing path;
 * negative ones are scaled here.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import androidx.annotation.NonNull;

import util2.HexUtils;
import util2.NumberUtils;

import java.io.Serializable;

public class ReactivePower extends BaseItemEntity  implements Serializable{

    @Override
    protected void parsingNormalValues() {
        double value = HexUtils.hexToShort(getAllRegisterValues());
        // Raw 1000 and below take the normal path, which decodes through the parser rule.
        if(value <= 1000) {
            super.parsingNormalValues();
        } else {
            //大于1000表示负值
            double realValue = 1000 - value;
            realValue = NumberUtils.multiplyDouble(realValue, getRatio());
            String formattedValue = NumberUtils.percentFormat(BaseItemEntity.getPattern(getRatio())).format(realValue)+ getUnit();
            getViewValues().add(formattedValue);
        }
    }

    @Override
    public String getHexFromInputValue(@NonNull String value) {
        String inputValue = value.replaceAll(" ","");
        try {
            double realValue = Double.parseDouble(inputValue);
            realValue = NumberUtils.safeDivide(realValue, getRatio());
            // Writes always use 16 bits, whatever the parser rule, and the int cast truncates.
            // Input -200 with ratio 1 gives 1000 - (-200) = 1200.
            if(realValue >= 0) {
                return HexUtils.shortToHex((int) realValue);
            } else {
                return HexUtils.shortToHex((int) (1000-realValue));
            }
        } catch (Exception e) {
            return null;
        }
    }
}
