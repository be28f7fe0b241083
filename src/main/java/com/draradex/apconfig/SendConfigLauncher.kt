package com.draradex.apconfig

import app.util2.ApResult
import app.util2.DebugLogger2
import com.draradex.apconfig.constant.EncryptionWayType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendConfigLauncher(
    private val resultRef: Ref.ObjectRef<ApResult?>,
    private val helper: DeviceSelectHelper,
    private val deviceSn: String,
    private val ssid: String,
    private val password: String?,
    private val extra: String,
    private val encryptionWayType: EncryptionWayType
) {
    /**
     * Check, send and restart run in order on IO. Each step overwrites resultRef, so the first
     * non-success result stops the chain and stays visible to the caller.
     */
    suspend fun launch() = withContext(Dispatchers.IO) {
        resultRef.element = helper.checkWebConfig(deviceSn)
        val r1 = resultRef.element
        if (r1?.status != true) return@withContext

        DebugLogger2.getInstance().logReceiveResult("check web config success", null)
        // A null password throws NullPointerException here.
        resultRef.element = helper.sendWebConfigInfo(ssid, password!!, extra, encryptionWayType)
        val r2 = resultRef.element
        if (r2?.status != true) return@withContext

        DebugLogger2.getInstance().logReceiveResult("send web config info success", null)
        // Pauses before sending the restart command.
        helper.waitSeconds(4)

        resultRef.element = helper.sendRestartCommand(ssid)
        val r3 = resultRef.element
        if (r3?.status != true) return@withContext

        helper.waitSeconds(5)
        DebugLogger2.getInstance().logReceiveResult("send web config restart device success", null)
    }
}
