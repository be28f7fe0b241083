/*
 * Builds a software version string from the item's registers. The first two register values are
 * joined and decoded as text. The raw values of the remaining registers follow, joined by "-".
 * With four registers r0 to r3 the result is text(r0 r1) followed by "r2-r3", with no separator
 * between the two parts.
 */
package com.draradex.localControl.invt_ble.bean.item;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;

import app.util4.HexUtils;

import java.io.Serializable;

public final class SOFTVersion extends BaseItemEntity implements Serializable {
    private static final String TAG = "-";

    @Override
    protected void parsingNormalValues() {
        StringBuilder textVersion = new StringBuilder();
        StringBuilder numberVersion = new StringBuilder();
        int size = getRegisters().size();
        // Fewer than two registers add an empty string to the view values. Exactly two registers
        // give only the text part.
        if (size >= 2) {

            StringBuilder textVersionHex = new StringBuilder();
            for (int i = 0; i < 2; i++) {
                RegisterEntity register = getRegisters().get(i);
                textVersionHex.append(register.getValue());
            }

            String textVersionString = HexUtils.hexToString(textVersionHex.toString());
            textVersion.append(textVersionString);

            for (int i = 2; i < size; i++) {
                RegisterEntity register = getRegisters().get(i);
                numberVersion.append(register.getValue());
                // The dash is left off after the last register, so the string never ends with one.
                if (i < size - 1) {
                    numberVersion.append(TAG);
                }
            }
            textVersion.append(numberVersion.toString());
        }

        getViewValues().add(textVersion.toString());
    }


}
