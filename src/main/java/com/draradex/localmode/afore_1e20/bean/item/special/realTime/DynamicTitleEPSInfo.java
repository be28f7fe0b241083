/*
 * Builds display titles for EPS real-time items whose labels depend on the inverter's phase
 * layout. getItemTitle decodes bit indices 3 to 5 of the condition hex value through
 * InverCharacter.parsingFeature1. It then picks a Chinese or English label by item id: voltages 1
 * to 3, currents 4 to 6, frequency 7 and active power 8 to 10. Any other id defers to the base
 * class title.
 */
package com.draradex.localmode.afore_1e20.bean.item.special.realTime;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;

import java.io.Serializable;

public class DynamicTitleEPSInfo extends BaseItemEntity implements Serializable {
    @Override
    public String getItemTitle() {
        // Chinese is chosen only for an exact "zh" in any letter case, so a tag such as "zh-CN"
        // gets English. A null language also gives English without an exception, because
        // equalsIgnoreCase is called on the literal.
        boolean isZh = "zh".equalsIgnoreCase(getLanguage());
        // Decoded on every call, even for ids the switch does not list. The "三项" and "裂项" literals
        // below must match FEATURE_1_2 and FEATURE_1_1 in InverCharacter, or every comparison
        // falls to the else branch.
        String feature1 = InverCharacter.parsingFeature1(getConditionHexValue());

        // For any layout other than "三项" or "裂项", such as "单项" or "不在范围", the first id of each
        // group gets an L label and the remaining ids return null.
        switch (getId()) {
            case 1:
                if ("三项".equals(feature1)) {
                    return isZh ? "R/U/A相EPS电压" : "Veps R/U/A";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "U/L1相EPS电压" : "Veps U/L1";
                } else {
                    return isZh ? "L相EPS电压" : "Veps L";
                }
            case 2:
                if ("三项".equals(feature1)) {
                    return isZh ? "S/V/B相EPS电压" : "Veps S/V/B";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "W/L2相EPS电压" : "Veps W/L2";
                } else {
                    // Null is returned directly, so super.getItemTitle() is not consulted for this
                    // id.
                    return null;
                }
            case 3:
                if ("三项".equals(feature1)) {
                    return isZh ? "T/W/C相EPS电压" : "Veps T/W/C";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "UW/L1L2相EPS电压" : "Veps UW/L1L2";
                } else {
                    return null;
                }
            case 4:
                if ("三项".equals(feature1)) {
                    return isZh ? "R/U/A相EPS电流" : "Aeps R/U/A";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "U/L1相EPS电流" : "Aeps U/L1";
                } else {
                    return isZh ? "L相EPS电流" : "Aeps L";
                }
            case 5:
                if ("三项".equals(feature1)) {
                    return isZh ? "S/V/B相EPS电流" : "Aeps S/V/B";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "W/L2相EPS电流" : "Aeps W/L2";
                } else {
                    return null;
                }

            case 6:
                if ("三项".equals(feature1)) {
                    return isZh ? "T/W/C相EPS电流" : "Aeps T/W/C";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "UW/L1L2相EPS电流" : "Aeps UW/L1L2";
                } else {
                    return null;
                }

            case 7:
                if ("三项".equals(feature1)) {
                    return isZh ? "R/U/A相EPS频率" : "Feps R/U/A";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "U/L1相EPS频率" : "Feps U/L1";
                } else {
                    return isZh ? "L相EPS频率" : "Feps L";
                }

            // Frequency has only one id, so the power group starts at 8, one place later than the
            // current group's pattern would suggest.
            case 8:
                if ("三项".equals(feature1)) {
                    return isZh ? "R/U/A相EPS有功功率" : "Peps R/U/A";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "U/L1相EPS有功功率" : "Peps U/L1";
                } else {
                    return isZh ? "L相EPS有功功率" : "Peps L";
                }
            case 9:
                if ("三项".equals(feature1)) {
                    return isZh ? "S/V/B相EPS有功功率" : "Peps S/V/B";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "W/L2相EPS有功功率" : "Peps W/L2";
                } else {
                    return null;
                }

            case 10:
                if ("三项".equals(feature1)) {
                    return isZh ? "T/W/C相EPS有功功率" : "Peps T/W/C";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "UW/L1L2相EPS有功功率" : "Peps UW/L1L2";
                } else {
                    return null;
                }


        }

        // Reached only when getId() matches no case, since every case returns.
        return super.getItemTitle();
    }

}
