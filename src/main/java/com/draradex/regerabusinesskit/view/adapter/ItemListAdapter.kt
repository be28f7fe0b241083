/*
 * Renders extension items as rows whose controls depend on the item's read/write type and
 * interaction type: a tappable badge, a single value with an optional unit, a nested list of
 * values, a switch, or a setting button. Each bind first hides every control and then turns on
 * only what applies, so a recycled row never keeps controls from its previous item. User actions
 * go to an ItemActionListener, and the base click listener is passed as null.
 */
package com.draradex.regerabusinesskit.view.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterItemListBinding
import com.draradex.regerakit.constant.InteractionType
import com.draradex.regerakit.constant.ReadWriteType
import com.draradex.regerakit.entity.item.ExtensionItem

class ItemListAdapter(adapterListener: ItemActionListener) : AbsBaseListAdapter<ExtensionItem, RegerakitAdapterItemListBinding>(null) {

    interface ItemActionListener {
        fun onItemClick(view: View, position: Int, item: ExtensionItem)
        fun onSettingClick(item: ExtensionItem)
        fun onSwitchChanged(item: ExtensionItem, isOn: Boolean)
    }

    /**
     * This listener receives row taps, setting taps and switch changes.
     */
    private val listener = adapterListener
    /**
     * Placeholder text shown when an item has no value.
     */
    private val emptyValue = "--"

    override fun getLayoutId(): Int = R.layout.regerakit_adapter_item_list

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // 基本数据绑定
        val item = currentData(position)
        holder.binding.item = item

        // 隐藏所有
        hideAllControls(holder)
        // 绑定点击事件
        bindEditable(holder, position, item)
        // 绑定文字（--，数值，带单位的数值，单值）
        bindSingleValue(holder, item)
        // 绑定数值列表（若有的话）
        bindValueList(holder, item)
        // 绑定开关组件（OnOff）
        bindOnOff(holder, item)
        // 绑定设置组件（按钮）
        bindSettingItem(holder, item)

        // 更新底部分割线可见状态
        updateDividerVisibility(holder, position)

        // The base onBindViewHolder is not called here, so pending bindings are flushed directly.
        holder.binding.executePendingBindings()
    }


    private fun hideAllControls(holder: ViewHolder) {
        holder.binding.badgeVisible = false
        holder.binding.layoutVisible = false
        holder.binding.listVisible = false
        holder.binding.unitVisible = false
        holder.binding.switchVisible = false
        holder.binding.textVisible = false
        holder.binding.iconVisible = false
    }

    private fun updateDividerVisibility(holder: ViewHolder, position: Int) {
        // The flag named iconVisible acts as the bottom divider and is shown on every row except
        // the last. With 3 rows, positions 0 and 1 show it and position 2 does not.
        holder.binding.iconVisible = position < dataList.size - 1
    }

    private fun bindEditable(holder: ViewHolder, position: Int, item: ExtensionItem) {
        // An item is editable when it is not read-only and is neither OnOff nor Setting, because
        // those two types have their own controls.
        val show = item.readWriteType != ReadWriteType.OnlyRead && item.interactionType != InteractionType.OnOff && item.interactionType != InteractionType.Setting
        holder.binding.badgeVisible = show
        // A listener is set on rows that are not editable too, where it does nothing. This
        // replaces any listener left from the row's previous item.
        holder.binding.root.setOnClickListener {
            if (show) {
                listener.onItemClick(holder.binding.root, position, item)
            }
        }
    }

    private fun bindSingleValue(holder: ViewHolder, item: ExtensionItem) {
        // Write-only items have no value to show, and writable OnOff items get a switch instead.
        // Read-only OnOff items pass through here, and bindOnOff later sets their text again.
        if (item.readWriteType == ReadWriteType.OnlyWrite || (item.interactionType == InteractionType.OnOff && item.readWriteType != ReadWriteType.OnlyRead)) {
            return
        }
        // 有数值、且只有一个数值，需要展示数据组件
        val size = item.viewValues.size
        // With two or more values nothing is set here, and bindValueList shows them instead.
        if (size == 1) {
            holder.binding.layoutVisible = true
            holder.binding.tvValue.text = item.viewValues[0]
            holder.binding.unitVisible = item.unit.isNotEmpty()
            return
        }
        // 没有数值时，展示占位符
        if (size == 0) {
            holder.binding.layoutVisible = true
            holder.binding.tvValue.text = emptyValue
            holder.binding.unitVisible = item.unit.isNotEmpty()
            return
        }
    }

    private fun bindValueList(holder: ViewHolder, item: ExtensionItem) {
        // 没有数值、或只有一个数值的情况，不需要展示列表
        val size = item.viewValues.size
        // For zero or one value the empty branch leaves listVisible false from hideAllControls.
        // Otherwise a new layout manager and ItemValuesAdapter are created on every bind.
        if (size == 0 || size == 1) {
        } else { // 有多个数值，需要展示数值列表
            holder.binding.listVisible = true
            val layoutManager = object : LinearLayoutManager(context) {}
            val adapter = ItemValuesAdapter()
            adapter.setDataList(item.viewValues)
            holder.binding.list.layoutManager = layoutManager
            holder.binding.list.adapter = adapter
        }
    }

    private fun bindOnOff(holder: ViewHolder, item: ExtensionItem) {
        if (item.interactionType != InteractionType.OnOff) {
            return
        }
        if (item.readWriteType == ReadWriteType.OnlyRead) {
            holder.binding.layoutVisible = true
            holder.binding.tvValue.text = if (item.viewValues.isEmpty()) emptyValue else item.viewValues[0]
        } else {
            holder.binding.switchVisible = true
            // The old listener is removed before isChecked is set, so setting the state from data
            // on a recycled switch does not report a change to the listener.
            holder.binding.switchView.setOnCheckedChangeListener(null)
            // The switch is on when the first value equals the text of the second option, and an
            // empty value list means off. Writable OnOff items need at least two options for this
            // index.
            holder.binding.switchView.isChecked = item.viewValues.size > 0 && item.viewValues[0] == item.options[1].value.txt
            holder.binding.switchView.setOnCheckedChangeListener { _, isChecked ->
                listener.onSwitchChanged(item, isChecked)
            }

        }
    }

    private fun bindSettingItem(holder: ViewHolder, item: ExtensionItem) {
        if (item.interactionType != InteractionType.Setting) {
            return
        }
        // textVisible shows the setting control, but taps are taken from the badge view and sent
        // to onSettingClick.
        holder.binding.textVisible = true
        holder.binding.badge.setOnClickListener {
            listener.onSettingClick(item)
        }
    }

}
