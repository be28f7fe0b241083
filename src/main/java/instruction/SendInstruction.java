package instruction;

import app.frame.TextValue;

import protocol.RequestFrame;

/** A logger request (A5 ... 1045 ... SN, data field, checksum, 15) carrying one device frame. */
public class SendInstruction extends RequestFrame {

    public SendInstruction(String sn, TextValue frame) {
        super(sn, frame);
    }

    public FrameHolder getFrameHolder() {
        return (FrameHolder) getContent();
    }

    public byte[] getRequest() {
        return toBytes();
    }
}
