/*
 * Wraps manager.checkConfigResultByUdp() as a suspending call that returns its module result.
 */
package com.draradex.bleconfig

class FirstBranchCoroutine(
    private val manager: BleConfigManager
) {
    suspend fun run(): SmartLinkedModule2? {
        return manager.checkConfigResultByUdp()
    }
}
