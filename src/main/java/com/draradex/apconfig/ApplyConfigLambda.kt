package com.draradex.apconfig

import app.util2.ApConfig
import app.util2.ApConfigRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ApplyConfigLambda(private val deviceSelectHelper:DeviceSelectHelper,val  apConfigRef: Ref.ObjectRef<ApConfig>,private val requestRef: Ref.ObjectRef<ApConfigRequest>)
    : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // requestRef must hold a request before this runs, or the !! throws; its errCode feeds
        // the result code.
        deviceSelectHelper.finishConfig(
                deviceSelectHelper.getResultCode(apConfigRef.element, requestRef.element!!.errCode)
        )
    }
}
