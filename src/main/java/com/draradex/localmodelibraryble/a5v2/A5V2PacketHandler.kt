/*
 * Frames encrypted payloads into the A5V2 byte layout and parses such frames back into their
 * fields. buildPackets compares the full frame size with the shared maxPacketLength and either
 * calls buildPacket once or hands the data to splitIntoPackets, which cuts it into fragments. Each
 * fragment is a complete frame that repeats the nonce, tag and SN. On the receiving side,
 * unpackFrame checks one frame's markers, lengths and checksum, and decodePackets joins the data
 * of every frame that passes and decrypts it with A5V2AesGcmEncrypt. The packetCache list is
 * filled by addPacket, read by getPackets and kept until clearPackets runs.
 */
package com.draradex.localmodelibraryble.a5v2

import android.util.Log
import com.draradex.localmodelibraryble.util.BleLogger
import com.draradex.localmodelibraryble.util.ValueUtils

/**
 * A5V2协议解封包
 */
object A5V2PacketHandler {
    private const val TAG = "A5V2PacketHandler"

    private const val PROTOCOL_VERSION = 5
    /**
     * The first byte of every frame built here; unpackFrame rejects a frame whose first byte
     * differs.
     */
    private const val START_MARKER = 0xA5
    /**
     * The last byte of every frame, written after the checksum and checked on unpack.
     */
    private const val END_MARKER = 0x15
    private const val DEFAULT_CONTROL_CODE1 = 0x21
    private const val DEFAULT_CONTROL_CODE2 = 0x45
    private const val CONTROL_CODE2_BASE = 0x05
    private const val SEQUENCE_FLAG = 1
    private const val COUNTER_FLAG = 1
    private const val LENGTH_FIELD_SIZE = 2
    private const val PADDING_SIZE = 4
    private const val TAG_SIZE = 16
    private const val NONCE_SIZE = 12
    private const val RESERVED_SIZE = 8
    private const val CHECKSUM_FLAG = 1
    private const val END_FLAG_SIZE = 1
    private const val CONTROL_CODE_INDEX = 1
    private const val PAD_SIZE = 2
    /**
     * Fixed bytes per frame besides SN and data: 1 start + 2 length + 1 + 1 control codes + 1
     * sequence + 1 counter + 1 SN length + 8 reserved + 2 length copy + 4 padding + 12 nonce + 16
     * tag + 1 checksum + 1 end = 52.
     */
    private const val HEADER_OVERHEAD = 52
    private const val MIN_PACKET_LENGTH = 50
    private const val LENGTH_BYTES = 2
    private const val ENCRYPT_FLAG = 1
    private const val RETRY_FLAG = 1
    private const val FRAME_TYPE_DATA = 1
    private const val FRAME_TYPE_ACK = 1
    private const val CONTROL_CODE1_INDEX = 5
    private const val CONTROL_CODE2_INDEX = 6
    private const val SN_LENGTH_INDEX = 7
    private const val LENGTH_INDEX = 4

    /**
     * Shared by every caller of this object. It sets both the threshold in buildPackets and the
     * fragment size in splitIntoPackets.
     */
    private var maxPacketLength = 240

    /**
     * 缓存的数据包
     */
    private val packetCache: MutableList<ByteArray?> = mutableListOf()

    /**
     * No range check is made here. Values at or below 52 plus the SN length are handled by the
     * one-byte minimum in splitIntoPackets.
     */
    fun setMaxPacketLength(length: Int) {
        maxPacketLength = length
    }

    /**
     * 构建控制码2：
     * 第7位：isData为true时置1
     * 第6位：isAck为true时置1
     * 第5位：isEncrypted为true时置1
     * 第4位：frameType为1时置1
     * 第2位和第0位固定为1
     */
    private fun buildControlCode(
        isData: Boolean = false,
        isAck: Boolean = false,
        isEncrypted: Boolean = true,
        frameType: Int = 0,
    ): Int {
        // The base value already has bits 2 and 0 set, and isData replaces the base with the same
        // bits plus bit 7. A non-final fragment (data, not ack, not encrypted, type 0) gives 0x85,
        // and the final one gives 0x45.
        var code = 0b00000101
        if (isData) code = 0b10000101
        if (isAck) code = code or 0b01000000
        if (isEncrypted) code = code or 0b00100000
        if (frameType == 1) code = code or 0b00010000
        code = code or 0b00000101
        return code
    }

    /**
     * 翻转数组顺序
     */
    private fun reverseBytes(data: ByteArray): ByteArray {
        // reversedArray returns a new array, so the caller's nonce or tag is left in its original
        // order.
        return data.reversedArray()
    }

    private fun splitIntoPackets(
        encryptedData: ByteArray,
        nonce: ByteArray,
        tag: ByteArray,
        deviceSN: String,
        controlCode1: Int = DEFAULT_CONTROL_CODE1
    ): List<ByteArray> {
        val snBytes = deviceSN.toByteArray(Charsets.US_ASCII)
        // Each fragment carries 52 fixed bytes plus the SN. For example, 240 - 52 - 10-byte SN gives
        // 178 data bytes per packet; a maxPacketLength no larger than 52 plus the SN length (MTU 23
        // gives 20) still leaves one data byte per packet.
        val availableDataLength = maxOf(maxPacketLength - HEADER_OVERHEAD - snBytes.size, 1)

        val packets = mutableListOf<ByteArray>()
        var offset = 0
        var sequenceNo = 0

        // An empty encryptedData skips the loop and yields an empty list.
        while (offset < encryptedData.size) {
            // 计算当前包应该携带多少数据
            val remainingData = encryptedData.size - offset
            val payloadLength = minOf(remainingData, availableDataLength)

            // 提取当前包的数据
            val payload = encryptedData.copyOfRange(offset, offset + payloadLength)

            // 判断是否为最后一个包
            val isLastPacket = (offset + payloadLength) >= encryptedData.size

            // 构建当前包的控制码2
            // 如果不是最后一个包，置第7位；最后一个包置第6位
            val controlCode2 = buildControlCode(!isLastPacket, isLastPacket, false, 0x0)

            // 构建数据包并返回
            sequenceNo += 1
            val packet = buildPacket(
                payload,
                nonce,
                tag,
                deviceSN,
                controlCode1,
                controlCode2,
                sequenceNo,
                sequenceNo
            )

            val hexStr = packet.toHexString()
            packets.add(packet)

            offset += payloadLength
        }

        return packets
    }

    /**
     * 字节转16进制
     */
    private fun ByteArray.toHexString(): String {
        // Each byte is printed as two uppercase hex digits and separated by a space, e.g. bytes A5
        // and 01 give "A5 01".
        return joinToString(" ") { "%02X".format(it) }
    }

    /**
     * 单包缓存
     */
    fun addPacket(packet: ByteArray?) {
        packetCache.add(packet)
    }

    /**
     * The byte order here must match the offsets read by unpackFrame. Nonce and tag are written
     * reversed, and unpackFrame reverses them back.
     */
    fun buildPacket(
        encryptedData: ByteArray,
        nonce: ByteArray,
        tag: ByteArray,
        deviceSN: String,
        controlCode1: Int = DEFAULT_CONTROL_CODE1,
        controlCode2: Int = DEFAULT_CONTROL_CODE2,
        sequenceNo: Int = SEQUENCE_FLAG,
        counter: Int = COUNTER_FLAG,
    ): ByteArray {
        val result = mutableListOf<Byte>()

        // 1. 起始标识
        result.add(START_MARKER.toByte())

        // 2. 加密数据区的数据长度（小端序）
        val dataLength = encryptedData.size
        // The length is written little-endian and only its low 16 bits are kept, e.g. 300 gives
        // 0x2C then 0x01.
        result.add((dataLength and 0xFF).toByte())
        result.add(((dataLength shr 8) and 0xFF).toByte())

        // 3. 控制码1
        result.add(controlCode1.toByte())

        // 4. 控制码2（借助传入参数构建）
        result.add(controlCode2.toByte())

        // 5. 序号
        result.add(sequenceNo.toByte())

        // 6. 计数器
        result.add(counter.toByte())

        // 7. 设备SN长度（1字节）和SN内容
        val snBytes = deviceSN.toByteArray(Charsets.US_ASCII)
        // The SN length takes one byte, so only its low 8 bits survive.
        result.add(snBytes.size.toByte())
        result.addAll(snBytes.toList())

        // 8. 预留数据Reserved（固定8字节）
        repeat(RESERVED_SIZE) {
            result.add(0x00.toByte())
        }

        // 9. 长度MicCount字段（小端序）
        result.add((dataLength and 0xFF).toByte())
        result.add(((dataLength shr 8) and 0xFF).toByte())

        // 10. 长度MicCount字段后补零4字节
        repeat(PADDING_SIZE) {
            result.add(0x00.toByte())
        }

        // 11. Nonce（翻转顺序）
        result.addAll(reverseBytes(nonce).toList())

        // 12. Tag（翻转顺序）
        result.addAll(reverseBytes(tag).toList())

        // 13. 加密数据区
        result.addAll(encryptedData.toList())

        // 14. 校验位：从长度字段到加密数据区字节和的最低字节
        var checksum = 0
        // The sum starts at index 1, skipping the start marker, and runs through the last data
        // byte. Only its low byte is stored, e.g. a sum of 0x1234 stores 0x34.
        for (i in 1 until result.size) {
            checksum += result[i].toInt() and 0xFF
        }
        result.add((checksum and 0xFF).toByte())

        // 15. 结束标识
        result.add(END_MARKER.toByte())

        return result.toByteArray()
    }

    /**
     * 计算整个数据包的长度
     */
    fun calcPacketLength(dataLength: Int, deviceSnLength: Int): Int {
        // Gives the size buildPacket will produce, e.g. 100 data bytes with a 10-byte SN give 162.
        return dataLength + HEADER_OVERHEAD + deviceSnLength
    }

    /**
     * 判断某个flag是否是1或者0
     * return true: 该flag为1
     */
    fun isFlagBit7Set(controlCode: Int?): Boolean {
        // 检查第7位是否为1
        return (controlCode?.and(0x80) ?: 0x00) != 0
    }

    /**
     * 获取分包/重传的完整列表
     * 调用该方法分包完毕/解包完毕后需要调用clearPackets方法
     */
    fun getPackets(): List<ByteArray?> {
        // Returns the cached list itself, so entries added later show up in the returned list
        // until clearPackets empties it.
        return packetCache
    }

    /**
     * 清空缓存的数据包
     */
    fun clearPackets() {
        packetCache.clear()
    }

    /**
     * 构建完整数据包，超过最大包长度时分包
     */
    fun buildPackets(
        encryptedData: ByteArray,
        nonce: ByteArray,
        tag: ByteArray,
        deviceSN: String,
        controlCode1: Int = DEFAULT_CONTROL_CODE1,
        controlCode2: Int = DEFAULT_CONTROL_CODE2,
    ): List<ByteArray> {
        val deviceSNByte = deviceSN.toByteArray(Charsets.US_ASCII)
        val packetLength =
            calcPacketLength(encryptedData.size, deviceSNByte.size)
        // 如果超过最大长度，拆包
        if (packetLength > maxPacketLength) {
            BleLogger.logVerbose(TAG, "packetLength长度为${packetLength}，大于最大包大小${maxPacketLength}，将进行分包处理")
            return splitIntoPackets(
                encryptedData,
                nonce,
                tag,
                deviceSN,
                controlCode1
            )
        } else {
            BleLogger.logVerbose(TAG, "未分包，返回一个只有一个包数据的list")
            return mutableListOf(
                buildPacket(
                    encryptedData,
                    nonce,
                    tag,
                    deviceSN,
                    controlCode1,
                    controlCode2,
                    SEQUENCE_FLAG,
                    COUNTER_FLAG
                )
            )
        }
    }

    /**
     * 解包
     */
    fun decodePackets(packets: List<ByteArray>, devicePassword: String): ByteArray {
        // Any input that yields no decodable data returns an empty array, so callers cannot tell a
        // failure apart from an empty plaintext.
        if (packets.isEmpty()) return ByteArray(0)

        val encryptedDataParts = mutableListOf<ByteArray>()
        var nonce: ByteArray? = null
        var tag: ByteArray? = null

        // 解包每一个数据包
        for (packet in packets) {
            try {
                val unpackResult = unpackFrame(packet)
                if (unpackResult != null) {
                    // 第一次获取nonce和tag
                    if (nonce == null) {
                        nonce = unpackResult.nonce
                        tag = unpackResult.tag
                    }
                    encryptedDataParts.add(unpackResult.encryptedData)
                } else {
                    BleLogger.logTrace(
                        TAG,
                        "Failed to unpack packet: ${
                            ValueUtils.bytesToSpacedHex(
                                packet
                            )
                        }"
                    )
                }
            } catch (e: Exception) {
                BleLogger.logDebug(TAG, "Exception while unpacking packet: ${e.message}")
            }
        }

        if (encryptedDataParts.isEmpty()) {
            BleLogger.logDebug(TAG, "No valid packets found or missing nonce/tag")
            return ByteArray(0)
        }

        // 合并所有加密数据
        val totalLength = encryptedDataParts.sumOf { it.size }
        val mergedEncryptedData = ByteArray(totalLength)
        var offset = 0
        for (part in encryptedDataParts) {
            System.arraycopy(part, 0, mergedEncryptedData, offset, part.size)
            offset += part.size
        }
        BleLogger.logVerbose(
            TAG,
            "Merged ${encryptedDataParts.size} packets, total length: $totalLength"
        )
        BleLogger.logVerbose(TAG, "Nonce: ${ValueUtils.bytesToSpacedHex(nonce)}")
        BleLogger.logVerbose(TAG, "Tag: ${ValueUtils.bytesToSpacedHex(tag)}")

        // 解密
        return try {
            // A null result or an exception from decryption also ends in an empty array.
            A5V2AesGcmEncrypt.decrypt(
                mergedEncryptedData,
                devicePassword,
                nonce,
                tag,
            ) ?: ByteArray(0)
        } catch (e: Exception) {
            BleLogger.logDebug(TAG, "Failed to decrypt merged data: ${e.message}")
            ByteArray(0)
        }
    }

    /**
     * 单个数据包解包：接收只包含一个数据包的数据，将它解封包返回
     */
    fun unpackFrame(packet: ByteArray?): UnpackResult? {
        if(packet == null) return null
        // A frame shorter than 52 plus its SN and data length passes this check but reads past its
        // end below. That exception is caught at the bottom and gives null.
        if (packet.size < MIN_PACKET_LENGTH) { // 最小包长度：1(起始) + 2(长度) + 1(控制1) + 1(控制2) + 1(序号) + 1(计数) + 1(SN长度) + 0(SN) + 8(Reserved) + 6(MicCount) + 12(Nonce) + 16(Tag)
            Log.e(TAG, "包长度不足，最小需要50字节")
            return null
        }

        try {
            var offset = 0

            // 1. 起始标识
            val startMarker = packet[offset].toInt() and 0xFF
            offset++
            if (startMarker != START_MARKER) {
                Log.e(
                    TAG,
                    "起始标识错误，期望0x${START_MARKER.toString(16)}，实际0x${
                        startMarker.toString(16)
                    }"
                )
                return null
            }

            // 2. L1（小端序）
            val l1 =
                (packet[offset].toInt() and 0xFF) or ((packet[offset + 1].toInt() and 0xFF) shl 8)
            offset += 2

            // 3. 控制码1（包括控制码2）
            val controlCode1 = packet[offset].toInt() and 0xFF
            offset++
            val controlCode2 = packet[offset].toInt() and 0xFF
            offset++

            // 5. 序号和计数器（跳过）
            offset += 1 // sequenceNo
            offset += 1 // counter

            // 6. 设备SN长度和SN内容
            val snLength = packet[offset].toInt() and 0xFF
            offset++
            val deviceSN = String(packet, offset, snLength, Charsets.US_ASCII)
            offset += snLength

            // 7. 预留数据（8字节，跳过）
            offset += 8

            // 8. L2（小端序，应与L1一致）
            val l2 =
                (packet[offset].toInt() and 0xFF) or ((packet[offset + 1].toInt() and 0xFF) shl 8)
            // The offset now points at the nonce. The four padding bytes are skipped without being
            // checked.
            offset += 6 // 跳过L2（2字节）和补零（4字节）

            if (l1 != l2) {
                Log.e(TAG, "数据长度不一致，L1=$l1, L2=$l2")
                return null
            }

            // 9. Nonce（12字节，翻转顺序）
            val nonce = packet.copyOfRange(offset, offset + 12)
            offset += 12
            // This undoes the reversal done in buildPacket, so the nonce is back in the order the
            // cipher needs.
            val originalNonce = reverseBytes(nonce)

            // 10. Tag（16字节，翻转顺序）
            val tag = packet.copyOfRange(offset, offset + 16)
            offset += 16
            val originalTag = reverseBytes(tag)

            // 11. 加密数据区
            val encryptedData = packet.copyOfRange(offset, offset + l1)
            offset += l1

            // 12. 校验位
            var expectedChecksum = 0
            // This covers the same range as buildPacket: every byte after the start marker up to
            // the end of the data.
            for (i in 1 until offset) {
                expectedChecksum += packet[i].toInt() and 0xFF
            }
            val checksum = packet[offset].toInt() and 0xFF
            offset++
            if (checksum != (expectedChecksum and 0xFF)) {
                Log.e(TAG, "校验位错误")
                return null
            }

            // 13. 结束标识
            val endMarker = packet[offset].toInt() and 0xFF
            // Any bytes after the end marker are ignored.
            offset++
            if (endMarker != END_MARKER) {
                Log.e(TAG, "结束标识错误")
                return null
            }

            return UnpackResult(
                encryptedData = encryptedData,
                nonce = originalNonce,
                tag = originalTag,
                deviceSN = deviceSN,
                dataLength = l1,
                controlCode1 = controlCode1,
                controlCode2 = controlCode2,
                checksum = checksum
            )

        } catch (e: Exception) {
            Log.e(TAG, "解包失败", e)
            return null
        }
    }

    /**
     * 解包结果类
     */
    data class UnpackResult(
        val encryptedData: ByteArray, // 解包后的加密数据
        val nonce: ByteArray, // 解包后的nonce（翻转后）
        val tag: ByteArray, // 解包后的Tag（翻转后）
        val deviceSN: String, // 设备SN
        val dataLength: Int, // 数据区长度
        val controlCode1: Int, // 控制码1
        val controlCode2: Int, // 控制码2
        val checksum: Int, // 校验和
    ) {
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
            return checksum == other.checksum
        }

        override fun hashCode(): Int {
            // Each field is folded in with the factor 31, with arrays hashed by content, so the
            // hash agrees with equals.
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
}
