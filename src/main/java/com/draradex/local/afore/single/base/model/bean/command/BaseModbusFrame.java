/*
 * Builds a frame as a string by joining stored text fields. Nothing is parsed or validated here.
 * getScopeOfCRC joins the fields that form the checksum scope, in frame order, and toString
 * appends whatever CRC was last stored with setCRC and upper-cases the result. The CRC is never
 * computed in this class. endAddress, valueLen, errorMsg and effective never appear in the output
 * and are only carried for readers.
 */
package com.draradex.local.afore.single.base.model.bean.command;

import androidx.annotation.NonNull;

/**
 * Modbus 帧
 */
public class BaseModbusFrame {

  private String start = "595A";
  private String host = "00";
  private String slave = "01";
  private String block = "";
  private String function = "";
  private String startAddress = "";
  private String endAddress = "";
  private String addressSize = "";
  private String valueLen = "";
  private String value = "";
  private String crc = "";

  /**
   * Stays null until set, and only subclasses or classes in this package can call setErrorMsg.
   */
  private String errorMsg;
  /**
   * Defaults to false until setEffective is called.
   */
  private boolean effective;

  public String getAddressSize() {
    return addressSize;
  }

  public String getBlock() {
    return block;
  }

  public String getCRC() {
    return crc;
  }

  public String getEndAddress() {
    return endAddress;
  }

  public String getErrorMsg() {
    return errorMsg;
  }

  public String getFunction() {
    return function;
  }

  public String getHost() {
    return host;
  }

  /**
   * 获取 CRC 的校验区域。
   *
   * @return 用于 CRC 校验的区域
   */
  protected String getScopeOfCRC() {
    // The join order fixes the field order of the frame. endAddress and valueLen are left out, so
    // changing them alters neither the CRC scope nor toString. A null value is joined here as the
    // text "null", unlike getValue.
    return start + host + slave + block + function + startAddress + addressSize + value;
  }

  public String getSlave() {
    return slave;
  }

  public String getStart() {
    return start;
  }

  public String getStartAddress() {
    return startAddress;
  }

  public String getValue() {
    // setValue accepts null, so null is mapped to an empty string and callers never receive null.
    return value == null ? "" : value;
  }

  public String getValueLen() {
    return valueLen;
  }

  public boolean isEffective() {
    return effective;
  }

  public void setAddressSize(String addressSize) {
    this.addressSize = addressSize;
  }

  public void setBlock(String block) {
    this.block = block;
  }

  public void setCRC(String crc) {
    this.crc = crc;
  }

  public void setEffective(boolean effective) {
    this.effective = effective;
  }

  public void setEndAddress(String endAddress) {
    this.endAddress = endAddress;
  }

  protected void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  public void setFunction(String function) {
    this.function = function;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public void setSlave(String slave) {
    this.slave = slave;
  }

  public void setStart(String start) {
    this.start = start;
  }

  public void setStartAddress(String startAddress) {
    this.startAddress = startAddress;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public void setValueLen(String valueLen) {
    this.valueLen = valueLen;
  }

  @NonNull
  @Override
  public String toString() {
    // With the default fields and all other fields empty, the result is "595A" + "00" + "01" =
    // "595A0001". Lower-case input from the setters is upper-cased here.
    return (getScopeOfCRC() + crc).toUpperCase();
  }
}
