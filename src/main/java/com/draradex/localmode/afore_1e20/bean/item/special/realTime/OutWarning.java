/*
 * Reports bit indices 0 to 4 of the register value as codes "J01" to "J05", appended to the view
 * values in ascending order. A value with only index 2 set yields just "J03", and higher indices
 * are ignored.
 */
package com.draradex.localmode.afore_1e20.bean.item.special.realTime;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.util.HexConversionUtils;

import java.io.Serializable;

public class OutWarning extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingMultipleChoiceValues() {
        final String binaryStr = HexConversionUtils.hexToBinary_32(getAllRegisterValues(), false);
        int bitLen = 5;
        for (int index = 0; index < bitLen; index++) {
            boolean bitValue = HexConversionUtils.getBitValue(binaryStr, index);
            if (bitValue) {
                int code = index + 1;
                String formatValue = "J" + (code < 10 ? "0" + code : code);
                getViewValues().add(formatValue);
            }
        }
    }
}
