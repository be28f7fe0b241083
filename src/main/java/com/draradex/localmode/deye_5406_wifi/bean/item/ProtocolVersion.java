package com.draradex.localmode.deye_5406_wifi.bean.item;

import java.io.Serializable;

import util2.HexUtils;

/**
 * A version held in one register: the high byte is the major, the low byte the minor number,
 * e.g. 0x0105 gives "V1.5".
 */
public class ProtocolVersion extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingNormalValues() {
        String value = getAllRegisterValues();
        getViewValues().add("V" + HexUtils.hexToByte(value.substring(0, 2)) + "." + HexUtils.hexToByte(value.substring(2, 4)));
    }
}
