package com.draradex.apconfig.log

/**
 * One entry of the AP configuration log (DebugLogger2): its type, time in milliseconds, the time
 * formatted, and the message.
 */
class APDebugLog(val type: Int, val time: Long, val date: String, val message: String)
