/*
 * Reads and writes one reset bit in a register value, choosing the bit from the Chinese item
 * title. Parsing shows the option keyed 1 or 0 according to that bit's state.
 */
package com.draradex.localmode.afore_1e20.bean.item.special.params;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.bean.item.OptionRangeEntity;
import com.draradex.localmode.afore_1e20.util.HexConversionUtils;

import java.io.Serializable;

public class Reset extends BaseItemEntity implements Serializable {
    /**
     * The phrases are checked in order, so a title containing both gets bit 6, and a title
     * containing neither falls back to bit 0.
     */
    private int getBit() {
        String titleZh = getItemTitle_zh();
        if (titleZh.contains("默认参数")) {
            return 6;
        } else if (titleZh.contains("出厂设置")) {
            return 4;
        }
        return 0;
    }

    @Override
    protected void parsingOtherValues() {
        String value = getAllRegisterValues();
        String valueBinary = HexConversionUtils.hexToBinary_32(value, false);
        boolean status = HexConversionUtils.getBitValue(valueBinary, getBit());
        int key = status ? 1 : 0;
        for (OptionRangeEntity entity : getOptionRanges()) {
            if (entity.getKey() == key) {
                getViewValues().add(entity.getValue());
            }
        }
    }

    @Override
    public String getHexFromOther() {
        // Always sets the bit and never clears it. Bits 3 to 7 are cleared first, so a chosen bit
        // 4 or 6 is the only one set in that range, while all other bits keep their read values.
        String valueBinary = HexConversionUtils.hexToBinary_32(getAllRegisterValues(), false);
        for (int i = 3; i < 8; i++) {
            valueBinary = HexConversionUtils.setBitValue(
                    valueBinary, i, false
            );
        }
        valueBinary = HexConversionUtils.setBitValue(
                valueBinary, getBit(), true
        );
        return HexConversionUtils.binaryToHex_32(valueBinary, false);
    }
}
