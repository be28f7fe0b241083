/*
 * Plain stand-in for the Udesk customer-chat SDK (cn.udesk, not served by any registry). The chat
 * is a remote service that is not rebuilt here: no chat session opens and no message arrives, so
 * the unread count is always 0.
 */
package cn.udesk;

import android.content.Context;

import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void initApiKey(Context context, String domain, String appKey, String appId) {
    }

    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
    }

    public int getCurrentConnectUnReadMsgCount(Context context, String sdkToken) {
        return 0;
    }
}
