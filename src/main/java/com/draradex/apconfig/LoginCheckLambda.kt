package com.draradex.apconfig

import app.util2.ApConfigHelper
import app.util2.ApConfigRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class LoginCheckLambda(private val deviceSn:String?,private val value:String,private val errMsg:String,
                       private val devicePassword:String?,private val params:ByteArray, private val delay:Int,
                       private  val encryptionType:Int,private  val helper:DeviceSelectHelper,private  val success:Ref.BooleanRef)
    : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val insManager = ApConfigHelper

        val filterArray = arrayOf("+ok=DHCP", "+OK=DHCP")
        val errFilterArray = arrayOf("+err", "+ERR", errMsg)
        // deviceSn must be non-null here; the !! throws before any command is sent.
        val requestString = insManager.buildRequestString(value, deviceSn!!)
        val request = ApConfigRequest(deviceSn,
                devicePassword,
                value,
                requestString,
                params,
                -1,
                delay,
                false,
                true,
                filterArray = filterArray,
                errFilterArray = errFilterArray,
             encryptionType = encryptionType)

     // A null response leaves sockAck null and ends in the failure branch.
     val   response =     helper.executeCommand(request)

        var sockAck: String? = response?.ssid

            // Only A5-encrypted replies are decoded before parsing
            if (encryptionType == EncryptionType.A5.value) {
                sockAck = insManager.formatValue(sockAck)
            }
            val ack = sockAck?.split(",".toRegex())
            // A reply with fewer than four comma-separated fields counts as a failed login.
            if (!ack.isNullOrEmpty() && ack.size >= 4) {
                ack[0].replace("+ok=", "", true)
                val statusCode = ack[1]
                val next1 = ack[2]
                val next2 = ack[3]
                // Login fails if errMsg exactly matches field one, two or three; field zero is
                // never compared.
                val ret = !(errMsg == statusCode || errMsg == next1 || errMsg == next2)
                success.element= ret
            } else {
                success.element = false
            }
    }
}
