package reply;

import app.util6.HexUtils;

/** A Modbus read reply inside an A5 reply: its register values, four hex digits each. */
public class ReplyReadData extends ReplyStatusData {

    public ReplyReadData(String reply) {
        super(reply);
    }

    public String[] getValues() {
        String modbus = toString();
        int count = HexUtils.hexToUnsignedShort(modbus.substring(4, 6)) / 2;
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = modbus.substring(6 + 4 * i, 10 + 4 * i);
        }
        return values;
    }
}
