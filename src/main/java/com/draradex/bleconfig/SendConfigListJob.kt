/*
 * Runs sendConfigListLoop on Dispatchers.IO, so the sequential packet sends run on the IO
 * dispatcher instead of the caller's.
 */
package com.draradex.bleconfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendConfigListJob(
    commands: List<ByteArray>,
    results: MutableList<Boolean>,
    manager: BleConfigManager,
) {
    withContext(Dispatchers.IO) {
        sendConfigListLoop(commands, results, manager)
    }
}
