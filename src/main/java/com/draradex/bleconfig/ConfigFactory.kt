/*
 * Creates a new BleConfigManager on each invoke() or create() call.
 */
package com.draradex.bleconfig

object ConfigFactory : Function0<BleConfigManager> {
    override fun invoke(): BleConfigManager {
        return BleConfigManager()
    }

    fun create(): BleConfigManager = BleConfigManager()
}
