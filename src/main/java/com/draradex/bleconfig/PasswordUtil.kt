package com.draradex.bleconfig

/**
 * The device password check of the A5V2 channel: the logger sends a seed (AT+GETGTWT) and the app
 * derives the password it expects from the serial number, the password typed and that seed. The
 * derivation is not in this tree and none is made up: generatePassword fails, and the run ends
 * there as BleConfigManager ends a failed step (its state code is reported).
 */
object PasswordUtil {
    fun isValidSeed(seed: String?): Boolean = !seed.isNullOrEmpty()

    fun generatePassword(deviceSn: String?, devicePassword: String?, seed: String?): String {
        throw UnsupportedOperationException("the device password derivation of the A5V2 channel is not in this tree")
    }
}
