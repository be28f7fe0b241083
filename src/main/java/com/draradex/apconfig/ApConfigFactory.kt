/*
 * Callable object that returns a new DeviceSelectHelper on every invocation.
 */
package com.draradex.apconfig

object ApConfigFactory : () -> DeviceSelectHelper {
    override fun invoke(): DeviceSelectHelper = create()

    fun create() = DeviceSelectHelper()
}
