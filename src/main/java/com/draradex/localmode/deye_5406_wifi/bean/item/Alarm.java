/*
 * Turns alarm and fault register bits into code strings for display. For each register, getCodes
 * builds a list of sixteen codes from the register's address, one code per bit.
 * parsingMultipleChoiceValues then adds to the view values the code for each bit that is set, so
 * one register can give anywhere from zero to sixteen codes.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;

import util2.HexUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Alarm extends BaseItemEntity implements Serializable{

    private static final String ALARM_TAG = "W";//警报信息
    private static final String FAULT_TAG = "F";//故障信息

    //根据寄存器地址，生成固定数量的警报或故障码
    private List<String> getCodes(String address) {
        List<String> list = new ArrayList();
        // Each register holds sixteen bits, so each address maps to sixteen consecutive codes.
        int count = 16;
        String tag;
        int start;
        // The address is parsed as hex. For example, an address that parses to 102 gives codes W17
        // to W32, and one that parses to 105 gives F33 to F48.
        switch (HexUtils.hexToShort(address)) {
            case 101://警报
                tag = ALARM_TAG;
                start = 1;
                break;
            case 102://警报
                tag = ALARM_TAG;
                start = 17;
                break;
            case 103://故障
                tag = FAULT_TAG;
                start = 1;
                break;
            case 104://故障
                tag = FAULT_TAG;
                start = 17;
                break;
            case 105:
                tag = FAULT_TAG;
                start = 33;
                break;
            case 106:
                tag = FAULT_TAG;
                start = 49;
                break;
            // Any other address gets no tag and starts at 0, so its codes are the bare numbers 00
            // to 15.
            default:
                tag = "";
                start = 0;
        }

        for(int i = start; i < start + count; ++i) {
            // Numbers below 10 are padded to two digits, so start 1 gives W01 to W09 and then W10
            // to W16.
            String value = tag + (i < 10 ? "0" + i : i);
            list.add(value);
        }

        return list;
    }

    @Override
    protected void parsingMultipleChoiceValues() {
        for(RegisterEntity registerEntity : getRegisters()) {
            List<String> codes = getCodes(registerEntity.getAddress());
            String hexValue = registerEntity.getValue();
            // Bit index i picks codes.get(i), so each bit's position decides which code it
            // reports.
            String binary = HexUtils.hexToBinary16(hexValue, false);
            int length = binary.length();
            //bit0--->bit15
            for(int i = 0; i < length; ++i) {
                if(HexUtils.isBitSet(binary, i)) {
                    getViewValues().add(codes.get(i));
                }
            }
        }
    }
}
