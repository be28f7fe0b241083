/*
 * Backs a pager with one page per Classification, where every page is bound to the same
 * ItemAdapter. Parameters go in through setParameters and are read back through allParameters, and
 * single rows are redrawn through notifyParameterChanged.
 */
package com.draradex.solar.baselib.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draradex.solar.baselib.databinding.LocalControlAdapterItemListBinding
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter

class ItemListViewPagerAdapter(onItemClickListener: OnItemClickListener) :
    RecyclerView.Adapter<ItemListViewPagerAdapter.ViewHolder>() {

    private lateinit var context: Context

    /**
     * One instance serves every page, so all pages list the same parameters.
     */
    private val itemAdapter: ItemAdapter = ItemAdapter(onItemClickListener)

    var dataList = ArrayList<Classification>()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }

    /**
     * Returns ItemAdapter's own list rather than a copy, so changes made through it appear in the
     * adapter.
     */
    val allParameters: ArrayList<Parameter>
        get() = itemAdapter.dataList

    @SuppressLint("NotifyDataSetChanged")
    fun setParameters(parameters: ArrayList<Parameter>) {
        itemAdapter.dataList = parameters
        itemAdapter.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val binding = LocalControlAdapterItemListBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A new layout manager is made on each bind, while the adapter stays the shared one.
        holder.binding.recyclerView.layoutManager = LinearLayoutManager(context)
        holder.binding.recyclerView.adapter = itemAdapter
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun notifyParameterChanged(parameter: Parameter) {
        // Uses parameter.index as the row position, so it must match the parameter's place in
        // allParameters. ItemAdapter does not read the payload, and its bind redraws the whole
        // row.
        itemAdapter.notifyItemChanged(parameter.index, parameter)
    }

    inner class ViewHolder(val binding: LocalControlAdapterItemListBinding)
        : RecyclerView.ViewHolder(binding.root)

}
