package reply;

/**
 * The Modbus reply inside an A5 reply (from byte 25 to the checksum): slave address, function code
 * (with bit 7 set on an exception), then the rest. toString gives it as hex.
 */
public class ReplyStatusData {
    private final String modbus;

    public ReplyStatusData(String reply) {
        String hex = reply.toUpperCase();
        modbus = hex.substring(50, hex.length() - 4);
    }

    public String getAddress() {
        return modbus.substring(0, 2);
    }

    public String getSize() {
        return modbus.substring(2, 4);
    }

    @Override
    public String toString() {
        return modbus;
    }
}
