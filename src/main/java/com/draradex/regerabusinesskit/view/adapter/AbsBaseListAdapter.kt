/*
 * Keeps the rows of a RecyclerView in a list of items of type T and inflates each row from the
 * data-binding layout that subclasses return from getLayoutId. Subclasses fill their binding in
 * onBindViewHolder and then call the base version, which sends row clicks to the optional listener
 * and flushes pending bindings. The context is first set in onCreateViewHolder, so it can be used
 * only after a holder has been created.
 */
package com.draradex.regerabusinesskit.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class AbsBaseListAdapter<T, V : ViewDataBinding>(private val itemClickListener: OnItemClickListener?) : RecyclerView.Adapter<AbsBaseListAdapter<T, V>.ViewHolder>() {

    lateinit var context: Context
    lateinit var bingingView: V
    val dataList = arrayListOf<T>()

    abstract fun getLayoutId(): Int

    override fun getItemCount(): Int {
        return dataList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDataList(value: ArrayList<T>) {
        dataList.clear()
        dataList.addAll(value)
        notifyDataSetChanged()
    }

    fun currentData(position: Int): T {
        return dataList[position]
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.root.setOnClickListener {
            itemClickListener?.onItemClick(holder.binding.root, position)
        }
        // Variables that subclasses set before calling this method are applied to the views now
        // instead of on the next frame.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        bingingView = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), parent, false)
        return ViewHolder(bingingView)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    inner class ViewHolder(val binding: V) : RecyclerView.ViewHolder(binding.root)

}
