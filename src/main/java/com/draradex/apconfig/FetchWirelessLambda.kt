/*
 * Runs the wireless-page GET on the IO dispatcher, off the caller's thread; invoke returns only
 * after FetchWirelessRequestLambda has filled resultRef.
 */
package com.draradex.apconfig

import app.util2.ApResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchWirelessLambda(private val resultRef: Ref.ObjectRef<ApResult>,private val params: java.util.HashMap<String, String>)
    : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        withContext(Dispatchers.IO,
                FetchWirelessRequestLambda(resultRef,params)
        )
    }
}
