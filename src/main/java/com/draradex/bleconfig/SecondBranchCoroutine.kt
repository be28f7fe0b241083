/*
 * Wraps manager.checkConfigResultByBle() as a suspending call that returns its module result.
 */
package com.draradex.bleconfig

class SecondBranchCoroutine(
    private val manager: BleConfigManager
) {
    suspend fun run(): SmartLinkedModule2? {
        return manager.checkConfigResultByBle()
    }
}
