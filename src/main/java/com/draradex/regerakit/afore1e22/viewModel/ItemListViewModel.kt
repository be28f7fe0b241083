/*
 * Routes each item code to its own encoder or decoder for hex values held in a register map.
 * Writes for switches, time ranges, single choices, defaults, numbers and dates go to a helper.
 * The helper reads the item's current hex through getItemHexValue, changes a bit or byte, records
 * the change in logPoint and passes the new hex to writeValue. Codes not listed fall through to
 * the superclass. For reads, specialParsingItemsOfRead maps codes to formatters that turn hex into
 * display text, and refreshItemListValue hides items based on other registers in
 * selectCategory.allRegisters before publishing the list. Two saved option lists and the lazily
 * built inverter object carry state between calls.
 */
package com.draradex.regerakit.afore1e22.viewModel

import android.app.Application
import com.draradex.regerakit.afore1e22.InverCharacterItem
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.encodeNumberValue
import com.draradex.regerakit.manager.encodeSelectedOption
import com.draradex.regerakit.manager.getItemHexValue
import com.draradex.regerakit.manager.joinDateTime
import cyvefen.HexCodec
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The overrides only dispatch by item code. selectCategory, logPoint, itemListValueLiveData,
 * fillLogPoint and writeValue are inherited and are not defined in this class.
 */
class ItemListViewModel(app: Application) : com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * Only initInverterCharacterItem assigns it, from registers 0034 and 0035. Because it is
     * lateinit, reading it before that call throws, so both of its readers call
     * initInverterCharacterItem first.
     */
    private lateinit var mInverCharacterItem: InverCharacterItem
    /**
     * Filled on the first parseFilteredOptionText call and never cleared. It keeps that first full
     * list for the life of the ViewModel while item.options is narrowed on each read.
     */
    private val originalOptions = ArrayList<ExtensionItemOption>() // 199项的原始可选项
    /**
     * Filled on the first lookupOptionTextByRange call and never cleared. Later reads can
     * therefore pick a different subset from the full list instead of from the last subset.
     */
    private val allOptions = ArrayList<ExtensionItemOption>() // 44项的原始可选项

    /**
     * Maps each switch code to the bit index to set or clear in that item's value. For every code
     * here except 514, the reader in specialParsingItemsOfRead tests the same index. Several
     * indices equal those the category 19, 20, 27 and 32 filters test to show dependent items.
     * Codes not listed go to the superclass.
     */
    override fun submitSwitch(category: TabCategory, item: ExtensionItem, isChecked: Boolean) {
        when (item.itemCode) {
            "190" -> writeToggleValue(category, item, isChecked, 0)
            "191" -> writeToggleValue(category, item, isChecked, 1)
            "192" -> writeToggleValue(category, item, isChecked, 2)
            "193" -> writeToggleValue(category, item, isChecked, 3)

            "210" -> writeToggleValue(category, item, isChecked, 0)
            "222" -> writeToggleValue(category, item, isChecked, 3)
            "233" -> writeToggleValue(category, item, isChecked, 4)
            "244" -> writeToggleValue(category, item, isChecked, 5)
            "255" -> writeToggleValue(category, item, isChecked, 6)
            "266" -> writeToggleValue(category, item, isChecked, 7)

            "269" -> writeToggleValue(category, item, isChecked, 8)
            "271" -> writeToggleValue(category, item, isChecked, 9)
            "274" -> writeToggleValue(category, item, isChecked, 10)
            "279" -> writeToggleValue(category, item, isChecked, 19)
            "283" -> writeToggleValue(category, item, isChecked, 13)
            "286" -> writeToggleValue(category, item, isChecked, 14)

            "290" -> writeToggleValue(category, item, isChecked, 12)
            "301" -> writeToggleValue(category, item, isChecked, 13)

            "312" -> writeToggleValue(category, item, isChecked, 10)

            "322" -> writeToggleValue(category, item, isChecked, 11)

            "382" -> writeToggleValue(category, item, isChecked, 15)

            "395" -> writeToggleValue(category, item, isChecked, 14)

            "445" -> writeToggleValue(category, item, isChecked, 4)
            "452" -> writeToggleValue(category, item, isChecked, 5)
            "459" -> writeToggleValue(category, item, isChecked, 6)

            "466" -> writeToggleValue(category, item, isChecked, 16)

            "514" -> writeToggleValue(category, item, isChecked, 23)
            else -> super.submitSwitch(category, item, isChecked)
        }
    }

    /**
     * Writes only the listed codes, all of which parseRangeText decodes. Any other code is dropped
     * without calling super, so a time-range item outside this list never reaches writeValue.
     */
    override fun submitTimeQuantum(category: TabCategory, item: ExtensionItem, startTime: Date, endTime: Date) {
        when (item.itemCode) {
            "448", "449", "450", "451", "455", "456", "457", "458", "462", "463", "464", "465", "467", "468", "469", "470", "506", "507", "508", "509" -> {
                writeTimeRangeValue(item, startTime, endTime)
            }
            else -> {}
        }
    }

    /**
     * Code 199 writes the chosen key into the first byte and keeps the second byte. Code 202
     * writes a pattern with only the key's bit set. Other codes use the superclass.
     */
    override fun submitSingleChoice(category: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        when (item.itemCode) {
            "199" -> writeOptionPairValue(category, item, selectOption)
            "202" -> writeOptionKeyValue(category, item, selectOption)
            else -> super.submitSingleChoice(category, item, selectOption)
        }
    }
    /**
     * Picks the filter by selectCategory.categoryCode, not by anything in menuList. Every filter
     * reads only menuList[0], so an empty menuList throws IndexOutOfBoundsException, and any
     * further tabs are not carried into the published list.
     */
    override fun refreshItemListValue(menuList: ArrayList<TabCategory>) {
        when (selectCategory.categoryCode) {
            "3" -> filterCategory3Items(menuList)
            "4" -> filterCategory4Items(menuList)
            "14" -> filterCategory14Items(menuList)
            "19" -> filterCategory19Items(menuList)
            "20" -> filterCategory20Items(menuList)
            "22" -> filterCategory22Items(menuList)
            "27" -> filterCategory27Items(menuList)
            "28" -> filterCategory28Items(menuList)
            "31" -> filterCategory31Items(menuList)
            "32" -> filterCategory32Items(menuList)
            else -> super.refreshItemListValue(menuList)
        }
    }
    /**
     * Codes 194, 195 and 196 set bits 3, 4 and 5 respectively. None of them ever clears a bit, and
     * the other bits of the value are kept.
     */
    override fun submitDefaultOption(category: TabCategory, item: ExtensionItem) {
        when (item.itemCode) {
            "194" -> writeIndexedValue(category, item, 3)
            "195" -> writeIndexedValue(category, item, 4)
            "196" -> writeIndexedValue(category, item, 5)
            else -> super.submitDefaultOption(category, item)
        }
    }
    /**
     * Only 198 is handled here. Its input replaces the second byte of the value, which is the byte
     * parseNonZeroValueText reads back.
     */
    override fun submitNumber(category: TabCategory, item: ExtensionItem, inputValue: String) {
        when (item.itemCode) {
            "198" -> writeScaledPairValue(category, item, inputValue)
            else -> super.submitNumber(category, item, inputValue)
        }
    }
    /**
     * Code 173 is encoded as six one-byte date and time fields, which parseDateTimeText reads back
     * in the same order.
     */
    override fun submitDate(category: TabCategory, item: ExtensionItem, date: Date) {
        when (item.itemCode) {
            "173" -> writeDateTimeValue(item, date)
            else -> super.submitDate(category, item, date)
        }
    }
    /**
     * Builds a new map on every call, from item code to a formatter that receives the register map
     * and the item. Codes 409 and 210 both decode bit 0, but 409 has no switch case here, so its
     * writes go to the superclass. Most formatters return "--" when the item has no value. Code
     * 202 always returns an empty string and 120 always returns "--".
     */
    override fun specialParsingItemsOfRead() : HashMap<String, (HashMap<String, String>, ExtensionItem) -> String> {
        val list = HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>()
        list["1"] = { it, item -> parseInverterInfoText(it, item) }
        list["44"] = { it, item -> lookupOptionTextByRange(it, item) }
        list["120"] = { it, item -> placeholderText(it, item) }
        list["167"] = { it, item -> lookupOptionTextByByte(it, item) }
        list["148"] = { it, item -> parseBitOption23Text(it, item) }
        list["149"] = { it, item -> parseBitOption23Text(it, item) }
        list["150"] = { it, item -> parseBitOption23Text(it, item) }
        list["151"] = { it, item -> parseBitOption23Text(it, item) }
        list["152"] = { it, item -> parseBitOption23Text(it, item) }
        list["156"] = { it, item -> parseBitOption23Text(it, item) }
        list["173"] = { it, item -> parseDateTimeText(it, item) }
        list["190"] = { it, item -> parseBitOption0Text(it, item) }
        list["191"] = { it, item -> parseBitOption1Text(it, item) }
        list["192"] = { it, item -> parseBitOption2Text(it, item) }
        list["193"] = { it, item -> parseBitOption3Text(it, item) }
        list["198"] = { it, item -> parseNonZeroValueText(it, item) }
        list["199"] = { it, item -> parseFilteredOptionText(it, item) }
        list["202"] = { it, item -> emptyOptionText(it, item) }
        list["210"] = { it, item -> parseBitOption0Label(it, item) }
        list["222"] = { it, item -> parseBitOption3Label(it, item) }
        list["233"] = { it, item -> parseBitOption4Text(it, item) }
        list["244"] = { it, item -> parseBitOption5Text(it, item) }
        list["255"] = { it, item -> parseBitOption6Text(it, item) }
        list["266"] = { it, item -> parseBitOption7Text(it, item) }
        list["269"] = { it, item -> parseBitOption8Text(it, item) }
        list["271"] = { it, item -> parseBitOption9Text(it, item) }
        list["274"] = { it, item -> parseBitOption10Text(it, item) }
        list["279"] = { it, item -> parseBitOption19Text(it, item) }
        list["283"] = { it, item -> parseBitOption13Text(it, item) }
        list["286"] = { it, item -> parseBitOption14Text(it, item) }
        list["290"] = { it, item -> parseBitOption12Text(it, item) }
        list["301"] = { it, item -> parseBitOption13Label(it, item) }
        list["312"] = { it, item -> parseBitOption10Label(it, item) }
        list["322"] = { it, item -> parseBitOption11Text(it, item) }
        list["382"] = { it, item -> parseBitOption15Text(it, item) }
        list["395"] = { it, item -> parseBitOption14Label(it, item) }
        list["409"] = { it, item -> parseBitOption0Label(it, item) }
        list["445"] = { it, item -> parseBitOption4Label(it, item) }
        list["448"] = { it, item -> parseRangeText(it, item) }
        list["452"] = { it, item -> parseBitOption5Label(it, item) }
        list["449"] = { it, item -> parseRangeText(it, item) }
        list["450"] = { it, item -> parseRangeText(it, item) }
        list["451"] = { it, item -> parseRangeText(it, item) }
        list["455"] = { it, item -> parseRangeText(it, item) }
        list["456"] = { it, item -> parseRangeText(it, item) }
        list["457"] = { it, item -> parseRangeText(it, item) }
        list["458"] = { it, item -> parseRangeText(it, item) }
        list["459"] = { it, item -> parseBitOption6Label(it, item) }
        list["462"] = { it, item -> parseRangeText(it, item) }
        list["463"] = { it, item -> parseRangeText(it, item) }
        list["464"] = { it, item -> parseRangeText(it, item) }
        list["465"] = { it, item -> parseRangeText(it, item) }
        list["466"] = { it, item -> parseBitOption16Text(it, item) }
        list["467"] = { it, item -> parseRangeText(it, item) }
        list["468"] = { it, item -> parseRangeText(it, item) }
        list["469"] = { it, item -> parseRangeText(it, item) }
        list["470"] = { it, item -> parseRangeText(it, item) }
        list["506"] = { it, item -> parseRangeText(it, item) }
        list["507"] = { it, item -> parseRangeText(it, item) }
        list["508"] = { it, item -> parseRangeText(it, item) }
        list["509"] = { it, item -> parseRangeText(it, item) }
        list["514"] = { it, item -> parseFormattedPairText(it, item) }
        return list
    }
    /**
     * Keeps 171 only when register 00D3 is "0002", "0004", "0005" or "0006", and keeps 172 only
     * for "0001", "0003", "0005" or "0006". For example, "0003" keeps 172 and hides 171. A missing
     * register defaults to "0000" and hides both. The match is on the exact string, so padding and
     * letter case must agree.
     */
    private fun filterCategory14Items(menuList: ArrayList<TabCategory>) {
        val list = ArrayList<ExtensionItem>()
        // Removal works on this copy, so menuList[0].items itself is unchanged, though both lists
        // hold the same item objects.
        list.addAll(menuList[0].items)
        val removeItems = ArrayList<ExtensionItem>()
        // 所有寄存器
        val allRegisters = selectCategory.allRegisters
        val mustValue00D3 = allRegisters["00D3"] ?: "0000"
        menuList[0].items.forEach {
            when (it.itemCode) {
                "171" -> {
                    if (mustValue00D3 != "0002" && mustValue00D3 != "0004" && mustValue00D3 != "0005" && mustValue00D3 != "0006") {
                        removeItems.add(it)
                    }
                }
                "172" -> {
                    if (mustValue00D3 != "0001" && mustValue00D3 != "0003" && mustValue00D3 != "0005" && mustValue00D3 != "0006") {
                        removeItems.add(it)
                    }
                }
                else -> {}
            }
        }
        // removeAll drops every element of list that equals one in the set, and toSet makes each
        // lookup a hash check.
        list.removeAll(removeItems.toSet())
        val menuListLiveData = ArrayList<TabCategory>()
        // The fresh TabCategory receives only the surviving items. Any other fields of menuList[0]
        // are not copied before the result is assigned to itemListValueLiveData.
        val itemListModel = TabCategory()
        itemListModel.items.addAll(list)
        menuListLiveData.add(itemListModel)
        itemListValueLiveData.value = menuListLiveData
    }
    private fun filterCategory19Items(menuList: ArrayList<TabCategory>) {
        val list = ArrayList<ExtensionItem>()
        list.addAll(menuList[0].items)
        val removeItems = ArrayList<ExtensionItem>()
        // 所有寄存器
        val allRegisters = selectCategory.allRegisters
        val mustValue00D0 = allRegisters["00D0"] ?: "0000"
        val mustValue00D1 = allRegisters["00D1"] ?: "0000"
        // Joins the two registers' hex with 00D0 first and passes them to HexCodec.hexToBinary as
        // one four-byte value, whose bit positions the cases below test. A missing register
        // contributes "0000", so all of its bits read as clear.
        val binary = HexCodec.hexToBinary(mustValue00D0 + mustValue00D1, true, ByteLengthType.Length4)
        menuList[0].items.forEach {
            when (it.itemCode) {
                "211", "212", "213", "214", "215", "218", "219", "220", "221" -> {
                    val enable = HexCodec.isBitSet(binary, 0)
                    if (!enable) {
                        removeItems.add(it)
                    }
                }
                "223", "224", "225", "226", "227", "228", "229", "230", "231", "232" -> {
                    val enable = HexCodec.isBitSet(binary, 3)
                    if (!enable) {
                        removeItems.add(it)
                    }
                }
                "234", "235", "236", "237", "238", "239", "240", "241", "242", "243" -> {
                    val enable = HexCodec.isBitSet(binary, 4)
                    if (!enable) {
                        removeItems.add(it)
                    }
                }
                "245", "246", "247", "248", "249", "250", "251", "252", "253", "254" -> {
                    val enable = HexCodec.isBitSet(binary, 5)
                    if (!enable) {
                        removeItems.add(it)
                    }
                }
                "256", "257", "258", "259", "260", "261", "262", "263", "264", "265" -> {
                    val enable = HexCodec.isBitSet(binary, 6)
                    if (!enable) {
                        removeItems.add(it)
                    }
                }
                "267", "268" -> {
                    val enable = HexCodec.isBitSet(binary, 7)
                    if (!enable) {
                        removeItems.add(it)
                    }
                }
                else -> {}
            }
        }
        list.removeAll(removeItems.toSet())
        val menuListLiveData = ArrayList<TabCategory>()
        val itemListModel = TabCategory()
        itemListModel.items.addAll(list)
        menuListLiveData.add(itemListModel)
        itemListValueLiveData.value = menuListLiveData
    }

    /**
     * Uses the same register pair and bit test as filterCategory19Items, for bits 8, 9, 10, 19, 13
     * and 14. For example, with bit 19 clear, items 280–282 are hidden. Switches 269, 271, 274,
     * 279, 283 and 286 write those indices.
     */
    private fun filterCategory20Items(menuList: ArrayList<TabCategory>) {
        val list = ArrayList<ExtensionItem>()
        list.addAll(menuList[0].items)
        val removeItems = ArrayList<ExtensionItem>()
        // 所有寄存器
        val allRegisters = selectCategory.allRegisters
        val mustValue00D0 = allRegisters["00D0"] ?: "0000"
        val mustValue00D1 = allRegisters["00D1"] ?: "0000"
        val binary = HexCodec.hexToBinary(mustValue00D0 + mustValue00D1, true, ByteLengthType.Length4)
        menuList[0].items.forEach {
            when (it.itemCode) {
                "270" -> {
                    val enable = HexCodec.isBitSet(binary, 8)
                    if (!enable) {
                        removeItems.add(it)
                    }
                }
                "272", "273" -> {
                    val enable = HexCodec.isBitSet(binary, 9)
                    if (!enable) {
                        removeItems.add(it)
                    }
                }
                "275", "276", "277", "278" -> {
                    val enable = HexCodec.isBitSet(binary, 10)
                    if (!enable) {
                        removeItems.add(it)
                    }
                }
                "280", "281", "282" -> {
                    val enable = HexCodec.isBitSet(binary, 19)
                    if (!enable) {
                        removeItems.add(it)
                    }
                }
                "284", "285" -> {
                    val enable = HexCodec.isBitSet(binary, 13)
                    if (!enable) {
                        removeItems.add(it)
                    }
                }
                "287" -> {
                    val enable = HexCodec.isBitSet(binary, 14)
                    if (!enable) {
                        removeItems.add(it)
                    }
                }
                else -> {}
            }
        }
        list.removeAll(removeItems.toSet())
        val menuListLiveData = ArrayList<TabCategory>()
        val itemListModel = TabCategory()
        itemListModel.items.addAll(list)
        menuListLiveData.add(itemListModel)
        itemListValueLiveData.value = menuListLiveData
    }

    /**
     * Register 060F selects exactly one group to show. "0001" shows 334–335, "0002" shows 336,
     * "0003" shows 337–344 and 525–529, "0004" shows 345–355 and "0005" shows 356–363. Any other
     * value, including the "0000" default, hides every group, while unlisted items stay.
     */
    private fun filterCategory22Items(menuList: ArrayList<TabCategory>) {
        val list = ArrayList<ExtensionItem>()
        list.addAll(menuList[0].items)
        val removeItems = ArrayList<ExtensionItem>()
        // 所有寄存器
        val allRegisters = selectCategory.allRegisters
        val mustValue060F = allRegisters["060F"] ?: "0000"
        menuList[0].items.forEach {
            when (it.itemCode) {
                "334", "335" -> {
                    if (mustValue060F != "0001") {
                        removeItems.add(it)
                    }
                }
                "336" -> {
                    if (mustValue060F != "0002") {
                        removeItems.add(it)
                    }
                }
                "337", "338", "339", "340", "341", "342", "343", "344", "525", "526", "527", "528", "529" -> {
                    if (mustValue060F != "0003") {
                        removeItems.add(it)
                    }
                }
                "345", "346", "347", "348", "349", "350", "351", "352", "353", "354", "355" -> {
                    if (mustValue060F != "0004") {
                        removeItems.add(it)
                    }
                }
                "356", "357", "358", "359", "360", "361", "362", "363" -> {
                    if (mustValue060F != "0005") {
                        removeItems.add(it)
                    }
                }
                else -> {}
            }
        }
        list.removeAll(removeItems.toSet())
        val menuListLiveData = ArrayList<TabCategory>()
        val itemListModel = TabCategory()
        itemListModel.items.addAll(list)
        menuListLiveData.add(itemListModel)
        itemListValueLiveData.value = menuListLiveData
    }

    /**
     * Reads registers 00CE then 00CF as one four-byte bit field. Bit 15 gates 383–394 and bit 14
     * gates 396–407, the indices switches 382 and 395 write.
     */
    private fun filterCategory27Items(menuList: ArrayList<TabCategory>) {
        val list = ArrayList<ExtensionItem>()
        list.addAll(menuList[0].items)
        val removeItems = ArrayList<ExtensionItem>()
        // 所有寄存器
        val allRegisters = selectCategory.allRegisters
        val mustValue00CE = allRegisters["00CE"] ?: "0000"
        val mustValue00CF = allRegisters["00CF"] ?: "0000"
        val binary = HexCodec.hexToBinary(mustValue00CE + mustValue00CF, true, ByteLengthType.Length4)
        menuList[0].items.forEach {
            when (it.itemCode) {
                "383", "384", "385", "386", "387", "388", "389", "390", "391", "392", "393", "394" -> {
                    val enable = HexCodec.isBitSet(binary, 15)
                    if (!enable) {
                        removeItems.add(it)
                    }
                }
                "396", "397", "398", "399", "400", "401", "402", "403", "404", "405", "406", "407"  -> {
                    val enable = HexCodec.isBitSet(binary, 14)
                    if (!enable) {
                        removeItems.add(it)
                    }
                }
            }
        }
        list.removeAll(removeItems.toSet())
        val menuListLiveData = ArrayList<TabCategory>()
        val itemListModel = TabCategory()
        itemListModel.items.addAll(list)
        menuListLiveData.add(itemListModel)
        itemListValueLiveData.value = menuListLiveData
    }

    /**
     * Shows 409 only when register 0BB8 is "0001" and 410–411 only when it is "0002", so at most
     * one of the two groups is visible.
     */
    private fun filterCategory28Items(menuList: ArrayList<TabCategory>) {
        val list = ArrayList<ExtensionItem>()
        list.addAll(menuList[0].items)
        val removeItems = ArrayList<ExtensionItem>()
        // 所有寄存器
        val allRegisters = selectCategory.allRegisters
        val mustValue0BB8 = allRegisters["0BB8"] ?: "0000"
        menuList[0].items.forEach {
            when (it.itemCode) {
                "409" -> {
                    if (mustValue0BB8 != "0001") {
                        removeItems.add(it)
                    }
                }
                "410", "411" -> {
                    if (mustValue0BB8 != "0002") {
                        removeItems.add(it)
                    }
                }
            }
        }
        list.removeAll(removeItems.toSet())
        val menuListLiveData = ArrayList<TabCategory>()
        val itemListModel = TabCategory()
        itemListModel.items.addAll(list)
        menuListLiveData.add(itemListModel)
        itemListValueLiveData.value = menuListLiveData
    }

    /**
     * Items 443 and 444 stay only when register 09C4 is exactly "0004". A missing register reads
     * as "0000" and hides them. All other items pass through.
     */
    private fun filterCategory31Items(menuList: ArrayList<TabCategory>) {
        val list = ArrayList<ExtensionItem>()
        list.addAll(menuList[0].items)
        val removeItems = ArrayList<ExtensionItem>()
        // 所有寄存器
        val allRegisters = selectCategory.allRegisters
        val mustValue09C4 = allRegisters["09C4"] ?: "0000"
        menuList[0].items.forEach {
            when (it.itemCode) {
                "443", "444" -> {
                    if (mustValue09C4 != "0004") {
                        removeItems.add(it)
                    }
                }
            }
        }
        list.removeAll(removeItems.toSet())
        val menuListLiveData = ArrayList<TabCategory>()
        val itemListModel = TabCategory()
        itemListModel.items.addAll(list)
        menuListLiveData.add(itemListModel)
        itemListValueLiveData.value = menuListLiveData
    }
    /**
     * Uses the same register pair as filterCategory27Items. Bits 4, 5, 6 and 16 gate the groups
     * 446–451, 453–458, 460–465 and 467–470, the same indices that switches 445, 452, 459 and 466
     * write. Time-range items 506–509 are not gated here.
     */
    private fun filterCategory32Items(menuList: ArrayList<TabCategory>) {
        val list = ArrayList<ExtensionItem>()
        list.addAll(menuList[0].items)
        val removeItems = ArrayList<ExtensionItem>()
        // 所有寄存器
        val allRegisters = selectCategory.allRegisters
        val mustValue00CE = allRegisters["00CE"] ?: "0000"
        val mustValue00CF = allRegisters["00CF"] ?: "0000"
        val binary = HexCodec.hexToBinary(mustValue00CE + mustValue00CF, true, ByteLengthType.Length4)
        menuList[0].items.forEach {
            when (it.itemCode) {
                "446", "447", "448", "449", "450", "451" -> {
                    val enable = HexCodec.isBitSet(binary, 4)
                    if (!enable) {
                        removeItems.add(it)
                    }
                }
                "453", "454", "455", "456", "457", "458"  -> {
                    val enable = HexCodec.isBitSet(binary, 5)
                    if (!enable) {
                        removeItems.add(it)
                    }
                }
                "460", "461", "462", "463", "464", "465"  -> {
                    val enable = HexCodec.isBitSet(binary, 6)
                    if (!enable) {
                        removeItems.add(it)
                    }
                }
                "467", "468", "469", "470"  -> {
                    val enable = HexCodec.isBitSet(binary, 16)
                    if (!enable) {
                        removeItems.add(it)
                    }
                }
            }
        }
        list.removeAll(removeItems.toSet())
        val menuListLiveData = ArrayList<TabCategory>()
        val itemListModel = TabCategory()
        itemListModel.items.addAll(list)
        menuListLiveData.add(itemListModel)
        itemListValueLiveData.value = menuListLiveData
    }

    /**
     * Decides each item from its Chinese title and the parsed inverter data, rather than from a
     * single register value as the other filters do.
     */
    private fun filterCategory3Items(menuList: ArrayList<TabCategory>) {
        // Must run before the loop. It sets the lateinit mInverCharacterItem from the current
        // registers, and reading that field unset throws UninitializedPropertyAccessException.
        initInverterCharacterItem()
        val list = ArrayList<ExtensionItem>()
        list.addAll(menuList[0].items)
        val removeItems = ArrayList<ExtensionItem>()
        // The last two items are never removed. For the others, the third character of the Chinese
        // title must be a single digit; a shorter title or a non-digit throws. The item is hidden
        // when that digit exceeds mInverCharacterItem.mppt.num, so a 5 with a count of 4 hides
        // it.
        for (i in 0 until menuList[0].items.size - 2) {
            val item = menuList[0].items[i]
            val lengthOfAreaTen = item.title.zh.substring(2, 3).toInt()
            if (lengthOfAreaTen > mInverCharacterItem.mppt.num) {
                removeItems.add(item)
            }
        }
        list.removeAll(removeItems.toSet())
        val menuListLiveData = ArrayList<TabCategory>()
        val itemListModel = TabCategory()
        itemListModel.items.addAll(list)
        menuListLiveData.add(itemListModel)
        itemListValueLiveData.value = menuListLiveData
    }
    /**
     * Rebuilds the object from registers 0034 and 0035, joined in that order with "0000" for a
     * missing one. This happens on every call, so the object reflects the latest map in
     * selectCategory, never a map passed in by a caller.
     */
    private fun initInverterCharacterItem() {
        // 所有寄存器
        val allRegisters = selectCategory.allRegisters
        val mustValue0034 = allRegisters["0034"] ?: "0000"
        val mustValue0035 = allRegisters["0035"] ?: "0000"
        val binary = HexCodec.hexToBinary(mustValue0034 + mustValue0035, true, ByteLengthType.Length4)
        mInverCharacterItem = InverCharacterItem(binary)
    }

    /**
     * Register 0BB8 picks which of 44, 45 and 521 is shown: "0001" keeps 44, "0002" keeps 45 and
     * "0004" keeps 521. Any other value, such as "0003", hides all three.
     */
    private fun filterCategory4Items(menuList: ArrayList<TabCategory>) {
        val list = ArrayList<ExtensionItem>()
        list.addAll(menuList[0].items)
        val removeItems = ArrayList<ExtensionItem>()
        // 所有寄存器
        val allRegisters = selectCategory.allRegisters
        val mustValue0BB8 = allRegisters["0BB8"] ?: "0000"
        menuList[0].items.forEach {
            when (it.itemCode) {
                "521" -> {
                    if (mustValue0BB8 != "0004") {
                        removeItems.add(it)
                    }
                }
                "45" -> {
                    if (mustValue0BB8 != "0002") {
                        removeItems.add(it)
                    }
                }
                "44" -> {
                    if (mustValue0BB8 != "0001") {
                        removeItems.add(it)
                    }
                }
                else -> {}
            }
        }
        list.removeAll(removeItems.toSet())
        val menuListLiveData = ArrayList<TabCategory>()
        val itemListModel = TabCategory()
        itemListModel.items.addAll(list)
        menuListLiveData.add(itemListModel)
        itemListValueLiveData.value = menuListLiveData
    }

    /**
     * Logs the date as yyyy-MM-dd HH:mm in the default locale. It then passes six fields to
     * HexCodec.toHex with Length1 and concatenates them in the order year, month, day, hour,
     * minute, second.
     */
    private fun writeDateTimeValue(item: ExtensionItem, date: Date) {
        fillLogPoint()
        logPoint.orderContent = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date)
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Stores the year as an offset from 2000. parseDateTimeText adds item.diffInYear back, so
        // the round trip gives the same year only when that field is 2000.
        val year = calendar[Calendar.YEAR] - 2000
        // Calendar.MONTH counts from 0, so adding 1 stores January as 1.
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DATE]
        // HOUR_OF_DAY gives 0–23, not the 12-hour clock, and is what the reader gets back as the
        // hour.
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        // Seconds are taken from the Date as given, although the log text above shows only hours
        // and minutes.
        val second = calendar[Calendar.SECOND]
        val value =
            HexCodec.toHex(year.toLong(), true, ByteLengthType.Length1) +
            HexCodec.toHex(month.toLong(), true, ByteLengthType.Length1) +
            HexCodec.toHex(day.toLong(), true, ByteLengthType.Length1) +
            HexCodec.toHex(hour.toLong(), true, ByteLengthType.Length1) +
            HexCodec.toHex(minute.toLong(), true, ByteLengthType.Length1) +
            HexCodec.toHex(second.toLong(), true, ByteLengthType.Length1)
        writeValue(item, value)
    }

    /**
     * Writes the start time, then the end time, each as hour and minute. This yields the four
     * pieces that parseRangeText reads back in the same order. The log text is start-end in HH:mm.
     */
    private fun writeTimeRangeValue(item: ExtensionItem, startTime: Date, endTime: Date) {
        fillLogPoint()
        val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        logPoint.orderContent = formatter.format(startTime) + "-" + formatter.format(endTime)
        writeValue(item, toHourMinuteHex(startTime, item) + toHourMinuteHex(endTime, item))
    }

    // 时、分各占一个字节
    private fun toHourMinuteHex(date: Date, item: ExtensionItem): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val hour = calendar[Calendar.HOUR_OF_DAY].toLong()
        return HexCodec.toHex(hour, true, ByteLengthType.Length1) +
            HexCodec.toHex(calendar[Calendar.MINUTE].toLong(), true, ByteLengthType.Length1)
    }

    private fun writeScaledPairValue(itemListModel: TabCategory, item: ExtensionItem, inputValue: String) {
        fillLogPoint()
        logPoint.orderContent = inputValue + item.unit
        val hexValue = getItemHexValue(itemListModel.allRegisters, item).ifEmpty { "0000" }
        val inputHex = encodeNumberValue(itemListModel.allRegisters, item, inputValue.toDouble())
        // 前一字节保留原值, 后一字节取输入值
        writeValue(item, hexValue.substring(0, 2) + inputHex.substring(2, 4))
    }

    /**
     * Writes the second byte of the encoded option as the first byte and keeps the current second
     * byte, which parseFilteredOptionText uses as the upper bound on keys. For example, encoded
     * "0003" with current "0510" gives "0310". There is no default here, so an empty current value
     * makes substring throw.
     */
    private fun writeOptionPairValue(itemListModel: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        fillLogPoint()
        logPoint.orderContent = selectOption.value.zh
        val hexValue = getItemHexValue(itemListModel.allRegisters, item)
        val selectValue = encodeSelectedOption(itemListModel.allRegisters, item, selectOption)
        var result = hexValue
        result = selectValue.substring(2, 4) + result.substring(2, 4)
        writeValue(item, result)
    }

    /**
     * Ignores the current value. It starts from zero and sets only the bit whose index is the
     * option's key, so key 2 gives a value with just bit 2 set and every other bit cleared.
     */
    private fun writeOptionKeyValue(itemListModel: TabCategory, item: ExtensionItem, selectOption: ExtensionItemOption) {
        fillLogPoint()
        logPoint.orderContent = selectOption.value.zh
        var value = HexCodec.hexToBinary("0000", true, ByteLengthType.Length4)
        value = HexCodec.setBit(value, selectOption.key, true)
        value = HexCodec.binaryToHex(value, true, ByteLengthType.Length4)
        writeValue(item, value)
    }

    /**
     * Changes one bit and keeps the rest. The current value, or eight zeros when empty, is
     * expanded to bits, bit bitIndex is set or cleared, and the result is packed back to four-byte
     * hex. The log text uses options[1] when checked and options[0] otherwise, the same pairing
     * parseBitOptionText uses, so the item needs at least two options.
     */
    private fun writeToggleValue(itemListModel: TabCategory, item: ExtensionItem, isChecked: Boolean, bitIndex: Int) {
        fillLogPoint()
        logPoint.orderContent = if (isChecked) item.options[1].value.zh else item.options[0].value.zh
        var hexValue = getItemHexValue(itemListModel.allRegisters, item)
        if (hexValue.isEmpty()) {
            hexValue = "00000000"
        }
        var value = HexCodec.hexToBinary(hexValue, true, ByteLengthType.Length4)
        value = HexCodec.setBit(value, bitIndex, isChecked)
        value = HexCodec.binaryToHex(value, true, ByteLengthType.Length4)
        writeValue(item, value)
    }

    /**
     * Works like writeToggleValue but always sets the bit and logs options[0]. Calling it again
     * leaves the value unchanged.
     */
    private fun writeIndexedValue(itemListModel: TabCategory, item: ExtensionItem, bitIndex: Int) {
        fillLogPoint()
        logPoint.orderContent = item.options[0].value.zh
        var hexValue = getItemHexValue(itemListModel.allRegisters, item)
        if (hexValue.isEmpty()) {
            hexValue = "00000000"
        }
        var value = HexCodec.hexToBinary(hexValue, true, ByteLengthType.Length4)
        value = HexCodec.setBit(value, bitIndex, true)
        value = HexCodec.binaryToHex(value, true, ByteLengthType.Length4)
        writeValue(item, value)
    }

    // 逆变器信息（0x0034和0x0035）
    private fun parseInverterInfoText(it: HashMap<String, String>, item: ExtensionItem) : String {
        val hexValue = getItemHexValue(it, item)
        if(hexValue.isEmpty()) {
            return "--"
        }
        initInverterCharacterItem()
        return mInverCharacterItem.toString()
    }

    /**
     * The option set depends on register 0006 in selectCategory, read as a two-byte number. A
     * value of 129–137 keeps keys 51–108, 117–128 keeps keys 151–184, and anything else keeps keys
     * 0–50 and 251–272. item.options is replaced by that subset, then the method returns the text
     * of the option whose key equals the item's two-byte value. For example, with 130 in 0006, a
     * value of 60 gives option 60's text and a value of 20 gives "--".
     */
    private fun lookupOptionTextByRange(it: HashMap<String, String>, item: ExtensionItem) : String {
        // 寄存器 0006 的值决定该项的可选项
        // 先记录该项的所有可选项
        if (allOptions.isEmpty()) {
            allOptions.addAll(item.options)
        }
        val hexValue = getItemHexValue(it, item)
        if(hexValue.isEmpty()) {
            return "--"
        }
        val destValue = HexCodec.hexToLong(hexValue, true, ByteLengthType.Length2).toInt()
        // 读取 0006 寄存器值
        val standardValue = HexCodec.hexToLong(selectCategory.allRegisters["0006"] ?: "0000", true, ByteLengthType.Length2).toInt()
        val newOptions = ArrayList<ExtensionItemOption>()
        when (standardValue) {
            in 129 until 138 -> {
                allOptions.forEach {
                    if (it.key in 51 until 109) {
                        newOptions.add(it)
                    }
                }
            }
            in 117 until 129 -> {
                allOptions.forEach {
                    if (it.key in 151 until 185) {
                        newOptions.add(it)
                    }
                }
            }
            else -> {
                allOptions.forEach {
                    if ((it.key >= 0 && it.key < 51) || (it.key in 251 until 273)) {
                        newOptions.add(it)
                    }
                }
            }
        }
        item.options.clear()
        item.options.addAll(newOptions)
        // forEach is inline, so this return exits the whole method with the first matching
        // option's text, and "--" is reached only when nothing matches.
        item.options.forEach { option ->
            if(option.key == destValue) {
                return option.value.txt
            }
        }
        return "--"
    }

    private fun placeholderText(it: HashMap<String, String>, item: ExtensionItem) : String {
        return "--"
    }

    /**
     * Matches only the second byte (characters 2–3) of the value against the option keys and
     * ignores the first byte. For example, "0107" looks up key 7.
     */
    private fun lookupOptionTextByByte(it: HashMap<String, String>, item: ExtensionItem) : String{
        val hexValue = getItemHexValue(it, item)
        if(hexValue.isEmpty()) {
            return "--"
        }
        val destValue = HexCodec.hexToLong(hexValue.substring(2, 4), true, ByteLengthType.Length1).toInt()
        item.options.forEach { option ->
            if(option.key == destValue) {
                return option.value.txt
            }
        }
        return "--"
    }

    /**
     * Shared by codes 148–152 and 156, all of which test bit 23.
     */
    private fun parseBitOption23Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 23)

    /**
     * Decodes the value the way writeToggleValue encodes it. The value is expanded by hexToBinary
     * with Length4, and bit bitIndex picks options[1] when set and options[0] when clear.
     */
    private fun parseBitOptionText(it: HashMap<String, String>, item: ExtensionItem, bitIndex: Int) : String{
        val hexValue = getItemHexValue(it, item)
        if(hexValue.isEmpty()) {
            return "--"
        }
        val isOpen = HexCodec.isBitSet(HexCodec.hexToBinary(hexValue, true, ByteLengthType.Length4), bitIndex)
        return if (isOpen) item.options[1].value.txt else item.options[0].value.txt
    }

    /**
     * Expects at least six pieces from splitHexBytes, in the order writeDateTimeValue writes them.
     * Fewer gives "--" and extra pieces are ignored. Each piece is read as a one-byte number and
     * the six are joined by joinDateTime.
     */
    private fun parseDateTimeText(it: HashMap<String, String>, item: ExtensionItem) : String{
        val hexValue = getItemHexValue(it, item)
        if(hexValue.isEmpty()) {
            return "--"
        }
        val values = HexCodec.splitHexBytes(hexValue)
        if(values.count() < 6) {
            return "--"
        }
        val year = parseByteValue(values[0]) + item.diffInYear // 年份处理
        val month = parseByteValue(values[1])
        val day = parseByteValue(values[2])
        val hour = parseByteValue(values[3])
        val minute = parseByteValue(values[4])
        val second = parseByteValue(values[5])
        return joinDateTime(year, month, day, hour, minute, second)
    }

    private fun parseByteValue(hex: String): Int =
        HexCodec.hexToLong(hex, true, ByteLengthType.Length1).toInt()

    private fun parseBitOption0Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 0)

    private fun parseBitOption1Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 1)

    private fun parseBitOption2Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 2)

    private fun parseBitOption3Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 3)

    /**
     * Reads only the second byte, the one writeScaledPairValue replaces. A stored 0 shows as "--",
     * the same as a missing value. For example, "1A00" gives "--" and "1A05" gives 5.
     */
    private fun parseNonZeroValueText(it: HashMap<String, String>, item: ExtensionItem) : String{
        val hexValue = getItemHexValue(it, item)
        if(hexValue.isEmpty()) {
            return "--"
        }
        val value = HexCodec.hexToLong(hexValue.substring(2, 4), true, ByteLengthType.Length1).toInt()
        // 0 过滤
        if (value == 0) {
            return "--"
        }
        return value.toString()
    }

    /**
     * The first byte is the selected key and the second is an exclusive upper bound on the keys
     * kept in item.options, the layout writeOptionPairValue writes. For example, "0204" keeps keys
     * below 4 and returns key 2's text. "0502" keeps keys below 2 and returns "--" because key 5
     * was filtered out.
     */
    private fun parseFilteredOptionText(it: HashMap<String, String>, item: ExtensionItem) : String{
        // 先记录该项的所有可选项
        if (originalOptions.isEmpty()) {
            // Captured before item.options is replaced below, so each read filters from the full
            // list rather than from the previous result.
            originalOptions.addAll(item.options)
        }
        val hexValue = getItemHexValue(it, item)
        if(hexValue.isEmpty()) {
            return "--"
        }
        val value1 = HexCodec.hexToLong(hexValue.substring(0, 2), true, ByteLengthType.Length1).toInt()
        val value2 = HexCodec.hexToLong(hexValue.substring(2, 4), true, ByteLengthType.Length1).toInt()
        val valueFilter = ArrayList<ExtensionItemOption>()
        originalOptions.forEach {
            if(it.key < value2) {
                valueFilter.add(it)
            }
        }
        item.options.clear()
        item.options.addAll(valueFilter)
        item.options.forEach {
            if (it.key == value1) {
                return it.value.txt
            }
        }
        return "--"
    }

    /**
     * Returns an empty string rather than "--", so 202 never displays a read value.
     */
    private fun emptyOptionText(it: HashMap<String, String>, item: ExtensionItem) : String{
        return ""
    }

    private fun parseBitOption0Label(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 0)

    private fun parseBitOption3Label(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 3)

    private fun parseBitOption4Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 4)

    private fun parseBitOption5Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 5)

    private fun parseBitOption6Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 6)

    private fun parseBitOption7Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 7)

    private fun parseBitOption8Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 8)

    private fun parseBitOption9Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 9)

    private fun parseBitOption10Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 10)

    private fun parseBitOption19Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 19)

    private fun parseBitOption13Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 13)

    private fun parseBitOption14Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 14)

    private fun parseBitOption12Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 12)

    private fun parseBitOption13Label(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 13)

    private fun parseBitOption10Label(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 10)

    private fun parseBitOption11Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 11)

    private fun parseBitOption15Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 15)

    private fun parseBitOption14Label(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 14)

    private fun parseBitOption4Label(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 4)

    private fun parseBitOption5Label(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 5)

    private fun parseBitOption6Label(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 6)

    private fun parseBitOption16Text(map: HashMap<String, String>, item: ExtensionItem): String =
        parseBitOptionText(map, item, 16)

    /**
     * Needs four pieces from splitHexBytes: start hour, start minute, end hour and end minute, the
     * order writeTimeRangeValue writes. Fewer gives "--". Each time is formatted by joinDateTime
     * from hour and minute only, and the two are joined with a hyphen.
     */
    private fun parseRangeText(it: HashMap<String, String>, item: ExtensionItem) : String{
        val hexValue = getItemHexValue(it, item)
        if(hexValue.isEmpty()) {
            return "--"
        }
        val values = HexCodec.splitHexBytes(hexValue)
        if(values.count() < 4) {
            return "--"
        }
        val startHour = HexCodec.hexToLong(values[0], true, ByteLengthType.Length1).toInt()
        val startMinute = HexCodec.hexToLong(values[1], true, ByteLengthType.Length1).toInt()
        val endHour = HexCodec.hexToLong(values[2], true, ByteLengthType.Length1).toInt()
        val endMinute = HexCodec.hexToLong(values[3], true, ByteLengthType.Length1).toInt()
        val start = joinDateTime(hour = startHour, minute = startMinute)
        val end = joinDateTime(hour = endHour, minute = endMinute)
        return "$start-$end"
    }

    /**
     * Splits the value into four-character chunks. The first four chunks (16 hex characters) are
     * decoded as ASCII text, and the fifth is read as a two-byte number scaled by 0.01, giving
     * text-number. For example, a number of 1234 prints as 12.34. Fewer than five chunks gives
     * "--".
     */
    private fun parseFormattedPairText(it: HashMap<String, String>, item: ExtensionItem) : String{
        val hexValue = getItemHexValue(it, item)
        if(hexValue.isEmpty()) {
            return "--"
        }
        val values = HexCodec.splitHexChunks(hexValue, 4)
        if(values.count() < 5) {
            return "--"
        }
        val versionNumber = HexCodec.hexToAscii(values[0] + values[1] + values[2] + values[3])
        val voltage = HexCodec.hexToLong(values[4], true, ByteLengthType.Length2).toInt()

        // String.format uses the default locale, so the decimal separator can be a comma.
        return versionNumber + "-" + "%.2f".format(voltage * 0.01)
    }
}
