/*
 * Holds one Wi-Fi network as a scan reported it, with public fields plus getters and setters that
 * the module's JSON output reads. ssid, bssid, level, frequency and capabilities describe one
 * access point. Four pairs of a band flag and a band frequency record which bands a network with
 * the same SSID was seen on. Nothing here checks values: the scan code chooses the band slot for
 * each frequency and fills the pairs as more results with that SSID arrive.
 */
package com.rentarex.smartfuture.module.wifiOperation;

public class WifiNetworkItem {
    public String ssid;
    public String bssid;
    /**
     * In the scan code, level is copied from ScanResult.level and frequency is the MHz value of
     * the first result seen for this SSID; later results with the same SSID never change either.
     */
    public int level;
    public int frequency;
    /**
     * In the scan code, slots 1 to 4 take 2.4, 5, 6 and 60 GHz frequencies in that order. A band
     * frequency stays at its default of 0 unless it is set, so it only has meaning when its flag
     * is true.
     */
    public int band1Frequency;
    public boolean band1;
    public int band2Frequency;
    public boolean band2;
    public int band3Frequency;
    public boolean band3;
    public int band4Frequency;
    public boolean band4;
    /**
     * This is the only private field, so serializers reach it only through getCapabilities. It
     * holds the capability string of the scan result, stored unchanged.
     */
    private String capabilities;

    public WifiNetworkItem(String ssid, String bssid, int level, int frequency, String capabilities) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.level = level;
        this.frequency = frequency;
        this.capabilities = capabilities;
    }

    /**
     * Sets only band slot 1 besides the basic fields. capabilities is the last argument here but
     * the fifth in the other two constructors, so argument order differs between overloads.
     */
    public WifiNetworkItem(String ssid, String bssid, int level, int frequency, int band1Frequency, boolean band1, String capabilities) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.level = level;
        this.frequency = frequency;
        this.band1Frequency = band1Frequency;
        this.band1 = band1;
        this.capabilities = capabilities;
    }

    public WifiNetworkItem(String ssid,
                           String bssid,
                           int level,
                           int frequency,
                           String capabilities,
                           int band1Frequency,
                           boolean band1,
                           int band2Frequency,
                           boolean band2,
                           int band3Frequency,
                           boolean band3,
                           int band4Frequency,
                           boolean band4) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.level = level;
        this.frequency = frequency;
        this.capabilities = capabilities;
        this.band1Frequency = band1Frequency;
        this.band1 = band1;
        this.band2Frequency = band2Frequency;
        this.band2 = band2;
        this.band3Frequency = band3Frequency;
        this.band3 = band3;
        this.band4Frequency = band4Frequency;
        this.band4 = band4;
    }

    public String getSsid() {
        return ssid;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getBand1Frequency() {
        return band1Frequency;
    }

    public int getBand2Frequency() {
        return band2Frequency;
    }

    public int getBand3Frequency() {
        return band3Frequency;
    }

    public int getBand4Frequency() {
        return band4Frequency;
    }

    public int getLevel() {
        return level;
    }

    public String getBssid() {
        return bssid;
    }

    public boolean isBand1() {
        return band1;
    }

    public boolean isBand2() {
        return band2;
    }

    public boolean isBand4() {
        return band4;
    }

    public boolean isBand3() {
        return band3;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setBand1Frequency(int band1Frequency) {
        this.band1Frequency = band1Frequency;
    }

    public void setBand2Frequency(int band2Frequency) {
        this.band2Frequency = band2Frequency;
    }

    public void setBand3Frequency(int band3Frequency) {
        this.band3Frequency = band3Frequency;
    }

    public void setBand4Frequency(int band4Frequency) {
        this.band4Frequency = band4Frequency;
    }

    public void setBand1(boolean band1) {
        this.band1 = band1;
    }

    public void setBand2(boolean band2) {
        this.band2 = band2;
    }

    public void setBand4(boolean band4) {
        this.band4 = band4;
    }

    public void setBand3(boolean band3) {
        this.band3 = band3;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

}
