/*
 * Builds the hex text of a register read request. The constructor stores the serial and the start
 * address, derives the register count, checksums the body and then stores the body followed by the
 * checksum as the frame value. Each field is fixed after construction, and the getters expose the
 * individual parts.
 */
package app.device.frame;

import app.frame.TextValue;
import com.draradex.localmodelibrary2.util.HexUtils;

/**
 * 读请求帧数据域组成
 */
public final class ReadFrame extends TextValue {
    private static final String PREFIX = "03";

    private String deviceSerial;
    private String registerAddress;
    private String registerCount;
    private String checksum;

    public ReadFrame(String deviceSerial, int startRegisterAddress, int endRegisterAddress) {
        setDeviceSerial(deviceSerial);
        setRegisterAddress(startRegisterAddress);
        // The order matters here: computeChecksum reads buildBody, so the serial, address and
        // count must all be set before it runs.
        computeCount(startRegisterAddress, endRegisterAddress);
        computeChecksum();
        setValue(buildBody() + checksum);
    }

    private String buildBody() {
        // The concatenation order sets the frame layout: prefix, serial, address, count.
        return PREFIX + deviceSerial + registerAddress + registerCount;
    }

    private void computeCount(int startRegisterAddress, int endRegisterAddress) {
        // Both ends are inclusive. A start of 16 and an end of 20 give 1 + 4 = 5 registers, while
        // an end one below the start gives a count of 0.
        registerCount = HexUtils.intToHex16(1 + (endRegisterAddress - startRegisterAddress));
    }

    private void computeChecksum() {
        // The checksum covers the byte form of the body without the checksum itself. reverseBytes
        // then flips its byte order before it is appended.
        checksum = HexUtils.reverseBytes(checksum = HexUtils.crc16(HexUtils.hexToBytes(buildBody())));
    }

    private void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    private void setRegisterAddress(int registerAddress) {
        this.registerAddress = HexUtils.intToHex16(registerAddress);
    }

    public String getRegisterCount() {
        return registerCount;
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

}
