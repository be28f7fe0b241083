/*
 * Holds device identifiers and a category list for screens as LiveData. loadCategories reads a
 * JSON asset whose name comes from AppSettings.apAddress and parses it with Gson into a private
 * master list. filterCategories and selectDefaultCategory then publish values from that master
 * list, so they must run after loading or they only see an empty list.
 */
package com.draradex.regerabusinesspro.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draradex.regerakitpro.entity.CategoryEntity
import com.draradex.regerakitpro.manager.AppSettings
import cyvefen.AssetFileReader

abstract class AbsMainProViewModel : ViewModel() {
    private val deviceSn = MutableLiveData(AppSettings.deviceId)
    val deviceModel = MutableLiveData(AppSettings.deviceId)
    private val allCategories = arrayListOf<CategoryEntity>()
    val categories = MutableLiveData<ArrayList<CategoryEntity>>()
    val defaultCategory = MutableLiveData<CategoryEntity>()

    // Category config file is named after the lowercased address, e.g. "<address>.json"
    open val configFile: String by lazy {
        // The name is computed on first access and then kept, so a later change to apAddress does
        // not change which asset is read.
        val address = AppSettings.apAddress
        if (address.isEmpty()) {
            ""
        } else {
            address.lowercase() + ".json"
        }
    }


    fun getDeviceSN() = deviceSn

    open fun onCategoriesLoaded(list: ArrayList<CategoryEntity>) {}

    open fun filterCategories() {
        categories.value = arrayListOf<CategoryEntity>().apply {
            // Each call publishes a new list that leaves out the entry with id "0", which
            // selectDefaultCategory treats as the default instead.
            addAll(allCategories.filter { it.id != "0" })
        }
    }

    open fun selectDefaultCategory() {
        // If no entry has id "0", defaultCategory keeps whatever value it held before.
        allCategories.find { it.id == "0" }?.let { defaultCategory.value = it }
    }

    fun loadCategories(context: Context) {
        val json = AssetFileReader.readAssetText(context, configFile)
        val list: ArrayList<CategoryEntity> = Gson().fromJson(json, CategoryListTypeToken().type)
        allCategories.clear()
        // The hook runs after the master list is cleared and before the parsed list is stored. A
        // subclass can therefore edit the list in place, and those edits are what the filter and
        // default selection later see.
        onCategoriesLoaded(list)
        allCategories.addAll(list)
    }

    /**
     * The TypeToken subclass keeps the ArrayList<CategoryEntity> element type, which erasure would
     * otherwise drop, so Gson builds CategoryEntity elements.
     */
    private class CategoryListTypeToken : TypeToken<ArrayList<CategoryEntity>>()
}
