/*
 * Turns status registers into a list of code labels for display. For each register, getCodes picks
 * a tag (W, F or none) and a first code number from the register address, and builds sixteen
 * labels in bit order. parsingMultipleChoiceValues then adds to the view values the label at each
 * position whose bit is set in the 16-bit value. Labels and bit string must stay in the same
 * order, since bit position i selects label i.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import util2.HexUtils;

/**
 * 当前警告
 * <p>
 * 多选&多项
 */
public class Alarm extends BaseItemEntity implements Serializable {

    private static final String ALARM_TAG = "W";
    private static final String FAULT_TAG = "F";

    // 获取警告对应的警告码，注意有顺序，与实际解析的值相关联
    private List<String> getCodes(String address) {
        List<String> codes = new ArrayList<>();
        String tag = ALARM_TAG;
        int startCode = 0;
        switch (HexUtils.hexToShort(address)) {
            case 0x0065:
                startCode = 1;
                break;
            case 0x0066:
                startCode = 17;
                break;
            case 0x0067:
                startCode = 1;
                tag = FAULT_TAG;
                break;
            case 0x0068:
                startCode = 17;
                tag = FAULT_TAG;
                break;
            case 0x0069:
                startCode = 33;
                tag = FAULT_TAG;
                break;
            case 0x006A:
                startCode = 49;
                tag = FAULT_TAG;
                break;
            default:
                startCode = 0;
                tag = "";
                break;
        }
        // Builds sixteen labels, padding numbers below 10 to two digits: address 0x0068 gives F17
        // to F32, and an unknown address gives untagged 00 to 15.
        for (int i = startCode; i < startCode + 16; i++) {
            codes.add(tag + (i < 10 ? "0" + i : i));
        }
        return codes;
    }

    @Override
    protected void parsingMultipleChoiceValues() {
        List<RegisterEntity> registers = getRegisters();

        for (RegisterEntity register : registers) {
            // 获取警告码
            List<String> codes = getCodes(register.getAddress());

            String binary = HexUtils.hexToBinary16(register.getValue(), false);
            int length = binary.length();
            for (int i = 0; i < length; i++) {
                if (HexUtils.isBitSet(binary, i)) {
                    getViewValues().add(codes.get(i));
                }
            }
        }
    }

}
