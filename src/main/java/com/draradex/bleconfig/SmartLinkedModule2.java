/*
 * Serializable record of a linked module's mac, ip and module id. Each field is public, with a
 * getter and setter.
 */
package com.draradex.bleconfig;

import java.io.Serializable;

/**
 * <p>数据及模块信息，暂时支持models</p>
 *
 */
public class SmartLinkedModule2 implements Serializable {

    /**
     * Java serialization compares this value when reading, so changing it makes instances written
     * earlier unreadable.
     */
    public static final long serialVersionUID = 833195854008521358L;

    public String mac;

    public String ip;

    public String moduleId;

    public String getModuleId() {
        return moduleId;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Leaves mac, ip and moduleId null.
     */
    public SmartLinkedModule2() {}

    public SmartLinkedModule2(String mac, String ip, String moduleId) {
        this.mac = mac;
        this.ip = ip;
        this.moduleId = moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SmartLinkedModule{");
        sb.append("mac='").append(mac).append('\'');
        sb.append(", ip='").append(ip).append('\'');
        // moduleId is printed under the label id, inside text headed SmartLinkedModule.
        sb.append(", id='").append(moduleId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
