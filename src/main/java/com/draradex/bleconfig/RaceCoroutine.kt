/*
 * Races a BLE check against a UDP check for the configuration result. It takes the first one to
 * finish, cancels the other and marks found when a module came back.
 */
package com.draradex.bleconfig

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.selects.select

class RaceCoroutine(
    private val found: Ref.ObjectRef<Boolean?>,
    private val manager: BleConfigManager
) {
    // Runs both profile requests and keeps whichever answers first
    suspend fun run() {
        coroutineScope {
            val readProfileDeferred = async {
                SecondBranchCoroutine(manager).run()
            }
            val loadProfileDeferred = async {
                FirstBranchCoroutine(manager).run()
            }
            // Whichever deferred completes first wins, even with null, and both select bodies
            // return that value unchanged.
            val result = select<SmartLinkedModule2?> {
                readProfileDeferred.onAwait {
                    FirstSelectCoroutine().run(it)
                }
                loadProfileDeferred.onAwait {
                    SecondSelectCoroutine().run(it)
                }
            }
            if (loadProfileDeferred.isActive) {
                loadProfileDeferred.cancel()
            }
            if (readProfileDeferred.isActive) {
                readProfileDeferred.cancel()
            }
            // A null winner leaves found as it was rather than setting it to false.
            if (result != null) {
                found.element = true
            }
        }
    }
}
