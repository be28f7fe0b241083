/*
 * A mutable record of one debug register exchange. It holds the start address as text and as a
 * decimal int, the register count, the request, receive and write timestamps, a delay, and write
 * and receive success flags that start as false. Every method here is a plain getter, setter or
 * constructor, so nothing is validated or derived. delay is stored on its own rather than computed
 * from the timestamps, and the hexadecimal and decimal forms of the address are not checked
 * against each other.
 */
package com.draradex.localmode.dy_5407_ble.bean;

public class DebugItemEntity {
    /**
     * 起始modbus地址
     */
    private String startAddress;
    /**
     * 起始modbus地址 - 十进制
     */
    private int startAddress10;
    /**
     * 地址数量
     */
    private int addressSize;
    /**
     * 请求时间
     */
    private long requestTime;
    /**
     * 响应时间
     */
    private long receiveTime;
    /**
     * 写入时间
     */
    private long writeTime;
    /**
     * 延迟
     */
    private long delay;
    /**
     * 写入成功标识
     */
    private boolean isWriteSuccess = false;
    /**
     * 响应成功标识
     */
    private boolean isReceiveSuccess = false;

    public int getAddressSize() {
        return addressSize;
    }

    public long getDelay() {
        return delay;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public int getStartAddress10() {
        return startAddress10;
    }

    public long getWriteTime() {
        return writeTime;
    }

    public boolean isReceiveSuccess() {
        return isReceiveSuccess;
    }

    public boolean isWriteSuccess() {
        return isWriteSuccess;
    }

    public void setAddressSize(int addressSize) {
        this.addressSize = addressSize;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    /**
     * The field is named isReceiveSuccess, but the accessors follow the bean form
     * isReceiveSuccess() and setReceiveSuccess().
     */
    public void setReceiveSuccess(boolean receiveSuccess) {
        isReceiveSuccess = receiveSuccess;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartAddress10(int startAddress10) {
        this.startAddress10 = startAddress10;
    }

    public void setWriteSuccess(boolean writeSuccess) {
        isWriteSuccess = writeSuccess;
    }

    public void setWriteTime(long writeTime) {
        this.writeTime = writeTime;
    }

    /**
     * Leaves startAddress null, every number zero and both flags false until the setters fill
     * them.
     */
    public DebugItemEntity() {
    }

    /**
     * Arguments follow the field order. For example, a delay passed here is stored as given, even
     * if it differs from receiveTime minus requestTime.
     */
    public DebugItemEntity(String startAddress, int startAddress10, int addressSize, long requestTime, long receiveTime, long writeTime, long delay, boolean isWriteSuccess, boolean isReceiveSuccess) {
        this.startAddress = startAddress;
        this.startAddress10 = startAddress10;
        this.addressSize = addressSize;
        this.requestTime = requestTime;
        this.receiveTime = receiveTime;
        this.writeTime = writeTime;
        this.delay = delay;
        this.isWriteSuccess = isWriteSuccess;
        this.isReceiveSuccess = isReceiveSuccess;
    }
}
