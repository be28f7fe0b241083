/*
 * Converts a parameter's raw register hex to and from display values. Read paths join the hex of
 * each register, or of each address in a range, and pass the joined string through
 * regValueByOrder, which rearranges bytes or words by byteOrderType; regValueByParse4Read then
 * scales the result for display. Write paths go the other way: regValueByParse4Set turns user
 * input into hex sized by applyByteLen, and parseHexValueByApplyByteList or parseSetValueByBitList
 * merge new bytes or bits into the current register value.
 */
package com.draradex.lib.localmodetool.helper

import com.draradex.lib.localmodetool.bean.BitInfo
import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam
import com.draradex.lib.localmodetool.bean.rule.AddressUni
import com.draradex.lib.localmodetool.constant.ByteOrderType
import com.draradex.lib.localmodetool.constant.ParseType
import com.draradex.lib.localmodetool.util.binaryToHex
import com.draradex.lib.localmodetool.util.decToHex
import com.draradex.lib.localmodetool.util.floatToHex
import com.draradex.lib.localmodetool.util.highComplement
import com.draradex.lib.localmodetool.util.hexToBinary
import com.draradex.lib.localmodetool.util.hexToDec
import com.draradex.lib.localmodetool.util.hexToFloat
import com.draradex.lib.localmodetool.util.setBit
import com.draradex.lib.localmodetool.util.setBitList
import com.draradex.lib.localmodetool.util.splitHex

import java.math.BigDecimal

object ParamValueHelper {

    /**
     * Registers are joined in the map's key iteration order. One missing or empty register makes
     * the whole result "", so a partial read is never reordered.
     */
    fun getRegValue(param: ProtocolParam): String {
        val sb = StringBuilder()
        for(i in param.registerMap.keys){
            val reg = param.registerMap[i]
            if(reg.isNullOrEmpty()){
                return ""
            }else{
                sb.append(reg)
            }
        }
        val value = sb.toString()
        return regValueByOrder(param, value)
    }

    /**
     * Uses the stored registers when value is null or empty.
     */
    fun getRegValueByApplyByteList(param: ProtocolParam, value: String? = ""): String {
        val inputValue = if(value.isNullOrEmpty()) getRegValue(param) else value
        if(inputValue.isEmpty()){
            return inputValue
        }
        // An odd-length string gets a leading zero so it splits into whole bytes, e.g. "ABC"
        // becomes "0ABC".
        val newValue = if(inputValue.length % 2 == 1){
            "0${inputValue}"
        }else{
            inputValue
        }
        val list = newValue.splitHex(2)
        val sb = StringBuilder()
        // applyByteList gives the byte indices to keep, in its own order, and skips out-of-range
        // indices. For "11223344" and [2, 0] the result is "3311". If no index picks a byte, the
        // whole padded value is returned.
        if(param.applyByteList.isNotEmpty()){
            for(i in param.applyByteList){
                if(i < 0 || i >= list.size){
                    continue
                }
                sb.append(list[i])
            }
        }
        return sb.toString().takeIf { it.isNotEmpty() } ?: newValue

    }

    /**
     * Walks each address from start to end inclusive and looks it up in uniRegisterMap under the
     * key that parseRealAddress derives from its hex form. Any gap makes the result "".
     */
    fun getUniRegValue(param: ProtocolParam, addressUni: AddressUni): String {
        val sb = StringBuilder()
        for(address in addressUni.start .. addressUni.end){
            val key = address.decToHex(true, 2).run {
                param.parseRealAddress(this)
            }
            val reg = param.uniRegisterMap[key]
            if(reg.isNullOrEmpty()){
                return ""
            }else{
                sb.append(reg)
            }
        }
        val value = sb.toString()
        return regValueByOrder(param, value)
    }

    /**
     * The i-th byte of writeValue replaces the current byte at index applyByteList[i]. With
     * current "11223344", applyByteList [1, 2] and writeValue "AABB", the result is "11AABB44".
     * New bytes beyond the list's length are dropped. Without an apply list or a write value, only
     * writeValue is resized to byteLen.
     */
    fun parseHexValueByApplyByteList(param: ProtocolParam, writeValue: String): String{
        if(param.applyByteList.isEmpty() || writeValue.isEmpty()){
            return writeValue.highComplement(true, param.byteLen)
        }

        val oldValue = getRegValue(param).highComplement(true, param.byteLen)
        val newValue = writeValue.highComplement(true, param.applyByteLen)

        val oldList = oldValue.splitHex(2)
        val newList = newValue.splitHex(2)

        for(i in 0 until param.applyByteList.size){
            if(i >= newList.size){
                break
            }
            val indexInt = param.applyByteList[i].toInt()
            if(indexInt < 0 || indexInt >= oldList.size){
                continue
            }
            oldList[indexInt] = newList[i]
        }
        val result = StringBuilder()
        oldList.forEach {
            result.append(it)
        }
        return result.toString()
    }

    /**
     * Starts from the current register value, or "0" when none is stored, and edits it in binary.
     * A non-null BitInfo sets its listed bits from valueList when bitList is non-empty, and
     * otherwise sets the range startBit..endBit to value. The result goes back to hex and through
     * regValueByOrder.
     */
    fun parseSetValueByBitList(param: ProtocolParam, bitList: List<BitInfo?>?): String{
        val oldValue = getRegValue(param)
        var binValue = oldValue.ifEmpty { "0" }.
        hexToBinary(param.unsigned, param.byteLen)
        if(bitList?.isNotEmpty() == true){
            for(bit in bitList){
                if(bit == null){
                    continue
                }
                if(bit.bitList.isNotEmpty()){
                    binValue = binValue.setBitList(bit.valueList, bit.bitList)
                }else{
                    binValue = binValue.setBit(bit.value, bit.startBit, bit.endBit)
                }
            }
        }
        return binaryToHex(binValue, param.unsigned, param.byteLen).run {
            regValueByOrder(param, this)
        }
    }

    /**
     * For "11223344", H_L keeps the value, L_H reverses bytes to "44332211", HL reverses 16-bit
     * words to "33441122" and LH swaps the bytes within each word to "22114433". HL and LH leave a
     * length not divisible by four unchanged. Any other type, or an exception, yields "".
     */
    fun regValueByOrder(param: ProtocolParam, value: String): String{
        val result = StringBuilder()
        try {
            when(param.byteOrderType){
                ByteOrderType.H_L -> {
                    result.append(value)
                }
                ByteOrderType.L_H -> {
                    val new = value.splitHex(2).reversed()
                    new.forEach {
                        result.append(it)
                    }
                }
                ByteOrderType.HL -> {
                    if(value.length % 4 == 0){
                        val new = value.splitHex(4).reversed()
                        new.forEach {
                            result.append(it)
                        }
                    }else{
                        result.append(value)
                    }
                }
                ByteOrderType.LH -> {
                    if(value.length % 4 == 0){
                        value.splitHex(4).forEach {
                            val new = it.splitHex(2).reversed()
                            new.forEach {
                                result.append(it)
                            }
                        }
                    }else{
                        result.append(value)
                    }
                }
                else -> {

                }
            }
        }catch (e: Exception){

        }

        return result.toString()
    }

    /**
     * Numeric types decode the hex, multiply it by ratio and print decimalPlace digits, so "00FA"
     * with ratio 0.1 and decimalPlace 1 shows "25.0". Other parse types show "" when
     * showDefaultValue is true, and otherwise the raw hex.
     */
    fun regValueByParse4Read(param: ProtocolParam, regValue: String, showDefaultValue: Boolean = true): String{
        if(regValue.isEmpty()){
            return ""
        }
        return when(param.parseType){
            ParseType.UNSIGNED, ParseType.SIGNED -> {
                String.format("%.${param.decimalPlace}f", regValue.hexToDec(
                    param.unsigned, param.byteLen) * param.ratio)
            }
            ParseType.HEX -> {
                regValue
            }
            ParseType.FLOAT -> {
                String.format("%.${param.decimalPlace}f", regValue.hexToFloat(
                    param.unsigned, param.byteLen) * param.ratio)
            }
            else -> {
                if(showDefaultValue){
                    ""
                }else{
                    regValue
                }
            }
        }
    }

    /**
     * Inverse of regValueByParse4Read, giving hex sized by applyByteLen. Unknown parse types and
     * any exception return "".
     */
    fun regValueByParse4Set(param: ProtocolParam, inputValue: String): String{
        try {
            when(param.parseType){
                ParseType.UNSIGNED, ParseType.SIGNED -> {
                    // This reverses the read scaling, e.g. "25.0" with ratio 0.1 gives 250. A bad
                    // number throws and gives "".
                    val trueValue = BigDecimal.valueOf(inputValue.toDouble())
                        .divide(BigDecimal.valueOf(param.ratio), java.math.MathContext.DECIMAL128)
                        .run {
                            // With decimal places the quotient is rounded to the nearest value,
                            // otherwise it is truncated toward zero, so 250.6 becomes 251 or 250.
                            if(param.decimalPlace > 0){
                                Math.round(this.toDouble())
                            }else{
                                this.toLong()
                            }
                        }
                    return trueValue.decToHex(param.unsigned, param.applyByteLen)
                }
                ParseType.FLOAT -> {
                    // The quotient is kept fractional as a Float before conversion.
                    val trueValue = BigDecimal.valueOf(inputValue.toDouble())
                        .divide(BigDecimal.valueOf(param.ratio), java.math.MathContext.DECIMAL128)
                        .run {
                            this.toFloat()
                        }
                    return trueValue.floatToHex(param.unsigned, param.applyByteLen)
                }
                ParseType.HEX -> {
                    // Hex input is used as typed and only passed through highComplement with
                    // applyByteLen.
                    return inputValue.highComplement(true, param.applyByteLen)
                }
                else -> {

                }
            }
        }catch (e: Exception){

        }

        return ""

    }
}
