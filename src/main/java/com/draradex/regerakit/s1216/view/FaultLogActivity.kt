package com.draradex.regerakit.s1216.view

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.draradex.regerabusinesskit.view.AbsBaseActivity
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.s1216.R
import com.draradex.regerakit.s1216.adapter.FaultLogLeftAdapter2
import com.draradex.regerakit.s1216.adapter.FaultLogRightAdapter2
import com.draradex.regerakit.s1216.databinding.S1216ActivityFaultLogBinding
import com.draradex.regerakit.s1216.viewModel.FaultLogViewModel

class FaultLogActivity : AbsBaseActivity<S1216ActivityFaultLogBinding, FaultLogViewModel>() {

    private var primaryListAdapter: FaultLogLeftAdapter2? = null
    private var secondaryListAdapter: FaultLogRightAdapter2? = null

    override fun layoutId(): Int = R.layout.s1216_activity_fault_log

    override fun initViewModel() {
        viewModel = FaultLogViewModel(application)
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    override fun getIntentData() {
        super.getIntentData()
        // The activity must be started with a Serializable TabCategory under "category"; missing
        // extras or a missing key throws here.
        val category: TabCategory = intent.extras!!.getSerializable("category") as TabCategory
        viewModel.setCategory(category)
    }

    override fun initWidget() {
        super.initWidget()
        // Link the two scroll views to each other so they scroll together
        bindingView.headerScrollView.setScrollView(bindingView.contentScrollView)
        bindingView.contentScrollView.setScrollView(bindingView.headerScrollView)
        bindingView.backButton.setOnClickListener { onBackClick() }
        bindingView.refreshButton.setOnClickListener { onRefreshClick() }
        bindingView.leftImage.setOnClickListener { onPreviousPageClick() }
        bindingView.rightImage.setOnClickListener { onNextPageClick() }
        initAdapter()
    }

    override fun initData() {
        super.initData()
        viewModel.parsingFaultCodeList()
        viewModel.readCount()
    }

    override fun observeLiveData() {
        val showLoadingData: LiveData<Int> = viewModel.showLoading
        // showLoading carries a string resource id, not the text.
        showLoadingData.observe(this, Observer { message -> showMessage(getString(message)) })
        val hideLoadingData: LiveData<Int> = viewModel.hideLoading
        hideLoadingData.observe(this, Observer { hideLoading() })
        val countLiveData = viewModel.count
        countLiveData.observe(this, Observer {
            refreshCountView()
            // The pointer is refreshed only for a positive count; a null or zero count just
            // updates the text.
            if (viewModel.count.value != null && viewModel.count.value!! > 0) {
                viewModel.refreshPointer()
            }
        })
        viewModel.isInited.observe(this, Observer {
            refreshCountView()
            // Page content is read only once isInited is true; false or null only redraws the
            // count.
            if (viewModel.isInited.value == true) {
                viewModel.readCurrentPageContent()
            }
        })
        viewModel.currentPage.observe(this, Observer { refreshCurrentPageView() })
        viewModel.totalPage.observe(this, Observer { refreshTotalPageView() })
        viewModel.faultLogList.observe(this, Observer {
            // Empty-state text follows the full fault log list, not the current page, so an empty
            // page alone does not show it.
            bindingView.noDataText.visibility = if (it == null || it.isEmpty()) View.VISIBLE else View.GONE
        })
        viewModel.currentFaultLogList.observe(this, Observer { refreshListView() })
    }

    private fun onBackClick() {
        finish()
    }

    private fun onRefreshClick() {
        viewModel.refresh()
    }

    private fun onPreviousPageClick() {
        viewModel.readPreviousPageContent()
    }

    private fun onNextPageClick() {
        viewModel.readNextPageContent()
    }

    private fun initAdapter() {
        primaryListAdapter = FaultLogLeftAdapter2(this)
        bindingView.leftListView.setAdapter(primaryListAdapter)
        secondaryListAdapter = FaultLogRightAdapter2(this)
        bindingView.rightListView.setAdapter(secondaryListAdapter)
    }

    private fun refreshCountView() {
        bindingView.countText.text = String.format(resources.getString(R.string.s1216_title_fault_log_7), viewModel.count.value)
    }

    private fun refreshCurrentPageView() {
        // Both page observers redraw the arrows because current and total page can change
        // independently.
        bindingView.currentPageText.text = viewModel.currentPage.value.toString()
        refreshImageView()
    }

    private fun refreshTotalPageView() {
        bindingView.totalPageText.text = viewModel.totalPage.value.toString()
        refreshImageView()
    }

    private fun refreshListView() {
        // Both adapters get the same page list so left and right rows stay paired while the two
        // scroll views move together.
        primaryListAdapter?.setLogs(viewModel.currentFaultLogList.value)
        secondaryListAdapter?.setLogs(viewModel.currentFaultLogList.value)
    }

    private fun refreshImageView() {
        val totalPage: Int? = viewModel.totalPage.value
        val currentPage: Int? = viewModel.currentPage.value
        if (totalPage != null && currentPage != null) {
            // Example: with total 3, page 1 disables back and enables next; page 3 enables back
            // and disables next.
            if (currentPage <= 1) {
                bindingView.leftImage.setImageResource(R.drawable.s1216_icon_back_disable)
                bindingView.leftImage.isEnabled = false
            } else {
                bindingView.leftImage.setImageResource(R.drawable.s1216_icon_back_enable)
                bindingView.leftImage.isEnabled = true
            }
            // When total is 0 and current is 1, both arrows end up disabled.
            if (currentPage >= totalPage) {
                bindingView.rightImage.setImageResource(R.drawable.s1216_icon_next_disable)
                bindingView.rightImage.isEnabled = false
            } else {
                bindingView.rightImage.setImageResource(R.drawable.s1216_icon_next_enable)
                bindingView.rightImage.isEnabled = true
            }
        } else {
            bindingView.leftImage.setImageResource(R.drawable.s1216_icon_back_disable)
            bindingView.rightImage.setImageResource(R.drawable.s1216_icon_next_disable)
            bindingView.leftImage.isEnabled = false
            bindingView.rightImage.isEnabled = false
        }
    }
}
