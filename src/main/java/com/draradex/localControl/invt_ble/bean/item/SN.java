/*
 * Shows a serial number by decoding the item's whole register hex into text with
 * HexUtils.hexToString and adding it as the single view value.
 */
package com.draradex.localControl.invt_ble.bean.item;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;

import app.util4.HexUtils;

import java.io.Serializable;

public class SN extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingNormalValues() {
        String hexSN = HexUtils.hexToString(getAllRegisterValues());
        getViewValues().add(hexSN);
    }


}
