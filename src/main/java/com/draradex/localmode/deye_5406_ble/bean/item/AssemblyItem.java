package com.draradex.localmode.deye_5406_ble.bean.item;

import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;

import java.io.Serializable;
import java.text.NumberFormat;

import util2.NumberUtils;

/**
 * An item made of several registers of the same kind (one per phase or per string): each register
 * is parsed by the item's rule and ratio, and the values are shown together, "/"-joined, with the unit.
 */
public class AssemblyItem extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingNormalValues() {
        NumberFormat numberFormat = NumberUtils.percentFormat(BaseItemEntity.getPattern(getRatio()));
        StringBuilder builder = new StringBuilder();
        for (RegisterEntity register : getRegisters()) {
            if (builder.length() > 0) {
                builder.append("/");
            }
            builder.append(numberFormat.format(getDecValue(register.getValue())));
        }
        getViewValues().add(builder + (getUnit() == null ? "" : getUnit()));
    }
}
