/*
 * Lists OptionRange choices with at most one marked, the one at selectedPosition. It starts at 0,
 * so the first row begins selected. A click moves the selection, redraws all rows and then tells
 * the listener.
 */
package com.draradex.solar.baselib.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draradex.solar.baselib.databinding.LocalControlAdapterSingleOptionBinding
import com.draradex.solar.baselib.entity.item.OptionRange

class SingleOptionAdapter(
    private var optionRanges: List<OptionRange>,
    private var onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<SingleOptionAdapter.ViewHolder>() {

    private lateinit var context: Context
    var selectedPosition = 0
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // Only a real change redraws. Going from 0 to 2 rebinds every row, so row 0 clears and
            // row 2 is marked. Tapping row 0 again while it is selected does nothing.
            if(field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val binding = LocalControlAdapterSingleOptionBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = optionRanges[position]
        holder.binding.option = option
        holder.binding.selected = selectedPosition == position
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener {
            // Set before the callback so the listener already reads the new selection.
            selectedPosition = position
            onItemClickListener.onItemClick(holder.binding.root, position)
        }
    }

    override fun getItemCount(): Int {
        return optionRanges.size
    }

    inner class ViewHolder(val binding: LocalControlAdapterSingleOptionBinding)
        : RecyclerView.ViewHolder(binding.root)

}
