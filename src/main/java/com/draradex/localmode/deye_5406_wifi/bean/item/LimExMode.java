/*
 * Handles a two-way mode packed into bits 5 and 4 of one register. Reading builds a two-character
 * string from bit 5 then bit 4. "00" shows option 0 and "01" shows option 1; anything else shows
 * the raw bits and selects index 0. Writing starts from the current register value, clears bit 5,
 * sets bit 4 only for key 1 and leaves the other bits unchanged.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import androidx.annotation.NonNull;

import util2.HexUtils;

import java.io.Serializable;

public class LimExMode extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingSingleChoiceValues() {
        String binaryString = HexUtils.hexToBinary16(getAllRegisterValues(), false);
        // Bit 5 comes first, so "01" means bit 4 is set and bit 5 is clear.
        String value = (HexUtils.isBitSet(binaryString, 5) ? "1" : "0") + (HexUtils.isBitSet(binaryString, 4) ? "1" : "0");
        if ("00".equals(value)) {
            getViewValues().add(getOptionRanges().get(0).getValue());
        } else if ("01".equals(value)) {
            getViewValues().add(getOptionRanges().get(1).getValue());
        } else {
            getViewValues().add(value);
        }
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        String binaryString = HexUtils.hexToBinary16(getAllRegisterValues(), false);
        String value = (HexUtils.isBitSet(binaryString, 5) ? "1" : "0") + (HexUtils.isBitSet(binaryString, 4) ? "1" : "0");
        if ("00".equals(value)) {
            return 0;
        } else if ("01".equals(value)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public String getHexFromSingleChoiceValue(@NonNull OptionRangeEntity optionRangeEntity) {
        // Only key 1 sets bit 4. Every other key, including 0, clears it.
        return getHexFromSingleChoiceValue(optionRangeEntity.getKey() == 1);
    }

    //bit5清零，bit4按选择设置
    private String getHexFromSingleChoiceValue(boolean isUsed) {
        String binary = HexUtils.hexToBinary16(getAllRegisterValues(), false);
        String binaryChange = HexUtils.setBitAt(binary, 5, false);
        String binaryChange2 = HexUtils.setBitAt(binaryChange, 4, isUsed);
        return HexUtils.binaryToHex16(binaryChange2, false);
    }
}
