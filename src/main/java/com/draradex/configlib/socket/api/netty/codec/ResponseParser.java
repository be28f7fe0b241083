/*
 * Static parsers that turn the raw text a device sends back into result beans for the codec
 * classes. Every one treats a null or empty reply as failure, and all but parseStatus log the raw
 * reply through DebugLogger2 first. Level 1 on a bean marks success and -1 marks failure. Most
 * methods also throw OfflineReqErrorException with code -1 for malformed replies. parseMac never
 * throws, and parseContainsResult, parseStatus and parseConnectionState return level -1 beans for
 * some non-matching input. Expected formats are comma-separated fields, keyword substrings, or
 * text after a "+ok=" marker.
 */
package com.draradex.configlib.socket.api.netty.codec;

import android.text.TextUtils;

import com.draradex.configlib.exception.OfflineReqErrorException;
import com.draradex.configlib.help.DebugLogger2;
import model.AtRetBean;
import model.BaseBean;
import model.CollectorBean;
import model.WANNRetBean;
import model.WSLKRetBean;

public class ResponseParser {

    /**
     * Decides in a fixed order. A non-null successKeyword alone settles the result: level 1 with
     * the raw reply as value if it occurs, level -1 otherwise. invalidKeywords are scanned only
     * when successKeyword is null. Example: reply "+ok" with successKeyword "+ok" gives level 1,
     * while successKeyword null and invalidKeywords {"ERR"} make the reply "+ERR=1" throw.
     */
    public static AtRetBean parseContainsResult(String atRetMsg, String successKeyword, String... invalidKeywords) throws OfflineReqErrorException {

        if (TextUtils.isEmpty(atRetMsg)) {
            DebugLogger2.getInstance().log("接收指令原始回执异常");

            throw new OfflineReqErrorException(-1, "Abnormal");
        } else {
            DebugLogger2.getInstance().log("接收指令原始回执：" + atRetMsg);
            AtRetBean atRetBean = new AtRetBean();
            if (successKeyword != null && atRetMsg.contains(successKeyword)) {
                atRetBean.setLevel(1);
                atRetBean.setValue(atRetMsg);

                return atRetBean;
            } else if (successKeyword != null && !atRetMsg.contains(successKeyword)) {
                atRetBean.setLevel(-1);

                return atRetBean;

            } else if (invalidKeywords != null) {

                for (String invalidMsg : invalidKeywords) {
                    if (invalidMsg != null && atRetMsg.contains(invalidMsg)) {

                        throw new OfflineReqErrorException(-1, "Abnormal");
                    }
                }

                return atRetBean;
            } else {
                // Both keyword arguments are null, so nothing can confirm success and the reply
                // counts as a failure.
                atRetBean.setLevel(-1);

                return atRetBean;
            }
        }
    }


    /**
     * Succeeds with level 1 and the raw reply as value unless some non-null invalid keyword occurs
     * in it; null entries are skipped, and a null or empty keyword array passes every non-empty
     * reply.
     */
    public static AtRetBean parseNotContainsResult(String atRetMsg, String... invalidKeywords) throws OfflineReqErrorException {

        if (TextUtils.isEmpty(atRetMsg)) {
            DebugLogger2.getInstance().log("接收指令原始回执异常");

            throw new OfflineReqErrorException(-1, "Abnormal");
        } else {
            DebugLogger2.getInstance().log("接收指令原始回执：" + atRetMsg);
            AtRetBean atRetBean = new AtRetBean();
            if (invalidKeywords != null) {
                for (String invalidMsg : invalidKeywords) {
                    if (invalidMsg != null && atRetMsg.contains(invalidMsg)) {

                        throw new OfflineReqErrorException(-1, "Abnormal");
                    }
                }
            }

            atRetBean.setValue(atRetMsg);
            atRetBean.setLevel(1);
            return atRetBean;
        }
    }

    public static CollectorBean parsePair(String msg) throws OfflineReqErrorException {
        if (TextUtils.isEmpty(msg)) {
            DebugLogger2.getInstance().log("接收指令原始回执异常");

            throw new OfflineReqErrorException(-1, "Abnormal");
        } else {
            DebugLogger2.getInstance().log("接收指令原始回执：" + msg);
            String[] pairInfos = msg.split(",");
            if (pairInfos != null && pairInfos.length >= 2) {

                CollectorBean bean = new CollectorBean();
                bean.setIp(pairInfos[0]);
                bean.setMac(pairInfos[1]);
                bean.setSn("");

                return bean;
            } else {
                throw new OfflineReqErrorException(-1, "Abnormal");
            }
        }
    }

    /**
     * Uses the same field layout as parsePair but reports every outcome as a bean: level 1 only
     * when the second field equals expectMac exactly, including letter case, and level -1 for an
     * empty reply, too few fields or a different MAC.
     */
    public static BaseBean parseMac(String msg, String expectMac) {
        BaseBean baseBean = new BaseBean();
        if (TextUtils.isEmpty(msg)) {
            DebugLogger2.getInstance().log("接收指令原始回执异常");
            baseBean.setLevel(-1);

            return baseBean;
        } else {
            DebugLogger2.getInstance().log("接收指令原始回执：" + msg);
            String[] pairInfos = msg.split(",");
            if (pairInfos != null && pairInfos.length >= 2) {
                String mac = pairInfos[1];
                if (mac != null && mac.equals(expectMac)) {
                    DebugLogger2.getInstance().log("验证MAC：" + expectMac + ",成功");
                    baseBean.setLevel(1);

                    return baseBean;
                } else {
                    DebugLogger2.getInstance().log("验证MAC：" + expectMac + ",失败");
                    baseBean.setLevel(-1);

                    return baseBean;
                }
            } else {
                baseBean.setLevel(-1);
                return baseBean;
            }
        }
    }

    /**
     * Throwing counterpart of parseMac: a match returns a new level-1 bean, while an empty reply,
     * fewer than two fields or a different MAC all throw with the same message, so callers cannot
     * tell these cases apart.
     */
    public static BaseBean parseVerifyMac(String msg, String expectMac) throws OfflineReqErrorException {
        if (TextUtils.isEmpty(msg)) {
            DebugLogger2.getInstance().log("接收指令原始回执异常");

            throw new OfflineReqErrorException(-1, "Wrong Device Return");
        } else {
            DebugLogger2.getInstance().log("接收指令原始回执：" + msg);
            String[] pairInfos = msg.split(",");
            if (pairInfos != null && pairInfos.length >= 2) {
                String mac = pairInfos[1];
                if (mac != null && mac.equals(expectMac)) {
                    BaseBean baseBean = new BaseBean();
                    baseBean.setLevel(1);

                    return baseBean;
                } else {
                    throw new OfflineReqErrorException(-1, "Wrong Device Return");
                }
            } else {
                throw new OfflineReqErrorException(-1, "Wrong Device Return");
            }
        }
    }

    public static WANNRetBean parseStatus(String msg) throws OfflineReqErrorException {
        if (TextUtils.isEmpty(msg)) {
            throw new OfflineReqErrorException(-1, "wann ret");
        } else {
            // The backslash escapes the plus, which replaceAll would otherwise read as a regex
            // quantifier; every occurrence is removed, not only a leading one.
            msg = msg.replaceAll("\\+ok=", "");
            WANNRetBean bean = new WANNRetBean();
            bean.setLevel(-1);
            String[] wannRetMessages = msg.split(",");
            if (wannRetMessages.length >= 4) {
                bean.setMode(wannRetMessages[0]);
                bean.setAddress(wannRetMessages[1]);
                bean.setMask(wannRetMessages[2]);
                bean.setGateway(wannRetMessages[3]);
                bean.setLevel(1);

                return bean;
            } else {
                return bean;
            }
        }
    }

    /**
     * After cleanup, the exact text "Disconnected" or "RF Off" returns level -1 with that text as
     * message; anything else is read as "SSID(MAC)". Example: "+ok=Home(AA:BB)" yields SSID
     * "Home", MAC "AA:BB", message "Connected" and level 1, while text without "(" stays level -1
     * with no message.
     */
    public static WSLKRetBean parseConnectionState(String msg) throws OfflineReqErrorException {
        if (TextUtils.isEmpty(msg)) {
            DebugLogger2.getInstance().log("接收指令原始回执异常");

            throw new OfflineReqErrorException(-1, "wslk ret");
        } else {
            DebugLogger2.getInstance().log("接收指令原始回执：" + msg);
            msg = msg.replaceAll("\\+ok=", "");
            // Only a doubled CRLF is matched; a single CRLF stays in the text and takes part in
            // the equality checks below.
            msg = msg.replaceAll("\r\n\r\n", "");
            WSLKRetBean wbean = new WSLKRetBean();
            wbean.setLevel(-1);
            if (!msg.equals("Disconnected") && !msg.equals("RF Off")) {
                String[] wslks = msg.split("\\(");
                if (wslks.length >= 2) {
                    wbean.setLevel(1);
                    wbean.setMessage("Connected");
                    wbean.setSsid(wslks[0]);
                    // Drops the last character of the second part, the closing parenthesis of
                    // "SSID(MAC)"; any parts after a further "(" are ignored.
                    wbean.setMac(wslks[1].substring(0, wslks[1].length() - 1));
                }

                return wbean;
            } else {
                wbean.setMessage(msg);
                return wbean;
            }
        }
    }
}
