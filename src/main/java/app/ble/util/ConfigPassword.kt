package app.ble.util

/** The key the configured module's BLE report is read with (BleConfigManager.checkConfigResultByBle). */
class ConfigPassword(val key: String)
