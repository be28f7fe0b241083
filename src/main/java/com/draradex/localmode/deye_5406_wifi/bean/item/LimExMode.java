package com.draradex.localmode.deye_5406_wifi.bean.item;

import androidx.annotation.NonNull;

import d7.b_2;

import java.io.Serializable;

public class LimExMode extends BaseItemEntity implements Serializable {

    @Override
    protected void parsingSingleChoiceValues() {
        String binaryString = b_2.r(getAllRegisterValues(), false);
        // The code is bit5 then bit4. Only 00 and 01 map to options 0 and 1; any other code is
        // shown as raw bits.
        String value = (b_2.n(binaryString, 5) ? "1" : "0") + (b_2.n(binaryString, 4) ? "1" : "0");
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
        String binaryString = b_2.r(getAllRegisterValues(), false);
        String value = (b_2.n(binaryString, 5) ? "1" : "0") + (b_2.n(binaryString, 4) ? "1" : "0");
        if ("00".equals(value)) {
            return 0;
        } else if ("01".equals(value)) {
            return 1;
        } else {
            // An unmatched code selects option 0.
            return 0;
        }
    }

    @Override
    public String getHexFromSingleChoiceValue(@NonNull OptionRangeEntity optionRangeEntity) {
        // Only key 1 sets bit4. Any other key writes with bit4 cleared.
        return getHexFromSingleChoiceValue(optionRangeEntity.getKey() == 1);
    }

    //bit5清零，bit4按选择设置
    private String getHexFromSingleChoiceValue(boolean isUsed) {
        String binary = b_2.r(getAllRegisterValues(), false);
        // All bits other than 5 and 4 keep their current register value.
        String binaryChange = b_2.I(binary, 5, false);
        String binaryChange2 = b_2.I(binaryChange, 4, isUsed);
        return b_2.a(binaryChange2, false);
    }
}
