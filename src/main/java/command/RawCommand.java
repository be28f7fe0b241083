package command;

import device.DeviceInfo2;

/**
 * An AT command for the logger at host:port whose reply the caller reads as it comes; the reply is
 * awaited for timeout seconds (5 unless given).
 */
public class RawCommand extends DeviceInfo2 {

    private final String command;
    private final int timeout;

    public RawCommand(String host, int port, String command) {
        this(host, port, command, 5);
    }

    public RawCommand(String host, int port, String command, int timeout) {
        super(host, port);
        this.command = command;
        this.timeout = timeout;
    }

    public String getHost() {
        return getIp();
    }

    public String getCommand() {
        return command;
    }

    public int getTimeout() {
        return timeout;
    }
}
