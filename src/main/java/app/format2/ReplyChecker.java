/*
 * Checks reply text and reply command objects against what was sent, and returns false rather than
 * throwing when a command object is null.
 */
package app.format2;

import com.draradex.localmode.dy_5407_full.bean.command.wifi.WifiReplyOfReadCommand;
import com.draradex.localmode.dy_5407_full.bean.command.wifi.WifiReplyOfWriteCommand;
import com.draradex.localmode.dy_5407_full.bean.command.wifi.WifiSendOfReadCommand;
import com.draradex.localmode.dy_5407_full.bean.command.wifi.WifiSendOfWriteCommand;

public class ReplyChecker {
    public static boolean isOkReply(String reply) {
        // reply must not be null. The "+ok=" prefix contains an '=', so the split always yields a
        // second element, and the check passes only when that part starts with "0110", "0106" or
        // "0103", as in "+ok=0103020001".
        if (!reply.startsWith("+ok=")) {
            return false;
        } else {
            String[] sa = reply.split("=", -1);
            return sa[1].startsWith("0110") || sa[1].startsWith("0106") || sa[1].startsWith("0103");
        }
    }

    /**
     * Requires status code "01", then compares slave plus function code of both commands ignoring
     * case, so "01" + "0a" matches "01" + "0A".
     */
    public static boolean matchesReadReply(WifiSendOfReadCommand sendCommand, WifiReplyOfReadCommand replyCommand) {
        if (sendCommand != null && replyCommand != null) {
            if (!"01".equals(replyCommand.getStatusCode())) {
                return false;
            } else {
                String sendId = sendCommand.getSlave() + sendCommand.getFunctionCode();
                String replyId = replyCommand.getSlave() + replyCommand.getFunctionCode();
                return sendId.equalsIgnoreCase(replyId);
            }
        } else {
            return false;
        }
    }

    /**
     * Same rule as matchesReadReply, applied to write commands.
     */
    public static boolean matchesWriteReply(WifiSendOfWriteCommand sendCommand, WifiReplyOfWriteCommand replyCommand) {
        if (sendCommand != null && replyCommand != null) {
            if (!"01".equals(replyCommand.getStatusCode())) {
                return false;
            } else {
                String sendId = sendCommand.getSlave() + sendCommand.getFunctionCode();
                String replyId = replyCommand.getSlave() + replyCommand.getFunctionCode();
                return sendId.equalsIgnoreCase(replyId);
            }
        } else {
            return false;
        }
    }
}
