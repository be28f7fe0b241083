/*
 * Debug screen that sends typed commands through DebugViewModel and lists them. The CRC button
 * appends the view model's calcCRC result to the current input, and the send button passes the
 * input text to viewModel.send. Observers registered from observeLiveData clear the input when
 * toastLiveData emits -1 and append each commandLiveData value as a new list row.
 */
package com.draradex.lib.localmodetool.view.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityDebugBinding
import com.draradex.lib.localmodetool.view.adapter.DebugCommandListAdapter
import com.draradex.lib.localmodetool.viewmodel.DebugViewModel

class DebugActivity : AbsActivity<LmtActivityDebugBinding, DebugViewModel>() {
    private lateinit var mCommandListAdapter: DebugCommandListAdapter
    override fun getLayoutId() = R.layout.lmt_activity_debug
    override fun initViewModel() {
        // Built directly rather than through a ViewModelProvider, so a new instance is created
        // with each new activity instance.
        viewModel = DebugViewModel()
        bindingView.viewModel = viewModel
        // Lets expressions in the layout observe the view model's LiveData.
        bindingView.lifecycleOwner = this
    }

    override fun initWidget() {
        super.initWidget()
        bindingView.back.setOnClickListener { finish() }
        bindingView.commandList.layoutManager = LinearLayoutManager(this)
        mCommandListAdapter = DebugCommandListAdapter()
        bindingView.commandList.adapter = mCommandListAdapter
        bindingView.crc.setOnClickListener {
            var inputCmd = bindingView.etCommand.text.toString()
            inputCmd += viewModel.calcCRC(inputCmd)
            bindingView.etCommand.setText(inputCmd)
        }
        bindingView.send.setOnClickListener {
            viewModel.send(bindingView.etCommand.text.toString())
        }
    }

    override fun observeLiveData() {
        observeInput()
        observeCommandList()
    }

    /**
     * 监听提示结果，为-1时清空输入内容
     */
    private fun observeInput() {
        viewModel.toastLiveData.observe(this) {
            if (it != null && it == -1) {
                bindingView.etCommand.setText("")
            }
        }
    }


    /**
     * 监听命令列表
     */
    private fun observeCommandList() {
        viewModel.commandLiveData.observe(this) {
            // Rows are only appended, never replaced; after the add, for example, size 3 means
            // position 2 is reported as inserted.
            mCommandListAdapter.dataList.add(it)
            mCommandListAdapter.notifyItemInserted(mCommandListAdapter.dataList.size - 1)
        }
    }
}
