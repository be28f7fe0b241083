/*
 * A base activity that binds a layout with data binding and then runs subclass hooks in a fixed
 * order. onCreate sets bindingView before styling the status bar from its root. It then calls
 * initViewModel, getIntentData, initWidget, observeLiveData and initData, so viewModel must be
 * assigned in initViewModel before observers or data loading use it. Small helpers show a loading
 * dialog and a toast message.
 */
package com.draradex.regerabusinesskit.view

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.draradex.regerabusinesskit.view.widget.CustomToast
import com.draradex.regerabusinesskit.view.widget.LoadingDialog2

abstract class AbsBaseActivity<V : ViewDataBinding, VM : ViewModel> : AppCompatActivity() {
    lateinit var viewModel: VM
    lateinit var bindingView: V
    private var loadingDialog: LoadingDialog2? = null

    private fun setStatusBarTextColor() {
        // Without an insets controller for the root view, the status bar is left unchanged.
        val windowInsetsController = ViewCompat
            .getWindowInsetsController(this.bindingView.root) ?: return
        // dark status bar icons unless night mode is active
        windowInsetsController.isAppearanceLightStatusBars =
            baseContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES
    }

    protected fun showLoading(message: String = "") {
        // Each call builds a new dialog and keeps only the latest in loadingDialog, which is the
        // one hideLoading dismisses.
        loadingDialog = LoadingDialog2(this, message)
        loadingDialog!!.show()
    }

    protected fun hideLoading() {
        /**
         *  关闭 loading
         * */
        loadingDialog?.dismiss()
    }

    protected fun showMessage(message: String) {
        CustomToast(this, message).show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.bindingView = DataBindingUtil.setContentView(this, layoutId())

        setStatusBarTextColor()

        initViewModel()
        getIntentData()
        initWidget()
        observeLiveData()
        initData()
    }


    protected abstract fun layoutId(): Int

    protected open fun getIntentData() {}

    protected open fun initWidget() {}

     protected abstract fun initViewModel()

    protected abstract fun observeLiveData()

    protected open fun initData() {}
}
