/*
 * Handles items whose value is one bit of a shared 16-bit register at address 3309 or 3376. The
 * item's id is mapped to a bit index; reading returns that bit as 0 or 1. Writing sets or clears
 * the bit in the current register value, stores the new hex in the first register and refreshes
 * the shown choice. Other addresses use the base behaviour. Three methods repeat the id-to-bit
 * mapping for each address, and all copies must match.
 */
package com.draradex.local.syw.c802.model.bean.item;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.util.HexUtils;

public final class SpecificationsChildItem extends BaseItem {

    @Override
    protected int getIndividualChoiceKey(String text) {
        // Only the first register's address selects the bit mapping.
        String address = getRegisters().get(0).getAddress();
        switch (address) {
            case "3309":
                return getKey_3309(text);
            case "3376":
                return getKey_3376(text);
            default:
                return super.getIndividualChoiceKey(text);
        }
    }

    private int getKey_3309(String text) {
        int id = getId();
        // For 3309, ids 0 to 7 keep their bit and ids 8 to 12 move up by three to bits 11 to 15,
        // so id 9 gives bit 12. Any other id falls back to bit 0.
        if (id < 0 || id > 7) {
            if (id >= 8 && id <= 12) {
                id += 3;
            } else {
                id = 0;
            }
        }
        final String binaryString = HexUtils.toBinary16(text, false);
        return HexUtils.getBit(binaryString, id) ? 1 : 0;
    }

    private int getKey_3376(String text) {
        int id = getId();
        // For 3376, ids 15 to 21 move down by nine to bits 6 to 12, so id 15 gives bit 6. Any
        // other id uses bit 1.
        if (id > 14 && id <= 21) {
            id -= 9;
        } else {
            id = 1;
        }
        final String binaryString = HexUtils.toBinary16(text, false);
        return HexUtils.getBit(binaryString, id) ? 1 : 0;
    }

    @Override
    public void setSwitchViewHexValue(int selectIndex) {
        String address = getRegisters().get(0).getAddress();
        if("3309".equals(address)) {
            int id = getId();
            if (id < 0 || id > 7) {
                if (id >= 8 && id <= 12) {
                    id += 3;
                } else {
                    id = 0;
                }
            }
            // Index 1 sets the bit and any other index clears it; the register's other bits are
            // kept.
            String binaryString16 = HexUtils.setBit(HexUtils.toBinary16(getRegisterValues(), false), id, selectIndex == 1);
            String hex16 = HexUtils.binaryToHex16(binaryString16, false);
            getRegisters().get(0).setValue(hex16);
            setIndividualChoiceViewValue(hex16);
        } else if ("3376".equals(address)) {
            int id = getId();
            if (id > 14 && id <= 21) {
                id -= 9;
            } else {
                id = 1;
            }
            String binaryString16 = HexUtils.setBit(HexUtils.toBinary16(getRegisterValues(), false), id, selectIndex == 1);
            String hex16 = HexUtils.binaryToHex16(binaryString16, false);
            getRegisters().get(0).setValue(hex16);
            setIndividualChoiceViewValue(hex16);
        } else {
            super.setSwitchViewHexValue(selectIndex);
        }
    }

    @Override
    public void setIndividualChoiceHexValue(int selectIndex) {
        String address = getRegisters().get(0).getAddress();
        if("3309".equals(address)) {
            int id = getId();
            if (id < 0 || id > 7) {
                if (id >= 8 && id <= 12) {
                    id += 3;
                } else {
                    id = 0;
                }
            }
            // This repeats the switch-view read-modify-write, so both entry points leave the
            // register in the same state.
            String binaryString16 = HexUtils.setBit(HexUtils.toBinary16(getRegisterValues(), false), id, selectIndex == 1);
            String hex16 = HexUtils.binaryToHex16(binaryString16, false);
            getRegisters().get(0).setValue(hex16);
            setIndividualChoiceViewValue(hex16);
        } else if ("3376".equals(address)) {
            int id = getId();
            if (id > 14 && id <= 21) {
                id -= 9;
            } else {
                id = 1;
            }
            String binaryString16 = HexUtils.setBit(HexUtils.toBinary16(getRegisterValues(), false), id, selectIndex == 1);
            String hex16 = HexUtils.binaryToHex16(binaryString16, false);
            getRegisters().get(0).setValue(hex16);
            setIndividualChoiceViewValue(hex16);
        } else {
            super.setIndividualChoiceHexValue(selectIndex);
        }
    }
}
