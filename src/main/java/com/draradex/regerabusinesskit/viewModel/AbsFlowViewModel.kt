/*
 * Base view model giving flow screens the application, a command sender, their tab category, and a
 * serial-number label built once from settings.
 */
package com.draradex.regerabusinesskit.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.draradex.regerabusinesskit.model.CommandSender
import com.draradex.regerakit.entity.LogPoint
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.AppSettings

open class AbsFlowViewModel(app: Application) : AndroidViewModel(app) {

    val app = app
    private var logPoint: LogPoint? = null
    /**
     * Assign this before the first read, because reading it while unset throws.
     */
    lateinit var flowCategory: TabCategory
    var model: CommandSender = CommandSender()

    //SN名称
    val deviceSN = MutableLiveData<String>("SN: ${AppSettings.serialNumber}")

}
