/*
 * Shows child groups, each with a header bar that folds or unfolds a nested list of its
 * parameters. Fold state is a Boolean per position, where true means folded. The array is created
 * on the first bind with a non-empty list. A header tap flips that row's entry and rebinds the
 * row, which swaps the icon and shows or hides the nested list. Every bind builds a new
 * ParamListAdapter that forwards parameter events to the listener passed in.
 */
package com.draradex.lib.localmodetool.view.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import com.draradex.lib.localmodetool.bean.protocol.ChildGroup
import com.draradex.lib.localmodetool.view.activity.R
import com.draradex.lib.localmodetool.view.activity.databinding.LmtAdapterChildgrouplistBinding

class ChildGroupListAdapter constructor(private val paramClickListener: ParamListAdapter.OnParamListAdapterListener) :
    AbsListAdapter<ChildGroup, LmtAdapterChildgrouplistBinding>(null) {

    // Collapsed state of each child group, indexed by position
    private var isWithdraws = BooleanArray(0)

    private fun getWithdrawsStatus(position: Int): Boolean {
        // Positions past the array's end count as unfolded, for example before the first bind
        // creates it.
        return isWithdraws.size > position && isWithdraws[position]
    }

    private fun setChildGroupBar(
        holder: ViewHolder,
        position: Int
    ) {
        // A folded row shows lmt_ic_unfold and an unfolded row shows lmt_ic_withdraw.
        holder.binding.icon.setImageResource(if (getWithdrawsStatus(position)) R.drawable.lmt_ic_unfold else R.drawable.lmt_ic_withdraw)
        holder.binding.childGroupLayout.setOnClickListener {
            if (isWithdraws.size > position) {
                isWithdraws[position] = !isWithdraws[position]
            }
            // Rebinds this row so that the icon and showParamList follow the new state.
            notifyItemChanged(position)
        }
    }

    private fun setParamList(
        holder: ViewHolder,
        position: Int,
        group: ChildGroup
    ) {
        // The nested list cannot scroll vertically, so the outer list handles scrolling.
        holder.binding.paramList.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val adapter = ParamListAdapter(paramClickListener)
        adapter.setDataList(group.paramList)
        holder.binding.paramList.adapter = adapter
        // The nested list is visible only while the group is unfolded.
        holder.binding.showParamList = !getWithdrawsStatus(position)
    }

    override fun getLayoutId(): Int {
        return R.layout.lmt_adapter_childgrouplist
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Runs only while the array is empty and the list is not; for 3 groups it makes three
        // false entries, so every group starts unfolded.
        if (isWithdraws.size == 0 && isWithdraws.size != dataList.size) {
            isWithdraws = BooleanArray(dataList.size)
        }
        val currentChildGroup = currentData(position)
        holder.binding.childGroup = currentChildGroup
        setChildGroupBar(holder, position)
        setParamList(holder, position, currentChildGroup)
        super.onBindViewHolder(holder, position)
    }

}
