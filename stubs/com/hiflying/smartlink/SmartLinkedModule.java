/*
 * Small working replacement for the HiFlying SmartLink SDK (com.hiflying.smartlink, served by no registry): own code
 * written from its callers. The vendor's own encoding of the Wi-Fi name and password (into the multicast packets its
 * modules listen for) is not rebuilt; MulticastSmartLinker sends them in a simple UDP encoding of its own, which the
 * logger stand-in (stubs/standin/SmartLinkReceiver) understands.
 */
package com.hiflying.smartlink;

/** The module that answered a SmartLink run (its callers read nothing of it). */
public class SmartLinkedModule {
}
