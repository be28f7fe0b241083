/*
 * Treats each on/off parameter as a single bit of a 32-bit register value. The first register's
 * address picks a lookup table, and the Chinese item title picks the bit within that table.
 * Parsing reads that bit to show the option keyed 1 or 0. Encoding rewrites only that bit in the
 * current value and returns the new hex string.
 */
package com.draradex.localmode.afore_1e20.bean.item.special.params;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.bean.item.OptionRangeEntity;
import com.draradex.localmode.afore_1e20.util.HexConversionUtils;

import java.io.Serializable;

/**
 * 参数开关
 */
public class Switch extends BaseItemEntity implements Serializable {
    private int getBit() {
        int result = 0;
        String title = getItemTitle_zh();
        // Addresses other than "00CE" and "00D0" fall through and yield bit 0. The address is
        // compared as a string, so its case and zero padding must match exactly.
        switch (getRegisters().get(0).getAddress()) {
            case "00CE":
                result = get00CE_00CF(title);
                break;
            case "00D0":
                result = get00D0_00D1(title);
                break;
        }
        return result;
    }

    /**
     * Titles are matched by prefix in order and the first match wins. A title matching none
     * returns 0, the same bit as "开关机", so an unknown title silently reads and writes bit 0.
     */
    private int get00CE_00CF(String title) {
        if(title.startsWith("开关机")) {
            return 0;
        }else if(title.startsWith("启用软启动")) {
            return 1;
        }else if(title.startsWith("电源软")) {
            return 2;
        }else if(title.startsWith("EPS模式启用")) {
            return 3;
        }else if(title.startsWith("AC充电")) {
            return 4;
        }else if(title.startsWith("强制充电")) {
            return 5;
        }else if(title.startsWith("强制放电")) {
            return 6;
        }else if(title.startsWith("JET模拟测试")) {
            return 7;
        }else if(title.startsWith("DRMS使能")) {
            return 8;
        }else if(title.startsWith("涟漪控制")) {
            return 9;
        }else if(title.startsWith("电网高压降载")) {
            return 10;
        }else if(title.startsWith("电网低压升载")) {
            return 11;
        }else if(title.startsWith("电网过频降载")) {
            return 12;
        }else if(title.startsWith("电网欠频升载")) {
            return 13;
        }else if(title.startsWith("HVRT")) {
            return 14;
        }else if(title.startsWith("LVRT")) {
            return 15;
        }else if(title.startsWith("禁止放电")) {
            return 16;
        }
        return 0;
    }

    /**
     * This table uses bits up to 24, which lie past the first 16 bits and rely on the 32-bit
     * binary form built from all register values. Unmatched titles again map to bit 0.
     */
    private int get00D0_00D1(String title) {
        if(title.startsWith("并网范围判断")) {
            return 0;
        }else if(title.startsWith("主动孤岛")) {
            return 1;
        }else if(title.startsWith("被动孤岛")) {
            return 2;
        }else if(title.startsWith("过电压")) {
            return 3;
        }else if(title.startsWith("欠电压")) {
            return 4;
        }else if(title.startsWith("过频")) {
            return 5;
        }else if(title.startsWith("欠频")) {
            return 6;
        }else if(title.startsWith("10分钟过压")) {
            return 7;
        }else if(title.startsWith("绝缘阻抗检测")) {
            return 8;
        }else if(title.startsWith("直流分量检测")) {
            return 9;
        }else if(title.startsWith("漏电流检测")) {
            return 10;
        }else if(title.startsWith("接地检测")) {
            return 11;
        }else if(title.startsWith("三相不平衡")) {
            return 12;
        }else if(title.startsWith("电网暂态电压保护")) {
            return 13;
        }else if(title.startsWith("Bus中点不平衡保护")) {
            return 14;
        }else if(title.startsWith("PV反接")) {
            return 15;
        }else if(title.startsWith("PV异常")) {
            return 16;
        }else if(title.startsWith("采样检测")) {
            return 17;
        }else if(title.startsWith("温度采样异常")) {
            return 18;
        }else if(title.startsWith("高低温保护")) {
            return 19;
        }else if(title.startsWith("GEN电压频率检测")) {
            return 20;
        }else if(title.startsWith("继电器检测")) {
            return 21;
        }else if(title.startsWith("内部通信检测")) {
            return 22;
        }else if(title.startsWith("风扇检测")) {
            return 23;
        }else if(title.startsWith("电表&CT检测")) {
            return 24;
        }
        return 0;
    }

    @Override
    protected void parsingSingleChoiceValues() {
        String value = getAllRegisterValues();
        String valueBinary = HexConversionUtils.hexToBinary_32(value, false);
        // For example, "强制充电" at address "00CE" maps to bit 5, and its state picks key 1 when set
        // or key 0 when clear.
        boolean status = HexConversionUtils.getBitValue(valueBinary, getBit());
        int key = status ? 1 : 0;
        for (OptionRangeEntity entity : getOptionRanges()) {
            if (entity.getKey() == key) {
                getViewValues().add(entity.getValue());
            }
        }
    }

    @Override
    public String getHexFromSingleChoiceValue(OptionRangeEntity optionRangeEntity) {
        String value = getAllRegisterValues();
        String valueBinary = HexConversionUtils.hexToBinary_32(value, false);
        // Only key 1 sets the bit, and every other key clears it. All other bits come from the
        // current register value, so changing one switch keeps the rest as they are.
        int key = optionRangeEntity.getKey();
        return HexConversionUtils.binaryToHex_32(
                HexConversionUtils.setBitValue(
                        valueBinary, getBit(), key == 1
                ), false
        );
    }
}
