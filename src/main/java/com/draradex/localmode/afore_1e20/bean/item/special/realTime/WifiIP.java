package com.draradex.localmode.afore_1e20.bean.item.special.realTime;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.util.HexConversionUtils;

import java.io.Serializable;

/**
 * The Wi-Fi logger's IP address: each byte of its registers is one part of the dotted address.
 */
public class WifiIP extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingOtherValues() {
        String hex = getAllRegisterValues();
        StringBuilder ip = new StringBuilder();
        for (int i = 0; i + 2 <= hex.length(); i += 2) {
            if (ip.length() > 0) {
                ip.append('.');
            }
            ip.append(HexConversionUtils.hexToDec_U8(hex.substring(i, i + 2)));
        }
        getViewValues().add(ip.toString());
    }
}
