package com.draradex.localmode.deye_5406_ble.bean.item;

import java.io.Serializable;

import util2.HexUtils;

/**
 * The MPPT layout in one register: the high byte is the number of MPPTs, the low byte the strings
 * per MPPT, e.g. 0x0201 gives "2/1".
 */
public class MPPT extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingNormalValues() {
        String value = getAllRegisterValues();
        getViewValues().add(HexUtils.hexToByte(value.substring(0, 2)) + "/" + HexUtils.hexToByte(value.substring(2, 4)));
    }
}
