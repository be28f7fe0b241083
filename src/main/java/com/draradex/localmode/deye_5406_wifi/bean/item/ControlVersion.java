package com.draradex.localmode.deye_5406_wifi.bean.item;

import java.io.Serializable;

/**
 * A control board version: each hex digit of the register is one part, e.g. 0x1024 gives "V1.0.2.4".
 */
public class ControlVersion extends BaseItemEntity implements Serializable {
    @Override
    protected void parsingNormalValues() {
        String value = getAllRegisterValues();
        StringBuilder builder = new StringBuilder("V");
        for (int i = 0; i < value.length(); i++) {
            builder.append(i == 0 ? "" : ".").append(value.charAt(i));
        }
        getViewValues().add(builder.toString());
    }
}
