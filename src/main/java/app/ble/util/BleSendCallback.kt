package app.ble.util

/**
 * Events of the configuration's UDP search (com.draradex.bleconfig.UdpMulticastClient): the
 * search sent or not, no reply in time, and each reply with the sender's address.
 */
interface BleSendCallback {
    fun onSendSuccess()
    fun onSendTimeout(e: Exception)
    fun onSendComplete()
    fun onSendError(e: Exception)
    fun onUdpSearchFailed(e: Exception)
    fun onUdpResponse(data: ByteArray?, ip: String?)
}
