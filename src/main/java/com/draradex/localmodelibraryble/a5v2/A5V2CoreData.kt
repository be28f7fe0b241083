/*
 * Assembles the plaintext that is encrypted for a frame, and parses decrypted plaintext back into
 * fields. buildPlainText joins frame type, little-endian sequence number, an 8-byte SN,
 * little-endian timestamp and data as hex. buildEncryptedFrame converts that to bytes, makes sure
 * it ends in CRLF, and AES-GCM encrypts it with the given key. parseFromBytes reads the same
 * layout back at fixed offsets. The sequence property carries the text hex-encoded when payload is
 * empty, and receives the decoded payload on parse.
 */
package com.draradex.localmodelibraryble.a5v2

import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import com.draradex.localmodelibraryble.util.HexConversionUtils

/**
 * 加密前的通用数据封装类
 *
 * 构建规则：
 * 1. 明文：帧类型 + 2字节小端数据包序号 + ASCII的设备SN（8字节，长度不为8时全部填00）+ 4个字节的小端时间戳 + 数据载荷
 */
class A5V2CoreData(
    frameType: String = FrameType.FRAME_01.value,
    var deviceSn: String? = "",
    var sequence: String? = "",
    var payload: String? = ""
) {
    /**
     * sequenceNo and timestamp keep their all-zero defaults unless a caller or parseFromBytes sets
     * them.
     */
    var frameType: String? = frameType
    var sequenceNo: String? = "0000"
    var reserved: String? = "00000000"
    var status: String? = "00000000"
    var timestamp: String? = "00000000"

    // 生成加密前的明文
    private fun buildPlainText(): String {
        // Only an SN of exactly 8 characters is encoded, giving 16 hex digits; null, empty or any
        // other length gives zeros, so the field is always 8 bytes.
        val reservedHex = this.deviceSn.let {
            if (it.isNullOrEmpty()) "0000000000000000"
            else {
                if (it.length == 8) HexConversionUtils.bytesToHex(it.toByteArray(Charsets.US_ASCII)) ?: "0000000000000000"
                else "0000000000000000"
            }
        }
        // A non-empty payload is used as hex directly; otherwise the sequence text is converted to
        // hex.
        val dataHex = this.payload.let {
            if (it.isNullOrEmpty()) HexConversionUtils.stringToHex(this.sequence)
            else it
        }
        return (this.frameType +
                HexConversionUtils.toLittleEndianHex(this.sequenceNo) +
                reservedHex +
                HexConversionUtils.toLittleEndianHex(this.timestamp) +
                dataHex)
    }

    // 构建加密帧
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun buildEncryptedFrame(keyString: String?): A5V2AesGcmEncrypt.EncryptResult? {
        // 1. 构建加密明文
        var plainText = buildPlainText().let{
            A5V2AesGcmEncrypt.hexToBytes(it)
        }
        // The size check comes before indexing; CRLF is appended only when not already the last
        // two bytes, so data ending in 0D 0A is not doubled.
        if (plainText.size < 2 ||
            plainText[plainText.size - 2] != 0x0D.toByte() ||
            plainText[plainText.size - 1] != 0x0A.toByte()
        ) {
            // 追加 0x0D 0x0A
            plainText += byteArrayOf(0x0D, 0x0A)
        }

        Log.d("BLE Config", "data length: ${plainText.size}")

        val aes = A5V2AesGcmEncrypt

        // A null from encrypt passes straight through, which is what makes buildFrame return null.
        return aes.encrypt(plainText, keyString)
    }

    companion object A5V2CoreDataParser {
        /**
         * 从字节数组解析
         * @param plainText 解密后的明文数据
         */
        fun parseFromBytes(plainText: ByteArray?): A5V2CoreData? {
            if (plainText == null) {
                Log.e("A5V2CoreData", "parseFromBytes: 输入数据为空")
                return null
            }

            // The payload length is whatever exceeds 15, e.g. a 20-byte input gives a 5-byte
            // payload.
            if (plainText.size < 15) { // 最小长度：1+2+8+4=15字节（无数据载荷）
                Log.e("A5V2CoreData", "parseFromBytes: 数据长度不足，最小需要15字节，实际${plainText.size}字节")
                return null
            }

            return try {
                // Starts from defaults and overwrites fields; payload keeps its "" default.
                val coreData = A5V2CoreData()
                var offset = 0

                // 1. 帧类型 (1字节)
                val frameType = plainText[offset].toInt() and 0xFF
                // Masked to unsigned and printed as two uppercase hex digits, e.g. 1 gives "01".
                coreData.frameType = String.format("%02X", frameType)
                offset += 1

                // 2. 数据包序号 (2字节小端序)
                val sequenceBytes = plainText.copyOfRange(offset, offset + 2)
                // Bytes at offsets 1 and 2, turned into hex and put through the same little-endian
                // conversion used when building.
                val sequenceHex = HexConversionUtils.toLittleEndianHex(HexConversionUtils.bytesToHexString(sequenceBytes))
                coreData.sequenceNo = sequenceHex
                offset += 2

                // 3. 设备SN (8字节固定长度，ASCII编码)
                val deviceSnBytes = plainText.copyOfRange(offset, offset + 8)
                // Decoded as is, so a zero-filled SN field gives eight NUL characters rather than
                // an empty string.
                val deviceSn = String(deviceSnBytes, Charsets.US_ASCII)
                coreData.deviceSn = deviceSn
                offset += 8

                // 4. 时间戳 (4字节小端序)
                val timestampBytes = plainText.copyOfRange(offset, offset + 4)
                val timestampHex = HexConversionUtils.toLittleEndianHex(HexConversionUtils.bytesToHexString(timestampBytes))
                coreData.timestamp = timestampHex
                offset += 4

                // 5. 数据载荷 (剩余所有字节，UTF-8编码)
                val payloadBytes = plainText.copyOfRange(offset, plainText.size)
                val payload = String(payloadBytes, Charsets.UTF_8)
                // The decoded payload is stored in sequence, matching how buildPlainText reads
                // sequence when payload is empty.
                coreData.sequence = payload

                Log.i("A5V2CoreData", "parseFromBytes 解析成功:")
                Log.i("A5V2CoreData", "  - 帧类型: ${coreData.frameType}")
                Log.i("A5V2CoreData", "  - 数据包序号: ${coreData.sequenceNo}")
                Log.i("A5V2CoreData", "  - 设备SN: ${coreData.deviceSn}")
                Log.i("A5V2CoreData", "  - 时间戳: ${coreData.timestamp}")
                Log.i("A5V2CoreData", "  - 数据载荷: ${coreData.sequence}")
                Log.i("A5V2CoreData", "  - 数据载荷: ${coreData.payload}")
                Log.i("A5V2CoreData", "  - 数据载荷字节: ${HexConversionUtils.bytesToHexString(payloadBytes)}")

                coreData

            } catch (e: Exception) {
                // Any exception in the offset reads or decoding is logged and becomes null.
                Log.e("A5V2CoreData", "parseFromBytes 解析失败", e)
                null
            }
        }
    }
}
