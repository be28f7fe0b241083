package protocol;

import base.BaseInfo;
import base.Command;
import base.ExtendedInfo;

import com.draradex.localmodelibrary2.util.HexUtils;

import device.SnParser;

/**
 * an object representing a frame used to send commands to the target device
 */
public final class RequestFrame extends ExtendedInfo {


    /**
     * a constructor
     *
     * @param sn  device's sn
     * @param cmd command
     */
    public RequestFrame(String sn, Command cmd) {
        // The argument-free setters below derive their values from fields set earlier, so
        // setDeviceSn and setPayload must run before setLength and setChecksum.
        setStart("A5");
        setControlCode("1045");
        setSerial("0000");
        setDeviceSn(sn);
        BaseInfo frame = new Frame();
        frame.setCommand(cmd);
        setPayload(frame);
        setLength(null);
        setChecksum(null);
        setEnd("15");
    }

    @Override
    public void setChecksum(String cks) {
        // The checksum is computed once from the current fields; start and end markers are
        // excluded. Call setChecksum again if any of these fields change later.
        String checksum = getCheckBytes() + getControlCode() + getSerial() + getDeviceSn() + getPayload();
        super.setChecksum(HexUtils.checksum(checksum));
    }

    @Override
    public void setLength(String bytes) {
        String l = getPayload().toString();
        // Two hex digits per byte, so the length is in bytes. A Frame carries 15 fixed bytes plus
        // the command bytes.
        int length = l.length() / 2;
        String string = HexUtils.intToHex16(length);
        super.setLength(HexUtils.reverseBytes(string));
    }

    @Override
    public void setDeviceSn(String sn) {
        // The sn text is parsed to a number before encoding, so it must be accepted by
        // SnParser.parse.
        long l = SnParser.parse(sn);
        String string = HexUtils.longToHex32(l);
        super.setDeviceSn(HexUtils.reverseBytes(string));
    }
}
