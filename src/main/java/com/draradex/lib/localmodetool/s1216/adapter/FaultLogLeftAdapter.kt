/*
 * Supplies a list view with one row per FaultLog, and each row shows only a one-based row number,
 * never any field of the entry. setDatas swaps in a new list and calls notifyDataSetChanged so the
 * view redraws. getView inflates a row only when no recycled view is given. It caches the row's
 * widgets in a ViewHolder stored in the view's tag.
 */
package com.draradex.lib.localmodetool.s1216.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.draradex.lib.localmodetool.s1216.entity.FaultLog
import com.draradex.lib.localmodetool.view.activity.R
import com.draradex.localmodelibrary2.util.ValueUtils

class FaultLogLeftAdapter(private val mContext: Context) : BaseAdapter() {

    private var entities: List<FaultLog>? = null

    override fun getCount(): Int {
        // With no list set, or after setDatas(null), the count is zero, so getView is never called
        // for a position.
        return entities?.size ?: 0
    }

    override fun getItem(position: Int): FaultLog? {
        // Returns null when no list is set; a position outside the list throws from List.get.
        return entities?.get(position)
    }

    override fun getItemId(position: Int): Long {
        // The position doubles as the id, so ids follow list order, not entry identity.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val viewHolder: ViewHolder
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.lmt_fault_log_left_item_s1216, parent, false)
            viewHolder = ViewHolder()
            viewHolder.lyLeft = view.findViewById<View>(R.id.ly_itemLeft) as LinearLayout
            viewHolder.tvItem1 = view.findViewById<View>(R.id.tv_item1) as TextView
            // Keeping the holder in the tag lets a recycled convertView skip inflation and the
            // findViewById lookups.
            view.tag = viewHolder
        } else {
            viewHolder = view.tag as ViewHolder
        }
        // Position 0 shows "1", position 4 shows "5"; the entry at the position is not consulted.
        viewHolder.tvItem1?.text = ValueUtils.valueOrDash((position + 1).toString())
        return view as View
    }

    inner class ViewHolder {
        var lyLeft: LinearLayout? = null
        var tvItem1: TextView? = null
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list appear
     * only after another notifyDataSetChanged.
     */
    fun setDatas(entities: List<FaultLog>?) {
        this.entities = entities
        notifyDataSetChanged()
    }
}
