package instruction;

import app.frame.TextValue;

/** The data field of a logger request (protocol.Frame): the device frame it carries. */
public interface FrameHolder {
    TextValue getFrame();
}
