/*
 * Describes the top-level rule configuration that kotlinx.serialization decodes from JSON, holding
 * options, rules, addresses, CRC placement and data-operation settings. Several properties are
 * bound to shorter JSON keys through SerialName, so renaming one of those properties does not
 * change the key it reads.
 */
package com.draradex.lib.localmodetool.bean.rule

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so a JSON object with missing keys still decodes. extendedAddr
 * defaults to an empty string while the other text fields default to null, and crcLeft defaults to
 * true. dataOpt and dataOptFactor stay as untyped JsonElement values for callers to interpret.
 */
@Serializable
data class Root(
    val options: Options? = null,
    val rules: List<Rule>? = null,
    val selectTime: String? = null,
    @SerialName("param")
    val paramInfo:ParamInfo? = null,
    @SerialName("forcedSuccess")
    val forcedSuccess: Boolean = false,
    /**
     * 连续读取地址
     */
    val continuousRead: String? = null,
    /**
     * 连续设置地址
     */
    val continuousSet: String? = null,
    /**
     * 连续读取设置地址
     */
    val continuousReadSet: String? = null,
    /**
     * 从机地址列表
     */
    @SerialName("slaveAddr")
    val slaveAddressList: List<SlaveAddress>? = null,
    /**
     * CRC校验位置
     * true: CRC校验在左侧（默认）
     * false: CRC校验在右侧
     */
    @SerialName("CRCL")
    val crcLeft: Boolean = true,
    /**
     * 写地址
     */
    @SerialName("wAddr")
    val writeAddress: String? = null,
    /**
     * 发送固定指令
     */
    @SerialName("fixedSend")
    val fixedSendInfoList: List<FixedSendInfo>? = null,
    /**
     * 地址转换
     */
    @SerialName("addrUni")
    val addressUniList: List<AddressUni>? = null,
    /**
     * 数据操作
     */
    val dataOpt: JsonElement? = null,
    /**
     * 数据因子操作
     */
    val dataOptFactor: JsonElement? = null,
    /**
     * 读取设置的显示信息
     */
    val readDisplay:ReadDisplayInfo? = null,
    val broadcast:BroadcastInfo? = null,
    // 要删除的字符串列表
    @SerialName("deleteString")
    val deleteStringList: List<String>? = null,
    // 分配信息
    val assign:AssignInfo? = null,
    /**
     * 扩展地址
     */
    val extendedAddr: String? = ""
):java.io.Serializable
