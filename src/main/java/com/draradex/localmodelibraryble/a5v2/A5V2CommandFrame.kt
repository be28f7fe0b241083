/*
 * Builds command frames for the A5 version-2 protocol and turns them into encrypted packets. The
 * constructor strips CRLF from the command, then fills body with the byte length of the header hex
 * and computes a checksum over the plain hex; only toString uses these. buildFrame and
 * buildFrameList ignore those fields: they give command and payload to A5V2CoreData, encrypt with
 * the device password, and give ciphertext, nonce and tag to A5V2PacketHandler. The result is one
 * packet, or a list of new frames that each carry one packet in their packet field. Encryption
 * failure yields null, and buildFrameOrEmpty turns that into an empty array.
 */
package com.draradex.localmodelibraryble.a5v2

import android.text.TextUtils
import com.draradex.localmodelibraryble.util.HexConversionUtils
import java.util.Locale

/**
 * 封装命令的协议数据
 */
class A5V2CommandFrame(
    private var deviceSN: String,
    private var devicePassword: String,
    private var command: String,
    private var payload: String? = ""
) {
    private val header: String = "A5"
    private var body: String = ""
    private val typeCode: String = "1045"
    private val sequenceNo: String = "0000"
    private var checksum: String = ""
    private val versionCode: String = "02"
    private val flags : String = "0000"
    private val reserve1 : String = "00000000"
    private val reserve2 : String = "00000000"
    private val reserve3 : String = "00000000"
    private val length: String = "15"

    /**
     * Starts empty; only the frames created in buildFrameList get a packet assigned here.
     */
    var packet: ByteArray? = ByteArray(0)

    // 加密传输的数据包
    private fun encryptAndPack(plaintext: ByteArray, nonce: ByteArray, tag: ByteArray): ByteArray {
        // Passes the deviceSN, the fixed value 33 and the command code from getCommandCode along
        // with the three encryption outputs.
        return A5V2PacketHandler.buildPacket(plaintext, nonce, tag, deviceSN, 33, getCommandCode())
    }

    /**
     * The fixed fields are 1+2+4+4+4 = 15 bytes of hex; a non-empty payload is appended as given,
     * otherwise the command text is hex-encoded and appended instead.
     */
    private fun buildHeaderHex(): String {
        // Header区域：16进制串，参与 checksum
        return (versionCode + flags + reserve1 + reserve2 + reserve3 + (this.payload.let {
            if (it.isNullOrEmpty()) HexConversionUtils.stringToHex(this.command) else it
        }))

    }

    private fun getCommandCode(): Int {
        return 0x45
    }
    /**
     * Depends on body, so it gives the intended result only after buildBody has run.
     */
    private fun buildPlainHex(): String = body + typeCode + sequenceNo + buildHeaderHex()

    /**
     * 将字节数组中的字节按字节为单位反转（r0）
     * 示例: [0x03, 0x0A, 0x08, 0x08] -> [0x08, 0x08, 0x0A, 0x03]
     */
    private fun reverseBytes(bytes: ByteArray): ByteArray {
        val reversed = bytes.copyOf()
        val len = bytes.size
        for (i in 0 until len / 2) {
            val temp = reversed[i]
            reversed[i] = reversed[len - 1 - i]
            reversed[len - 1 - i] = temp
        }
        return reversed
    }

    private fun computeChecksum() {
        checksum = HexConversionUtils.checksum8(buildPlainHex())
    }

    private fun buildBody() {
        // body字段：Header长度（字节数），16进制串，按字节反序
        val bodyLen = buildHeaderHex().length/2
        val bodyLenHex = HexConversionUtils.toHex16(bodyLen)
        val bodyLenHexBytes = HexConversionUtils.splitHexBytes(bodyLenHex)
        val reversedHexBytes = HexConversionUtils.reverseArray(bodyLenHexBytes)
        // If the split or reverse yields null or nothing, body stays the empty string.
        if (!reversedHexBytes.isNullOrEmpty()) {
            val builder = StringBuilder()
            for (hexByte in reversedHexBytes) {
                builder.append(hexByte)
            }
            this.body = builder.toString()
        }
    }

    init {
        // CRLF is removed before buildBody so the header length and checksum are computed without
        // the line ending.
        if (!TextUtils.isEmpty(command))
            this.command = this.command.replace(Regex("\r\n"), "")
        // Must run before computeChecksum because body is part of the checksummed hex.
        buildBody()
        computeChecksum()
    }

    // 多包输出
    fun buildFrameList(frameType: String= FrameType.FRAME_01.value): List<A5V2CommandFrame>? {
        // 复用封装的步骤：构建核心数据+加密
        val coreData = A5V2CoreData(frameType, this.deviceSN, command, payload)
        // A null encryption result returns null before any packets are split. Each packet below is
        // wrapped in a frame with empty command and payload, so that frame's header holds only the
        // 15 fixed bytes.
        val encryptResult = coreData.buildEncryptedFrame(this.devicePassword) ?: return null

        // 拆分包
        val iotPackets = A5V2PacketHandler.buildPackets(
            encryptResult.getCiphertextCopy(),
            encryptResult.getNonceCopy(),
            encryptResult.getTagCopy(),
            this.deviceSN
        )

        // 转换为返回类型
        return iotPackets.map { packet ->
            A5V2CommandFrame(
                this.deviceSN,
                this.devicePassword,
                "",
                "").apply { this.packet = packet }
        }.toList()
    }

    /**
     * 构建加密后的单包帧
     */
    public fun buildFrame(frameType: String= FrameType.FRAME_01.value): ByteArray? {
        // 第一步：构建加密前的通用数据
        val coreData = A5V2CoreData(frameType, this.deviceSN, command, payload)
        // 第二步：调用加密类进行加密
        val encryptResult = coreData.buildEncryptedFrame(this.devicePassword) ?: return null
        // 第三步：加密后与规则拼装Reserved等字段
        return encryptAndPack(encryptResult.getCiphertextCopy(), encryptResult.getNonceCopy(), encryptResult.getTagCopy())
    }

    /**
     * 暴露isValid方法
     */
    public fun isValid(): Boolean {
        return true
    }

    /**
     * 返回frame 字节数组
     */
    public fun buildFrameOrEmpty(frameType: String= FrameType.FRAME_01.value): ByteArray {
        // Collapses the null from buildFrame into an empty array, so callers test size instead of
        // null.
        return buildFrame(frameType) ?: ByteArray(0)
    }

    /**
     * 返回FRAME_02类型的帧字节数组
     */
    public fun buildSecondFrame(): ByteArray {
        // Same path with the FRAME_02 type byte in the plaintext.
        return buildFrameOrEmpty(FrameType.FRAME_02.value)
    }

    override fun toString(): String {
        val sb = StringBuilder()
            .append(header)
            .append(buildPlainHex())
            .append(checksum)
            .append(length)
        // Gives A5, plain hex, checksum and length "15" as one uppercase string; this form is not
        // encrypted.
        return sb.toString().uppercase(Locale.getDefault())
    }
}
