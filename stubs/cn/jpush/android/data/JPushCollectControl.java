/*
 * Plain stand-in for the JPush/JCore push SDK (cn.jpush, cn.jiguang; not served by any registry).
 * Push is a service that is not rebuilt here: nothing registers with a push server and no message
 * ever arrives; the calls the app makes succeed and do nothing.
 */
package cn.jpush.android.data;

public class JPushCollectControl {
    public static class Builder {
        public Builder ssid(boolean value) { return this; }
        public Builder bssid(boolean value) { return this; }
        public Builder wifi(boolean value) { return this; }
        public Builder cell(boolean value) { return this; }
        public Builder imei(boolean value) { return this; }
        public Builder imsi(boolean value) { return this; }
        public Builder mac(boolean value) { return this; }

        public JPushCollectControl build() {
            return new JPushCollectControl();
        }
    }
}
