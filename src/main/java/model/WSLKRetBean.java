/*
 * Holds message, ssid and mac strings plus the inherited level, with plain accessors and a
 * toString that omits the level.
 */
package model;

public class WSLKRetBean extends BaseBean {
    private String message;
    private String ssid;
    private String mac;

    public String getMac() {
        return mac;
    }

    public String getMessage() {
        return message;
    }

    public String getSsid() {
        return ssid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        // Fields print in declaration order: message, ssid, mac.
        return "WSLKRetBean{" +
                "message='" + message + '\'' +
                ", ssid='" + ssid + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }
}
