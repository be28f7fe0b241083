/*
 * Maps a single-choice option onto bits 5 and 4 of one 16-bit register and leaves the other bits
 * as they are.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import androidx.annotation.NonNull;

import java.io.Serializable;

import util2.HexUtils;

/**
 * 限功率模式
 * <p>
 * 单选模式，内部逻辑
 */
public class LimExMode extends BaseItemEntity implements Serializable {
    @Override
    public String getHexFromSingleChoiceValue(@NonNull OptionRangeEntity optionRangeEntity) {
        // Starts from the current register value, clears bit 5 and sets bit 4 only for key 1, so
        // any other key writes mode 00. The other fourteen bits are kept.
        String binaryString = HexUtils.hexToBinary16(getAllRegisterValues(), false);
        binaryString = HexUtils.setBitAt(binaryString, 5, false);
        binaryString = HexUtils.setBitAt(binaryString, 4, optionRangeEntity.getKey() == 1);
        return HexUtils.binaryToHex16(binaryString, false);
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        // The mode string is bit 5 then bit 4. Modes 00 and 10 map to index 0 and 01 to index 1;
        // 11 is not in the switch and keeps the initial 0.
        String binaryString = HexUtils.hexToBinary16(getAllRegisterValues(), false);
        String mode = (HexUtils.isBitSet(binaryString, 5) ? "1" : "0") + (HexUtils.isBitSet(binaryString, 4) ? "1" : "0");
        int index = 0;
        switch (mode) {
            case "00":
                index = 0;
                break;
            case "01":
                index = 1;
                break;
            case "10":
                index = 0;
                break;
        }
        return index;
    }

    @Override
    protected void parsingSingleChoiceValues() {
        // Needs at least two options. Modes 10 and 11 show the mode string itself instead of a
        // label.
        String binaryString = HexUtils.hexToBinary16(getAllRegisterValues(), false);
        String mode = (HexUtils.isBitSet(binaryString, 5) ? "1" : "0") + (HexUtils.isBitSet(binaryString, 4) ? "1" : "0");
        switch (mode) {
            case "00":
                getViewValues().add(getOptionRanges().get(0).getValue());
                break;
            case "01":
                getViewValues().add(getOptionRanges().get(1).getValue());
                break;
            default:
                getViewValues().add(mode);
                break;
        }
    }
}
