/*
 * Shows a debug screen whose text view holds DebugLogger's full log, with a back button that
 * closes the screen and a clear action. onCreate inflates the binding, attaches the view model and
 * then wires the views, and the log text is read only once, at that point.
 */
package com.draradex.solar.baselib.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.draradex.basecomponent.activity.AbstractActivity
import com.draradex.solar.baselib.databinding.LocalControlActivityTestDebugBinding
import com.draradex.solar.baselib.entity.DebugLogger
import com.draradex.solar.baselib.viewModel.TestDebugViewModel

class TestDebugActivity : AbstractActivity() {

    private lateinit var mBinding: LocalControlActivityTestDebugBinding
    private lateinit var mViewModel: TestDebugViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = LocalControlActivityTestDebugBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initViewModel()
        initViews()
    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(TestDebugViewModel::class.java)
        mBinding.viewModel = mViewModel
        // Setting the lifecycle owner lets LiveData bound in the layout update the views while the
        // screen is active.
        mBinding.lifecycleOwner = this
    }

    private fun initViews() {
        mBinding.btnBack.setOnClickListener { onBackClick(it) }
        mBinding.tvClear.setOnClickListener { onClearClick(it) }
        mBinding.tvLogger.text = DebugLogger.fullLogger
    }

    private fun onBackClick(v: View?) {
        finish()
    }

    private fun onClearClick(v: View?) {
        // Empties both DebugLogger lists, then blanks the view directly instead of reading the log
        // again.
        DebugLogger.sends.clear()
        DebugLogger.replys.clear()
        mBinding.tvLogger.text = ""
    }

}
