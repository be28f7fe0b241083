/*
 * Holds mode, address, mask and gateway strings plus the inherited level. Values are stored
 * without any check, and toString leaves the level out.
 */
package model;

public class WANNRetBean extends BaseBean {
    private String mode;
    private String address;
    private String mask;
    private String gateway;

    public String getAddress() {
        return address;
    }

    public String getGateway() {
        return gateway;
    }

    public String getMask() {
        return mask;
    }

    public String getMode() {
        return mode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so a null field prints as 'null' and looks the
        // same as the literal text null.
        return "WANNRetBean{" +
                "mode='" + mode + '\'' +
                ", address='" + address + '\'' +
                ", mask='" + mask + '\'' +
                ", gateway='" + gateway + '\'' +
                '}';
    }
}
