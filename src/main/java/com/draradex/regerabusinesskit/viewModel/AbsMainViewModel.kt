/*
 * Builds a main screen's tab data from three JSON assets whose file names the subclasses supply.
 * loadData parses categories, extension items and command groups, merges commands and full item
 * details into the categories, then replaces the stored list. The filter and select methods read
 * that stored list, so they show nothing until loadData has run. Categories coded "0", "-1" and
 * "-2" become the default, minus-one and minus-two tabs, and every other category goes to the
 * displayed list.
 */
package com.draradex.regerabusinesskit.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draradex.regerakit.entity.item.CommandGroup
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.AppSettings
import cyvefen.AssetFileReader

abstract class AbsMainViewModel : ViewModel() {

    //SN名称
    val deviceSN = MutableLiveData<String>(AppSettings.userName)

    //Alias
    val deviceAlias = MutableLiveData<String>(AppSettings.serialNumber)

    //所有原始category list
    private val categories = arrayListOf<TabCategory>()

    //显示给页面的所有category List
    private val categoryListLiveData = MutableLiveData<ArrayList<TabCategory>>()

    val defaultTab = MutableLiveData<TabCategory>()

    /**
     * Returns the same LiveData object that filterCategoryList updates.
     */
    val categoryList: MutableLiveData<ArrayList<TabCategory>>
        get() {
            return categoryListLiveData
        }

    val minusOneTab = MutableLiveData<TabCategory>()

    val minusTwoTab = MutableLiveData<TabCategory>()

    /**
     * 将categories列表里categoryCode不为0、-1、-2的内容添加到新的列表中给到页面显示
     */
    open fun filterCategoryList() {
        val filterList = arrayListOf<TabCategory>()
        categories.forEach {
            // Keeps the original order: codes "0", "3", "-1", "5" publish a list of "3" and "5".
            if (it.categoryCode != "0" && it.categoryCode != "-1" && it.categoryCode != "-2") {
                filterList.add(it)
            }
        }
        categoryListLiveData.value = filterList
    }

    //选取默认tab
    open fun selectDefaultTab() {
        // Publishes only the first category coded "0"; if there is none, defaultTab keeps its old
        // value.
        categories.forEach {
            if (it.categoryCode == "0") {
                defaultTab.value = it
                return
            }
        }
    }

    //选取-2 tab
    open fun selectMinusTwoTab() {
        // Same first-match rule as selectDefaultTab, for code "-2".
        categories.forEach {
            if (it.categoryCode == "-2") {
                minusTwoTab.value = it
                return
            }
        }
    }

    //选取-1 tab
    open fun selectMinusOneTab() {
        // Same first-match rule as selectDefaultTab, for code "-1".
        categories.forEach {
            if (it.categoryCode == "-1") {
                minusOneTab.value = it
                return
            }
        }
    }

    /**
     * 将扩展内容分别添加到命令集合列表Category和Item中，集中管理
     */
    protected open fun mergeExtensions(
        categoryList: ArrayList<TabCategory>,
        itemList: ArrayList<ExtensionItem>,
        commandList: ArrayList<CommandGroup>
    ) {
        // associateBy keeps the last entry for each code, so when codes repeat only that entry
        // receives commands.
        var tabCategoryMap = categoryList.associateBy({ it.categoryCode }, { it }).toMap()
        var extensionItemMap = itemList.associateBy({ it.itemCode }, { it }).toMap()

        // A group with a categoryCode feeds that category, otherwise the item with its itemCode; a
        // code that matches nothing is ignored.
        commandList.forEach { commandGroup ->
            if (commandGroup.categoryCode.isNotEmpty()) {//Category
                tabCategoryMap[commandGroup.categoryCode]?.commands?.addAll(commandGroup.commands)
            } else {//Item
                var item = extensionItemMap[commandGroup.itemCode]
                item?.commands?.addAll(commandGroup.commands)
            }
        }

        //保存Item读写类型至列表中
        categoryList.forEach {
            // After loadCategories every category has a secondary tab, so this branch runs only
            // for lists built some other way.
            if (it.secondaryMenuList.isEmpty()) {
                for (i in 0 until it.items.size) {
                    val item = extensionItemMap[it.items[i].itemCode]
                    // Each itemCode listed in a tab must exist among the extension items, or !!
                    // throws here.
                    item!!.readWriteType = it.items[i].readWriteType
                    // The map holds one object per code, so an item shown in several tabs is one
                    // shared instance that ends with the readWriteType set last.
                    it.items[i] = item
                }
            } else {//若存在二级tab，则只为每一个二级tab中的item设置读写类型
                it.secondaryMenuList.forEach {
                    for (i in 0 until it.items.size) {
                        val item = extensionItemMap[it.items[i].itemCode]
                        item!!.readWriteType = it.items[i].readWriteType
                        it.items[i] = item
                    }
                }
            }
        }
    }

    /**
     * 加载Category结构数据
     */
    protected open fun loadCategories(context: Context): ArrayList<TabCategory> {
        // The TypeToken carries the generic element type, so Gson builds TabCategory objects.
        val type = object : TypeToken<ArrayList<TabCategory>>() {}.type
        val categoryList: ArrayList<TabCategory> =
            Gson().fromJson(AssetFileReader.readAssetText(context, getCategoriesFileName()), type)
        //创建非二级tab的category，也为其生成一个虚拟二级tab，即二级tab列表至少有一个tab
        for (i in 0 until categoryList.size) {
            if (categoryList[i].secondaryMenuList.isEmpty()) {
                var secondaryMenu = TabCategory()
                // Only this virtual tab's list later receives the full items from mergeExtensions;
                // the parent's own items list keeps the parsed entries.
                secondaryMenu.items.addAll(categoryList[i].items)
                categoryList[i].secondaryMenuList.add(secondaryMenu)
            }
        }
        return categoryList
    }

    //获取Category key名称
    abstract fun getCategoriesFileName(): String

    /**
     * 加载扩展命令集数据
     */
    protected open fun loadCommandGroups(context: Context): ArrayList<CommandGroup> {
        val type = object : TypeToken<ArrayList<CommandGroup>>() {}.type
        return Gson().fromJson(
            AssetFileReader.readAssetText(
                context,
                getCommandsFileName()
            ), type
        )
    }

    //获取Command key名称
    abstract fun getCommandsFileName(): String


    /**
     * 加载数据
     */
    open fun loadData(context: Context) {
        // All parsing and merging finish before the stored list is cleared, so a parse exception
        // leaves the previous categories in place.
        val categoryList = loadCategories(context)
        mergeExtensions(categoryList, loadExtensionItems(context), loadCommandGroups(context))
        categories.clear()
        categories.addAll(categoryList)
    }

    /**
     * 加载扩展Items数据
     */
    protected open fun loadExtensionItems(context: Context): ArrayList<ExtensionItem> {
        val type = object : TypeToken<ArrayList<ExtensionItem>>() {}.type
        return Gson().fromJson(AssetFileReader.readAssetText(context, getItemsFileName()), type)
    }

    //获取Item key名称
    abstract fun getItemsFileName(): String

}
