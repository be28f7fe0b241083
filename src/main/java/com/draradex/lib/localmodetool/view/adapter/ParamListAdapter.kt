/*
 * Binds each ProtocolParam row of a parameter list and decides which parts the row shows: the
 * value text, the "no value" text, the unit, the enter arrow, the switch or the trigger button.
 * The choice comes from the row's interaction type, read/write type and value, and taps go to
 * OnParamListAdapterListener. onBindViewHolder sets the flags and then calls setEnter, setSwitch
 * and setTrigger in that order. setSwitch uses the adapter-wide isInited flag, which
 * onBindViewHolder clears first, to tell switch changes made by binding from user taps.
 */
package com.draradex.lib.localmodetool.view.adapter

import android.view.View
import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam
import com.draradex.lib.localmodetool.constant.InteractionType
import com.draradex.lib.localmodetool.constant.ReadWriteType
import com.draradex.lib.localmodetool.view.activity.R
import com.draradex.lib.localmodetool.view.activity.databinding.LmtAdapterParamlistBinding

class ParamListAdapter(private val onParamClickListener: OnParamListAdapterListener) : AbsListAdapter<ProtocolParam, LmtAdapterParamlistBinding>() {
    interface OnParamListAdapterListener {
        fun onSwitchClick(param: ProtocolParam, isOn: Boolean)
        fun onTriggerClick(param: ProtocolParam)
        fun onParamClick(v: View, position: Int, param: ProtocolParam)
    }

    /**
     * Shared by all rows. It is false while a row is being bound, so that switch changes made by
     * binding are not reported as clicks.
     */
    private var isInited = false
    override fun getLayoutId(): Int = R.layout.lmt_adapter_paramlist

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        isInited = false
        val param = currentData(position)
        holder.binding.param = param
        holder.binding.rootView.visibility = if (param.show) View.VISIBLE else View.GONE
        (param.value.isNotEmpty() && !param.isSwitchInteraction && param.interactionType != InteractionType.TRIGGER).apply {
            holder.binding.showValue = this
        }
        (!param.isSwitchInteraction && param.interactionType != InteractionType.TRIGGER && param.value.isEmpty()).apply {
            holder.binding.showNoValue = this
        }
        (param.unit.isNotEmpty() && param.interactionType == InteractionType.INPUT_NUM).apply {
            holder.binding.showUnit = this
        }
        setEnter(holder, position, param)
        setSwitch(holder, param)
        setTrigger(holder, param)
        // Hidden rows and the last row get no divider. For example, with 5 items, position 4 has
        // none.
        holder.binding.dividerLine.visibility = if (!param.show || position == dataList.size - 1) View.GONE else View.VISIBLE
        holder.binding.isLastParam = position == dataList.size - 1
        super.onBindViewHolder(holder, position)
    }

    private fun setEnter(holder: ViewHolder, position: Int, param: ProtocolParam) {
        (param.readWriteType != ReadWriteType.READ && !param.isSwitchInteraction && param.interactionType != InteractionType.TRIGGER).apply {
            holder.binding.showEnter = this
            if (this) {
                holder.binding.rootView.setOnClickListener {
                    onParamClickListener.onParamClick(holder.binding.root, position, param)
                }
            } else {
                holder.binding.rootView.setOnClickListener(null)
            }
        }
    }

    private fun setSwitch(holder: ViewHolder, param: ProtocolParam) {
        param.isSwitchInteraction.apply {
            holder.binding.showSwitch = this
            if (this) {
                // The switch is checked only when the value is exactly "ON". Because isInited is
                // still false here, a listener left from an earlier bind that fires on this change
                // does nothing.
                holder.binding.onOff.isChecked = param.value.isNotEmpty() && param.value == "ON"
                holder.binding.onOff.setOnCheckedChangeListener { _, isChecked ->
                    if (isInited) {
                        onParamClickListener.onSwitchClick(param, isChecked)
                    }
                }
            } else {
                holder.binding.onOff.setOnCheckedChangeListener(null)
            }
        }
        // Set after the new listener is attached, so later user toggles reach onSwitchClick.
        isInited = true
    }

    private fun setTrigger(holder: ViewHolder, param: ProtocolParam) {
        (param.interactionType == InteractionType.TRIGGER).apply {
            holder.binding.showTrigger = this
            if (this) {
                holder.binding.trigger.setOnClickListener {
                    onParamClickListener.onTriggerClick(param)
                }
            } else {
                holder.binding.trigger.setOnClickListener(null)
            }
        }
    }
}
