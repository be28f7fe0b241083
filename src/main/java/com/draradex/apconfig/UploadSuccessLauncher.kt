/*
 * Posts params and the JSON body on the IO dispatcher to up_succ.html, on a host taken from the
 * logger.web system property, and stores the reply in resultRef.
 */
package com.draradex.apconfig

import app.util2.ApResult
import app.util2.NetworkHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class UploadSuccessLauncher(
    private val resultRef: Ref.ObjectRef<ApResult?>,
    private val params: HashMap<String, String>,
    private val body: JSONObject
) {
    suspend fun launch() = withContext(Dispatchers.IO) {
        resultRef.element =
            NetworkHelper.sendPost(System.getProperty("logger.web", "http://10.10.100.254") + "/up_succ.html", params, null, body, false)
    }
}
