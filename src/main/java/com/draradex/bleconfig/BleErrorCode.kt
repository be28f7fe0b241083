package com.draradex.bleconfig

/** The codes of a data-mode reply (BleConfigManager.sendDataPackets). */
enum class BleErrorCode(private val code: Int) {
    SUCCESS(0),
    BLE_ERROR_RESPONSE_TIMEOUT(-1009);

    fun getCode() = code
}

/** The text a connected module puts in its reply. */
object Constants {
    const val CONNECT_TRUE = "+ok=connected"
}
