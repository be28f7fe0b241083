/*
 * Builds a command string in a fixed order: start marker, then the checksum scope (data length,
 * control, serial, device identifier, data field), then the stored checksum and end marker, all
 * upper-cased. Nothing is derived. dataLen and checksum keep their defaults until a subclass sets
 * them, because every accessor and setter is protected.
 */
package com.draradex.local.afore.single.base.model.bean.command.igen;

import androidx.annotation.NonNull;

public class BaseCommand {

  /**
   * start
   *
   * <p>0xA5</p>
   */
  private String start = "A5";
  /**
   * 数据帧长度
   */
  private String dataLen = "0000";
  /**
   * 控制域
   */
  private String control = "1045";

  /**
   * 通信序列号
   */
  private String serial = "0000";

  /**
   *  device 标识码
   */
  private String deviceSN = "000000";

  /**
   * 数据域
   */
  private String dataField;

  /**
   * 数据校验
   * <p>
   * 校验范围：相关长度+控制码+流水号+设备标识+数据域（除了起始字节、结束字节和校验和）
   */
  private String checksum = "00";

  /**
   * end
   *
   * <p>0x15</p>
   */
  private String end = "15";

  protected String getChecksum() {
    return checksum;
  }

  protected String getControl() {
    return control;
  }

  protected String getDataField() {
    return dataField;
  }

  protected String getDataLen() {
    return dataLen;
  }

  protected String getDeviceSN() {
    return deviceSN;
  }

  protected String getEnd() {
    return end;
  }

  /**
   * 获取 Checksum 的校验区域。
   *
   * @return 用于 Checksum 校验的区域
   */
  protected String getScopeOfChecksum() {
    // dataField has no default, so if it was never set the text "null" is inserted here.
    return dataLen + control + serial + deviceSN + dataField;
  }

  protected String getSerial() {
    return serial;
  }

  protected String getStart() {
    return start;
  }

  protected void setChecksum(String checksum) {
    this.checksum = checksum;
  }

  protected void setControl(String control) {
    this.control = control;
  }

  protected void setDataField(String dataField) {
    this.dataField = dataField;
  }

  protected void setDataLen(String dataLen) {
    // Stored as given, and nothing keeps it consistent with the length of dataField.
    this.dataLen = dataLen;
  }

  protected void setDeviceSN(String deviceSN) {
    this.deviceSN = deviceSN;
  }

  protected void setEnd(String end) {
    this.end = end;
  }

  protected void setSerial(String serial) {
    this.serial = serial;
  }

  protected void setStart(String start) {
    this.start = start;
  }

  @NonNull
  @Override
  public String toString() {
    // With the defaults and dataField "0102", the parts "A5", "0000", "1045", "0000", "000000",
    // "0102", "00" and "15" join to "A500001045000000000001020015".
    return (start + getScopeOfChecksum() + checksum + end).toUpperCase();
  }
}
