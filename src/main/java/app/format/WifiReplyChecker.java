package app.format;

import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiReplyOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiReplyOfWriteCommand;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiSendOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.wifi.WifiSendOfWriteCommand;

/**
 * Response checks for WiFi protocol
 */
public class WifiReplyChecker {

    /**
     * Determine whether the response is normal
     * <p>Format of normal response:
     * <pre>{@code
     *                 +ok=HexString
     * }</pre>
     * @param response String
     * @return boolean
     */
    public static boolean isOkReply(String response) {

        boolean ret = false;

        if (response.startsWith("+ok=")) {
            // Only the segment between the first and second '=' is inspected; anything after a
            // later '=' is ignored.
            String[] arr = response.split("=", -1);
            // Parse the returned fixed value, 0110 (write), 0106 (write), 0103 (read)
            if (arr[1].startsWith("0110") || arr[1].startsWith("0106") || arr[1].startsWith("0103")) {
                ret = true;
            } else {
                ret = false;
            }
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Check the response of read command:
     * <li>s_de parameter == r_de parameter</li>
     * <li>r_cd = 01</li>
     * @param command WifiSendOfReadCommand
     * @param reply   WifiReplyOfReadCommand
     * @return boolean s_de parameter == r_de parameter
     */
    public static boolean matchesReadReply(WifiSendOfReadCommand command, WifiReplyOfReadCommand reply) {

        if (command == null || reply == null) {
            return false;
        }

        // r_cd = 01
        String r_cd = reply.getStatusCode();
        // Status is checked before identity, so a reply whose status is not "01" fails even when
        // slave and function code match.
        if (!"01".equals(r_cd)) {
            return false;
        }

        // s_de parameter = de parameter
        String s_de = command.getSlave() + command.getFunctionCode();
        String r_de = reply.getSlave() + reply.getFunctionCode();
        // Slave and function code are joined and compared ignoring case, so hex digits in either
        // case match.
        return s_de.equalsIgnoreCase(r_de);
    }

    /**
     * Check the response of write command:
     * <li>s_de parameter == r_de parameter</li>
     * <li>r_cd = 01</li>
     * @param command WifiSendOfWriteCommand
     * @param reply   WifiReplyOfWriteCommand
     * @return boolean s_de parameter == r_de parameter
     */
    public static boolean matchesWriteReply(WifiSendOfWriteCommand command, WifiReplyOfWriteCommand reply) {

        if (command == null || reply == null) {
            return false;
        }

        // r_cd = 01
        String r_cd = reply.getStatusCode();
        if (!"01".equals(r_cd)) {
            return false;
        }

        // The same rule as matchesReadReply applies: status "01" first, then slave plus function
        // code, ignoring case.
        String s_de = command.getSlave() + command.getFunctionCode();
        String r_de = reply.getSlave() + reply.getFunctionCode();

        return s_de.equalsIgnoreCase(r_de);
    }
}
