package com.draradex.bleconfig

import kotlinx.coroutines.withContext

internal suspend fun sendConfigListJob(
    commands: List<ByteArray>,
    results: MutableList<Boolean>,
    manager: BleConfigManager,
) {
    // Returns only after every command has been sent.
    withContext(kotlinx.coroutines.g0_2.c()) {
        sendConfigListLoop(commands, results, manager)
    }
}
