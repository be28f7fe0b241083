package com.draradex.apconfig

/**
 * A5 V2 协议包处理工具类
 *
 * ## 打包格式
 * ```
 * [A5 Head] [Len(2)] [ControlCode1] [ControlCode2] [0x02] [0x01]
 * Gateway_Len [Gateway_SerialNumber] [0x00 * 8]
 * [Len(2)] [0x00 * 4]
 * [Nonce(12)] [Tag(16)] [Data] [Checksum(1)] [EOF(0x15)]
 * ```
 *
 * 注意：多字节字段均为 LSB first，nonce 和 tag 需要反转字节顺序。
 */
object A5V2PacketHandler2 {

    const val TAG = "A5V2PacketHandler"

    /**
     * 解包结果
     */
    data class UnpackResult(
        val encryptedData: ByteArray,       // 加密后的数据
        val nonce: ByteArray,               // Nonce（Java 字节序）
        val tag: ByteArray,                 // Tag/MIC（Java 字节序）
        val deviceSN: String,               // 设备序列号
        val dataLength: Int,                // 数据段长度
        val controlCode1: Int,              // 第一个控制码
        val controlCode2: Int,              // 第二个控制码
        val checksum: Int
    ) {
        /**
         * Arrays are compared by content here; the generated data-class equals would compare
         * ByteArray by reference.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as UnpackResult

            if (!encryptedData.contentEquals(other.encryptedData)) return false
            if (!nonce.contentEquals(other.nonce)) return false
            if (!tag.contentEquals(other.tag)) return false
            if (deviceSN != other.deviceSN) return false
            if (dataLength != other.dataLength) return false
            if (controlCode1 != other.controlCode1) return false
            if (controlCode2 != other.controlCode2) return false
            if (checksum != other.checksum) return false

            return true
        }

        /**
         * Uses content hashes so the result agrees with the content-based equals above.
         */
        override fun hashCode(): Int {
            var result = encryptedData.contentHashCode()
            result = 31 * result + nonce.contentHashCode()
            result = 31 * result + tag.contentHashCode()
            result = 31 * result + deviceSN.hashCode()
            result = 31 * result + dataLength
            result = 31 * result + controlCode1
            result = 31 * result + controlCode2
            result = 31 * result + checksum
            return result
        }
    }

    /**
     * 反转字节数组（用于字节序转换）
     */
    private fun reverseBytes(data: ByteArray): ByteArray = data.reversedArray()

    private fun noOp() {}

    /**
     * 构建 A5 V2 协议包
     *
     * @param encryptedData 加密后的数据
     * @param nonce Nonce（Java 字节序，12 字节）
     * @param tag Tag/MIC（Java 字节序，16 字节）
     * @param deviceSN 设备序列号
     * @param controlCodeFirst 第一个控制码（默认 0x21）
     * @param controlCodeSecond 第二个控制码（默认 0x05）
     * @return 完整的 A5 V2 协议包
     */
    fun buildPacket(
        encryptedData: ByteArray,
        nonce: ByteArray,
        tag: ByteArray,
        deviceSN: String,
        controlCodeFirst: Int = 0x21,
        controlCodeSecond: Int = 0x05
    ): ByteArray {
        val packet = mutableListOf<Byte>()

        // ===== 头部 =====
        packet.add(0xA5.toByte())                           // A5 Head
        // The length is little-endian. A size of 300 (0x012C) is written as 0x2C then 0x01.
        packet.add((encryptedData.size and 0xFF).toByte())  // Len (低字节)
        packet.add(((encryptedData.size shr 8) and 0xFF).toByte()) // Len (高字节)
        packet.add(controlCodeFirst.toByte())               // ControlCode1
        packet.add(controlCodeSecond.toByte())              // ControlCode2
        packet.add(0x02.toByte())                           // 固定字节
        packet.add(0x01.toByte())                           // 固定字节

        // ===== Gateway 数据段 =====
        val serialBytes = deviceSN.toByteArray(Charsets.US_ASCII)
        // The serial length takes a single byte, and unpack reads the serial as exactly that many
        // US-ASCII bytes.
        packet.add(serialBytes.size.toByte())               // Gateway_Len
        packet.addAll(serialBytes.toList())                 // Gateway_SerialNumber
        repeat(8) { packet.add(0.toByte()) }                // 8 字节 0x00

        // ===== 重复的数据长度 =====
        packet.add((encryptedData.size and 0xFF).toByte())  // Len (低字节)
        packet.add(((encryptedData.size shr 8) and 0xFF).toByte())  // Len (高字节)
        repeat(4) { packet.add(0.toByte()) }                // 4 字节 0x00
        
        // The nonce must be 12 bytes and the tag 16, because unpack reads exactly those widths.
        // Both are reversed to LSB-first on the wire, and unpack reverses them back, so Java-order
        // arrays round-trip unchanged.
        val reversedNonce = reverseBytes(nonce)
        packet.addAll(reversedNonce.toList())               // Nonce (reversed)
        
        // ===== Data 层 (加密) =====
        val reversedTag = reverseBytes(tag)
        packet.addAll(reversedTag.toList())                 // MIC (reversed)
        packet.addAll(encryptedData.toList())               // CipherText

        // ===== 校验和计算 =====
        // 跳过第一个字节 (A5 Head)，对其余字节求和，只保留低字节
        val crcData = packet.subList(1, packet.size)
        // The sum covers everything after 0xA5: lengths, codes, serial, nonce, tag and ciphertext.
        // For example, bytes 0x10 and 0xF5 sum to 0x105, and only 0x05 is written.
        val checksum = crcData.sumOf { it.toInt() and 0xFF }
        packet.add((checksum and 0xFF).toByte())            // Checksum (低字节)

        // ===== EOF =====
        packet.add(0x15.toByte())                           // CEND

        return packet.toByteArray()
    }

    /**
     * 拓展功能：打印数据包内容（便于调试）
     */
    private fun ByteArray.toHexString(): String = joinToString(" ") { "%02X".format(it) }

    /**
     * 解包 A5 V2 协议包
     *
     * @param data A5 V2 协议数据包
     * @return 解包结果，失败返回 null
     */
    fun unpack(data: ByteArray?): UnpackResult? {
        if (data == null) return null
        // Fixed fields alone take 52 bytes, plus the serial and the data. An input that passes
        // this check but is still too short throws on a later read, which the catch turns into
        // null.
        if (data.size < 50) return null

        try {
            var index = 0

            // A5 Head
            if ((data[index++].toInt() and 0xFF) != 0xA5) return null

            // Len
            val len = (data[index++].toInt() and 0xFF) or
                    ((data[index++].toInt() and 0xFF) shl 8)

            // ControlCodes
            val controlCode1 = data[index++].toInt() and 0xFF
            val controlCode2 = data[index++].toInt() and 0xFF

            // 跳过两个固定字节
            index += 2

            // Gateway 数据段
            val gatewayLen = data[index++].toInt() and 0xFF
            val deviceSerial = String(data, index, gatewayLen, Charsets.US_ASCII)
            index += gatewayLen
            // Skips the eight padding bytes without checking their values.
            index += 8

            // 重复的数据长度，必须与头部 Len 一致
            val repeatedLen = (data[index++].toInt() and 0xFF) or
                    ((data[index++].toInt() and 0xFF) shl 8)
            // The length appears twice in the packet. A mismatch between the two copies rejects
            // the whole packet.
            if (repeatedLen != len) return null
            index += 4

            // Nonce
            val nonceBytes = reverseBytes(data.copyOfRange(index, index + 12))
            index += 12

            // MIC (Tag)
            val tagBytes = reverseBytes(data.copyOfRange(index, index + 16))
            index += 16

            // CipherText
            val cipherText = data.copyOfRange(index, index + len)
            index += len

            // Checksum
            val crcLow = data[index++].toInt() and 0xFF

            // CEND
            val cend = data[index].toInt() and 0xFF

            return UnpackResult(
                encryptedData = cipherText,
                nonce = nonceBytes,
                tag = tagBytes,
                deviceSN = deviceSerial,
                dataLength = len,
                controlCode1 = controlCode1,
                controlCode2 = controlCode2,
                checksum = crcLow
            )
        } catch (e: Exception) {
            // Any out-of-range read, such as from copyOfRange or the String constructor, ends
            // here, so malformed input returns null instead of throwing.
            return null
        }
    }
}
