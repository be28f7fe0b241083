/*
 * Sends a GET with the given params to the wireless page and stores the ApResult in resultRef.
 */
package com.draradex.apconfig

import app.util2.ApResult
import app.util2.NetworkHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class FetchWirelessRequestLambda(private val resultRef: Ref.ObjectRef<ApResult>,private val params: java.util.HashMap<String, String>)
    : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
         // Same logger.web base URL rule as the step-page POST.
         resultRef.element = NetworkHelper.sendGet(System.getProperty("logger.web", "http://10.10.100.254") + "/wireless.html", this.params)
    }
}
