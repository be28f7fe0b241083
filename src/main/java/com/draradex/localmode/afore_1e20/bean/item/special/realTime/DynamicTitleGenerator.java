/*
 * Builds display titles for generator real-time items by combining the item id with the phase
 * layout that InverCharacter.parsingFeature1 decodes from bit indices 3 to 5 of the condition hex
 * value. Ids 1 to 3 are voltages, 4 to 6 currents and 7 to 9 active powers; unlike the EPS titles
 * there is no frequency id. Any other id returns the base class title.
 */
package com.draradex.localmode.afore_1e20.bean.item.special.realTime;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;

import java.io.Serializable;

public class DynamicTitleGenerator extends BaseItemEntity implements Serializable {

    @Override
    public String getItemTitle() {
        // True only for an exact "zh" ignoring case; null or regional tags give English.
        boolean isZh = "zh".equalsIgnoreCase(getLanguage());
        // Compared below against the same text stored in InverCharacter.FEATURE_1_2 and
        // FEATURE_1_1, so those constants and these literals must change together.
        String feature1 = InverCharacter.parsingFeature1(getConditionHexValue());

        // For the first id of each group, a layout other than "三项" or "裂项" gives an L label; for
        // the second and third ids it gives null.
        switch (getId()) {
            case 1:
                if ("三项".equals(feature1)) {
                    return isZh ? "R/U/A相GEN电压" : "Vgen R/U/A";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "U/L1相GEN电压" : "Vgen U/L1";
                } else {
                    return isZh ? "L相GEN电压" : "Vgen L";
                }
            case 2:
                if ("三项".equals(feature1)) {
                    return isZh ? "S/V/B相GEN电压" : "Vgen S/V/B";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "W/L2相GEN电压" : "Vgen W/L2";
                } else {
                    // Returns null here instead of falling through to super.getItemTitle().
                    return null;
                }
            case 3:
                if ("三项".equals(feature1)) {
                    return isZh ? "T/W/C相GEN电压" : "Vgen T/W/C";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "UW/L1L2相GEN电压" : "Vgen UW/L1L2";
                } else {
                    return null;
                }
            case 4:
                if ("三项".equals(feature1)) {
                    return isZh ? "R/U/A相GEN电流" : "Agen R/U/A";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "U/L1相GEN电流" : "Agen U/L1";
                } else {
                    return isZh ? "L相GEN电流" : "Agen L";
                }
            case 5:
                if ("三项".equals(feature1)) {
                    return isZh ? "S/V/B相GEN电流" : "Agen S/V/B";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "W/L2相GEN电流" : "Agen W/L2";
                } else {
                    return null;
                }

            case 6:
                if ("三项".equals(feature1)) {
                    return isZh ? "T/W/C相GEN电流" : "Agen T/W/C";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "UW/L1L2相GEN电流" : "Agen UW/L1L2";
                } else {
                    return null;
                }

            case 7:
                if ("三项".equals(feature1)) {
                    return isZh ? "R/U/A相GEN有功功率" : "Pgen R/U/A";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "U/L1相GEN有功功率" : "Pgen U/L1";
                } else {
                    return isZh ? "L相GEN有功功率" : "Pgen L";
                }

            case 8:
                if ("三项".equals(feature1)) {
                    return isZh ? "S/V/B相GEN有功功率" : "Pgen S/V/B";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "W/L2相GEN有功功率" : "Pgen W/L2";
                } else {
                    return null;
                }

            case 9:
                if ("三项".equals(feature1)) {
                    return isZh ? "T/W/C相GEN有功功率" : "Pgen T/W/C";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "UW/L1L2相GEN有功功率" : "Pgen UW/L1L2";
                } else {
                    return null;
                }

        }

        // Reached only for ids the switch does not list, because each case returns.
        return super.getItemTitle();
    }
}
