/*
 * Wraps AES-GCM ciphertext in frames that start with 0xA5 and end with 0x15, and parses such
 * frames back. buildPackets compares calcPacketLength with maxPacketSize and either builds one
 * frame or hands the data to splitPackets, which cuts it into chunks that each go through
 * buildPacket with the same nonce and tag. On the way back, decryptMergedPackets runs unpackPacket
 * on every frame, joins the payloads in list order and decrypts them with the first frame's nonce
 * and tag. maxPacketSize and pendingPackets are held in this singleton, so every caller shares
 * them.
 */
package com.draradex.bleconfig

import android.util.Log
import app.ble.util.BleLog
import app.ble.util.StringUtils
import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt
import kotlin.math.min

object A5V2PacketHandler2 {
    private
    const val TAG = "A5V2PacketHandler"
    private
    /**
     * unpackPacket returns null for any frame whose first byte is not this value.
     */
    const val START_BYTE = 0xA5
    private
    const val END_BYTE = 0x15
    private

    const val DEFAULT_CONTROL_1 = 0x21
    private
    const val CONTROL_BASE = 0x05

    private
    const val CONTROL_FLAGS_F = 0x05
    private
    /**
     * Equals what buildControlCode gives for a last chunk (0x05 or 0x40), so a packet that is not
     * split carries the same marker as the final piece of a split one.
     */
    const val DEFAULT_CONTROL_2 = 0x45
    private
    /**
     * Counts every fixed byte buildPacket writes when the nonce is 12 bytes and the tag 16: 8
     * header bytes up to the SN length, 8 pad, 2 length copy, 4 pad, 12 nonce, 16 tag, checksum
     * and end byte. calcPacketLength adds it too.
     */
    const val PACKET_OVERHEAD = 52

    private
    /**
     * Smaller than the 52 bytes of a frame with an empty SN and empty data, so a 50- or 51-byte
     * frame passes this check but runs past its end while being read; that exception is caught and
     * gives null.
     */
    const val MIN_PACKET_LENGTH = 50
    private
    const val PROTOCOL_VERSION = 0x01
    private
    const val RESPONSE_CODE = 0x01
    private
    const val FRAME_TYPE = 0x01
    private
    const val ADDRESS_COUNT = 0x02
    private
    const val ENCODING_MODE = 0x01
    private
    const val KEY_SLOT = 0x01
    private
    const val RETRY_COUNT = 0x02
    private
    const val FRAGMENT_FLAG = 0x01
    private
    const val PAD_LENGTH = 8
    private
    const val CRC_SIZE = 2
    private
    const val HEADER_PAD = 4
    private
    const val IV_LENGTH = 12
    private
    const val TAG_LENGTH = 16
    private
    const val COMMAND_A = 0x01
    private
    const val COMMAND_B = 0x01
    private
    const val HEADER_LENGTH = 7
    private
    const val SUB_TYPE = 0x01
    private
    const val SEQUENCE_MASK = 0x06
    private
    const val RESERVED_Y = 0x05
    private
    const val RESERVED_Z = 0x04
    /**
     * This is the limit buildPackets and splitPackets measure against, and it holds until
     * setMaxPacketSize changes it for all later calls.
     */
    private var maxPacketSize = 240
    /**
     * Public and shared, and it accepts null entries; only addPacket and clearPackets change it
     * here.
     */
    val pendingPackets = ArrayList<ByteArray?>()

    /**
     * Starts at 0x85 or 0x05, ORs in 0x40, 0x20 and, for mode 1, 0x10, then ORs in 0x05 again. For
     * example, the defaults give 0x25, a middle chunk gives 0x85 and a last chunk gives 0x45.
     */
    fun buildControlCode(
        isFlag80: Boolean = false,
        isFlag40: Boolean = false,
        isFlag20: Boolean = true,
        mode: Int = 0
    ): Int {
        var result = if (isFlag80) 0x85 else RESERVED_Y
        if (isFlag40) result = result or 0x40
        if (isFlag20) result = result or 0x20
        if (mode == 1) result = result or 0x10
        return result or RESERVED_Y
    }


    /**
     * 拆分数据包，并返回一个数据list
     * 分包依据：
     * packet超过设置的可传输最大长度时,进行分包
     */
    private fun splitPackets(
        encryptedData: ByteArray,
        nonce: ByteArray,
        tag: ByteArray,
        deviceSN: String,
        control1: Int = DEFAULT_CONTROL_1
    ): List<ByteArray> {
        val deviceSNBytes = deviceSN.toByteArray(Charsets.US_ASCII)
        // For example, with a maximum of 240 and a 10-byte SN each chunk holds at most 178 bytes.
        // The loop only advances if this value is positive.
        val maxChunkSize = (maxPacketSize - PACKET_OVERHEAD) - deviceSNBytes.size
        val list = ArrayList<ByteArray>()
        var sequence = 0
        var offset = 0

        while (offset < encryptedData.size) {
            // Caps the chunk at the bytes that remain, so the last chunk may be short. For
            // example, 400 bytes split into 178, 178 and 44.
            val end = min(encryptedData.size - offset, maxChunkSize) + offset

            val chunk = encryptedData.copyOfRange(offset, end)
            val isLastChunk = end >= encryptedData.size


            // Every chunk except the last gets 0x85, which has bit 0x80 set for isFlag80Set; the
            // last one gets 0x45.
            val control2 = buildControlCode(
                isFlag80 = !isLastChunk,
                isFlag40 = isLastChunk,
                isFlag20 = false,
                mode = 0
            )

            // The count is incremented before building, so it starts at 1, and both sequence bytes
            // get the same running value.
            sequence++

            val packet = buildPacket(
                encryptedData = chunk,
                nonce = nonce,
                tag = tag,
                deviceSN = deviceSN,
                control1 = control1,
                control2 = control2,
                sequenceIndex = sequence,
                sequenceTotal = sequence
            )

            BleLog.logVerbose(TAG,"packet: ${toHexString(packet)}")

            list.add(packet)

            offset = end
        }

        return list
    }


    /**
     * 构建数据包
     * 根据最大包大小判断是否需要进行分包
     */
    fun buildPackets(
        encryptedData: ByteArray,
        nonce: ByteArray,
        tag: ByteArray,
        deviceSN: String,
        control1: Int = DEFAULT_CONTROL_1,
        control2: Int = DEFAULT_CONTROL_2
    ): List<ByteArray> {
        val deviceSNBytes = deviceSN.toByteArray(Charsets.US_ASCII)
        // For example, 100 data bytes and a 10-byte SN give 162, which fits in 240 as one frame,
        // while 200 bytes give 262 and are split.
        val packetLength = calcPacketLength(encryptedData.size, deviceSNBytes.size)

        //大于设置的最大包大小，启用分包机制
        if (packetLength > maxPacketSize) {
            BleLog.logVerbose(TAG,"packetLength长度为$packetLength，大于最大包大小$maxPacketSize，将进行分包处理")
            // The control2 argument is not passed on, because splitPackets works out each chunk's
            // code itself.
            return splitPackets(encryptedData, nonce, tag, deviceSN, control1)

        } else {//不分包，制作一个list来返回结果
            BleLog.logVerbose(TAG,"未分包，返回一个只有一个包数据的list")
            return mutableListOf(
                buildPacket(
                    encryptedData = encryptedData,
                    nonce = nonce,
                    tag = tag,
                    deviceSN = deviceSN,
                    control1 = control1,
                    control2 = control2
                )
            )
        }


    }

    fun clearPackets() {
        pendingPackets.clear()
    }

    fun setMaxPacketSize(size: Int) {
        maxPacketSize = size
    }

    fun addPacket(packetData: ByteArray?) {
        pendingPackets.add(packetData)
    }

    /**
     * On frames from splitPackets this is true for every chunk except the last, and null counts as
     * false.
     */
    fun isFlag80Set(controlCode2: Int?): Boolean {
        if (controlCode2 == null) return false
        return (controlCode2 and 0x80) != 0
    }

    /**
     * Returns an empty array for empty input, when no frame unpacks, when decrypt returns null or
     * when it throws. Frames that fail to unpack are skipped and the rest are still merged, so the
     * list must be in send order.
     */
    fun decryptMergedPackets(packets: List<ByteArray>, devicePassword: String): ByteArray {
        if (packets.isEmpty()) return byteArrayOf()

        val encryptedDataList = ArrayList<ByteArray>()
        var nonce: ByteArray? = null
        var tag: ByteArray? = null

        // 解析所有分包并收集加密数据
        for (packet in packets) {
            try {
                val unpackResult = unpackPacket(packet)
                if (unpackResult != null) {
                    // 存储第一个包的nonce和tag
                    if (nonce == null) {
                        nonce = unpackResult.nonce

                        tag = unpackResult.tag
                    }
                    // 收集每个包的加密数据
                    encryptedDataList.add(unpackResult.encryptedData)
                } else {
                    BleLog.logError(
                        TAG,
                        "Failed to unpack packet: ${
                            StringUtils.bytesToHexString(
                                packet, true
                            )
                        }"
                    )
                }
            } catch (e: Exception) {
                // A frame that throws is dropped the same way as one that unpacks to null.
                BleLog.logDebug(TAG,"Exception while unpacking packet: ${e.message}")
            }
        }

        // 检查是否有有效数据
        if (encryptedDataList.isEmpty()) {
            BleLog.logDebug(TAG,"No valid packets found or missing nonce/tag")
            return byteArrayOf()
        }

        // 合并所有加密数据
        val mergedEncryptedDataLength = encryptedDataList.sumOf { it.size }
        val mergedEncryptedData = ByteArray(mergedEncryptedDataLength)
        var currentOffset = 0

        for (data in encryptedDataList) {
            System.arraycopy(data, 0, mergedEncryptedData, currentOffset, data.size)
            currentOffset += data.size
        }

        BleLog.logVerbose(TAG,"Merged ${encryptedDataList.size} packets, total length: $mergedEncryptedDataLength")
        // A non-empty encryptedDataList means at least one frame unpacked, which set both nonce
        // and tag, so these !! calls cannot fail here.
        BleLog.logVerbose(
            TAG,
            "Nonce: ${StringUtils.bytesToHexString(nonce!!, true)}"
        )
        BleLog.logVerbose(
            TAG,
            "Tag: ${StringUtils.bytesToHexString(tag!!, true)}"
        )

        // 尝试解密合并后的数据
        return try {
            A5V2AesGcmEncrypt.decrypt(
                mergedEncryptedData,
                devicePassword,
                nonce,
                tag
            ) ?: byteArrayOf()
        } catch (e: Exception) {
            BleLog.logDebug(TAG,"Failed to decrypt merged data: ${e.message}")
            byteArrayOf()
        }
    }

    /**
     * Layout: 0xA5, length (LE16), control1, control2, sequenceIndex, sequenceTotal, SN length,
     * SN, 8 zero bytes, length again, 4 zero bytes, reversed nonce, reversed tag, data, checksum,
     * 0x15. unpackPacket reads only 12-byte nonces and 16-byte tags.
     */
    fun buildPacket(
        encryptedData: ByteArray,
        nonce: ByteArray,
        tag: ByteArray,
        deviceSN: String,
        control1: Int = DEFAULT_CONTROL_1,
        control2: Int = DEFAULT_CONTROL_2,
        sequenceIndex: Int = RESPONSE_CODE,
        sequenceTotal: Int = RESPONSE_CODE
    ): ByteArray {
        val buffer = ArrayList<Byte>()

        buffer.add(START_BYTE.toByte())
        val length = encryptedData.size
        // Low byte first, so 300 (0x012C) is written as 0x2C, 0x01, and only sizes up to 65535
        // survive.
        buffer.add((length and 0xFF).toByte())
        buffer.add(((length shr 8) and 0xFF).toByte())
        buffer.add(control1.toByte())
        buffer.add(control2.toByte())
        buffer.add(sequenceIndex.toByte())
        buffer.add(sequenceTotal.toByte())
        val deviceSNBytes = deviceSN.toByteArray(Charsets.US_ASCII)
        buffer.add(deviceSNBytes.size.toByte())
        buffer.addAll(deviceSNBytes.toList())
        for (i in 0 until PAD_LENGTH) {
            buffer.add(0x00.toByte())
        }
        buffer.add((length and 0xFF).toByte())
        buffer.add(((length shr 8) and 0xFF).toByte())
        for (i in 0 until HEADER_PAD) {
            buffer.add(0x00.toByte())
        }
        // unpackPacket reverses both fields again, so the decrypt step gets them in their original
        // order.
        buffer.addAll(reverseBytes(nonce).toList())
        buffer.addAll(reverseBytes(tag).toList())
        buffer.addAll(encryptedData.toList())
        // 校验和：除起始标识外所有字节之和的低8位
        var checksum = 0
        // Adds every byte from index 1 through the last data byte as unsigned values and keeps the
        // low 8 bits. For example, a sum of 0x1F3 is written as 0xF3.
        for (i in 1 until buffer.size) {
            checksum += buffer[i].toInt() and 0xFF
        }
        buffer.add((checksum and 0xFF).toByte())
        buffer.add(END_BYTE.toByte())

        return buffer.toByteArray()
    }

    /**
     * Returns the pendingPackets object itself, so the caller sees later adds and clears.
     */
    fun getPackets(): List<ByteArray?> {
        return pendingPackets
    }

    private
    fun reverseBytes(bytes: ByteArray): ByteArray {
        return bytes.reversedArray()
    }

    private fun toHexString(bytes: ByteArray): String {
        // With a Byte argument, %02X prints negative values as unsigned, so 0xA5 appears as "A5".
        return bytes.joinToString(" ") { String.format("%02X", it) }
    }

    /**
     * Walks the layout buildPacket writes, using pos as the cursor. It returns null for null
     * input, a short packet, a wrong start byte, two length fields that differ or any read past
     * the end.
     */
    fun unpackPacket(packet: ByteArray?): UnpackResult? {
        if (packet == null) return null
        if (packet.size < MIN_PACKET_LENGTH) {
            Log.e(TAG, "包长度不足，最小需要${MIN_PACKET_LENGTH}字节")
            return null
        }
        try {
            var pos = 0

            val start = packet[pos].toInt() and 0xFF
            if (start != START_BYTE) {
                Log.e(
                    TAG,
                    "起始标识错误，期望0x${START_BYTE.toString(16)}，实际0x${start.toString(16)}"
                )
                return null
            }
            pos++

            val l1 = (packet[pos++].toInt() and 0xFF) or ((packet[pos++].toInt() and 0xFF) shl 8)
            val controlCode1 = packet[pos++].toInt() and 0xFF
            val controlCode2 = packet[pos++].toInt() and 0xFF
            // These two increments skip the two sequence bytes, which UnpackResult does not hold.
            pos++
            pos++
            val deviceNumberLength = packet[pos++].toInt() and 0xFF
            val deviceSN = String(packet, pos, deviceNumberLength, Charsets.US_ASCII)
            pos += deviceNumberLength
            pos += PAD_LENGTH

            val l2 = (packet[pos].toInt() and 0xFF) or ((packet[pos + 1].toInt() and 0xFF) shl 8)
            // Skips the two-byte length copy and the four zero bytes that follow it, which leaves
            // pos at the nonce.
            pos += CRC_SIZE + HEADER_PAD

            // The length must match its copy, or the frame is rejected before any data is sliced.
            if (l1 != l2) {
                Log.e(TAG, "数据长度不一致，L1=$l1, L2=$l2")
                return null
            }

            // Reverses the nonce and tag back into the order buildPacket received them in.
            val iv = packet.copyOfRange(pos, pos + IV_LENGTH).reversedArray()
            pos += IV_LENGTH

            val authTag = packet.copyOfRange(pos, pos + TAG_LENGTH).reversedArray()
            pos += TAG_LENGTH

            val encryptedDataEnd = pos + l1
            val encryptedData = packet.copyOfRange(pos, encryptedDataEnd)
            pos = encryptedDataEnd

            // The checksum is returned as read in UnpackResult.
            val checksum = packet[pos].toInt() and 0xFF
            pos++

            val end = packet[pos].toInt() and 0xFF
            pos++

            BleLog.logVerbose(TAG, "解包成功:")
            BleLog.logVerbose(TAG, "  数据长度: $l1")
            BleLog.logVerbose(TAG, "  控制码1: 0x${controlCode1.toString(16)}")
            BleLog.logVerbose(TAG, "  控制码2: 0x${controlCode2.toString(16)}")
            BleLog.logVerbose(TAG, "  设备SN: $deviceSN")
            BleLog.logVerbose(TAG, "  Nonce: ${toHexString(iv)}")
            BleLog.logVerbose(TAG, "  Tag: ${toHexString(authTag)}")
            BleLog.logVerbose(TAG, "  加密数据长度: ${encryptedData.size}")

            return UnpackResult(
                encryptedData = encryptedData,
                nonce = iv,
                tag = authTag,
                deviceSN = deviceSN,
                dataLength = l1,
                controlCode1 = controlCode1,
                controlCode2 = controlCode2,
                checksum = checksum
            )

        } catch (e: Exception) {
            // Index and range errors from a frame that runs out of bytes end up here, and the
            // result is null.
            BleLog.logErrorThrowable(TAG,"解包失败", e)
            return null
        }
    }

    /**
     * Overrides equals and hashCode because a data class compares ByteArray properties by
     * reference; these compare the array contents instead.
     */
    data class UnpackResult(
        val encryptedData: ByteArray,
        val nonce: ByteArray,
        val tag: ByteArray,
        val deviceSN: String,
        val dataLength: Int,
        val controlCode1: Int,
        val controlCode2: Int,
        val checksum: Int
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

        /**
         * Uses contentHashCode for the arrays, so the hash stays consistent with equals.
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
     * Adds PACKET_OVERHEAD; for example 100 data bytes and a 10-byte SN give 162.
     */
    fun calcPacketLength(encryptedDataLength: Int, snLength: Int): Int {
        return encryptedDataLength + snLength + PACKET_OVERHEAD
    }
}
