/*
 * Turns the shared config and the request's error code into a result code and passes it to the
 * helper's finishConfig; requestRef must already hold a request, or invoke throws.
 */
package com.draradex.apconfig

import app.util2.ApConfig
import app.util2.ApConfigRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ApplyStepLambda (private val deviceSelectHelper: DeviceSelectHelper,    val  apConfigRef: Ref.ObjectRef<ApConfig>,private val requestRef: Ref.ObjectRef<ApConfigRequest>)
    : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        deviceSelectHelper.finishConfig(
                deviceSelectHelper.getResultCode(apConfigRef.element, requestRef.element!!.errCode)
        )
    }
}
