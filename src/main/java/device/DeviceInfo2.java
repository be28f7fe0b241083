package device;

/**
 * Where a logger listens: the address and port the netty sender sends an order to.
 */
public class DeviceInfo2 {

    private final String ip;
    private final int port;

    public DeviceInfo2(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
