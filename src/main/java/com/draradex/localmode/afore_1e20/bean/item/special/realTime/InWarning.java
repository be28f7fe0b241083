/*
 * Turns bit indices 0 to 11 of the register value into warning codes "I01" to "I12", one per set
 * bit in ascending order. Padding applies only below ten, so index 11 gives "I12"; higher indices
 * are ignored.
 */
package com.draradex.localmode.afore_1e20.bean.item.special.realTime;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.util.HexConversionUtils;

import java.io.Serializable;

public class InWarning extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingMultipleChoiceValues() {
        final String binaryStr = HexConversionUtils.hexToBinary_32(getAllRegisterValues(), false);
        int bitLen = 12;
        for (int index = 0; index < bitLen; index++) {
            boolean bitValue = HexConversionUtils.getBitValue(binaryStr, index);
            if (bitValue) {
                int code = index + 1;
                String formatValue = "I" + (code < 10 ? "0" + code : code);
                getViewValues().add(formatValue);
            }
        }
    }
}
