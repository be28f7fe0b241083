/*
 * Maps an upper-cased hex reply onto named fields by fixed chunk positions, in two tiers chosen by
 * chunk count. With 14 or more chunks the header fields, ssidName and the last two chunks are
 * filled; with 26 or more the security, channel and address fields are filled as well. toString
 * joins a subset of the fields back into one hex string, and toByteArray turns that string into
 * bytes. ApConfigHelper.parseField builds one of these and reads only dnsServer.
 */
package app.util2

import android.text.TextUtils
import com.draradex.apconfig.HexCodec
import java.util.Locale

/**
 * Splits a hex-encoded device reply into two-character fields.
 */
class DeviceInfo2(info: String?) {
    var modelCode: String? = null
    var hardwareVersion: String? = null
    var serialNumber: String? = null
    var macAddress: String? = null
    var signalLevel: String? = null
    var ssidName: String? = null
    var securityMode: String? = null
    var channelNumber: String? = null
    var ipAddress: String? = null
    var gatewayAddress: String? = null
    var subnetMask: String? = null
    var dnsServer: String? = null
    var wifiPassword: String? = null
    var protocolVersion: String? = null

    init {
        if (!TextUtils.isEmpty(info)) {
            val hex = info!!.uppercase(Locale.getDefault())
            val chunks = StringUtils.splitFixedWidth(hex, 2)
            if (chunks != null) {
                // Example: with 30 chunks, ssidName spans chunks 11 to 27, wifiPassword is chunk
                // 28 and protocolVersion is chunk 29.
                if (chunks.size > 13) {
                    modelCode       = chunks[0]
                    hardwareVersion = StringUtils.concatRange(chunks, 1, 2)
                    serialNumber    = StringUtils.concatRange(chunks, 3, 4)
                    macAddress      = StringUtils.concatRange(chunks, 5, 6)
                    signalLevel     = StringUtils.concatRange(chunks, 7, 10)
                    dnsServer       = StringUtils.concatRange(chunks, 25, chunks.size - 3)
                    ssidName        = StringUtils.concatRange(chunks, 11, chunks.size - 3)
                    wifiPassword    = chunks[chunks.size - 2]
                    protocolVersion = chunks[chunks.size - 1]
                }
                // At least 26 chunks are needed so that indices 11 to 25 exist; ssidName keeps
                // covering the same chunks that these fields pick out separately.
                if (chunks.size > 25) {
                    securityMode   = chunks[11]
                    channelNumber  = chunks[12]
                    ipAddress      = StringUtils.concatRange(chunks, 13, 16)
                    gatewayAddress = StringUtils.concatRange(chunks, 17, 20)
                    subnetMask     = StringUtils.concatRange(chunks, 21, 24)
                    dnsServer      = StringUtils.concatRange(chunks, 25, chunks.size - 3)
                }
            }
        }
    }

    fun toByteArray(): ByteArray = HexCodec.hexStringToBytes(toString())

    /**
     * A field still null shows up as the text "null", since Kotlin's nullable plus turns null into
     * that text.
     */
    override fun toString(): String {
        return (modelCode + hardwareVersion + serialNumber + macAddress +
                signalLevel + ssidName + wifiPassword + protocolVersion)
            .uppercase(Locale.getDefault())
    }
}
