package reply;

import instruction.ReplyBase;

/** The logger's A5 reply as hex text; the caller sets the layer it parsed from it. */
public class ReplyOrder {
    private final String reply;
    private ReplyBase frame;

    public ReplyOrder(String reply) {
        this.reply = reply;
    }

    public ReplyBase getFrame() {
        return frame;
    }

    public void setFrame(ReplyBase frame) {
        this.frame = frame;
    }

    @Override
    public String toString() {
        return reply;
    }
}
