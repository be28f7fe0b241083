/*
 * Base activity that inflates a data-binding layout from layoutId() and then runs a fixed setup
 * sequence in onCreate: status bar text color, view model, intent data, widgets, LiveData
 * observers, then data. Subclasses must supply layoutId, initViewModel and observeLiveData, while
 * the other three hooks are empty by default. It also holds a single loading dialog reference,
 * which is replaced on each show and dismissed on destroy.
 */
package com.draradex.lib.localmodetool.s1216.view

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.draradex.lib.localmodetool.view.widget.LoadingDialog

abstract class AbsBaseActivity<V : ViewDataBinding, VM : ViewModel> : AppCompatActivity() {

    private var mLoadingDialog: LoadingDialog? = null

    lateinit var bindingView: V

    lateinit var viewModel: VM

    private fun setStatusBarTextColor() {
        val insetsController = ViewCompat.getWindowInsetsController(bindingView.root)
        val nightModeFlags = baseContext.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        // True asks for dark status bar content on a light background. This applies whenever the
        // night flag is not YES, including when it is undefined.
        insetsController?.isAppearanceLightStatusBars =
            nightModeFlags != Configuration.UI_MODE_NIGHT_YES
    }

    protected fun hideLoading() {
        mLoadingDialog?.dismiss()
    }

    override fun onDestroy() {
        mLoadingDialog?.dismiss()
        // The reference is cleared here because hideLoading only dismisses the dialog and keeps
        // it.
        mLoadingDialog = null
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the hooks, since bindingView is a lateinit first set here and
        // setStatusBarTextColor reads its root.
        bindingView = DataBindingUtil.setContentView(this, layoutId())
        setStatusBarTextColor()
        // This runs before observeLiveData, so observers can use viewModel once the subclass has
        // assigned it.
        initViewModel()
        getIntentData()
        initWidget()
        observeLiveData()
        initData()
    }

    protected fun showLoading() {
        // Any earlier dialog is dismissed first, so repeated calls leave only the newest one
        // showing.
        mLoadingDialog?.dismiss()
        mLoadingDialog = LoadingDialog(this)
        mLoadingDialog?.show()
    }

    protected abstract fun initViewModel()

    protected abstract fun observeLiveData()

    protected open fun getIntentData() {
    }

    protected open fun initWidget() {
    }

    protected open fun initData() {
    }

    protected abstract fun layoutId(): Int
}
