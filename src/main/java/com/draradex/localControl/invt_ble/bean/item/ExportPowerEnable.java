/*
 * Maps one bit of a register value to a two-option single choice, in both directions.
 * parsingSingleChoiceValues reads the bit and shows the option keyed 1 when it is set and the
 * option keyed 0 when it is clear. getHexFromSingleChoiceValue writes a chosen option's key back
 * into that same bit. Both methods use bit 0 when getIndex() is 0 and bit 8 for any other index.
 */
package com.draradex.localControl.invt_ble.bean.item;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.OptionRangeEntity;

import app.util4.HexUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

public final class ExportPowerEnable extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingSingleChoiceValues() {
        String allRegisterValues = getAllRegisterValues();
        // With no register data yet, the value defaults to "0000", so the bit reads as clear and
        // the option keyed 0 is shown.
        if (allRegisterValues == null || allRegisterValues.isEmpty()) {
            allRegisterValues = "0000";
        }
        String singleChoiceBinary = HexUtils.hexToBinaryShort(allRegisterValues, false);
        boolean value = HexUtils.isBitSet(singleChoiceBinary, getIndex() == 0 ? 0 : 8);
        // Every option whose key matches is added, so duplicate keys add more than one view value,
        // and a missing key adds none.
        for (OptionRangeEntity option : getOptionRanges()) {
            if (option.getKey() == (value ? 1 : 0)) {
                getViewValues().add(option.getValue());
            }
        }
    }

    @Override
    public String getHexFromSingleChoiceValue(@NonNull OptionRangeEntity entity) {
        String allRegisterValues = getAllRegisterValues();
        String singleChoiceBinary = HexUtils.hexToBinaryShort((allRegisterValues == null || allRegisterValues.isEmpty()) ? "0000" : allRegisterValues, false);
        // The new hex is built on the current register value (or "0000"), not on zero. Key 1 sets
        // the bit and any other key clears it.
        singleChoiceBinary = HexUtils.setBitInHex(singleChoiceBinary, getIndex() == 0 ? 0 : 8, entity.getKey() == 1);
        return HexUtils.binaryToHexShort(singleChoiceBinary, false);
    }


}
