/*
 * Groups protocol commands under a code and carries display, forced-success, broadcast and
 * special-rule settings for that group. Continuous read and set ranges are expanded lazily into
 * one ordered map of real register addresses. Each address gets the extended-address prefix.
 * Because the map is built on first access, set the lists and extendedAddress before reading it.
 * Later changes are not reflected.
 */
package com.draradex.lib.localmodetool.bean.protocol

import com.draradex.lib.localmodetool.bean.rule.BroadcastInfo
import com.draradex.lib.localmodetool.bean.rule.Root
import com.draradex.lib.localmodetool.util.decToHex
import com.draradex.lib.localmodetool.util.parseContinuousAddress
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
/**
 * 报文命令分组
 */
open class ProtocolGroup(
    /**
     * 分组code
     */
    val code: String = "",

    /**
     * 该分组中的命令列表
     */
    @SerialName("orders")
    val paramList: ArrayList<ProtocolParam> = arrayListOf(),
) : java.io.Serializable {

    /**
     * 标题
     */
    var title: String = ""

    /**
     * 特殊规则集合
     */
    val specialRules: ArrayList<Root> = arrayListOf()

    /**
     * 是否显示
     */
    var show: Boolean = true

    /**
     * 辅助命令列表
     */
    val auxParams: ArrayList<ProtocolParam> = arrayListOf()

    /**
     * 是否强制读写成功
     */
    var forcedSuccess: Boolean = false

    /**
     * 连续读取的寄存器合集, 不用可以不传
     */
    val continuousReadList: ArrayList<String> = arrayListOf()

    /**
     * 连续设置的寄存器合集, 不用可以不传
     */
    val continuousSetList: ArrayList<String> = arrayListOf()

    /**
     * 连续读取和设置的寄存器展开后的真实地址集合
     */
    val continuousRegMap: LinkedHashMap<String, String> by lazy {
        // A linked map keeps keys in insertion order and collapses duplicate addresses; values
        // stay empty.
        val regMap = linkedMapOf<String, String>()
        if (continuousReadList.isNotEmpty()) {
            continuousReadList.forEach { continuousAddress ->
                continuousAddress.parseContinuousAddress()?.let {
                    val start = it.start
                    val end = it.end
                    // The range is inclusive, so start 1 and end 3 gives three keys; when start
                    // exceeds end, nothing is added.
                    for (index in start..end) {
                        regMap[parseRealAddress(decToHex(index, true, 2))] = ""
                    }
                }
            }
        }

        // Set addresses join the same map, so an address also in the read list keeps its earlier
        // position.
        if (continuousSetList.isNotEmpty()) {
            continuousSetList.forEach { continuousAddress ->
                continuousAddress.parseContinuousAddress()?.let {
                    val start = it.start
                    val end = it.end
                    for (index in start..end) {
                        regMap[parseRealAddress(decToHex(index, true, 2))] = ""
                    }
                }
            }
        }
        regMap
    }

    /**
     * 广播发送信息
     */
    var broadcastSend: BroadcastInfo? = null

    /**
     * 扩展地址, 拼接在寄存器地址之前
     */
    var extendedAddress: String = ""

    /**
     * An empty extendedAddress returns the address unchanged.
     */
    fun parseRealAddress(address: String) = extendedAddress + address

    override fun toString(): String {
        return "code=$code, title=$title"
    }
}
