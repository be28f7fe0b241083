/*
 * Builds display titles for grid-side real-time items from the item id and the phase layout that
 * InverCharacter.parsingFeature1 decodes from the condition hex value. Ids 5 to 7 are grid
 * voltages, 8 to 10 inverter currents, 11 frequency, 12 to 14 inverter power and 17 to 19 grid
 * power. Ids 1 to 4, 15, 16 and any others fall back to the base class title. Within each group,
 * the first id gets an L label when the layout is neither "三项" nor "裂项", and the other ids return
 * null.
 */
package com.draradex.localmode.afore_1e20.bean.item.special.realTime;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;

import java.io.Serializable;

public class DynamicTitleGridInfo extends BaseItemEntity implements Serializable {

    @Override
    public String getItemTitle() {
        // True only for an exact "zh" ignoring case; a null language gives English because
        // equalsIgnoreCase is called on the literal.
        boolean isZh = "zh".equalsIgnoreCase(getLanguage());
        // Read from the condition hex value, not from this item's own register values. Bit indices
        // 3 to 5 select the layout: for example, bits 3, 4 and 5 set to 0, 1 and 0 give value 2
        // and "三项", while 1, 0 and 0 give value 1 and "裂项".
        String feature1 = InverCharacter.parsingFeature1(getConditionHexValue());

        // The ids are not contiguous: 15 and 16 have no case, so those items keep the base title
        // whatever the layout.
        switch (getId()) {
            case 5:
                if ("三项".equals(feature1)) {
                    return isZh ? "交流电压R/U/A" : "Vgrid R/U/A";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "交流电压U/L1"  : "Vgrid U/L1";
                } else {
                    return isZh ? "交流电压L" : "Vgrid L";
                }
            case 6:
                if ("三项".equals(feature1)) {
                    return isZh ? "交流电压S/V/B" : "Vgrid S/V/B";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "交流电压W/L2" : "Vgrid W/L2";
                } else {
                    // Returns null for any layout other than "三项" or "裂项", and does not fall back
                    // to the base title.
                    return null;
                }
            case 7:
                if ("三项".equals(feature1)) {
                    return isZh ? "交流电压T/W/C" : "Vgrid T/W/C";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "交流电压UW/L1L2" : "Vgrid UW/L1L2";
                } else {
                    return null;
                }
            case 8:
                if ("三项".equals(feature1)) {
                    return isZh ? "交流电流R/U/A" : "Iinv R/U/A";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "交流电流U/L1" : "Iinv U/L1";
                } else {
                    return isZh ? "交流电流L" : "Iinv L";
                }
            case 9:
                if ("三项".equals(feature1)) {
                    return isZh ? "交流电流S/V/B" : "Iinv S/V/B";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "交流电流W/L2" : "Iinv W/L2";
                } else {
                    return null;
                }

            case 10:
                if ("三项".equals(feature1)) {
                    return isZh ? "交流电流T/W/C" : "Iinv T/W/C";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "交流电流UW/L1L2" : "Iinv UW/L1L2";
                } else {
                    return null;
                }

            // Frequency has a single id, so every layout branch returns a title here.
            case 11:
                if ("三项".equals(feature1)) {
                    return isZh ? "交流频率R/U/A" : "Fgrid R/U/A";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "交流频率U/L1" : "Fgrid U/L1";
                } else {
                    return isZh ? "交流频率L" : "Fgrid L";
                }
            case 12:
                if ("三项".equals(feature1)) {
                    return isZh ? "交流功率R/U/A" : "Pinv R/U/A";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "交流功率U/L1" : "Pinv U/L1";
                } else {
                    return isZh ? "交流功率L" : "Pinv L";
                }

            case 13:
                if ("三项".equals(feature1)) {
                    return isZh ? "交流功率S/V/B" : "Pinv S/V/B";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "交流功率W/L2" : "Pinv W/L2";
                } else {
                    return null;
                }

            case 14:
                if ("三项".equals(feature1)) {
                    return isZh ? "交流功率T/W/C" : "Pinv T/W/C";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "交流功率UW/L1L2" : "Pinv UW/L1L2";
                } else {
                    return null;
                }

            // The Chinese labels in this group put the phase letters first, unlike the groups
            // above, while the English keeps the prefix-then-phase form.
            case 17:
                if ("三项".equals(feature1)) {
                    return isZh ? "R/U/A相电网功率" : "Pgrid R/U/A";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "U/L1相电网功率" : "Pgrid U/L1";
                } else {
                    return isZh ? "L相电网功率" : "Pgrid L";
                }

            case 18:
                if ("三项".equals(feature1)) {
                    return isZh ? "S/V/B相电网功率" : "Pgrid S/V/B";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "W/L2相电网功率" : "Pgrid W/L2";
                } else {
                    return null;
                }

            case 19:
                if ("三项".equals(feature1)) {
                    return isZh ? "T/W/C相电网功率" : "Pgrid T/W/C";
                } else if ("裂项".equals(feature1)) {
                    return isZh ? "UW/L1L2相电网功率" : "Pgrid UW/L1L2";
                } else {
                    return null;
                }
        }

        // Reached for every id the switch does not list, since each case returns.
        return super.getItemTitle();
    }
}
