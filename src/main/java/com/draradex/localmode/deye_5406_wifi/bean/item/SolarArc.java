package com.draradex.localmode.deye_5406_wifi.bean.item;

import androidx.annotation.NonNull;

import d7.b_2;

import java.io.Serializable;

/**
 * The single choice is held in bits 1 and 0 of the register. Writes keep every other bit as read.
 */
public class SolarArc extends BaseItemEntity implements Serializable {
    private String getHexFromSingleChoiceValue(boolean isUsed1, boolean isUsed2) {
        String binary = b_2.r(getAllRegisterValues(), false);
        String binaryChange = binary;
        binaryChange = b_2.I(binaryChange, 1, isUsed1);
        binaryChange = b_2.I(binaryChange, 0, isUsed2);
        return b_2.a(binaryChange, false);
    }

    @Override
    protected void parsingSingleChoiceValues() {
        String binaryString = b_2.r(getAllRegisterValues(), false);
        // The code is bit1 then bit0. 00, 01 and 10 map to options 0–2; 11 is shown as raw bits.
        String bits = (b_2.n(binaryString, 1) ? "1" : "0") + (b_2.n(binaryString, 0) ? "1" : "0");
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
        String binaryString = b_2.r(getAllRegisterValues(),false);
        String bits = (b_2.n(binaryString, 1) ? "1" : "0") + (b_2.n(binaryString, 0) ? "1" : "0");
        switch(bits) {
            case "01":
                return 1;
            case "10":
                return 2;
            default:
                // Both 00 and the unmapped 11 select index 0.
                return 0;
        }
    }

    @Override
    public String getHexFromSingleChoiceValue(@NonNull OptionRangeEntity optionRangeEntity) {
        // Key 1 sets only bit0 (code 01), key 2 only bit1 (code 10), and key 0 clears both. This
        // must match the read mapping above.
        switch(optionRangeEntity.getKey()) {
            case 1:
                return getHexFromSingleChoiceValue(false, true);
            case 0:
                return getHexFromSingleChoiceValue(false, false);
            case 2:
                return getHexFromSingleChoiceValue(true, false);
            default:
                //未知选项时保持寄存器原值
                return b_2.a(b_2.r(getAllRegisterValues(), false), false);
        }
    }
}
