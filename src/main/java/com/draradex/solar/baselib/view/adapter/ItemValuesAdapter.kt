package com.draradex.solar.baselib.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draradex.solar.baselib.databinding.LocalControlAdapterItemValueBinding

/**
 * The values of one parameter that shows more than one, a row each, nested in its item row.
 */
class ItemValuesAdapter : RecyclerView.Adapter<ItemValuesAdapter.ViewHolder>() {

    private var dataList: List<String> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setDataList(dataList: List<String>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LocalControlAdapterItemValueBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.value = dataList[position]
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ViewHolder(val binding: LocalControlAdapterItemValueBinding)
        : RecyclerView.ViewHolder(binding.root)
}
