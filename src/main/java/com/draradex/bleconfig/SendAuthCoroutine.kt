/*
 * Suspends until the SendAuthCallback installed on the manager's profile resumes it, and returns
 * that Boolean. The authentication outcome itself is left in isAuthSuccess. If getProfile()
 * returns null no callback is set, so only cancellation ends the call.
 */
package com.draradex.bleconfig

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun sendAuthCoroutine(
    manager: BleConfigManager,
    encrypt: Boolean,
    bluetoothPin: String,
    aesIv: String,
    canRetry: Boolean?,
    isAuthSuccess: Ref.BooleanRef,
    isValidResponse: Ref.ObjectRef<Boolean>,
    errorCode: Ref.IntRef
): Boolean = suspendCancellableCoroutine { continua ->
    manager.getProfile()?.setCallback(
        SendAuthCallback(
            encrypt = encrypt,
            bluetoothPin = bluetoothPin,
            manager = manager,
            aesIv = aesIv,
            canRetry = canRetry,
            isAuthSuccess = isAuthSuccess,
            isValidResponse = isValidResponse,
            continua = continua,
            errorCode = errorCode
        )
    )
}
