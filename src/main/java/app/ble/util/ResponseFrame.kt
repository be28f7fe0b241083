/*
 * Parses a received frame given as hex into named fields by the position of each two-character
 * segment. With at least 14 segments it sets header, version, type, status, address, payload,
 * checksum and terminator; with at least 26 it also splits the start of the payload into reserved,
 * flags, sequence, timestamp and nonce. toString rejoins only the first group of fields.
 */
package app.ble.util

import android.text.TextUtils
import com.draradex.bleconfig.HexCodec
import java.util.Locale

class ResponseFrame(frame: String?) {
    var header: String? = null
    var version: String? = null
    var type: String? = null
    var status: String? = null
    var address: String? = null
    var payload: String? = null
    var reserved: String? = null
    var flags: String? = null
    var sequence: String? = null
    var timestamp: String? = null
    var nonce: String? = null
    var data: String? = null
    var checksum: String? = null
    var terminator: String? = null

    init {
        if (!TextUtils.isEmpty(frame)) {
            // Uppercasing first makes every extracted field uppercase hex.
            val str = frame!!.uppercase(Locale.getDefault())
            val segs = StringUtils.splitFixed(str, 2)
            if (segs != null) {
                if (segs.size > 13) {
                    header = segs[0]
                    version = StringUtils.joinRange(segs, 1, 2)
                    type = StringUtils.joinRange(segs, 3, 4)
                    status = StringUtils.joinRange(segs, 5, 6)
                    address = StringUtils.joinRange(segs, 7, 10)
                    data = StringUtils.joinRange(segs, 25, segs.size - 3)
                    // payload starts at segment 11 and stops before the last two, so it still
                    // contains the reserved through nonce fields and data; checksum and terminator
                    // are always the final two segments.
                    payload = StringUtils.joinRange(segs, 11, segs.size - 3)
                    checksum = segs[segs.size - 2]
                    terminator = segs[segs.size - 1]
                }
                if (segs.size > 25) {
                    reserved = segs[11]
                    flags = segs[12]
                    sequence = StringUtils.joinRange(segs, 13, 16)
                    timestamp = StringUtils.joinRange(segs, 17, 20)
                    nonce = StringUtils.joinRange(segs, 21, 24)
                    data = StringUtils.joinRange(segs, 25, segs.size - 3)
                }
            }
        }
    }

    fun toBytes(): ByteArray = HexCodec.hexToBytes(toString())

    override fun toString(): String =
        (header + version + type + status + address + payload + checksum + terminator)
            .uppercase(Locale.getDefault())
}
