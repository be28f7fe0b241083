/*
 * Lists OptionRange choices and marks as selected every row whose position is in
 * selectedPositions. A click only reports the position to the listener. The caller edits
 * selectedPositions and must notify the adapter before the rows redraw.
 */
package com.draradex.solar.baselib.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draradex.solar.baselib.databinding.LocalControlAdapterMultipleOptionBinding
import com.draradex.solar.baselib.entity.item.OptionRange

class MultipleOptionAdapter(
    private var optionRanges: List<OptionRange>,
    private var onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<MultipleOptionAdapter.ViewHolder>() {

    private lateinit var context: Context
    val selectedPositions = ArrayList<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val binding = LocalControlAdapterMultipleOptionBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = optionRanges[position]
        holder.binding.optionRange = option
        // Reset first because recycled holders keep the flag of the row they showed before.
        holder.binding.selected = false
        // A linear scan, so duplicates in the list change nothing. For example, [0, 2] marks rows
        // 0 and 2.
        for(selectedPosition in selectedPositions) {
            if(selectedPosition == position) {
                holder.binding.selected = true
                break
            }
        }
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener {
            onItemClickListener.onItemClick(holder.binding.root, position)
        }
    }

    override fun getItemCount(): Int {
        return optionRanges.size
    }

    inner class ViewHolder(val binding: LocalControlAdapterMultipleOptionBinding)
        : RecyclerView.ViewHolder(binding.root)

}
