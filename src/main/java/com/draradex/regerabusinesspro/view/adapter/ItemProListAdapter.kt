/*
 * Renders each ItemEntity as a row whose widgets depend on its read/write type, interaction type
 * and number of values: value text, switch, nested value list, detail marker and trigger. Each
 * bind first clears every visibility flag, because rows are recycled, and then each step turns on
 * only its own flags. User actions go through OnItemActionListener; the base adapter gets a null
 * click listener.
 */
package com.draradex.regerabusinesspro.view.adapter

import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitProAdapterItemListBinding
import com.draradex.regerabusinesskit.view.adapter.AbsBaseListAdapter
import com.draradex.regerabusinesskit.view.adapter.ItemValuesAdapter
import com.draradex.regerakitpro.constant.InteractionType
import com.draradex.regerakitpro.constant.ReadWriteType
import com.draradex.regerakitpro.entity.ItemEntity
import com.draradex.regerakitpro.entity.OptionRangeEntity

class ItemProListAdapter(private val adapterListener: OnItemActionListener) : AbsBaseListAdapter<ItemEntity, RegerakitProAdapterItemListBinding>(null) {

    override fun getLayoutId(): Int {
        return R.layout.regerakit_pro_adapter_item_list
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //region 数据绑定
        val item = currentData(position)
        holder.binding.item = item
        // Must come before the bind steps, since they only ever set flags to true.
        resetVisibility(holder)
        bindClickListener(holder, position, item)
        bindValueText(holder, item)
        bindSwitch(holder, item)
        bindValueList(holder, item)
        bindSelectable(holder, item)
        bindTrigger(holder, item)
        updateDividerVisibility(holder, position)
        // Applies the binding changes now instead of on a later frame, so the row has its final
        // visibility before it is laid out.
        holder.binding.executePendingBindings()
        //endregion
    }

    //region 数据绑定

    /**
     * 重置所有控件的显示状态
     */
    private fun resetVisibility(holder: ViewHolder) {
        holder.binding.showIcon = false
        holder.binding.showValue = false
        holder.binding.showUnit = false
        holder.binding.showSwitch = false
        holder.binding.showList = false
        holder.binding.showDetail = false
        holder.binding.showTrigger = false
        holder.binding.showArrow = false
    }

    /**
     * 点击事件
     */
    private fun bindClickListener(holder: ViewHolder, position: Int, item: ItemEntity) {
        // A row is clickable, and shows its icon, only if the item is not READ and is neither a
        // switch nor a trigger; for example, a READ item or a SWITCH item shows no icon.
        val hasArrow = item.readWriteType() != ReadWriteType.READ && item.interactionType != InteractionType.SWITCH && item.interactionType != InteractionType.TRIGGER
        holder.binding.showIcon = hasArrow
        // The listener is always set but does nothing when hasArrow is false; the position
        // reported is the one captured at bind time.
        holder.binding.root.setOnClickListener {
            if (hasArrow) {
                adapterListener.onItemClick(holder.binding.root, position, item)
            }
        }
    }

    /**
     * 如果当前item的bean的readWriteType不为ReadWriteType.WRIYE且interactionType不为开关类型，则显示value、单位内容
     */
    private fun bindValueText(holder: ViewHolder, item: ItemEntity) {
        // Switch items and WRIYE items show no value text; with two or more values nothing is set
        // here and bindValueList shows the list instead.
        if (item.readWriteType() != ReadWriteType.WRIYE && item.interactionType != InteractionType.SWITCH) {
            when (item.valueList.size) {
                0 -> {
                    // 没有值时显示"--"
                    holder.binding.showValue = true
                    holder.binding.valueText.text = "--"
                    // The unit is shown only when the item has a non-empty unit.
                    holder.binding.showUnit = item.unit.isNotEmpty()
                }
                1 -> {
                    // 只有一个值时直接显示该值
                    holder.binding.showValue = true
                    holder.binding.valueText.text = item.valueList[0]
                    holder.binding.showUnit = item.unit.isNotEmpty()
                }
            }
        }
    }

    /**
     * 设置开关时的逻辑
     */
    private fun bindSwitch(holder: ViewHolder, item: ItemEntity) {
        if (item.interactionType != InteractionType.SWITCH) {
            return
        }
        holder.binding.showSwitch = true
        var checked = false
        if (item.valueList.size > 0) {
            // The switch is on when the first value equals the title of the second option range; a
            // non-empty valueList therefore needs at least two entries in optionRangeList, or this
            // throws.
            checked = item.valueList[0] == item.optionRangeList[1].title.txt
        }
        //切换时
        holder.binding.switchView.setOnCheckedChangeListener(null)
        holder.binding.switchView.isChecked = checked//动态设置开关是否打开
        holder.binding.switchView.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            adapterListener.onSwitchChanged(item, isChecked)
        }
    }

    /**
     * 设置valueList字符串列表多于1项时的逻辑，要展开显示列表
     */
    private fun bindValueList(holder: ViewHolder, item: ItemEntity) {
        val count = item.valueList.size
        when (count) {
            0, 1 -> {
            }
            else -> {//两项及以上
                holder.binding.showList = true
                val layoutManager: LinearLayoutManager = object : LinearLayoutManager(context) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                holder.binding.listView.layoutManager = layoutManager
                // A new adapter is created on each bind.
                val adapter: ItemValuesAdapter = ItemValuesAdapter()
                adapter.setDataList(item.valueList)
                holder.binding.listView.adapter = adapter
            }
        }
    }

    /**
     * 设置列表选择器的逻辑
     */
    private fun bindSelectable(holder: ViewHolder, item: ItemEntity) {
        val interactionType = item.interactionType
        val readWriteType = item.readWriteType()
        // The detail marker appears only for items that are not READ and use single or multiple
        // choice.
        if ((readWriteType != ReadWriteType.READ) && (interactionType == InteractionType.SINGLE || interactionType == InteractionType.MULTIPLE)) {
            holder.binding.showDetail = true
        }
    }

    /**
     * 设置触发器的逻辑
     */
    private fun bindTrigger(holder: ViewHolder, item: ItemEntity) {
        if (item.interactionType == InteractionType.TRIGGER) {
            holder.binding.showTrigger = true
            // The listener is set only for trigger items and reports the item bound at this time.
            holder.binding.triggerText.setOnClickListener { v: View? ->
                adapterListener.onTriggerClick(item)
            }
        }
    }

    /**
     * 更新分隔线的显示/隐藏
     */
    private fun updateDividerVisibility(holder: ViewHolder, position: Int) {
        // Every row except the last shows the divider flag; with 3 items, positions 0 and 1 show
        // it and position 2 does not.
        holder.binding.showArrow = position < dataList.size - 1
    }
    //endregion 数据绑定

    /**
     * 列表对外通知
     */
    interface OnItemActionListener {
        /**
         * The host receives switch changes, trigger taps and clicks on clickable rows from every
         * row in the list.
         */
        fun onSwitchChanged(bean: ItemEntity, checked: Boolean)
        fun onTriggerClick(bean: ItemEntity)
        fun onItemClick(view: View, position: Int, bean: ItemEntity)
    }
}
