/*
 * Plain stand-in for the Udesk customer-chat SDK (cn.udesk, not served by any registry). The chat
 * is a remote service that is not rebuilt here: no chat session opens and no message arrives, so
 * the unread count is always 0.
 */
package cn.udesk.config;

import java.util.Map;

public class UdeskConfig {
    public static class Builder {
        public Builder setUseVoice(boolean value) { return this; }
        public Builder setUsephoto(boolean value) { return this; }
        public Builder setUsecamera(boolean value) { return this; }
        public Builder setUsefile(boolean value) { return this; }
        public Builder setUseSmallVideo(boolean value) { return this; }
        public Builder setUseEmotion(boolean value) { return this; }
        public Builder setDefaultUserInfo(Map<String, String> info) { return this; }
        public Builder setCustomerUrl(String url) { return this; }

        public UdeskConfig build() {
            return new UdeskConfig();
        }
    }
}
