/*
 * Runs the page POST on the IO dispatcher and hands back control only when the request finishes.
 */
package com.draradex.apconfig

import app.util2.ApResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class FetchPageLambda(private val resultRef: Ref.ObjectRef<ApResult>,private val params: java.util.HashMap<String, String>, private val body: JSONObject)
    : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // withContext suspends until the inner block completes, so resultRef is filled once invoke
        // returns.
        withContext(Dispatchers.IO,
                FetchPageRequestLambda(resultRef,params,body)
        )
    }
}
