/*
 * Holds a reply's logger fields as text. Only subclasses and package code can set them, through
 * the protected setters. Only the module id has a public getter and setter.
 */
package device.base;

/** The logger's fields of a reply (write time, make date, protocol version, dial address, checksum) and its module id. */
public class DeviceCallback {

    private String writeTime;
    private String manufactureYear;
    private String manufactureWeek;
    private String protocolVersion;
    private String reserved;
    private String dialAddress;
    private String checksum;
    /**
     * The module id is a BaseInfo, whose getSuffix gives its device code hex, or empty text when
     * it has none.
     */
    private BaseInfo moduleId;

    protected void setWriteTime(String writeTime) {
        this.writeTime = writeTime;
    }

    protected void setManufactureYear(String manufactureYear) {
        this.manufactureYear = manufactureYear;
    }

    protected void setManufactureWeek(String manufactureWeek) {
        this.manufactureWeek = manufactureWeek;
    }

    protected void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    protected void setReserved(String reserved) {
        this.reserved = reserved;
    }

    protected void setDialAddress(String dialAddress) {
        this.dialAddress = dialAddress;
    }

    /**
     * The checksum is stored as given; nothing here checks it against the reply's bytes.
     */
    protected void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public BaseInfo getModuleId() {
        return moduleId;
    }

    /**
     * There is no null check, so passing null clears the module id.
     */
    public void setModuleId(BaseInfo moduleId) {
        this.moduleId = moduleId;
    }
}
