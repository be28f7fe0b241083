/*
 * Small working replacement for the HiFlying SmartLink SDK (com.hiflying.smartlink, served by no registry): own code
 * written from its callers. The vendor's own encoding of the Wi-Fi name and password (into the multicast packets its
 * modules listen for) is not rebuilt; MulticastSmartLinker sends them in a simple UDP encoding of its own, which the
 * logger stand-in (stubs/standin/SmartLinkReceiver) understands.
 */
package com.hiflying.smartlink;

/** The module that answered a SmartLink run: its MAC, its address on the router's network and its id. */
public class SmartLinkedModule {
    private final String mac;
    private final String ip;
    private final String moduleId;

    public SmartLinkedModule(String mac, String ip, String moduleId) {
        this.mac = mac;
        this.ip = ip;
        this.moduleId = moduleId;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }

    public String getModuleId() {
        return moduleId;
    }
}
