package com.draradex.localmode.afore_1e20.bean.item.special.realTime;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.util.HexConversionUtils;

import java.io.Serializable;

/**
 * Lists each set bit of the 16-bit register value as a PV fault code, "A" followed by the bit's number
 * counted from 17 (the fault catalog's letters run A to J in its item order, as GridErr "C",
 * OffGridErr "D", InWarning "I" and OutWarning "J" give them).
 */
public class PvErr2 extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingMultipleChoiceValues() {
        final String binaryStr = HexConversionUtils.hexToBinary_32(getAllRegisterValues(), false);
        int bitLen = 16;
        for (int index = 0; index < bitLen; index++) {
            if (HexConversionUtils.getBitValue(binaryStr, index)) {
                int code = index + 17;
                getViewValues().add("A" + (code < 10 ? "0" + code : code));
            }
        }
    }
}
