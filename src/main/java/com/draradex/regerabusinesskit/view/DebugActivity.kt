/*
 * Debug screen for sending typed commands for one TabCategory and listing each command the view
 * model emits. Intent extras choose the category and whether the goal spinner shows. The spinner
 * position is stored in goalTypeLiveData and decides which characters the command field accepts.
 * The CRC button appends a checksum to the typed text, while send passes the text on unchanged.
 */
package com.draradex.regerabusinesskit.view

import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.regerabusinesskit.RegeraKitResources
import com.draradex.regerabusinesskit.databinding.RegerakitActivityDebugBinding
import com.draradex.regerabusinesskit.view.adapter.DebugCommandListAdapter
import com.draradex.regerabusinesskit.viewModel.DebugViewModel
import com.draradex.regerakit.entity.item.TabCategory

class DebugActivity : AbsBaseActivity<RegerakitActivityDebugBinding, DebugViewModel>() {
    private var showGoals: Boolean = false
    private lateinit var mCommandListAdapter: DebugCommandListAdapter

    /**
     * Without extras the !! throws, and a missing debugCategory makes the cast throw; a missing
     * showGoals reads as false.
     */
    override fun getIntentData() {
        super.getIntentData()
        intent.extras!!.let {
            showGoals = it.getBoolean("showGoals")
            viewModel.debugCategory = it.getSerializable("debugCategory") as TabCategory
        }
    }

    override fun initViewModel() {
        viewModel = DebugViewModel(application)
        bindingView.debugViewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    override fun initWidget() {
        super.initWidget()
        bindingView.titlebar.btnBack.setOnClickListener(this::onBackClick)
        // Reads debugCategory, so getIntentData must have run first.
        bindingView.titlebar.titleText.text = viewModel.debugCategory.title?.txt
        bindingView.lvCommandList.layoutManager = LinearLayoutManager(this)
        mCommandListAdapter = DebugCommandListAdapter()
        bindingView.lvCommandList.adapter = mCommandListAdapter
        bindingView.btnCalcCrc.setOnClickListener(this::onCalcCrcClick)
        bindingView.btnSend.setOnClickListener(this::onSendClick)

        bindingView.spDebugGoals.visibility = if (showGoals) View.VISIBLE else View.GONE
        bindingView.spDebugGoals.onItemSelectedListener = object :AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                viewModel.goalTypeLiveData.value = position
                updateDigitsKeyListener()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // Sets the key listener for the starting state before any selection.
        updateDigitsKeyListener()
    }

    private fun updateDigitsKeyListener() {
        // A goal type of 0 picks regerakit_debug_digits0; 1 or a still-null value picks
        // regerakit_debug_digits1, and typed characters outside the set are dropped.
        var digits = if (viewModel.goalTypeLiveData.value == 0) { getString(RegeraKitResources.string.regerakit_debug_digits0)
        }else{
            getString(RegeraKitResources.string.regerakit_debug_digits1)
        }
        bindingView.etCommand.keyListener = DigitsKeyListener.getInstance(digits)
    }

    /**
     * -1 is a signal, not a resource id: it clears the command field.
     */
    private fun onToast(input: Int) {
        if (input != -1){
            showMessage(getString(input))
        }else{
            bindingView.etCommand.setText("")
        }
    }

    private fun observeInput() {
        viewModel.toastLiveData.observe(this){
            onToast(it)
        }
    }

    private fun observeCommandList() {
        viewModel.commandLiveData.observe(this){
            // With 3 rows, the new command goes in at index 3 and only that row is notified.
            mCommandListAdapter.dataList.add(it)
            mCommandListAdapter.notifyItemInserted(mCommandListAdapter.dataList.size - 1)
        }
    }

    override fun layoutId(): Int {
        return RegeraKitResources.layout.regerakit_activity_debug
    }



    override fun observeLiveData() {
        observeInput()
        observeCommandList()
    }

    private fun onBackClick(v: View) {
        finish()
    }

    // 计算命令的CRC
    private fun onCalcCrcClick(v: View) {
        val input = bindingView.etCommand.text.toString()
        // The CRC covers the whole current text, so a second press appends another CRC over text
        // already ending in the first.
        val withCrc = input + viewModel.calcCRC(input)
        bindingView.etCommand.setText(withCrc)
    }

    // 发送命令
    private fun onSendClick(v: View) {
        // No CRC is added here unless the CRC button was pressed first.
        val input = bindingView.etCommand.text.toString()
        viewModel.send(input)
    }


}
