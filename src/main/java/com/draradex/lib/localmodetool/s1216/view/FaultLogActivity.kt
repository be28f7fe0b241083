/*
 * Shows the current sensor's fault log as pages in two side-by-side lists. getIntentData reads a
 * per-sensor JSON layout from assets into a TabCategory and gives it to FaultLogViewModel.
 * initData then asks the view model to parse fault codes and read the count. After that the
 * LiveData observers run the flow: a positive count leads to refreshPointer, and a true isInited
 * leads to readCurrentPageContent. Each page list that arrives is sent to both adapters, and the
 * arrow buttons are enabled again or disabled whenever currentPage or totalPage changes.
 */
package com.draradex.lib.localmodetool.s1216.view

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast
import com.draradex.lib.localmodetool.helper.BasicManager
import com.draradex.lib.localmodetool.s1216.adapter.FaultLogLeftAdapter
import com.draradex.lib.localmodetool.s1216.adapter.FaultLogRightAdapter
import com.draradex.lib.localmodetool.s1216.item.TabCategory
import com.draradex.lib.localmodetool.s1216.viewModel.FaultLogViewModel
import com.draradex.lib.localmodetool.util.LogUtil
import com.draradex.lib.localmodetool.util.readAssetsFile
import com.draradex.lib.localmodetool.view.activity.R
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityFaultLogS1216Binding
import com.draradex.regerakit.manager.DebugLogger2
import java.util.Locale
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class FaultLogActivity : AbsBaseActivity<LmtActivityFaultLogS1216Binding, FaultLogViewModel>() {
    /**
     * These stay null until initAdapter runs from initWidget, and refreshListView uses safe calls
     * on them. A list update that arrives before then changes neither list.
     */
    private var mLeftAdapter: FaultLogLeftAdapter? = null
    private var mRightAdapter: FaultLogRightAdapter? = null

    override fun initViewModel() {
        viewModel = FaultLogViewModel(application)
        // Setting the lifecycle owner lets LiveData bound in the layout through viewModel update
        // the views.
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    override fun initWidget() {
        super.initWidget()
        // The header and content scroll views are each given the other through setScrollView.
        bindingView.hsHeader.setScrollView(bindingView.hsContent)
        bindingView.hsContent.setScrollView(bindingView.hsHeader)
        bindingView.btnBack.setOnClickListener {
            finish()
        }
        bindingView.btnRefresh.setOnClickListener {
            viewModel.refresh()
        }
        // Both the log label's visibility and DebugLogger2 recording follow BasicManager.isDebug.
        bindingView.setShowLog(BasicManager.isDebug)
        DebugLogger2.setEnabled(BasicManager.isDebug)
        bindingView.tvLog.setOnClickListener {
            // Copies the whole local log text to the clipboard as plain text under the label
            // "local_log", and also writes it through LogUtil.
            val localLogText = DebugLogger2.getLocalLogText()
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("local_log", localLogText))

            LogUtil.i("本地模式日志: $localLogText")

            // Click listeners already run on the main thread, and there runOnUiThread runs the
            // Runnable at once.
            runOnUiThread(Runnable {
                Toast.makeText(applicationContext, "Copied！", Toast.LENGTH_SHORT).show()
            })
        }
        // The arrows only ask the view model to change page. Whether they can be clicked is set by
        // refreshImageView.
        bindingView.ivLeft.setOnClickListener {
            viewModel.readPreviousPageContent()
        }
        bindingView.ivRight.setOnClickListener {
            viewModel.readNextPageContent()
        }

        initAdapter()
    }

    /**
     * Each list view gets its own adapter, but refreshListView gives both the same
     * currentFaultLogList value.
     */
    private fun initAdapter() {
        mLeftAdapter = FaultLogLeftAdapter(this)
        bindingView.lvLeft.adapter = mLeftAdapter
        mRightAdapter = FaultLogRightAdapter(this)
        bindingView.lvRight.adapter = mRightAdapter
    }

    override fun getIntentData() {
        super.getIntentData()
        parseJsonFile()
    }

    private fun parseJsonFile() {
        try {
            // isLenient and ignoreUnknownKeys let extra or loosely formatted fields in the asset
            // decode without error. prettyPrint only affects encoding.
            val jsonDecoder = Json {
                prettyPrint = true
                isLenient = true
                ignoreUnknownKeys = true
            }

            var tabCategory: TabCategory
            // Locale.ROOT keeps the lowercasing free of locale-specific rules. For example, sensor
            // "ABC" reads the asset "lmt_abc_fault_log.json".
            val sensorName = BasicManager.sensor.lowercase(Locale.ROOT)
            val json = readAssetsFile(this, "lmt_${sensorName}_fault_log.json")
            tabCategory = jsonDecoder.decodeFromString<TabCategory>(json)
            // Every current and auxiliary address of every item becomes a key in allRegisters with
            // an empty value. Because of put, an address used by several items is stored once. For
            // example, items with current [A, B] and auxiliary [B] give the two keys A and B.
            if (!tabCategory.items.isEmpty()) {
                for (item in tabCategory.items) {
                    if (!item.currentAddresses.isEmpty()) {
                        for (currentAddress in item.currentAddresses) {
                            tabCategory.allRegisters.put(currentAddress, "")
                        }
                    }
                    if (!item.auxiliaryAddresses.isEmpty()) {
                        for (auxiliaryAddress in item.auxiliaryAddresses) {
                            tabCategory.allRegisters.put(auxiliaryAddress, "")
                        }
                    }
                }
            }
            // category is set only when reading and decoding both succeed. Any exception, such as
            // a missing asset or bad JSON, prints the stack trace and leaves category unchanged.
            viewModel.category = tabCategory
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {
        super.initData()
        // The count read here comes back through the count observer below, not as a return value.
        viewModel.parsingFaultCodeList()
        viewModel.readCount()
    }

    override fun layoutId(): Int {
        return R.layout.lmt_activity_fault_log_s1216
    }

    override fun observeLiveData() {
        viewModel.showLoading.observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        // fault log count
        viewModel.count.observe(this) {
            refreshCountView()
            // read pointer
            if (viewModel.count.value != null && viewModel.count.value!! > 0) {
                viewModel.refreshPointer()
            }
        }
        viewModel.isInited.observe(this) {
            refreshCountView()
            //read current page content
            if (viewModel.isInited.value == true) {
                viewModel.readCurrentPageContent()
            }
        }
        // current page
        viewModel.currentPage.observe(this) {
            refreshCurrentPageView()
        }
        //total page
        viewModel.totalPage.observe(this) {
            refreshTotalPageView()
        }
        // fault log list
        viewModel.faultLogList.observe(this) {
            // The no-data label depends on the full faultLogList, not on the page currently shown.
            bindingView.tvNoData.visibility =
                if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.currentFaultLogList.observe(this) {
            refreshListView()
        }
    }

    private fun refreshCountView() {
        // The count is put into the lmt_fault_log_7 string resource through String.format.
        bindingView.tvCount.text =
            String.format(resources.getString(R.string.lmt_fault_log_7), viewModel.count.value)
    }

    private fun refreshCurrentPageView() {
        bindingView.tvIndex.text = viewModel.currentPage.value.toString()
        refreshImageView()
    }

    /**
     * Example: on page 1 of 3, left is disabled and right enabled. On page 3 of 3, left is enabled
     * and right disabled. With totalPage 0 and page 1, both are disabled. If either value is null,
     * both are disabled.
     */
    private fun refreshImageView() {
        val totalPage = viewModel.totalPage.value
        val currentPage = viewModel.currentPage.value
        if (totalPage == null || currentPage == null) {
            bindingView.ivLeft.setImageResource(R.drawable.lmt_icon_back_disable)
            bindingView.ivRight.setImageResource(R.drawable.lmt_icon_next_disable)
            bindingView.ivLeft.isEnabled = false
            bindingView.ivRight.isEnabled = false
        } else {
            if (currentPage <= 1) {
                bindingView.ivLeft.setImageResource(R.drawable.lmt_icon_back_disable)
                bindingView.ivLeft.isEnabled = false
            } else {
                bindingView.ivLeft.setImageResource(R.drawable.lmt_icon_back_enable)
                bindingView.ivLeft.isEnabled = true
            }
            if (currentPage >= totalPage) {
                bindingView.ivRight.setImageResource(R.drawable.lmt_icon_next_disable)
                bindingView.ivRight.isEnabled = false
            } else {
                bindingView.ivRight.setImageResource(R.drawable.lmt_icon_next_enable)
                bindingView.ivRight.isEnabled = true
            }
        }
    }

    private fun refreshListView() {
        // Both adapters receive the same list, which may be null.
        mLeftAdapter?.setDatas(viewModel.currentFaultLogList.value)
        mRightAdapter?.setDatas(viewModel.currentFaultLogList.value)
    }

    private fun refreshTotalPageView() {
        // The total label is refreshed together with the arrow states, because the right arrow
        // depends on totalPage.
        bindingView.tvTotal.text = viewModel.totalPage.value.toString()
        refreshImageView()
    }

    private fun formatJsonString(jsonString: String): String {
        return jsonString.replace(",]", "]").replace(",}", "}")
    }
}
