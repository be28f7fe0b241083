package protocol;

import app.frame.TextHolder;
import app.frame.TextValue;

import com.draradex.localmodelibrary2.util.HexUtils;
import com.draradex.localmodelibrary2.util.ValueUtils;


/**
 * an object representing a frame used to send commands to the target device
 */
public class RequestFrame extends app.frame.Frame {


    /**
     * a constructor
     *
     * @param sn  device's sn
     * @param cmd command
     */
    public RequestFrame(String sn, TextValue cmd) {
        // The argument-free setters below derive their values from fields set earlier, so
        // the SN (setVersion) and the payload (setContent) must be set before the length (setSerial)
        // and the checksum (setCrcHigh). app.frame.Frame's fields in wire order: code = start, serial =
        // length, channel = control code, model = serial, version = logger SN, content = payload,
        // crcHigh = checksum, crcLow = end.
        setCode("A5");
        setChannel("1045");
        setModel("0000");
        setVersion(sn);
        TextHolder frame = new Frame();
        frame.setText(cmd);
        setContent(frame);
        setSerial(null);
        setCrcHigh(null);
        setCrcLow("15");
    }

    @Override
    public void setCrcHigh(String cks) {
        // The checksum is computed once from the current fields; start and end markers are
        // excluded. Call setChecksum again if any of these fields change later.
        String checksum = getSerial() + getChannel() + getModel() + getVersion() + getContent();
        super.setCrcHigh(HexUtils.checksum(checksum));
    }

    @Override
    public void setSerial(String bytes) {
        String l = getContent().toString();
        // Two hex digits per byte, so the length is in bytes. A Frame carries 15 fixed bytes plus
        // the command bytes.
        int length = l.length() / 2;
        String string = HexUtils.intToHex16(length);
        super.setSerial(HexUtils.reverseBytes(string));
    }

    @Override
    public void setVersion(String sn) {
        // The sn text is parsed to a number before encoding, so it must be decimal digits.
        long l = ValueUtils.parseDecimalLong(sn);
        String string = HexUtils.longToHex32(l);
        super.setVersion(HexUtils.reverseBytes(string));
    }
}
