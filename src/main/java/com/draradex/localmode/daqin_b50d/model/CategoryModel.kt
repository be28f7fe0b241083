/*
 * Loads category and item definitions from a JSON asset, passes them to the view callback and
 * fills item registers from reply values. refresh sets the language first, then reads the asset
 * path the subclass gives and builds the categories with their items. It reports the list through
 * showCategories even when it is partial. matchRegisterValues later takes a block of reply values
 * that starts at a hex address and assigns each register its value by offset. It parses and shows
 * each item whose registers all lie inside the block. With a null callback nothing is shown.
 */
package com.draradex.localmode.daqin_b50d.model

import android.content.Context
import android.text.TextUtils
import app.util6.AssetReader
import app.util6.HexUtils
import com.google.gson.Gson
import com.draradex.commonutil.apputil.AppUtil
import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.InstructionGroup
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.entity.OptionRange
import device.callbacks.ItemViewCallbacks.ItemListView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class CategoryModel<ModelCallback : ItemListView>(
    val context: Context,
    protected val callback: ModelCallback?
) {

    protected abstract fun getDataPath(): String

    private fun parseCategory(index: Int, content: String): Category =
        Gson().fromJson(content, Category::class.java)

    /**
     * Every language other than "zh" falls back to "en". The same value goes to Category, Item and
     * OptionRange, so the texts they return later use one language.
     */
    private fun applyLanguage() {
        val lan = AppUtil.getLanguage(context)
        val language = if (lan == "zh") "zh" else "en"
        Category.setLanguage(language)
        Item.language = language
        OptionRange.setLanguage(language)
    }

    protected open fun matchRegisterValues(
        items: List<Item>,
        startAddress: String,
        addressSize: String,
        values: Array<String>?
    ) {
        "matchingRegister replyValues: " + (values?.joinToString(",") ?: "null")
        for (i in items.indices) {
            val item = items[i]
            var registerLength = item.registers.size
            for (j in item.registers.indices) {
                val clientStartAddr = HexUtils.hexToUnsignedShort(startAddress)
                val bodyLabel = HexUtils.hexToUnsignedShort(addressSize)
                // 客户端结束地址
                val clientEndAddr = clientStartAddr + bodyLabel
                val register = item.registers[j]
                val registerAddr = register.address
                if (clientStartAddr <= registerAddr && registerAddr <= clientEndAddr - 1) {
                    // 说明寄存器的地址在起始地址和结束地址中
                    // 索引要减起始地址
                    val index = registerAddr - clientStartAddr
                    if (values != null) {
                        val valuesEmpty = values.isEmpty()
                        // 判断是否已经匹配上了
                        if (!valuesEmpty && TextUtils.isEmpty(register.value)) {
                            // A reply shorter than the window leaves the register unset, but it
                            // still counts as matched below.
                            if (index < values.size) {
                                // 首次对寄存器进行赋值
                                register.value = values[index]
                            }
                        }
                    }
                    // 判断寄存器是否全部匹配上
                    registerLength--
                }
            }
            // 是否已经匹配上
            if (registerLength == 0) {
                // The item is parsed and shown only when each of its registers fell inside this
                // window, even if values were null or empty. Items that reach past the window are
                // skipped in this call.
                item.parsingValues()
                callback?.showItem(item)
            }
        }
    }

    /**
     * 解析全量的寄存器信息
     * @param content String?
     * @return InstructionGroup
     */
    protected fun parseInstructionGroup(content: String?): InstructionGroup =
        Gson().fromJson(content, InstructionGroup::class.java)

    /**
     * Hook for subclasses to adjust or replace a parsed item
     * @param item Item
     * @param content String
     */
    protected open fun adjustItem(item: Item, content: String): Item =
        item

    /**
     * Categories get index i and id i + 1, and items get index ii and id ii + 1, both in asset
     * order.
     */
    fun refresh() {
        applyLanguage()
        val dataPath = getDataPath()
        val text: String = AssetReader.readAssetText(context, dataPath)
        val categories = mutableListOf<Category>()
        try {
            val categotyArray = JSONArray(text)
            val size = categotyArray.length()
            for (i in 0 until size) {
                val id = i + 1
                val categoryObject: JSONObject = categotyArray.getJSONObject(i)
                val category: Category = parseCategory(i, categoryObject.toString())
                category.index = i
                category.id = id
                val signalArray: JSONArray = categoryObject.getJSONArray("items")
                val arraySize = signalArray.length()
                val items = ArrayList<Item>(arraySize)
                for (ii in 0 until arraySize) {
                    val signalId = ii + 1
                    val signalObject: JSONObject = signalArray.getJSONObject(ii)
                    val item = Gson().fromJson(signalObject.toString(), Item::class.java)
                    // The subclass gets the raw JSON of the item, so it can re-parse it into
                    // another Item type. The id and index are set on what it returns.
                    val adjustItem = adjustItem(item, signalObject.toString())
                    adjustItem.index = ii
                    adjustItem.id = signalId
                    items.add(adjustItem)
                }
                category.items = items
                categories.add(category)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } finally {
            // Runs after a JSONException and also before any other exception propagates, so the
            // view always receives the categories built so far.
            callback?.showCategories(categories)
        }
    }

    fun dispatchCategoryItems(category: Category) {
        // 直接加载分类信息
        callback?.showFilteredItems(category.items)
    }

    abstract fun onCategoryItemsLoaded(category: Category,items: List<Item>)

}
