/*
 * Turns a hex payload into one display string driven by bracketed rule strings.
 * readDisplayRegularComputation parses each rule into a DisplayConfig and passes it to
 * calculateDisplay. calculateDisplay cuts the rule's byte range out of the hex, converts it by
 * parser type, then hands it to insertExtractedHex. That function deletes characters, pads to a
 * length, and inserts marker strings. Each rule's output is appended in rule order.
 */
package com.draradex.lib.localmodetool.bean.rule

import com.draradex.lib.localmodetool.util.LogUtil
import com.draradex.lib.localmodetool.util.hexToText

/**
 * 输出：按显示配置解析出的显示值
 * @param inputValue 十六进制字符串
 * @param displayConfig 在inputValue中的起始字节数、结束字节数、解析类型、倍率、补位符号、补位后总长度、补位方向等配置
 */
fun calculateDisplay(
    inputValue: String,
    displayConfig:DisplayConfig
): String {
    LogUtil.i("输入的十六进制字符串" + inputValue)
    if (inputValue.length % 2 != 0) {
        LogUtil.i("输入的十六进制字符串长度必须是偶数")
        return ""
    }
    //转为字符串中的索引
    val startIndex = (displayConfig.startByte - 1) * 2
    val endIndex = (displayConfig.endByte)*2
    if(startIndex < 0 || endIndex > inputValue.length) {
        LogUtil.i("起止字节超出范围")
        return ""
    }
    val extractedValue = inputValue.substring(startIndex,endIndex)
    LogUtil.i("提取的值："+extractedValue)
    return when(displayConfig.parserRuleType){
        ParserRuleType.UNSIGNED -> {
            // For example, "0A" is 10. With radio 0.5 that gives 5.0, shown as "5". With radio
            // 0.25 it gives 2.5, shown as "2.5". Hex that does not fit an Int yields an empty
            // result.
            val result = extractedValue.toIntOrNull(16)?.let{it*displayConfig.radio}?.let {
                if(it%1.0==0.0){
                    it.toInt().toString()
                }else{
                    "%.1f".format(it)
                }
            } ?: return ""
            insertExtractedHex(result,displayConfig)
        }
        ParserRuleType.STRING -> {
            insertExtractedHex(extractedValue.hexToText(),displayConfig)
        }
        ParserRuleType.HEX -> {
            insertExtractedHex(extractedValue,displayConfig)
        }
    }
}

/**
 * Applies three steps in order to an already converted value: optional deletion, then padding,
 * then insertion of marker strings.
 */
fun insertExtractedHex(inputValue:String,displayConfig: DisplayConfig):String{
    var subString  = inputValue
    val subStringLength = subString.length
    // Deletion runs only when the value's length equals deleteLength exactly. Positions are
    // 0-based and are removed from highest to lowest, so earlier removals do not shift later ones.
    // For example, "1.2.3" with positions [1,3] becomes "123".
    if(displayConfig.deleteLength>0 && displayConfig.deleteLength == subStringLength && displayConfig.deletePositions.isNotEmpty()){
        val builder = StringBuilder(subString)
        val allIndexes = displayConfig.deletePositions.sortedDescending()
        for(index in allIndexes){
            if (index.toInt() in 0 until subString.length) {
                builder.deleteCharAt(index.toInt())
            }
        }
        subString = builder.toString()
    }
    val currentLength = subString.length
    // For example, "12" with totalLength 4, symbol "0" and direction L becomes "0012". Because the
    // symbol is repeated needLength times, a multi-character symbol overshoots totalLength.
    val needLength = maxOf(0, displayConfig.totalLength - currentLength)
    val insertStringTemp  = displayConfig.insertSymbol.repeat(needLength)
    val valueStrWithSpecialSignTemp = when (displayConfig.coverLRType) {
        CoverLRType.L -> insertStringTemp + subString
        CoverLRType.R -> subString + insertStringTemp
    }
    LogUtil.i("左或者右插入值的字符串："+valueStrWithSpecialSignTemp)
    val finalMutableList = valueStrWithSpecialSignTemp.toMutableList()
    val cloneList = displayConfig.insertStringInfos.toMutableList()
    // Insertions run from the highest position down, so every position refers to the padded
    // string. For example, "0012" with inserts (3,".") and (1,".") becomes "0.01.2". A position
    // equal to the size appends, and a larger position is skipped.
    cloneList.sortByDescending { it.padLength }
    for(item in cloneList){
        if(item.padLength<=finalMutableList.size){
            val _mutableStringList = item.insertString.toMutableList()
            finalMutableList.addAll(item.padLength,_mutableStringList)
        }
    }
    val strValue = finalMutableList.joinToString("")
    LogUtil.i("最终字符串："+strValue)
    return strValue
}

/**
 * 输出：最终显示的版本号
 * 输入：规则数组数据，每个规则数据的格式为：[起始字节,结束字节];[解析类型];[倍率];[补位符号],[补位后的总长度],[补位方向];[插入字符串以及插入位置[位置,字符串]];[要删除的字符长度,[要删除的字符位置]]
 * 解析类型：UNSIGNED无符号；HEX十六进制数；其他按STRING字符串解析
 */
fun readDisplayRegularComputation(inputArray: List<String>, inputValue: String): String {
    if (inputValue.length % 4 != 0) {
        LogUtil.i("输入值的长度必须是4的倍数")
        return ""
    }
    var finalString = ""
    for (i in inputArray){
        LogUtil.i("原始字符串: $i")
        // The rule's first bracket group becomes infoList[0]. For example,
        // "[1,2];[UNSIGNED];[0.5];[0],[4],[L];[1],[.];[5],[2,4]" splits into six groups.
        val deleteInfo = i.trimStart('[').trimEnd(']')
        LogUtil.i("去头尾字符串: $deleteInfo")
        val infoList = deleteInfo.split("];[")
        if (infoList.size < 5) {
            LogUtil.i("输入格式错误")
            return ""
        }
        // A single number such as "3" makes both the start and the end byte 3.
        val startEndPoints = infoList[0].split(",")
        val startPoint = startEndPoints.firstOrNull()?.toIntOrNull() ?: return ""
        val endPoint = startEndPoints.lastOrNull()?.toIntOrNull() ?: return ""
        if(startPoint > endPoint)return ""
        val parserRuleType = when (infoList[1]) {
            "UNSIGNED" -> ParserRuleType.UNSIGNED
            "HEX" -> ParserRuleType.HEX
            else -> ParserRuleType.STRING
        }
        val radio = infoList[2].toDoubleOrNull() ?: 1.0
        // For example, "0],[4],[L" gives symbol "0", length 4 and direction L. Any direction other
        // than "L" pads on the right.
        val fillingNumberList = infoList[3].split("],[")
        val fillingSymbol = fillingNumberList.getOrNull(0) ?: ""
        val fillingLength = fillingNumberList.getOrNull(1)?.toIntOrNull() ?: 0
        val fillingDirectionStr = fillingNumberList.lastOrNull().toString()
        val fillingDirection = if (fillingDirectionStr == "L") {
            CoverLRType.L
        } else {
            CoverLRType.R
        }
        val insertStringArray = infoList[4].split("],[")
        val fillingStringInfoList = mutableListOf<InsertStringInfo>()
        // Pairs must be complete, for example "1],[.],[3],[.". An empty or odd-sized group adds no
        // inserts.
        if (insertStringArray.isNotEmpty() && insertStringArray.size % 2 == 0) {
            for (j in 0..insertStringArray.size - 1 step 2) {
                val padLength = insertStringArray.getOrNull(j)?.toIntOrNull() ?: 0
                val insertString = insertStringArray.getOrNull(j+1) ?: ""
                if (padLength >= 0 && insertString.isNotEmpty()) {
                    fillingStringInfoList.add(InsertStringInfo(padLength, insertString))
                }
            }
        }
        val deletePositions = mutableListOf<Int>()
        var deleteLength = 0
        // The sixth group is optional. For example, "5],[2,4" sets deleteLength 5 and deletes
        // 1-based positions 2 and 4, which are stored as 0-based 1 and 3.
        if (infoList.size > 5) {
            val deleteNumberList = infoList[5].split("],[")
            deleteLength = deleteNumberList.getOrNull(0)?.toIntOrNull() ?: 0
            val deletePositionStr = deleteNumberList.getOrNull(1) ?: ""
            if(deletePositionStr.isNotEmpty()){
                val deletePositionList = deletePositionStr.split(",")
                for(k in deletePositionList){
                    val _int = k.toIntOrNull()?:continue
                    if(_int>=1){
                        deletePositions.add(_int-1)
                    }
                }
            }

        }
        val displayConfig = DisplayConfig(
            startByte = startPoint,
            endByte = endPoint,
            parserRuleType = parserRuleType,
            radio = radio,
            insertSymbol = fillingSymbol,
            totalLength = fillingLength,
            coverLRType = fillingDirection,
            insertStringInfos = fillingStringInfoList,
            deleteLength = deleteLength,
            deletePositions = deletePositions
        )

        LogUtil.i("起始字节: ${displayConfig.startByte}, 结束字节: ${displayConfig.endByte}")
        LogUtil.i("解析类型: ${displayConfig.parserRuleType}, 倍率: ${displayConfig.radio}")
        LogUtil.i("补位符: ${displayConfig.insertSymbol}, 补位后总长度: ${displayConfig.totalLength}")
        LogUtil.i("补位方向: ${displayConfig.coverLRType}")
        // A rule that fails inside calculateDisplay adds "" and the loop continues. A malformed
        // rule aborts above with "" for the whole result.
        finalString+=calculateDisplay(
            inputValue,
            displayConfig
        )
    }
    LogUtil.i("最终显示的版本号为: $finalString")
    return finalString
}
