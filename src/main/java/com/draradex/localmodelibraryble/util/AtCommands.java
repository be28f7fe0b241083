/*
 * Builds and parses AT-style command text. Outgoing text is either a CommandRequest rendered by
 * toString or an AT+INVDATA line carrying a byte count and a payload. Replies are stripped of
 * "+ok=" and line breaks and split on commas. Field 0 is then read as a status, field 1 as a value
 * and field 2 as a flag. Hex frames are unpacked through CommandFrame, either raw or converted to
 * text.
 */
package com.draradex.localmodelibraryble.util;

import android.text.TextUtils;

import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt;
import com.draradex.localmodelibraryble.tcp.CommandFrame;
import com.draradex.localmodelibraryble.tcp.CommandRequest;

public class AtCommands {

    public static String buildCommand(String framePayload, String modelId) {
        return new CommandRequest(modelId, framePayload).toString();
    }

    public static String buildInvDataCommand(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return "";
        }

        int l = payload.length();
        // The count is the number of payload characters halved, which is the byte count of a hex
        // payload. For example, "A1B2C3" gives "AT+INVDATA=3,A1B2C3\r\n". An odd length rounds
        // down.
        int len = l / 2;
        StringBuilder sb = new StringBuilder();
        sb.append("AT+INVDATA=");
        sb.append(String.valueOf(len));
        sb.append(",");
        sb.append(payload);
        sb.append("\r\n");
        return sb.toString();
    }

    public static String[] splitResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        // For example, "+ok=1,ABCD,0\r\n" becomes ["1", "ABCD", "0"]. The replace call removes
        // "+ok=" anywhere in the text, not only at the start.
        return response.replace("+ok=", "").replace("\r", "").replace("\n", "").split(",");
    }

    public static String getResponseValue(String response) {
        String[] split = splitResponse(response);
        if (split != null && split.length > 1) {
            // The second field is returned, or "" when the reply has fewer than two fields.
            return split[1];
        }
        return "";
    }

    public static String getDecryptedValue(String response) {
        String[] split = splitResponse(response);
        if (split != null && split.length > 1) {
            String responseValue = split[1];
            // The second field is handed to the shared A5V2AesGcmEncrypt instance, and its
            // getPayload result is returned as is.
            return A5V2AesGcmEncrypt.instance.getPayload(responseValue);
        }
        return "";
    }

    public static String getEncryptedValue(String response) {
        String[] split = splitResponse(response);
        if (split != null && split.length > 1) {
            String responseValue = split[1];
            return A5V2AesGcmEncrypt.instance.getPrefix(responseValue);
        }
        return "";
    }

    public static boolean isResponseOk(String response) {
        String[] split = splitResponse(response);
        if (split != null) {
            if (split.length > 0) {
                // The first field is parsed with BytesUtil.parseInt, with 0 as the second
                // argument. Only a parsed value of 1 counts as OK.
                int readInt = BytesUtil.parseInt(split[0], 0);
                return readInt == 1;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isResponseFlagSet(String response) {
        String[] split = splitResponse(response);
        if (split != null) {
            if (split.length > 2) {
                // The flag is the third field, so a reply such as "+ok=1,ABCD" with no third field
                // returns false.
                int readInt = BytesUtil.parseInt(split[2], 0);
                return readInt == 1;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static String parseData(String value) {
        return parseDataWithMode(value, false);
    }

    public static String parseDataWithMode(String hex, boolean returnRaw) {
        // The returnRaw flag decides whether the frame's extra field comes back unchanged or
        // converted by ByteCodec.hexToText.
        CommandFrame commandFrame = new CommandFrame(hex);
        if (returnRaw) {
            return commandFrame.getExtra();
        } else {
            return ByteCodec.hexToText(commandFrame.getExtra());
        }
    }
}
