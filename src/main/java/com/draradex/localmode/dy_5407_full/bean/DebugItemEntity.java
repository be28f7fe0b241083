/*
 * Holds the record of one debug request/response exchange: the register address in two forms, the
 * register count, the request, write and receive timestamps, a delay value and two success flags.
 * It has no logic of its own; every value is stored exactly as the caller passes it. The delay is
 * not derived from the timestamps here, so a caller that wants it to match them must set it. The
 * no-arg constructor plus setters and the full constructor are two ways to fill the same fields.
 */
package com.draradex.localmode.dy_5407_full.bean;

/**
 * 消息处理实体
 */

public class DebugItemEntity {

    private int addressSize;//返回的寄存器个数
    private long delay;//延迟
    private long receiveTime;//接收时间
    private boolean isReceiveSuccess;//返回消息成功
    private boolean isWriteSuccess;//写入消息成功
    private long requestTime;//发送请求的时间
    /**
     * The hex string and the decimal int are separate fields. No setter converts one into the
     * other, so callers must keep both in step.
     */
    private String startAddress;//要开始的寄存器地址 hex
    private int startAddress10;//要开始的寄存器地址 10
    private long writeTime;//写入时间

    /**
     * Strings stay null and numbers stay zero until set. The two flags are set to false
     * explicitly, which matches the Java default.
     */
    public DebugItemEntity() {
        isWriteSuccess = false;
        isReceiveSuccess = false;
    }

    /**
     * The parameter order differs from the field order. Positional callers must pass requestTime,
     * receiveTime, writeTime, then delay, and the write flag before the receive flag. Mixed-up
     * adjacent longs or booleans still compile.
     */
    public DebugItemEntity(String startAddress, int startAddress10, int addressSize, long requestTime, long receiveTime,
                           long writeTime, long delay, boolean isWriteSuccess, boolean isReceiveSuccess) {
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
}
