/*
 * Holds a status reply decoded by the same chunk positions as DeviceInfo2: the hex is upper-cased,
 * cut into chunks, and fields are assigned in two tiers. The first tier needs at least 14 chunks
 * and the second at least 26. toString and toByteArray rebuild the reply only from the header,
 * ssidName and the two trailing fields; the network fields are never joined in on their own.
 */
package app.util2

import android.text.TextUtils
import com.draradex.apconfig.HexCodec
import java.util.Locale

/**
 * Splits a hex-encoded device status reply into two-character fields.
 */
class DeviceStatusInfo(info: String?) {
    var modelCode:       String? = null
    var hardwareVersion: String? = null
    var serialNumber:    String? = null
    var macAddress:      String? = null
    var signalLevel:     String? = null
    var ssidName:        String? = null
    var securityMode:    String? = null
    var channelNumber:   String? = null
    var ipAddress:       String? = null
    var gatewayAddress:  String? = null
    var subnetMask:      String? = null
    var dnsServer:       String? = null
    var wifiPassword:    String? = null
    var protocolVersion: String? = null

    init {
        if (!TextUtils.isEmpty(info)) {
            val hex = info!!.uppercase(Locale.getDefault())
            val bytes = StringUtils.splitFixedWidth(hex, 2)
            if (bytes != null) {
                // Trailing fields count from the end: with 20 chunks, wifiPassword is chunk 18,
                // protocolVersion is chunk 19 and ssidName runs from chunk 11 to chunk 17.
                if (bytes.size > 13) {
                    modelCode       = bytes[0]
                    hardwareVersion = StringUtils.concatRange(bytes, 1, 2)
                    serialNumber    = StringUtils.concatRange(bytes, 3, 4)
                    macAddress      = StringUtils.concatRange(bytes, 5, 6)
                    signalLevel     = StringUtils.concatRange(bytes, 7, 10)
                    dnsServer       = StringUtils.concatRange(bytes, 25, bytes.size - 3)
                    ssidName        = StringUtils.concatRange(bytes, 11, bytes.size - 3)
                    wifiPassword    = bytes[bytes.size - 2]
                    protocolVersion = bytes[bytes.size - 1]
                }
                // securityMode and channelNumber take chunks 11 and 12, and IP, gateway and mask
                // take the ranges 13 to 16, 17 to 20 and 21 to 24.
                if (bytes.size > 25) {
                    securityMode   = bytes[11]
                    channelNumber  = bytes[12]
                    ipAddress      = StringUtils.concatRange(bytes, 13, 16)
                    gatewayAddress = StringUtils.concatRange(bytes, 17, 20)
                    subnetMask     = StringUtils.concatRange(bytes, 21, 24)
                    dnsServer      = StringUtils.concatRange(bytes, 25, bytes.size - 3)
                }
            }
        }
    }

    fun toByteArray(): ByteArray = HexCodec.hexStringToBytes(toString())

    override fun toString(): String {
        return (modelCode + hardwareVersion + serialNumber + macAddress +
                signalLevel + ssidName + wifiPassword + protocolVersion)
            .uppercase(Locale.getDefault())
    }
}
