/*
 * Loads the category list from a JSON asset named after the lowercased apAddress setting, parses
 * it with Gson, runs the onCategoriesLoaded hook for subclasses, then hands the list to the
 * callback. The asset name is computed lazily once per instance, so later changes to the setting
 * are not seen.
 */
package com.draradex.regerakitpro.model

import android.content.Context
import app.util7.AssetReader
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draradex.regerakitpro.entity.CategoryEntity
import com.draradex.regerakitpro.manager.AppSettings
import java.io.IOException

open class BaseDataSourceModel {

    open val configFileName: String by lazy {
        val apAddress = AppSettings.instance.apAddress
        if (apAddress.isEmpty()) {
            ""
        } else {
            "${apAddress.lowercase()}.json"
        }
    }

    @Throws(IOException::class)
    open fun loadCategories(context: Context, callback: DataLoadCallback) {
        // With no asset name, the callback still fires with an empty list, and the hook is
        // skipped.
        if (configFileName.isEmpty()) {
            callback.onLoaded(ArrayList())
            return
        }
        val jsonString = AssetReader.readAssetText(context, configFileName)
        val categories: ArrayList<CategoryEntity> = Gson().fromJson(jsonString,
            CategoryListTypeToken().type)
        onCategoriesLoaded(categories)
        callback.onLoaded(categories)
    }

    open fun onCategoriesLoaded(list: ArrayList<CategoryEntity>) {
    }

    /**
     * The subclassed token keeps the generic element type, so Gson builds CategoryEntity objects.
     */
    private class CategoryListTypeToken : TypeToken<ArrayList<CategoryEntity>>()

    interface DataLoadCallback {
        fun onLoaded(dataList: ArrayList<CategoryEntity>)
    }
}
