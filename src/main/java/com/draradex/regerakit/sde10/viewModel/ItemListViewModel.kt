package com.draradex.regerakit.sde10.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemOption
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.getItemHexValue
import cyvefen.HexCodec

/**
 * 列表ViewModel
 * ViewModel of ItemList
 */
class ItemListViewModel(app: Application) :
    com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * 从寄存器编辑区中解析当前选项作为数据源
     * From the register,  parsing the current option as the data source
     * @param item item实现类
     */
    private fun parsingItem1(
        allRegisters: HashMap<String, String>,
        item: ExtensionItem,
    ): String {
        val hex = getItemHexValue(allRegisters, item)
        // An item with no register value shows "--" and is not parsed.
        if (hex.isEmpty()) return "--"

        // The option key is read from the second 4-digit hex chunk
        val index = HexCodec.hexToLong(HexCodec.splitHexChunks(hex, 4)[1], true, ByteLengthType.Length2).toInt()
        // An option key that matches no option also shows "--".
        return item.options.find { it.key == index }?.value?.txt ?: "--"
    }

    /**
     * 更新寄存器数据，通过选中的选项进行
     * Update register data, passing through selected options
     * @param item item实现类
     * @param option 选择选项
     */
    private fun writeOptionRegister(
        category: TabCategory,
        item: ExtensionItem,
        option: ExtensionItemOption,
    ) {
        val allRegisters = category.allRegisters
        val hex = getItemHexValue(allRegisters, item)
        // With no stored value, eight zero digits are used so that chunks[0] always exists.
        val chunks = HexCodec.splitHexChunks(hex.ifEmpty { "00000000" }, 4)

        // Key 1 keeps the first chunk and sets the second to 0001, so "12340000" becomes
        // "12340001". Any other key writes 0001 then 0000, whatever was stored.
        val value = if (option.key == 1) {
            chunks[0] + "0001"
        } else {
            "00010000"
        }
        writeValue(item, value)
    }

    /**
     * 单选选项提交
     * Selected item submission
     * @param item      item实现类
     * @param selectOption Item实现类 的选项
     */
    override fun submitSingleChoice(
        category: TabCategory,
        item: ExtensionItem,
        selectOption: ExtensionItemOption,
    ) {
        val itemCode = item.itemCode

        // Items 1 and 2 use their own register layout. Every other item goes through the default
        // submission.
        if (itemCode == "1" || itemCode == "2") {
            writeOptionRegister(category, item, selectOption)
            return
        }

        super.submitSingleChoice(category, item, selectOption)
    }

    override fun specialParsingItemsOfRead(): HashMap<String, (allRegisters: HashMap<String, String>, item: ExtensionItem) -> String> {
        val results =
            HashMap<String, (allRegisters: HashMap<String, String>, item: ExtensionItem) -> String>()
        // Items 1 and 2 share one parser, which matches the layout they are written with in
        // submitSingleChoice.
        results["1"] = ::parsingItem1
        results["2"] = ::parsingItem1
        return results
    }
}
