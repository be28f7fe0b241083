/*
 * A debug screen where the user types a raw command, can append a checksum computed by the view
 * model, and sends it, while every command the view model emits is appended to a list. Intent
 * extras decide whether the goal spinner is shown and which category's title heads the screen. A
 * spinner selection is stored in the view model's goal-type LiveData and changes which characters
 * the command field accepts. getIntentData writes into viewModel, so initViewModel must have run
 * before it, and the category must be set before initWidget reads its title.
 */
package com.draradex.regerabusinesspro.view

import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitProActivityDebugBinding
import com.draradex.regerabusinesskit.view.AbsBaseActivity
import com.draradex.regerabusinesskit.view.adapter.DebugCommandListAdapter
import com.draradex.regerabusinesspro.viewModel.DebugProViewModel
import com.draradex.regerakit.entity.DebugCommand2
import com.draradex.regerakitpro.entity.CategoryEntity

class DebugProActivity : AbsBaseActivity<RegerakitProActivityDebugBinding, DebugProViewModel>() {
    private lateinit var commandListAdapter: DebugCommandListAdapter

    private var showGoals = false

    override fun layoutId(): Int {
        return R.layout.regerakit_pro_activity_debug
    }

    override fun getIntentData() {
        super.getIntentData()
        // The `!!` throws if the activity was started without extras, and the cast throws unless
        // "debugCategory" holds a CategoryEntity; a missing "showGoals" key reads as false.
        intent.extras!!.let { argument ->
            showGoals = argument.getBoolean("showGoals")
            viewModel.category = argument.getSerializable("debugCategory") as CategoryEntity
        }
    }

    override fun initViewModel() {
        viewModel = DebugProViewModel(this.application)
        bindingView.viewModel = viewModel
        // Setting the lifecycle owner lets the layout's bindings observe the view model's
        // LiveData.
        bindingView.lifecycleOwner = this
    }

    override fun observeLiveData() {
        observeInput()
        observeCommandList()
    }

    override fun initWidget() {
        super.initWidget()
        bindingView.titlebar.btnBack.setOnClickListener(this::onBackClick)
        bindingView.titlebar.titleText.text = viewModel.category.title?.txt
        bindingView.commandList.layoutManager = LinearLayoutManager(this)
        commandListAdapter = DebugCommandListAdapter()
        bindingView.commandList.adapter = commandListAdapter
        bindingView.btnCalcCrc.setOnClickListener(this::onCalcCrcClick)
        bindingView.btnSend.setOnClickListener(this::onSendClick)
        bindingView.goalsSpinner.visibility = if (showGoals) View.VISIBLE else View.GONE
        bindingView.goalsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.goalTypeLiveData.value = position
                updateKeyListener()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Runs once before any spinner selection, so while goalTypeLiveData is still null the
        // field uses the digits1 set.
        updateKeyListener()
    }

    private fun onCalcCrcClick(view: View) {
        var input = bindingView.etCommand.text.toString()
        // The checksum is appended as text to whatever is typed, so pressing the button twice
        // appends a second checksum computed over the first.
        input += viewModel.calcCRC(input)
        bindingView.etCommand.setText(input)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSendClick(view: View) {
        viewModel.send(bindingView.etCommand.text.toString())
    }

    //region observers
    private fun observeInput() {
        viewModel.toastLiveData.observe(this) {
            // -1 is a signal to clear the command field, not a resource id; any other value is
            // shown as a string resource, and a null value throws at `it!!`.
            if (it != null && it == -1) {
                bindingView.etCommand.setText("")
            } else {
                showMessage(getString(it!!))
            }
        }
    }

    private fun observeCommandList() {
        viewModel.commandLiveData.observe(this) {
            onCommandAdded(it)
        }
    }

    //endregion
    private fun onCommandAdded(command: DebugCommand2) {
        commandListAdapter.dataList.add(command)
        // Only the appended row is announced; for example, after adding to a list of 3 commands
        // the new row is at index 3.
        commandListAdapter.notifyItemInserted(commandListAdapter.dataList.size - 1)
    }

    private fun updateKeyListener() {
        // Position 0 picks the digits0 set; any other position, or no selection yet, picks
        // digits1.
        var digits = when (viewModel.goalTypeLiveData.value) {
            0 -> {
                getString(R.string.regerakit_debug_digits0)
            }
            else -> {
                getString(R.string.regerakit_debug_digits1)
            }
        }
        // The key listener limits typing to the characters in the chosen string.
        bindingView.etCommand.keyListener = DigitsKeyListener.getInstance(digits)
    }
}
