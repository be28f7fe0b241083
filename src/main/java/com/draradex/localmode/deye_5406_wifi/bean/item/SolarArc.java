/*
 * Handles a three-way choice packed into bits 1 and 0 of one register. Reading forms bit 1 then
 * bit 0: "00", "01" and "10" map to options 0, 1 and 2. "11" shows the raw bits and selects index
 * 0. Writing starts from the current register value, sets only bits 1 and 0 for the chosen key and
 * leaves the other bits unchanged.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import androidx.annotation.NonNull;

import util2.HexUtils;

import java.io.Serializable;

public class SolarArc extends BaseItemEntity implements Serializable {
    /**
     * The first flag sets bit 1 and the second sets bit 0. The other bits come from the joined
     * register value.
     */
    private String getHexFromSingleChoiceValue(boolean isUsed1, boolean isUsed2) {
        String binary = HexUtils.hexToBinary16(getAllRegisterValues(), false);
        String binaryChange = binary;
        binaryChange = HexUtils.setBitAt(binaryChange, 1, isUsed1);
        binaryChange = HexUtils.setBitAt(binaryChange, 0, isUsed2);
        return HexUtils.binaryToHex16(binaryChange, false);
    }

    @Override
    protected void parsingSingleChoiceValues() {
        String binaryString = HexUtils.hexToBinary16(getAllRegisterValues(), false);
        // Bit 1 is the first character, so "01" means only bit 0 is set.
        String bits = (HexUtils.isBitSet(binaryString, 1) ? "1" : "0") + (HexUtils.isBitSet(binaryString, 0) ? "1" : "0");
        switch(bits) {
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
                getViewValues().add(bits);
        }
    }

    @Override
    public int getSingleChoiceKeyIndex() {
        String binaryString = HexUtils.hexToBinary16(getAllRegisterValues(),false);
        String bits = (HexUtils.isBitSet(binaryString, 1) ? "1" : "0") + (HexUtils.isBitSet(binaryString, 0) ? "1" : "0");
        switch(bits) {
            case "01":
                return 1;
            case "10":
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public String getHexFromSingleChoiceValue(@NonNull OptionRangeEntity optionRangeEntity) {
        // Key 1 sets only bit 0, key 2 sets only bit 1, and key 0 clears both.
        switch(optionRangeEntity.getKey()) {
            case 1:
                return getHexFromSingleChoiceValue(false, true);
            case 0:
                return getHexFromSingleChoiceValue(false, false);
            case 2:
                return getHexFromSingleChoiceValue(true, false);
            default:
                //未知选项时保持寄存器原值
                return HexUtils.binaryToHex16(HexUtils.hexToBinary16(getAllRegisterValues(), false), false);
        }
    }
}
