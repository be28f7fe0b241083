package send;

import app.frame.TextValue;
import instruction.ReplyBase;
import protocol.RequestFrame;

/**
 * The B50D request over the logger's Wi-Fi: the A5 frame (protocol.RequestFrame) with its data field
 * (a SendDataField, or the debug screen's typed command).
 */
public class SendOrder extends RequestFrame {
    private final ReplyBase frame = new ReplyBase();

    public SendOrder(String sn, TextValue field) {
        super(sn, field);
        frame.setData(field);
    }

    public ReplyBase getFrame() {
        return frame;
    }
}
