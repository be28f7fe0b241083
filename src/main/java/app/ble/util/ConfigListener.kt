package app.ble.util

/**
 * Listener of a BLE configuration run: its progress (the step the run has reached), and the
 * replies the client receives while a step waits for one.
 */
interface ConfigListener {
    fun onProgress(progress: Int) {}

    fun on(receiveData: ByteArray) {}

    fun onError(error: Int) {}
}
