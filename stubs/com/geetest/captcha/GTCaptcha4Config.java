/*
 * Plain stand-in for the GeeTest captcha SDK (com.geetest.captcha, not served by any registry).
 * The captcha is a remote verification service that is not rebuilt here: verification never
 * passes; it reports that the service is unavailable through the failure listener.
 */
package com.geetest.captcha;

import java.util.Map;

public class GTCaptcha4Config {
    public static class Builder {
        public Builder setDebug(boolean debug) { return this; }
        public Builder setLanguage(String language) { return this; }
        public Builder setTimeOut(int timeoutMs) { return this; }
        public Builder setCanceledOnTouchOutside(boolean value) { return this; }
        public Builder setParams(Map<String, Object> params) { return this; }
        public Builder setDialogStyle(String style) { return this; }

        public GTCaptcha4Config build() {
            return new GTCaptcha4Config();
        }
    }
}
