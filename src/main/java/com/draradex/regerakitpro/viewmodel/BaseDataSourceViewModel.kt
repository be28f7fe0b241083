/*
 * Forwards category loading to a replaceable data-source model and publishes whatever list its
 * callback delivers through categoryLiveData.
 */
package com.draradex.regerakitpro.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draradex.regerakitpro.entity.CategoryEntity
import com.draradex.regerakitpro.model.BaseDataSourceModel
import java.io.IOException

open class BaseDataSourceViewModel : ViewModel() {

    open var dataSourceModel = BaseDataSourceModel()
    val categoryLiveData = MutableLiveData<ArrayList<CategoryEntity>>()

    @Throws(IOException::class)
    open fun loadCategories(context: Context) {
        dataSourceModel.loadCategories(context, object : BaseDataSourceModel.DataLoadCallback {
            override fun onLoaded(dataList: ArrayList<CategoryEntity>) {
                // Setting value rather than posting it requires the main thread, and the base
                // model calls back synchronously, so loadCategories must be called there too.
                categoryLiveData.value = dataList
            }
        })
    }

}
