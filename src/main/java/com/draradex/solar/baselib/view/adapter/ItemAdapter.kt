/*
 * Renders a list of Parameter rows with data binding, and a row whose parameter has more than one
 * value gets a nested, non-scrolling list of those values. Taps reach the listener only for rows
 * that are writable and not loading. Assigning dataList copies the new items into the held list
 * and redraws every row.
 */
package com.draradex.solar.baselib.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draradex.solar.baselib.databinding.LocalControlAdapterItemBinding
import com.draradex.solar.baselib.entity.item.Parameter

class ItemAdapter(
    private var onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<ItemAdapter.ViewHolder>() {

    private lateinit var context: Context
    var dataList = ArrayList<Parameter>()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val binding = LocalControlAdapterItemBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val parameter = dataList[position]
        holder.binding.parameter = parameter
        // Enabled only for zero or one value, since rows with several values show them in the
        // nested list instead.
        holder.binding.enabled = parameter.values.size <= 1
        val visible = parameter.isWriteEnable && !parameter.loading
        holder.binding.visible = visible
        holder.binding.executePendingBindings()
        // The listener keeps the position and the visibility computed at bind time.
        holder.binding.root.setOnClickListener {
            if (visible) {
                onItemClickListener.onItemClick(holder.binding.root, position)
            }
        }
        if(parameter.values.size > 1) {
            initValueAdapter(holder, parameter)
        }
        // True when neither this row nor the next is a label and this is not the last row. For
        // example, with three rows, position 1 qualifies if row 2 is not a label, and position 2
        // never does. The size check comes first, so dataList[position + 1] is never read past the
        // end.
        holder.binding.selected = !parameter.isLable && position < dataList.size - 1
                && !dataList[position + 1].isLable
                && parameter.index != dataList.size - 1
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    private fun initValueAdapter(holder: ViewHolder, parameter: Parameter) {
        // Vertical scrolling is switched off so the outer list does the scrolling.
        holder.binding.recyclerList.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }
        val itemValuesAdapter = ItemValuesAdapter()
        itemValuesAdapter.setDataList(parameter.values)
        holder.binding.recyclerList.adapter = itemValuesAdapter
    }


    inner class ViewHolder(val binding: LocalControlAdapterItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Held in the companion, so one value is shared by every ItemAdapter.
         */
        private var spanCount = 2
        fun getSpanCount(): Int {
            return spanCount
        }
        fun setSpanCount(spanCount: Int) {
            Companion.spanCount = spanCount
        }
    }
}
