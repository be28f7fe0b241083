/*
 * Builds the hex text of a register write request in the same way as the read frame, but a
 * caller-supplied payload takes the place of the register count. The constructor sets the serial,
 * address and payload, checksums the body and stores the body followed by the checksum as the
 * frame value.
 */
package app.device.frame;

import app.frame.TextValue;
import com.draradex.localmodelibrary2.util.HexUtils;

/**
 * 写帧数据域组成
 */
public final class WriteFrame extends TextValue {
    private static final String PREFIX = "03";

    private String deviceSerial;
    private String registerAddress;
    private String payload;
    private String checksum;

    public WriteFrame(String deviceSerial, int startRegisterAddress, int endRegisterAddress, String writeValue) {
        setDeviceSerial(deviceSerial);
        setRegisterAddress(startRegisterAddress);
        setPayload(writeValue);
        // The payload must be set before this step, because buildBody includes it in the
        // checksummed text.
        computeChecksum();
        setValue(buildBody() + checksum);
    }

    private String buildBody() {
        // The frame layout is prefix, serial, address and payload, with the payload text inserted
        // exactly as given.
        return PREFIX + deviceSerial + registerAddress + payload;
    }

    private void computeChecksum() {
        // The checksum covers the byte form of the body only, and its byte order is flipped before
        // it is appended.
        checksum = HexUtils.reverseBytes(checksum = HexUtils.crc16(HexUtils.hexToBytes(buildBody())));
    }

    private void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    private void setRegisterAddress(int registerAddress) {
        this.registerAddress = HexUtils.intToHex16(registerAddress);
    }

    /**
     * A later call changes only this field. The stored frame value and checksum still reflect the
     * payload given at construction.
     */
    public void setPayload(String value) {
        payload = value;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getPrefix() {
        return PREFIX;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public String getPayload() {
        return payload;
    }

}
