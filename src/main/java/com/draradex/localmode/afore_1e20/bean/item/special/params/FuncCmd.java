/*
 * Maps a control-command register value to and from option choices. Bits 0–2 form a three-bit code
 * that selects one option keyed zero or below, and bits 3 to 10 are flags that each select the
 * option keyed by that bit number. Parsing appends every matching option value to the view values.
 * Encoding starts from the current register value, changes only the bits the chosen option owns,
 * and returns the new 32-bit hex value.
 */
package com.draradex.localmode.afore_1e20.bean.item.special.params;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.bean.item.OptionRangeEntity;
import com.draradex.localmode.afore_1e20.util.HexConversionUtils;

import java.io.Serializable;

/**
 * 控制指令
 */
public class FuncCmd extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingSingleChoiceValues() {
        String value = getAllRegisterValues();
        String valueBinary = HexConversionUtils.hexToBinary_32(value, false);
        // Each bit is prepended, so bit 2 ends up leftmost and the string reads most-significant
        // first. Bits 0 and 1 set with bit 2 clear give "011".
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < 3; index++) {
            builder.insert(0, HexConversionUtils.getBitValue(valueBinary, index) ? "1" : "0");
        }
        // The lowest three bits encode a negative option key
        int index = -HexConversionUtils.hexToDec_U16(HexConversionUtils.binaryToHex_16(builder.toString(), false));
        // Continuing the example, "011" converts to 3, so the key searched for is -3, and an
        // all-zero field gives key 0. Every option with that key is added, so a duplicated key
        // shows more than once.
        for (int i = 0, size = getOptionRanges().size(); i < size; i++) {
            OptionRangeEntity entity = getOptionRanges().get(i);
            if (entity.getKey() == index) {
                getViewValues().add(entity.getValue());
            }
        }
        // Bits 3 through 10 are checked independently, so several flag options can be shown
        // alongside the code option.
        for (int i = 3; i < 11; i++) {
            if (HexConversionUtils.getBitValue(valueBinary, i)) {
                for (OptionRangeEntity entity : getOptionRanges()) {
                    if (entity.getKey() == i) {
                        getViewValues().add(entity.getValue());
                    }
                }
            }
        }
    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity optionRangeEntity) {
        String valueBinary = HexConversionUtils.hexToBinary_32(getAllRegisterValues(), false);
        int key = optionRangeEntity.getKey();
        // Keys below 3 write the three-bit code, mirroring the parsing above. For example, -3 sets
        // bits 0 and 1 and clears bit 2, which parses back as 3 and then -3.
        if (key < 3) {
            switch (key) {
                case -4:
                    valueBinary = HexConversionUtils.setBitValue(valueBinary, 0, false);
                    valueBinary = HexConversionUtils.setBitValue(valueBinary, 1, false);
                    valueBinary = HexConversionUtils.setBitValue(valueBinary, 2, true);
                    break;
                case -3:
                    valueBinary = HexConversionUtils.setBitValue(valueBinary, 0, true);
                    valueBinary = HexConversionUtils.setBitValue(valueBinary, 1, true);
                    valueBinary = HexConversionUtils.setBitValue(valueBinary, 2, false);
                    break;
                case -2:
                    valueBinary = HexConversionUtils.setBitValue(valueBinary, 0, false);
                    valueBinary = HexConversionUtils.setBitValue(valueBinary, 1, true);
                    valueBinary = HexConversionUtils.setBitValue(valueBinary, 2, false);
                    break;
                case -1:
                    valueBinary = HexConversionUtils.setBitValue(valueBinary, 0, true);
                    valueBinary = HexConversionUtils.setBitValue(valueBinary, 1, false);
                    valueBinary = HexConversionUtils.setBitValue(valueBinary, 2, false);
                    break;
                case 0:
                    valueBinary = HexConversionUtils.setBitValue(valueBinary, 0, false);
                    valueBinary = HexConversionUtils.setBitValue(valueBinary, 1, false);
                    valueBinary = HexConversionUtils.setBitValue(valueBinary, 2, false);
                    break;
            }
            // Choosing a code option also clears the flags in bits 3 to 7, while bits 8 and above
            // keep their read values.
            for (int i = 3; i < 8; i++) {
                valueBinary = HexConversionUtils.setBitValue(valueBinary, i, false);
            }
        } else if (key <= 7) {
            for (int i = 3; i < 8; i++) {
                valueBinary = HexConversionUtils.setBitValue(
                        valueBinary, i, key == i
                );
            }
        } else {
            // Keys above 7 clear bits 3 to 7 before setting their own bit, without touching the
            // code bits or any other high bits.
            for (int i = 3; i < 8; i++) {
                valueBinary = HexConversionUtils.setBitValue(
                        valueBinary, i, false
                );
            }
            valueBinary = HexConversionUtils.setBitValue(valueBinary, key, true);
        }
        return HexConversionUtils.binaryToHex_32(valueBinary, false);
    }
}
