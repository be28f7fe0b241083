/*
 * Shows each category as a collapsible group whose body is a nested ItemProListAdapter over that
 * category's items that are not hidden. The fold state of each position is kept in a boolean
 * array; tapping the fold icon flips it and rebinds that row. Item actions from every nested list
 * go to the single listener passed in.
 */
package com.draradex.regerabusinesspro.view.adapter

import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitProAdapterMenuListBinding
import com.draradex.regerabusinesskit.view.adapter.AbsBaseListAdapter
import com.draradex.regerakitpro.entity.CategoryEntity

class MenuProListAdapter(private val itemListAdapterListener: ItemProListAdapter.OnItemActionListener) : AbsBaseListAdapter<CategoryEntity, RegerakitProAdapterMenuListBinding>(null) {
    //每个分组的折叠状态
    private var expandedStates = BooleanArray(0)

    override fun getLayoutId(): Int {
        return R.layout.regerakit_pro_adapter_menu_list
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The array is allocated once, on the first bind, with one false entry per category then
        // in the list.
        if (expandedStates.isEmpty()) {
            expandedStates = BooleanArray(dataList.size)
        }
        val bean = currentData(position)
        holder.binding.category = bean
        bindFoldIcon(holder, position)
        bindItemList(holder, position, bean)
        super.onBindViewHolder(holder, position)
    }

    private fun bindItemList(holder: ViewHolder, position: Int, bean: CategoryEntity) {
        val layoutManager: LinearLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        holder.binding.listView.layoutManager = layoutManager
        val adapter = ItemProListAdapter(itemListAdapterListener)
        // Items whose hide flag is set are left out, and the rest are copied into a new ArrayList
        // for the nested adapter.
        val list = bean.itemList.filterTo(ArrayList()) { !it.hide }
        adapter.setDataList(list)
        holder.binding.listView.adapter = adapter
        holder.binding.showList = !expandedStates[position]
    }

    private fun bindFoldIcon(holder: ViewHolder, position: Int) {
        // The fold control is shown only when there is more than one category, so a lone group
        // cannot be collapsed.
        holder.binding.showContainer = dataList.size > 1
        // True shows the unfold icon and false the withdraw icon; the attribute is resolved from
        // the current theme.
        val attr = if (expandedStates[position]) {
            R.attr.regerakit_icon_details_unfold
        } else {
            R.attr.regerakit_icon_details_withdraw
        }
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        holder.binding.unfoldIcon.setImageDrawable(ResourcesCompat.getDrawable(context.resources, value.resourceId, null))
        holder.binding.unfoldIcon.setOnClickListener {
            onFoldClick(position, it)
        }
    }

    private fun onFoldClick(position: Int, view: View) {
        expandedStates[position] = !expandedStates[position]
        // Rebinding the row updates both its icon and its list visibility from the flipped state.
        notifyItemChanged(position)
    }
}
