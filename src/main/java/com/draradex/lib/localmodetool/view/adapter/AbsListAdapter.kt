/*
 * Base RecyclerView adapter that holds a list of items, inflates one data-binding layout chosen by
 * the subclass, and reports row taps to an optional listener. Subclasses return the layout from
 * getLayoutId, bind their own variables in onBindViewHolder and then call super, which sets the
 * row click handler and flushes the bindings. setDataList replaces the whole list and redraws
 * every row. context is only set once a holder has been created, so subclasses should read it only
 * while binding.
 */
package com.draradex.lib.localmodetool.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class AbsListAdapter<T, V : ViewDataBinding> constructor(private val clickListener: OnItemClickListener? = null) :
    RecyclerView.Adapter<AbsListAdapter<T, V>.ViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder; reading it before any holder exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Holds only the binding from the most recent onCreateViewHolder call.
     */
    lateinit var bingingView: V

    val dataList = ArrayList<T>()

    fun currentData(position: Int): T {
        return dataList[position]
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDataList(value: Collection<T>) {
        this.dataList.clear()
        this.dataList.addAll(value)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.root.setOnClickListener {
            // Reports the position captured when this row was bound; with a null listener the tap
            // does nothing.
            clickListener?.onItemClick(holder.binding.root, position)
        }
        // Applies the variables a subclass set just before calling super right away, not on the
        // next frame.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val inflater = LayoutInflater.from(context)
        // attachToParent is false because RecyclerView adds the row view itself.
        bingingView = DataBindingUtil.inflate<V>(inflater, getLayoutId(), parent, false)
        return ViewHolder(bingingView)
    }


    inner class ViewHolder(val binding: V) : RecyclerView.ViewHolder(binding.root)

    abstract fun getLayoutId(): Int

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

}
