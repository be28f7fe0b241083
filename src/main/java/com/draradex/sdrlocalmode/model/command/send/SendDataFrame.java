package com.draradex.sdrlocalmode.model.command.send;

import com.draradex.sdrlocalmode.model.command.base.BaseDataFrame;

/**
 * A request's data field: frame type 02 (Modbus through the logger), sensor type 0000, then delivery,
 * power-on and offset times, all zero; the Modbus frame follows.
 */
public final class SendDataFrame extends BaseDataFrame {

    @Override
    protected String getHead() {
        return "02" + "0000" + "00000000" + "00000000" + "00000000";
    }
}
