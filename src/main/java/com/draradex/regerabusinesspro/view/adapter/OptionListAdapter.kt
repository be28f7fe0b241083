/*
 * Renders option ranges as rows with a selection icon and tracks which rows are picked: one
 * position when singleChoice is true, otherwise a list of positions. Binding reads the current
 * selection to choose each row's icon, and a row tap goes through itemClick, which changes the
 * selection and triggers a redraw. The two selection fields are independent, and only the one
 * matching singleChoice is ever read.
 */
package com.draradex.regerabusinesspro.view.adapter

import android.annotation.SuppressLint
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitProAdapterOptionlistBinding
import com.draradex.regerabusinesskit.view.adapter.AbsBaseListAdapter
import com.draradex.regerakitpro.entity.OptionRangeEntity

class OptionListAdapter(private val singleChoice: Boolean) :
    AbsBaseListAdapter<OptionRangeEntity, RegerakitProAdapterOptionlistBinding>(null) {

    override fun getLayoutId() = R.layout.regerakit_pro_adapter_optionlist

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding as RegerakitProAdapterOptionlistBinding
        binding.optionRange = currentData(position)
        binding.ivSelect.setImageResource(
            if (singleChoice) {
                // selectedPosition starts at 0, so in single choice the first row shows as
                // selected until another row is tapped or the field is set.
                if (selectedPosition != position) {
                    R.drawable.regerakit_ic_unselected
                } else {
                    R.drawable.regerakit_ic_radiogroup
                }
            } else {
                if (selectedPositions.contains(position)) {
                    R.drawable.regerakit_ic_multi_choice
                } else {
                    R.drawable.regerakit_ic_unselected
                }
            }
        )

        binding.root.setOnClickListener {
            itemClick(position)
        }

        binding.executePendingBindings()
    }


    private fun itemClick(position: Int) {
        if (singleChoice) {
            selectedPosition = position
        } else {
            // Toggles membership: a position already in the list is removed, otherwise it is
            // appended, so the list keeps click order. The list is changed in place, which
            // bypasses the setter, so each branch redraws its row itself.
            for (i in selectedPositions) {
                if (i == position) {
                    selectedPositions.remove(position)
                    notifyItemChanged(position)
                    return
                }
            }
            selectedPositions.add(position)
            notifyItemChanged(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    var selectedPosition: Int = 0
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    @SuppressLint("NotifyDataSetChanged")
    var selectedPositions: ArrayList<Int> = arrayListOf()
        set(value) {
            // The comparison uses equals, so assigning a list with the same contents triggers no
            // refresh.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }
}
