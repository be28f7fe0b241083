/*
 * Shows a list of strings, one row each, through RecyclerView. setDataList replaces the whole list
 * and redraws every row. Each row's binding gets its string and applies it at once.
 */
package com.draradex.solar.baselib.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draradex.solar.baselib.databinding.LocalControlAdapterItemValueBinding

/**
 * The value list of a parameter that reads more than one value: one row per value text.
 */
class ItemValuesAdapter : RecyclerView.Adapter<ItemValuesAdapter.ViewHolder>() {

    /**
     * Owned copy, so later changes to the caller's list do not reach the adapter.
     */
    private val dataList = ArrayList<String>()

    /**
     * Rebuilds every row on each update, because the list is replaced wholesale.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setDataList(values: List<String>) {
        dataList.clear()
        dataList.addAll(values)
        notifyDataSetChanged()
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LocalControlAdapterItemValueBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.value = dataList[position]
        // Applies the value now rather than on the next frame, so a recycled row never shows its
        // old text.
        holder.binding.executePendingBindings()
    }

    /**
     * An empty list gives 0 rows.
     */
    override fun getItemCount(): Int = dataList.size

    class ViewHolder(val binding: LocalControlAdapterItemValueBinding) : RecyclerView.ViewHolder(binding.root)
}
