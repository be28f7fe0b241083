/*
 * Builds an outgoing frame around a business field with fixed start, control code, serial and end
 * values. The overridden setters ignore their arguments and derive their values from fields
 * already set. The constructor must therefore set the data field before the length, and everything
 * else before the checksum.
 */
package com.draradex.localmode.deye_5406_wifi.bean.command.send;

import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseCommand;
import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseDataField;

import util3.HexUtils;
import util3.NumberUtils;

/**
 * 发送指令，继承命令基类，重新各个的设置获取数据的方法
 *
 */
public final class SendCommand extends BaseCommand {

    public SendCommand(String sn, BaseBusinessField businessField){
        setStart("A5");
        setControlCode("1045");
        setSerial("0000");
        setDeviceSN(sn);
        BaseDataField dataField = new SendDataField();
        dataField.setBusinessField(businessField);
        setDataField(dataField);
        setDataLength(null);
        setChecksum(null);
        setEnd("15");
    }

    @Override
    public void setDeviceSN(String deviceSN) {
        // The serial text is parsed as an unsigned 32-bit number, turned into padded hex and
        // stored byte-reversed.
        super.setDeviceSN(HexUtils.reverseHexBytes(HexUtils.longToPaddedIntHex(NumberUtils.parseUInt32(deviceSN))));
    }

    @Override
    public void setDataLength(String dataLength) {
        // The byte count is hex characters over two, so a 16-character data field gives 8, which
        // is then padded and byte-reversed.
        int length = getDataField().toString().length() / 2;
        dataLength = HexUtils.intToPaddedShortHex(length);
        super.setDataLength(HexUtils.reverseHexBytes(dataLength));
    }

    @Override
    public void setChecksum(String checksum) {
        // The checksum covers data length through data field and leaves out the start and end
        // values.
        String old = getDataLength() + getControlCode() + getSerial() + getDeviceSN() + getDataField();
        super.setChecksum(HexUtils.checksum8(old));
    }

}
