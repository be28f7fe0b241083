/*
 * Plain mutable holder for an ip, mac and sn string. It is either built in one go by the
 * three-argument constructor or left empty and filled through setters. It does not extend
 * BaseBean, so it has no level, and no field is checked.
 */
package model;

public class CollectorBean {
    private String ip;
    private String mac;
    private String sn;

    /**
     * Arguments are stored as given, so nulls are kept and print as null in toString.
     */
    public CollectorBean(String ip, String mac, String sn) {
        this.ip = ip;
        this.mac = mac;
        this.sn = sn;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getSn() {
        return sn;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        return "CollectorBean{" +
                "ip='" + ip + '\'' +
                ", mac='" + mac + '\'' +
                ", sn='" + sn + '\'' +
                '}';
    }

    /**
     * Leaves all three fields null until the setters run.
     */
    public CollectorBean() {
    }
}
