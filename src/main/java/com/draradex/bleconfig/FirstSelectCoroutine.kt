/*
 * Passes the given result through unchanged as one select body.
 */
package com.draradex.bleconfig

class FirstSelectCoroutine {
    suspend fun run(result: SmartLinkedModule2?): SmartLinkedModule2? {
        return result
    }
}
