/*
 * Holds one log entry's type code, time value, date text and message.
 */
package com.draradex.bleconfig.log

class BLEDebugLog (val type: Int, val time: Long, val date: String, val message: String){}
