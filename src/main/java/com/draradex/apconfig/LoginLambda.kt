package com.draradex.apconfig

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginLambda(private val deviceSn:String?,private val value:String,private val errMsg:String,private val devicePassword:String?,private val params:ByteArray,
                  private  val delay:Int, private  val  encryptionType:Int, private  val  helper:DeviceSelectHelper, private  val success:Ref.BooleanRef)
    : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Runs the login check on the IO dispatcher; its outcome reaches the caller only through
        // the shared success flag.
        withContext(Dispatchers.IO, LoginCheckLambda(deviceSn,value,errMsg,devicePassword,params,delay,encryptionType, helper,success))
    }

}
