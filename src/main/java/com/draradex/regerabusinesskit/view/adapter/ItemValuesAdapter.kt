package com.draradex.regerabusinesskit.view.adapter

import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterItemValueBinding

/**
 * The value list of an item that reads more than one value: one row per value text.
 */
class ItemValuesAdapter : AbsBaseListAdapter<String, RegerakitAdapterItemValueBinding>(null) {

    override fun getLayoutId(): Int = R.layout.regerakit_adapter_item_value

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.value = currentData(position)
        super.onBindViewHolder(holder, position)
    }
}
