/*
 * Shows ExtensionItemOption rows with a check icon and a themed label color. The selection is one
 * position in single-choice mode, or a toggled list of positions otherwise. Row clicks update that
 * state and refresh the list, and binding reads it back.
 */
package com.draradex.regerabusinesskit.view.adapter

import android.annotation.SuppressLint
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterOptionListBinding
import com.draradex.regerakit.entity.item.ExtensionItemOption

class OptionAdapter(
    private val singleChoice: Boolean
) : AbsBaseListAdapter<ExtensionItemOption, RegerakitAdapterOptionListBinding>(null) {

    /**
     * Defaults to 0, so in single-choice mode the first row shows as chosen before any click. The
     * setter skips the full refresh when the value is unchanged.
     */
    var selectedPosition = 0
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            if (field == value) {
                return
            }
            field = value
            notifyDataSetChanged()
        }

    /**
     * The setter compares lists by contents, so assigning an equal list keeps the old one and
     * skips the refresh. Clicks change this list in place and bypass the setter.
     */
    var selectedPositions = arrayListOf<Int>()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            if (field == value) {
                return
            }
            field = value
            notifyDataSetChanged()
        }

    private fun itemClick(position: Int) {
        if (singleChoice) {
            selectedPosition = position
            return
        }
        if (selectedPositions.any { it == position }) {
            // Removes by value, not by index: position is the element being toggled off.
            selectedPositions.remove(position)
        } else {
            selectedPositions.add(position)
        }
        notifyItemChanged(position)
    }

    override fun getLayoutId() = R.layout.regerakit_adapter_option_list

    override fun onBindViewHolder(
        holder: AbsBaseListAdapter<ExtensionItemOption, RegerakitAdapterOptionListBinding>.ViewHolder,
        position: Int
    ) {
        holder.binding.item = currentData(position)
        val selected = if (!singleChoice) selectedPositions.any { it == position } else selectedPosition == position
        holder.binding.ivSelected.setImageResource(
            if (selected) {
                if (singleChoice) {
                    R.drawable.regerakit_ic_radiogroup
                } else {
                    R.drawable.regerakit_ic_multi_choice
                }
            } else {
                R.drawable.regerakit_ic_unselected
            }
        )
        val resId = if (selected) {
            R.attr.regerakit_option_selected_text_color
        } else {
            R.attr.regerakit_option_unselected_text_color
        }
        val typeValue = TypedValue()
        // The attribute must reference a color resource, because its resourceId is passed to
        // getColor.
        context.theme.resolveAttribute(resId, typeValue, true)
        holder.binding.label.setTextColor(ResourcesCompat.getColor(context.resources, typeValue.resourceId, null))
        holder.binding.root.setOnClickListener {
            itemClick(position)
        }
        holder.binding.executePendingBindings()
    }

}
