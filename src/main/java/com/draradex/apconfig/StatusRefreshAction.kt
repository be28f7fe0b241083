/*
 * Finishes the helper's configuration with the result code that the helper itself reports.
 */
package com.draradex.apconfig

import kotlinx.coroutines.CoroutineScope

class StatusRefreshAction(private val helper: DeviceSelectHelper) {
    suspend operator fun invoke(scope: CoroutineScope) {
        helper.finishConfig(helper.resultCodeOf())
    }
}
