package idcode;

/** The Modbus part of a logger reply, as the hex text its subclasses cut out of the reply. */
public abstract class DeviceCode {

    private String code;

    public String getCode() {
        return code;
    }

    protected void setCode(String code) {
        this.code = code;
    }
}
