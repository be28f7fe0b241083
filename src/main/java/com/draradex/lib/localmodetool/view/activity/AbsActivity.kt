/*
 * Base for data-bound activities. onCreate inflates the layout from getLayoutId through data
 * binding, stores the activity in baseActivity and sets light status bar appearance. It then calls
 * initViewModel, intentData, initWidget, observeLiveData and getData in that order, so subclasses
 * must assign viewModel in initViewModel before the later hooks use it. One loading dialog is
 * created lazily by showLoading and dismissed and dropped in onDestroy.
 */
package com.draradex.lib.localmodetool.view.activity

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.draradex.lib.localmodetool.view.widget.LoadingDialog

abstract class AbsActivity<V : ViewDataBinding, VM : ViewModel> : AppCompatActivity() {
    protected lateinit var bindingView: V
    protected lateinit var viewModel: VM
    protected lateinit var baseActivity: Activity
    private var loadingDialog: LoadingDialog? = null
    /**
     * Builds the dialog on first call from baseActivity, so it must not run before onCreate sets
     * that field; later calls reuse the same dialog.
     */
    protected fun showLoading(isShow: Boolean) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(baseActivity)
        }
        loadingDialog?.run {
            if (isShow) {
                show()
            } else {
                dismiss()
            }
        }
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun initViewModel()

    private fun setStatusBarTextColor() {
        val windowInsetsController =
            ViewCompat.getWindowInsetsController(bindingView.root) ?: return
        // System bar will be LIGHT
        windowInsetsController.isAppearanceLightStatusBars = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs first because setStatusBarTextColor and every hook after it read bindingView.
        bindingView = DataBindingUtil.setContentView(this, getLayoutId())
        baseActivity = this
        setStatusBarTextColor()
        initViewModel()
        intentData()
        initWidget()
        observeLiveData()
        getData()
    }

    override fun onDestroy() {
        // Dismissing and clearing the dialog before super.onDestroy keeps it from outliving the
        // activity's window.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    /**
     * 获取意图数据
     */
    protected open fun intentData() {}

    /**
     * 初始化widget
     */
    protected open fun initWidget() {}

    /**
     * 监听viewModel数据
     */
    protected open fun observeLiveData() {}

    /**
     * 获取数据
     */
    protected open fun getData() {}
}
