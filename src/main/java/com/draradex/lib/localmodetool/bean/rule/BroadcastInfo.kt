/*
 * Builds a broadcast command by fitting a value into a fixed-width field between a prefix and a
 * suffix.
 */
package com.draradex.lib.localmodetool.bean.rule

import kotlinx.serialization.Serializable

@Serializable
data class BroadcastInfo(
    val fixArea1: String = "", // 前缀
    val byteNum: Int = 0, // byte 数量
    val fixArea2: String = "", // 后缀
) {

    // 解析得到命令
    // 这个是一个正确的命令，我们需要对局域的实际内容做一些变化
    fun parseBroadcastCommand(value: String): String {
        val int = byteNum * 2
        // An empty string means no command.
        if (byteNum <= 0) {
            return ""
        }
        if (fixArea1.isEmpty() && fixArea2.isEmpty()) {
            return ""
        }
        var tmpValue = value
        // Width is two characters per byte: with byteNum 2, "1A3" is zero-padded to "01A3", and
        // "12345" keeps only its last four characters, "2345".
        while (tmpValue.length < int) {
            tmpValue = "0$tmpValue"
        }
        if (tmpValue.length > int) {
            tmpValue = tmpValue.substring(tmpValue.length - int)
        }
        return fixArea1 + tmpValue + fixArea2
    }
}
