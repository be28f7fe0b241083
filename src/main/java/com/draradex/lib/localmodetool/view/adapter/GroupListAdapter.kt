/*
 * Shows parent groups by binding each ParentGroup to the layout's category variable. Taps go to
 * the listener given to the constructor, along with the row position, through the base class.
 */
package com.draradex.lib.localmodetool.view.adapter

import com.draradex.lib.localmodetool.bean.protocol.ParentGroup
import com.draradex.lib.localmodetool.view.activity.R
import com.draradex.lib.localmodetool.view.activity.databinding.LmtAdapterGrouplistBinding

class GroupListAdapter constructor(onItemClickListener: OnItemClickListener) :
    AbsListAdapter<ParentGroup, LmtAdapterGrouplistBinding>(onItemClickListener) {

    override fun getLayoutId(): Int {
        return R.layout.lmt_adapter_grouplist
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.category = currentData(position)
        // The base call sets the click handler and flushes the category binding.
        super.onBindViewHolder(holder, position)
    }
}
