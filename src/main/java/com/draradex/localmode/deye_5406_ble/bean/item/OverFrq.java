/*
 * Reads and writes a three-way choice held in bits 3 and 2 of one 16-bit register and keeps the
 * other bits of its current value. The key index, the shown label and the written bits use the
 * same pairing: 00 for option 0, 01 for option 1 and 10 for option 2.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import androidx.annotation.NonNull;

import java.io.Serializable;

import util2.HexUtils;

/**
 * 超频降功使能
 * <p>
 * 单选模式，内部逻辑
 */
public class OverFrq extends BaseItemEntity implements Serializable {

    @Override
    public String getHexFromSingleChoiceValue(@NonNull OptionRangeEntity optionRangeEntity) {
        // Starts from the current register value, so for example key 2 sets bit 3 and clears bit 2
        // and keeps the rest. A key outside 0 to 2 returns the current value re-encoded unchanged.
        String binaryString = HexUtils.hexToBinary16(getAllRegisterValues(), false);
        int key = optionRangeEntity.getKey();
        switch (key) {
            case 0:
                binaryString = HexUtils.setBitAt(binaryString, 3, false);
                binaryString = HexUtils.setBitAt(binaryString, 2, false);
                break;
            case 1:
                binaryString = HexUtils.setBitAt(binaryString, 3, false);
                binaryString = HexUtils.setBitAt(binaryString, 2, true);
                break;
            case 2:
                binaryString = HexUtils.setBitAt(binaryString, 3, true);
                binaryString = HexUtils.setBitAt(binaryString, 2, false);
                break;
        }

        return HexUtils.binaryToHex16(binaryString, false);
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        // The mode string is bit 3 then bit 2. Mode 11 is not in the switch and keeps index 0.
        String binaryString = HexUtils.hexToBinary16(getAllRegisterValues(), false);
        String mode = (HexUtils.isBitSet(binaryString, 3) ? "1" : "0") + (HexUtils.isBitSet(binaryString, 2) ? "1" : "0");
        int index = 0;
        switch (mode) {
            case "00":
                index = 0;
                break;
            case "01":
                index = 1;
                break;
            case "10":
                index = 2;
                break;
        }
        return index;
    }

    @Override
    protected void parsingSingleChoiceValues() {
        // Needs at least three options for mode 10, because get(2) is read. Mode 11 shows "11" as
        // text.
        String binaryString = HexUtils.hexToBinary16(getAllRegisterValues(), false);
        String mode = (HexUtils.isBitSet(binaryString, 3) ? "1" : "0") + (HexUtils.isBitSet(binaryString, 2) ? "1" : "0");
        switch (mode) {
            case "00":
                getViewValues().add(getOptionRanges().get(0).getValue());
                break;
            case "01":
                getViewValues().add(getOptionRanges().get(1).getValue());
                break;
            case "10":
                getViewValues().add(getOptionRanges().get(2).getValue());
                break;
            default:
                getViewValues().add(mode);
                break;
        }
    }
}
