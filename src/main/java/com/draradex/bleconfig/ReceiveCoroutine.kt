/*
 * Suspends until the ReceiveCallback installed on the manager's profile resumes it, and returns
 * that Boolean. If getProfile() returns null no callback is set, so only cancellation ends the
 * call.
 */
package com.draradex.bleconfig

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun receiveCoroutine(
    manager: BleConfigManager,
    encrypt: Boolean,
    errorStatus: Ref.IntRef,
    parserAns: Ref.BooleanRef,
    bluetoothPin: String
): Boolean = suspendCancellableCoroutine { continua ->
    manager.getProfile()?.setCallback(
        ReceiveCallback(
            manager = manager,
            encrypt = encrypt,
            errorStatus = errorStatus,
            continua = continua,
            parserAns = parserAns,
            bluetoothPin = bluetoothPin
        )
    )
}
