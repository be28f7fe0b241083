package app.ble.util

import android.os.ParcelUuid

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

/**
 * BLE advertisement parser that extracts manufacturer data from BLE advertisement payloads.
 */
object BleAdParser {

    /**
     * Parses a BLE advertisement payload and extracts a manufacturer data byte.
     *
     * Iterates through the AD structures in the payload looking for AD type 0xFF
     * (manufacturer-specific data) and keeps the first value byte of the last
     * such structure found.
     *
     * @param payload The BLE advertisement payload bytes.
     * @return The manufacturer byte (sign-extended), or 0 if not found.
     */
    fun parseManufacturerByte(payload: ByteArray?): Int {
        if (payload == null || payload.isEmpty()) return 0
        var result = 0
        // An out-of-bounds read from a truncated structure lands in the catch, and the byte found
        // up to that point is returned.
        try {
            var index = 0
            // Stopping one byte before the end ensures both the length byte and the type byte can
            // be read. The length byte counts the type byte plus the data, so with 02 01 06 the
            // length is 2, dataLength is 1, and the next structure starts at index 3.
            while (index < payload.size - 1) {
                val length = payload[index].toInt() and 0xFF
                // A zero length byte ends parsing; anything after it is ignored.
                if (length == 0) break

                val dataLength = length - 1
                val type = payload[index + 1].toInt() and 0xFF

                if (type == 0xFF) {
                    // Manufacturer-specific data: 2-byte Company ID + payload
                    val valueStart = index + 2
                    val company0 = payload[valueStart]
                    val company1 = payload[valueStart + 1]
                    // copyOfRange takes (array, offset, count)
                    val value = if (dataLength > 2) {
                        StringUtils.copyOfRange(payload, valueStart + 2, dataLength - 2)
                    } else if (dataLength > 1) {
                        StringUtils.copyOfRange(payload, valueStart + 1, dataLength - 1)
                    } else {
                        StringUtils.copyOfRange(payload, valueStart, dataLength)
                    }
                    if (value != null && value.isNotEmpty()) {
                        // toInt keeps the sign, so 0x80 becomes -128. A later 0xFF structure
                        // overwrites an earlier result, so the last one wins.
                        result = value[0].toInt()
                    }
                }
                index += 1 + length
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Validates whether a BLE advertisement payload belongs to a supported device type.
     *
     * Checks if the payload is non-null, non-empty, and that the parsed manufacturer byte
     * matches one of the supported AD types: 0x31, 0x32 or 0x33.
     *
     * @param payload The BLE advertisement payload bytes.
     * @return `true` if the payload represents a supported device type, `false` otherwise.
     */
    fun isValidAdvertisement(payload: ByteArray?): Boolean {
        if (payload == null || payload.isEmpty()) return false
        val type = parseManufacturerByte(payload)
        return isSupportedType(type)
    }

    /**
     * Checks if the given AD type corresponds to a supported device type.
     *
     * @param adType The AD type (manufacturer byte) to check.
     * @return `true` if the AD type is one of the supported types.
     */
    fun isSupportedType(adType: Int): Boolean {
        return adType == 0x31 ||
                adType == 0x32 ||
                adType == 0x33
    }

    /**
     * Checks if the given AD type supports secondary communication.
     *
     * @param adType The AD type (manufacturer byte) to check.
     * @return `true` if the AD type is a secondary type (0x32 or 0x33).
     */
    fun isSecondaryType(adType: Int): Boolean {
        return adType in listOf(
            0x32,
            0x33
        )
    }

    /**
     * Checks if the given AD type is 0x33.
     *
     * @param adType The AD type (manufacturer byte) to check.
     * @return `true` if the AD type is 0x33.
     */
    fun isType51(adType: Int): Boolean {
        return adType == 0x33
    }

    // ============================================================
    // turn UUID bytes into Android's ParcelUuid
    // ============================================================
    fun uuidFromBytes(uuidBytes: ByteArray?): ParcelUuid? {
        if (uuidBytes == null) {
            throw IllegalArgumentException("uuidBytes cannot be null")
        }

        val baseUuid = ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB")
        val length = uuidBytes.size
        // Null input throws, but any other unlisted length returns null instead of throwing.
        if (length != 2 && length != 4 && length != 16) {
            return null
        }

        return if (length == 16) {
            val buf =
                ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN)
            // The bytes hold the UUID in reverse order, so the upper eight bytes at offset 8 form
            // the most significant half.
            val msb = buf.getLong(8)
            val lsb = buf.getLong(0)
            ParcelUuid(UUID(msb, lsb))
        } else {
            val shortUuid: Long = if (length == 2) {
                (uuidBytes[0].toInt() and 0xFF) +
                        ((uuidBytes[1].toInt() and 0xFF) shl 8).toLong()
            } else {
                (uuidBytes[0].toInt() and 0xFF) +
                        ((uuidBytes[1].toInt() and 0xFF) shl 8) +
                        ((uuidBytes[2].toInt() and 0xFF) shl 16) +
                        ((uuidBytes[3].toInt() and 0xFF).toLong() shl 24)
            }
            // The short value goes into bits 32 to 63 of the base UUID's high half. For example,
            // 0x180D gives 0x0000180D00001000, which is 0000180d-0000-1000-8000-00805f9b34fb.
            val msb = baseUuid.uuid.mostSignificantBits + (shortUuid shl 32)
            ParcelUuid(UUID(msb, baseUuid.uuid.leastSignificantBits))
        }
    }

    // ============================================================
    // read a list of UUIDs of the given size from the data
    // ============================================================
    fun readUuidList(data: ByteArray?, index: Int, length: Int, size: Int, outputList: MutableList<ParcelUuid?>): Int {
        var idx = index
        var remaining = length

        // Reads whole chunks of size bytes until length is used up. If length is not a multiple of
        // size, the returned index overshoots; length 5 with size 2 reads three chunks and
        // advances by 6.
        while (remaining > 0) {
            val subArray = StringUtils.copyOfRange(data, idx, size)
            val uuid = uuidFromBytes(subArray)

            // A null result from uuidFromBytes is still added, so the list can hold null entries.
            outputList.add(uuid)

            remaining -= size
            idx += size
        }

        return idx
    }

}
