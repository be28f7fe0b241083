/*
 * Sends each configuration payload in order and records whether the manager accepted it.
 */
package com.draradex.bleconfig

internal suspend fun sendConfigListLoop(
    commands: List<ByteArray>,
    results: MutableList<Boolean>,
    manager: BleConfigManager,
) {
    val start = 0
    val end: Int = commands.size
    for (i in start until end) {
        val payload = commands[i]
        // True only for the final index, so three commands give false, false, true. An empty list
        // sends nothing.
        val isLast = i >= commands.size - 1
        val resultArray: Array<String> = arrayOf("config_success")
        val failureArray: Array<String> = arrayOf("config_fail")
        val accepted = manager.sendPacket(payload, isLast, true, resultArray, failureArray)
        // Inserts at index i, so results must already hold at least i entries. Starting from an
        // empty list, it simply appends in command order.
        results.add(i, accepted)
    }
}
