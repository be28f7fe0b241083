package reply;

import instruction.ReplyBase;

/** The A5 reply's data field: its status at byte 12 ("01" when the inverter answered). */
public class ReplyFunctionField extends ReplyBase {
    private final String functionCode;

    public ReplyFunctionField(String reply) {
        functionCode = reply.toUpperCase().substring(24, 26);
    }

    public String getFunctionCode() {
        return functionCode;
    }
}
