package com.draradex.localmode.afore_1e20.bean.item.special.realTime;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.util.HexConversionUtils;

import java.io.Serializable;

/**
 * The Wi-Fi logger's serial number: its registers read as one unsigned number, shown in decimal.
 */
public class WifiSN extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingOtherValues() {
        getViewValues().add(String.valueOf(HexConversionUtils.hexToDec_U32(getAllRegisterValues())));
    }
}
