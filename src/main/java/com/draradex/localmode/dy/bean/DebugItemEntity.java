/*
 * Mutable record of one debug read/write exchange: a start address in string and integer form, an
 * address count, request, receive and write timestamps, a delay and separate write and receive
 * success flags. It has no logic. The no-argument constructor leaves every field at its default,
 * and the full constructor sets them all at once.
 */
package com.draradex.localmode.dy.bean;

public class DebugItemEntity {

    private String startAddress;
    /**
     * Held apart from startAddress; nothing here keeps the two forms consistent.
     */
    private int startAddress10;
    private int addressSize;
    private long requestTime;
    private long receiveTime;
    private long writeTime;
    private long delay;
    /**
     * With the no-argument constructor both flags stay false, the numbers stay 0 and startAddress
     * stays null until the setters run.
     */
    private boolean isWriteSuccess = false;
    private boolean isReceiveSuccess = false;

    public DebugItemEntity() {

    }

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
     * Assigns each field from its argument. The four long arguments sit next to each other, so
     * swapping requestTime and receiveTime still compiles and stores the wrong values.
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
