/*
 * Shows categories as foldable sections, each with a nested ItemListAdapter of the category's
 * items that forwards item actions to the given listener. Fold flags are kept in this adapter by
 * position. Tapping a fold icon flips that flag and rebinds only that row.
 */
package com.draradex.regerabusinesskit.view.adapter

import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterMenuListBinding
import com.draradex.regerakit.entity.item.TabCategory

class MenuListAdapter(itemListAdapterListener: ItemListAdapter.ItemActionListener) : AbsBaseListAdapter<TabCategory, RegerakitAdapterMenuListBinding>(null) {

    /**
     * One fold flag per category; true means folded. The array is resized on bind whenever the
     * list size differs from it.
     */
    private var foldStates = booleanArrayOf()
    private val listener = itemListAdapterListener

    override fun getLayoutId(): Int = R.layout.regerakit_adapter_menu_list

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (foldStates.size != dataList.size) {
            // copyOf pads new slots with false, which means unfolded, or drops trailing ones.
            // Going from 3 to 5 categories keeps the first three flags and adds two unfolded ones.
            foldStates = foldStates.copyOf(dataList.size)
        }
        val category = currentData(position)
        holder.binding.category = category
        bindFoldIcon(holder, position)
        bindItemList(holder, position, category)
        super.onBindViewHolder(holder, position)
    }

    private fun bindItemList(holder: ViewHolder, position: Int, category: TabCategory) {
        // A new layout manager and item adapter are built on every bind, so folding a section also
        // rebuilds its item list.
        holder.binding.menuList.layoutManager = object : LinearLayoutManager(context) {}
        val adapter = ItemListAdapter(listener)
        adapter.setDataList(category.items)
        holder.binding.menuList.adapter = adapter
        // selected is true while the section is not folded.
        holder.binding.selected = !foldStates[position]
    }

    private fun bindFoldIcon(holder: ViewHolder, position: Int) {
        // expanded is true only when there is more than one category.
        holder.binding.expanded = dataList.size > 1
        // A folded section shows the unfold icon and an unfolded one shows the withdraw icon. Each
        // icon is resolved from its theme attribute to the drawable it points to.
        val resId = if (foldStates[position]) R.attr.regerakit_icon_details_unfold else R.attr.regerakit_icon_details_withdraw
        val typeValue = TypedValue()
        context.theme.resolveAttribute(resId, typeValue, true)
        holder.binding.iconView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, typeValue.resourceId, null))
        holder.binding.iconView.setOnClickListener {
            foldStates[position] = !foldStates[position]
            notifyItemChanged(position)
        }
    }

}
