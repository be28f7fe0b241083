/*
 * Converts between raw register hex strings and the values shown for items, with special rules for
 * certain item ids. Every function first parses the id; if parsing fails the id stays 0 and no
 * special rule applies. Ids without a rule go to getDisplayValues (register to display) or
 * formatDisplayValue (input to register). The display-side functions also change the entity
 * itself: its hide flag, its unit or entries in allRegisterMap. Whatever reads those fields next
 * sees the changed values.
 */
package com.draradex.regerakit.valuemapping.pro

import app.util7.HexConverter
import com.draradex.regerakitpro.constant.ByteOrderType
import com.draradex.regerakitpro.entity.ItemEntity
import com.draradex.regerakitpro.entity.OptionRangeEntity
import com.draradex.regerakitpro.manager.formatDisplayValue
import com.draradex.regerakitpro.manager.getDisplayValues
import java.util.Calendar
import java.util.Date

/**
 * Returns the value list to show for an item. Ids 127 to 144 set hide from register "01", and only
 * a visible item gets a custom value.
 */
fun buildOptionList(itemEntity: ItemEntity): ArrayList<String>{
    var id = 0

    try {
        id = itemEntity.id.toInt()
    }catch (e: java.lang.Exception){
    }

    if(id == 125){
        // Register "00" picks both the value and the unit. For example, 0 gives "0" with an empty
        // unit, 255 or more gives "255"/"OFF", 101 to 254 is capped to "100"/"ON", and 1 to 100 is
        // shown as is with "ON".
        val byteValue = HexConverter.hexToLong(itemEntity.allRegisterMap.get("00") ?: "00", true, 1)

        if(byteValue == 0L){
            itemEntity.unit = ""
            return arrayListOf("0")
        }else if(byteValue >= 255){
            itemEntity.unit = "OFF"
            return arrayListOf("255")
        }else if(byteValue in 101..254){
            itemEntity.unit = "ON"
            return arrayListOf("100")
        }else{
            itemEntity.unit = "ON"
            return arrayListOf(byteValue.toString())
        }

    }else if(id.toInt() in 127..134){

        val next0x01Value = itemEntity.allRegisterMap.get("01") ?: "00"
        // These items are visible only when register "01" is 1. Ids 127 to 130 still end in
        // getDisplayValues, as do hidden items.
        val isHide = HexConverter.hexToLong(next0x01Value, true, 1) != 1L
        itemEntity.hide = isHide
        if(!isHide && id in 131..134){
            val byteString = itemEntity.completeCurrentValue
            if (byteString.isNotEmpty()) {
                val intValue = HexConverter.hexToLong(byteString, itemEntity.isUnsigned, 1)
                // Raw values below 100 are negative hundredths: 30 gives -0.30. From 100 up the
                // value is counted down from 200: 150 gives 0.50. toRegisterValue reverses this
                // mapping.
                val resultRound = if (intValue < 100) intValue * -0.01 else (200 - intValue) * 0.01
                return arrayListOf("${String.format("%." + itemEntity.decimalPlace + "f", resultRound)}")
            }else{
                return arrayListOf("")
            }
        }

    }else if(id.toInt() in 135..142){

        val next0x01Value = itemEntity.allRegisterMap.get("01") ?: "00"
        // These items are visible only when register "01" is 2, and they show the raw register
        // value as a decimal integer.
        val isHide = HexConverter.hexToLong(next0x01Value, true, 1) != 2L

        itemEntity.hide = isHide
        if(!isHide){
            val byteString = itemEntity.completeCurrentValue
            if (byteString.isNotEmpty()) {
                return arrayListOf(HexConverter.hexToLong(byteString, itemEntity.isUnsigned, 1).toString())
            }else{
                return arrayListOf("")
            }
        }

    }else if(id.toInt() == 143){

        val next0x01Value = itemEntity.allRegisterMap.get("01") ?: "00"
        // Uses the same scaling as ids 131 to 134, but needs "01" to be 3 and reads register "06"
        // instead of the current value. An absent "06" becomes "00", so the empty branch is
        // reached only when the stored string is empty.
        val isHide = HexConverter.hexToLong(next0x01Value, true, 1) != 3L

        itemEntity.hide = isHide
        if(!isHide){
            val byteString = itemEntity.allRegisterMap.get("06") ?: "00"
            if (byteString.isNotEmpty()) {
                val intValue = HexConverter.hexToLong(byteString, itemEntity.isUnsigned, 1)
                val resultRound = if (intValue < 100) intValue * -0.01 else (200 - intValue) * 0.01
                return arrayListOf("${String.format("%." + itemEntity.decimalPlace + "f", resultRound)}")
            }else{
                return arrayListOf("")
            }
        }

    }else if(id.toInt() == 144){

        val next0x01Value = itemEntity.allRegisterMap.get("01") ?: "00"
        // Visible only when "01" is 4. It shows register "06" as a plain integer.
        val isHide = HexConverter.hexToLong(next0x01Value, true, 1) != 4L

        itemEntity.hide = isHide
        if(!isHide){
            val byteString = itemEntity.allRegisterMap.get("06") ?: "00"
            if (byteString.isNotEmpty()) {
                return arrayListOf(HexConverter.hexToLong(byteString, itemEntity.isUnsigned, 1).toString())
            }else{
                return arrayListOf("")
            }
        }

    }

    return getDisplayValues(itemEntity)
}


/**
 * For the text items 22, 23, 116 and 117, fills empty registers before formatting them.
 */
fun fillDefaultValues(itemEntity: ItemEntity):ArrayList<String> {
    var id = 0

    try {
        id = itemEntity.id.toInt()
    }catch (e: java.lang.Exception){
    }


    if(id == 22 || id == 23 || id == 116 || id == 117){
        val keys = itemEntity.allRegisterMap.keys
        if (keys.isNotEmpty()) {
            keys.forEach {
                // Only existing keys are rewritten, so the map keeps its size. "20" is the same
                // filler byte that normalizeRegisterValue appends.
                if((itemEntity.allRegisterMap.get(it) ?: "").isEmpty()){
                    itemEntity.allRegisterMap[it] = "20"
                }
            }
        }
    }

    return getDisplayValues(itemEntity)
}


/**
 * For item 110, makes sure register "41" has a value before display.
 */
fun applyDefaultRegister41(itemEntity: ItemEntity):ArrayList<String> {
    var id = 0

    try {
        id = itemEntity.id.toInt()
    }catch (e: java.lang.Exception){
    }


    if(id == 110){
        val current0x41 = itemEntity.allRegisterMap["41"] ?: "00"
        val byteHex = HexConverter.hexToLong(current0x41, true, 1)
        // If the register does not read as 172, including when it is absent and defaults to "00",
        // it is overwritten with "AA". The later getDisplayValues call then sees "AA".
        if(byteHex != 172L){
            itemEntity.allRegisterMap.put("41", "AA")
        }
    }

    return getDisplayValues(itemEntity)
}

/**
 * Item 2 is shown as a binary string, but only while register "3B" reads 2. Otherwise hide is set
 * and the default display is used.
 */
fun formatCurrentValue(itemEntity: ItemEntity):ArrayList<String>{
    var id = 0

    try {
        id = itemEntity.id.toInt()
    }catch (e: java.lang.Exception){
    }

    if(id == 2){
        val next0x01Value = itemEntity.allRegisterMap.get("3B") ?: "00"
        val isHide = HexConverter.hexToLong(next0x01Value, true, 1) != 2L
        itemEntity.hide = isHide
        if(!isHide){
            val byteString = itemEntity.completeCurrentValue
            if (byteString.isNotEmpty()) {
                return arrayListOf(HexConverter.toBinary(byteString, itemEntity.isUnsigned, 1))
            }else{
                return arrayListOf("")
            }
        }
    }

    return getDisplayValues(itemEntity)

}




/**
 * Turns user input into the register string. For multi-address items with L_H order, it reverses
 * the order of the two-character chunks.
 */
fun ItemEntity.toByteOrderedString(
    currentValue: String?,
    selectedOptionRanges: ArrayList<OptionRangeEntity>?,
    isSave: Boolean?,
    selectedTime: Date?): String {

    val inputValue = formatDisplayValue(this, currentValue, selectedOptionRanges, isSave, selectedTime)
    val stringBuilder = StringBuilder()

    if(this.currentAddressList.size > 1 && this.byteOrderType == ByteOrderType.L_H){
        // The input is padded to the address count, then split into two-character chunks. Each
        // chunk is inserted at the front, so chunks "12","34" come out as "3412".
        HexConverter.splitByWidth(HexConverter.pad(inputValue, true, this.currentAddressList.size), 2).forEach {
            stringBuilder.insert(0, it)
        }
    }else{
        stringBuilder.append(inputValue)
    }

    return stringBuilder.toString()
}

/**
 * For item 145 this encodes selectedTime as six one-byte fields: year minus 2000, month, day,
 * hour, minute and second. The !! throws if selectedTime is null.
 */
fun ItemEntity.formatDateTime(
    currentValue: String?,
    selectedOptionRanges: ArrayList<OptionRangeEntity>?,
    isSave: Boolean?,
    selectedTime: Date?): String{

    var id = 0
    try {
        id = this.id.toInt()
    }catch (e: java.lang.Exception){
    }

    return if(id == 145){
        val calendar = Calendar.getInstance()
        calendar.time = selectedTime!!

        "${HexConverter.toHex(calendar.get(Calendar.YEAR) - 2000L, true, 1)}${HexConverter.toHex(calendar.get(Calendar.MONTH) + 1L, true, 1)}${HexConverter.toHex(calendar.get(Calendar.DAY_OF_MONTH).toLong(), true, 1)}${HexConverter.toHex(calendar.get(Calendar.HOUR_OF_DAY).toLong(), true, 1)}${HexConverter.toHex(calendar.get(Calendar.MINUTE).toLong(), true, 1)}${HexConverter.toHex(calendar.get(Calendar.SECOND).toLong(), true, 1)}"

    }else formatDisplayValue(this, currentValue, selectedOptionRanges, isSave, selectedTime)

}


/**
 * Converts the UI input into the register hex value,
 * with special handling for certain item IDs.
 *
 * @param currentValue            (UI) user input
 * @param selectedOptionRanges    (UI) for `Option` type
 * @param isSave                  (UI) save flag
 * @param selectedTime            (UI) user selected time
 */
fun ItemEntity.toRegisterValue(
    currentValue: String?,
    selectedOptionRanges: ArrayList<OptionRangeEntity>?,
    isSave: Boolean?,
    selectedTime: Date?
): String {

    var id = 0

    try {
        id = this.id.toInt()
    }catch (e: java.lang.Exception){
    }


    // Reverses the capping from buildOptionList. Input that is not numeric or is null yields "".
    if(id == 125){

        if(currentValue!= null){

            var doubleValue= currentValue.toDoubleOrNull() ?: return ""

            // Above 255 becomes 255, and strictly between 100 and 254 becomes 100. For example,
            // 150 gives 100 and 300 gives 255, while 254 and 255 pass unchanged. Math.rint then
            // rounds halves to even.
            doubleValue = if(doubleValue > 255){
                255.0
            }else if(doubleValue > 100 && doubleValue < 254){
                100.0
            }else{
                doubleValue
            }

            return HexConverter.toHex(Math.rint(doubleValue).toLong(), this.isUnsigned, 1)
        }else{
            return ""
        }

    }else if(id.toInt() in 131..134){
        if(currentValue != null && currentValue.isNotEmpty()) {
            val doubleValue: Double? = currentValue.toDoubleOrNull()
            return if (doubleValue != null) {
                // Inverse of the display scaling. A negative input normally becomes 200 minus 100
                // times the input: -0.3 gives 230, which shows again as -0.30. The -100 times
                // input form applies inside -0.99..-0.8 or when the first form would exceed 255:
                // -0.6 gives 60 and -0.9 gives 90. Positive values use 200 minus 100 times the
                // input, so 0.5 gives 150.
                HexConverter.toHex(Math.rint(if(doubleValue.toDouble() in -0.99..-0.8 || 200 - doubleValue * 100 > 255) doubleValue * -100 else 200 - doubleValue * 100).toLong(), this.isUnsigned, 1)
            }else {
                ""
            }
        }else{
            return ""
        }

    }else if(id.toInt() == 143){

        if(currentValue != null && currentValue.isNotEmpty()) {
            val doubleValue: Double? = currentValue.toDoubleOrNull()
            return if (doubleValue != null) {
                // Same conversion as ids 131 to 134, because item 143 shows its value with the
                // same formula.
                HexConverter.toHex(Math.rint(if(doubleValue.toDouble() in -0.99..-0.8 || 200 - doubleValue * 100 > 255) doubleValue * -100 else 200 - doubleValue * 100).toLong(), this.isUnsigned, 1)
            }else {
                ""
            }
        }else{
            return ""
        }

    }else if(id.toInt() == 144){

        if(currentValue != null && currentValue.isNotEmpty()) {
            // The input must be a whole number; a decimal such as "1.5" yields "".
            val intValue: Long? = currentValue.toLongOrNull()
            return if (intValue != null) {
                HexConverter.toHex(intValue, this.isUnsigned, 1)
            }else {
                ""
            }
        }else{
            return ""
        }

    }

    return formatDisplayValue(this, currentValue, selectedOptionRanges, isSave, selectedTime)
}

/**
 * For the text items (IDs 22, 23, 116, 117) converts the input to hex,
 * strips leading "00" bytes and pads with spaces ("20") to 32 hex characters.
 *
 * @param currentValue            (UI) user input
 * @param selectedOptionRanges    (UI) for `Option` type
 * @param isSave                  (UI) save flag
 * @param selectedTime            (UI) user selected time
 */
fun ItemEntity.normalizeRegisterValue(
    currentValue: String?,
    selectedOptionRanges: ArrayList<OptionRangeEntity>?,
    isSave: Boolean?,
    selectedTime: Date?
): String {

    var id = 0

    try {
        id = this.id.toInt()
    }catch (e: java.lang.Exception){
    }
    // The !! throws if currentValue is null for these text ids.
    return if(id == 22 || id == 23 || id == 116 || id == 117){
            var byteValue =  HexConverter.textToHex(currentValue!!)
            // Removes leading zero bytes only, then re-aligns an odd-length string with a leading
            // "0" so it splits into whole bytes.
            while(byteValue.startsWith("00")){
                byteValue = byteValue.substring(2, byteValue.length)
            }
            if(byteValue.length % 2 != 0){
                byteValue = "0$byteValue"
            }
            // Appends "20" filler until there are at least 32 hex characters. Longer text is not
            // cut, and because two characters are added each time, the even length is kept.
            while(byteValue.length < 32){
                byteValue = "${byteValue}20"
            }
            byteValue
    }else{
        formatDisplayValue(this, currentValue, selectedOptionRanges, isSave, selectedTime)
    }

}
