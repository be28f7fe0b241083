/*
 * Turns the low ten bit indices of the item's register value into fault codes. Each set index i
 * adds "C" plus i+1, padded to two digits, to the view values in ascending order, so indices 0 and
 * 9 give "C01" and "C10".
 */
package com.draradex.localmode.afore_1e20.bean.item.special.realTime;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.util.HexConversionUtils;

import java.io.Serializable;

public class GridErr extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingMultipleChoiceValues() {
        final String binaryStr = HexConversionUtils.hexToBinary_32(getAllRegisterValues(), false);
        int bitLen = 10;
        for (int index = 0; index < bitLen; index++) {
            boolean bitValue = HexConversionUtils.getBitValue(binaryStr, index);
            if (bitValue) {
                int code = index + 1;
                String formatValue = "C" + (code < 10 ? "0" + code : code);
                getViewValues().add(formatValue);
            }
        }
    }
}
