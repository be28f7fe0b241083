/*
 * Encodes a serial number for writing: the input text becomes hex and is left-padded with "0" to
 * 64 characters. Display parsing is inherited from SN.
 */
package com.draradex.localControl.invt_ble.bean.item;

import app.util4.HexUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

public final class SetSN extends SN implements Serializable {

    private static final int LENGTH = 64;
    private static final String FILL = "0";

    @Override
    public String getHexFromInputValue(@NonNull String input) {
        String hexSN = HexUtils.stringToHex(input);
        // For example, 20 hex characters need 44 zeros in front. Hex of 64 or more characters
        // gives zero or a negative count and is returned as is, not cut.
        int fillLength = LENGTH - hexSN.length();
        if (fillLength > 0) {
            StringBuilder sn = new StringBuilder(hexSN);
            for (int i = 0; i < fillLength; i++) {
                sn.insert(0, FILL);
            }
            hexSN = sn.toString();
        }
        return hexSN;
    }
}
