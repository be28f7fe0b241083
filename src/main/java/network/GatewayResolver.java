package network;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The gateway of the Wi-Fi network the phone is on (the router the logger was told to join), from
 * the DHCP lease.
 */
public final class GatewayResolver {

    private GatewayResolver() {
    }

    public static InetAddress resolve(Context context) throws UnknownHostException {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
        if (dhcp == null || dhcp.gateway == 0) {
            throw new UnknownHostException("no gateway on the current network");
        }
        int g = dhcp.gateway;   // little-endian: the first octet in the lowest byte
        return InetAddress.getByAddress(new byte[]{(byte) g, (byte) (g >>> 8), (byte) (g >>> 16), (byte) (g >>> 24)});
    }
}
