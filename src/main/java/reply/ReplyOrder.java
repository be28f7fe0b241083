package reply;

import app.model2.CredentialHolder;
import instruction.ReplyBase;

/**
 * The logger's A5 reply as hex text; the caller sets the layer it parsed from it (the debug screen: the
 * reply's device data as a CredentialHolder).
 */
public class ReplyOrder {
    private final String reply;
    private ReplyBase frame;
    private CredentialHolder credential;

    public ReplyOrder(String reply) {
        this.reply = reply;
    }

    public ReplyBase getFrame() {
        return frame;
    }

    public void setFrame(ReplyBase frame) {
        this.frame = frame;
    }

    public CredentialHolder getCredential() {
        return credential;
    }

    public void setCredential(CredentialHolder credential) {
        this.credential = credential;
    }

    @Override
    public String toString() {
        return reply;
    }
}
