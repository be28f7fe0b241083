/*
 * Maps rows of the ORMLite table wifi_log, each a flat record of one event with device, phone,
 * Wi-Fi and app details and where and when it occurred. ORMLite fills and reads every column
 * through the matching getX and setX methods, so those method names are bound to the schema. Only
 * id and eventCode are declared non-null; every other column is an optional string, timestamps
 * included.
 */
package com.draradex.configlib.bean;

import com.j256.ormlite.table.DatabaseTable;

import com.j256.ormlite.field.DatabaseField;

/**
 * ORMLite builds instances with the implicit no-argument constructor, so adding a constructor with
 * parameters requires keeping a no-argument one as well.
 */
@DatabaseTable(tableName = "wifi_log")
public class LoggerBean {
    /**
     * generatedId lets the database assign the key on insert; a new object holds 0 until ORMLite
     * writes the assigned key back through setId.
     */
    @DatabaseField(generatedId = true, canBeNull = false, useGetSet = true)
    private int id;
    /**
     * Declared non-null, so creating a row while eventCode is null fails at the database.
     */
    @DatabaseField(canBeNull = false, useGetSet = true)
    private String eventCode;
    /**
     * From here on every column accepts null, so a row may hold only its id and eventCode.
     */
    @DatabaseField(useGetSet = true, canBeNull = true)
    private String deviceSn;
    @DatabaseField(useGetSet = true, canBeNull = true)
    private String macAddress;
    @DatabaseField(useGetSet = true, canBeNull = true)
    private String deviceModel;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String uid;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String phoneUniqueCode;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String deviceType;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String phoneManufactor;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String phoneModel;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String phoneBrand;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String var;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String appPlatform;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String phoneSystem;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String phoneSystemVersion;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String systemUniqueCode;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String wifiIntensityVal;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String wifiStatus;
    /**
     * getSsid and setSsid are matched to this field by name, so renaming either one breaks the
     * mapping for this column.
     */
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String ssid;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String appChannel;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String firmwareVersion;
    /**
     * Kept as text, so ordering by this column in the database is textual: "9" sorts after "10".
     */
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String occurTimeStamp;
    /**
     * Time zone and country sit beside the timestamp as separate free-text columns; nothing here
     * keeps the three consistent.
     */
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String occurTimeZone;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String occurCountry;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String appMarket;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String deviceHardwareVersion;
    @DatabaseField(canBeNull = true, useGetSet = true)
    private String appVersion;

    /**
     * Returns 0 for an object that has not yet been inserted.
     */
    public int getId() {
        return id;
    }

    /**
     * Can return null for an object that was not loaded from the database and never given an event
     * code.
     */
    public String getEventCode() {
        return eventCode;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneUniqueCode() {
        return phoneUniqueCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getPhoneManufactor() {
        return phoneManufactor;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public String getVar() {
        return var;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public String getPhoneSystem() {
        return phoneSystem;
    }

    public String getPhoneSystemVersion() {
        return phoneSystemVersion;
    }

    public String getSystemUniqueCode() {
        return systemUniqueCode;
    }

    public String getWifiIntensityVal() {
        return wifiIntensityVal;
    }

    public String getWifiStatus() {
        return wifiStatus;
    }

    public String getSsid() {
        return ssid;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getOccurTimeStamp() {
        return occurTimeStamp;
    }

    public String getOccurTimeZone() {
        return occurTimeZone;
    }

    public String getOccurCountry() {
        return occurCountry;
    }

    public String getAppMarket() {
        return appMarket;
    }

    public String getDeviceHardwareVersion() {
        return deviceHardwareVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Called by ORMLite after an insert; changing the id of a loaded row makes a later update
     * target the row with the new id.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * A null here is stored in the field but rejected when the row is written.
     */
    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPhoneUniqueCode(String phoneUniqueCode) {
        this.phoneUniqueCode = phoneUniqueCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setPhoneManufactor(String phoneManufactor) {
        this.phoneManufactor = phoneManufactor;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setVar(String var) {
        this.var = var;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public void setPhoneSystem(String phoneSystem) {
        this.phoneSystem = phoneSystem;
    }

    public void setPhoneSystemVersion(String phoneSystemVersion) {
        this.phoneSystemVersion = phoneSystemVersion;
    }

    public void setSystemUniqueCode(String systemUniqueCode) {
        this.systemUniqueCode = systemUniqueCode;
    }

    /**
     * Held as a string, so any numeric use needs parsing by the caller.
     */
    public void setWifiIntensityVal(String wifiIntensityVal) {
        this.wifiIntensityVal = wifiIntensityVal;
    }

    public void setWifiStatus(String wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Takes any string; no format is checked before it reaches the column.
     */
    public void setOccurTimeStamp(String occurTimeStamp) {
        this.occurTimeStamp = occurTimeStamp;
    }

    public void setOccurTimeZone(String occurTimeZone) {
        this.occurTimeZone = occurTimeZone;
    }

    public void setOccurCountry(String occurCountry) {
        this.occurCountry = occurCountry;
    }

    public void setAppMarket(String appMarket) {
        this.appMarket = appMarket;
    }

    public void setDeviceHardwareVersion(String deviceHardwareVersion) {
        this.deviceHardwareVersion = deviceHardwareVersion;
    }

    /**
     * Last of the setters ORMLite calls by name; a new column needs an annotated field plus a
     * getter and setter named after it.
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
