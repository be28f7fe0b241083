/*
 * Repeatedly sends a smartlinkfind probe over UDP and listens for replies, which UdpSearchCallback
 * handles with the shared module ref. The loop stops once a module is set or the manager is no
 * longer paired.
 */
package com.draradex.bleconfig

import app.ble.util.DebugLogBuffer
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

internal suspend fun smartLinkScanLoop(manager: BleConfigManager, module: Ref.ObjectRef<SmartLinkedModule2>) {
    val client = UdpMulticastClient.instance
    // The first port comes from the logger.udp.port system property and defaults to 48899.
    client.configure(manager.context, Integer.getInteger("logger.udp.port", 48899), 49999, 2000, UdpSearchCallback(manager, module))
    // A do-while, so at least one probe is sent even when the manager is not paired.
    do {
        val command = "smartlinkfind"
        DebugLogBuffer.instance.logSendCommand("send command $command")
        UdpMulticastClient.instance.send(command, false, null)
        delay(100)
        UdpMulticastClient.instance.receiveLoop(null)
    } while (module.element == null && manager.isPaired)
}
