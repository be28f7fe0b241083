/*
 * Posts the params and JSON body to the step page of the device's web server and stores the
 * returned ApResult in resultRef, replacing any earlier value.
 */
package com.draradex.apconfig

import app.util2.ApResult
import app.util2.NetworkHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class FetchPageRequestLambda(private val resultRef: Ref.ObjectRef<ApResult>,private val params: java.util.HashMap<String, String>, private val body: JSONObject) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // The base URL comes from the logger.web system property, with a fixed default when it is
        // unset.
        this.resultRef.element = NetworkHelper.sendPost(System.getProperty("logger.web", "http://10.10.100.254") + "/do_step_neth.html", this.params, null, this.body, false)
    }

}
