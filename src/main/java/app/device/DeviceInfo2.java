/*
 * Plain mutable holder for one device's identity and readings, with a getter and a setter for each
 * field and no validation or derived values.
 */
package app.device;

/**
 * Represents information about a device.
 */
public class DeviceInfo2 {

    private int id;
    private double voltage;
    private double current;
    private String name;
    private String model;
    private double power;
    private double energy;
    private String serial;
    private String address;

    /**
     * Sets only id and name. Voltage, current, power and energy start at 0.0, and model, serial
     * and address stay null until their setters run.
     */
    public DeviceInfo2(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getSerial() {
        return serial;
    }

    public double getPower() {
        return power;
    }

    public double getEnergy() {
        return energy;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public double getVoltage() {
        return voltage;
    }

    public double getCurrent() {
        return current;
    }

    public int getId() {
        return id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public void setEnergy(double energy) {
        this.energy = energy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    public void setCurrent(double current) {
        this.current = current;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Fills every field at once. The parameter order differs from the field order, and voltage and
     * current, power and energy, and serial and address sit next to each other with matching
     * types, so swapped arguments compile without error.
     */
    public DeviceInfo2(int id, String name, double voltage, double current, String model, double power, double energy, String serial, String address) {
        super();
        this.id = id;
        this.name = name;
        this.voltage = voltage;
        this.current = current;
        this.model = model;
        this.power = power;
        this.energy = energy;
        this.serial = serial;
        this.address = address;
    }
}
