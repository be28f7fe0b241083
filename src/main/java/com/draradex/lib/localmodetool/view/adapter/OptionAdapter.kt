/*
 * Shows option ranges as a single-choice or multi-choice list, fixed by single at construction.
 * Single mode tracks one selectedPosition, while multi mode keeps a list of selected positions. A
 * tap updates the selection, and each bind picks the icon and title color from whether the row is
 * selected. It skips super.onBindViewHolder, so it sets its own click handler and flushes its own
 * bindings.
 */
package com.draradex.lib.localmodetool.view.adapter

import com.draradex.lib.localmodetool.bean.protocol.OptionRange
import com.draradex.lib.localmodetool.view.activity.R
import com.draradex.lib.localmodetool.view.activity.databinding.LmtAdapterOptionlistBinding

class OptionAdapter(private val single: Boolean) :
    AbsListAdapter<OptionRange, LmtAdapterOptionlistBinding>() {

    /**
     * Starts at 0, so in single mode the first row begins selected. The setter redraws only on a
     * change, which refreshes both the old and the new row.
     */
    var selectedPosition = 0
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * The setter runs only when a new list is assigned. Calling add or remove on the list bypasses
     * it, which is why itemClick notifies the change itself.
     */
    var selectedPositions = ArrayList<Int>()
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    private fun itemClick(position: Int) {
        // In single mode, tapping row 2 while row 0 is selected sets 2 and the setter redraws
        // every row. In multi mode, a tap toggles membership and redraws only that row.
        if (single) {
            selectedPosition = position
        } else {
            if (selectedPositions.contains(position)) {
                selectedPositions.remove(position)
            } else {
                selectedPositions.add(position)
            }
            notifyItemChanged(position)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.lmt_adapter_optionlist
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.option = currentData(position)

        val isSelected =
            if (!single) selectedPositions.contains(position) else selectedPosition == position

        holder.binding.icon.setImageResource(
            if (isSelected)
                if (single) R.drawable.lmt_ic_selected1 else R.drawable.lmt_ic_selected2
            else R.drawable.lmt_ic_unselected
        )

        holder.binding.title.setTextColor(
            context.resources.getColor(
                if (isSelected) R.color.lmt_basic
                else R.color.lmt_paramTitle
            )
        )

        holder.binding.root.setOnClickListener {
            itemClick(position)
        }

        // Needed here because super is not called.
        holder.binding.executePendingBindings()
    }
}
