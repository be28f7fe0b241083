/*
 * Plain stand-in for the HiFlying SmartLink SDK (com.hiflying.smartlink, not served by any registry).
 * The real SDK encodes the Wi-Fi name and password into UDP multicast packets that a HiFlying
 * module listens for; that encoding is the vendor's and is not rebuilt here, and no packet is sent.
 * A start runs only its timeout: the listener hears onTimeOut and then onCompleted.
 */
package com.hiflying.smartlink;

/** A module that answered a SmartLink run (none does with this stand-in). */
public class SmartLinkedModule {
}
