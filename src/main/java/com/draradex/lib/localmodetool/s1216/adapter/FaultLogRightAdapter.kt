/*
 * Supplies a list view with one row per FaultLog, filling five text views with the entry's code,
 * Chinese description, English description, time and value. setDatas swaps in a new list and calls
 * notifyDataSetChanged so the view redraws. getView inflates a row only when no recycled view is
 * given, and caches the text views in a ViewHolder kept in the view's tag. Each displayed string
 * passes through ValueUtils.valueOrDash before it is shown.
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

class FaultLogRightAdapter(private val mContext: Context) : BaseAdapter() {

    private var entities: List<FaultLog>? = null

    override fun getCount(): Int {
        // With no list set, the count is zero, so getView is never called for a position.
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
            view = LayoutInflater.from(mContext).inflate(R.layout.lmt_fault_log_right_item_s1216, parent, false)
            viewHolder = ViewHolder()
            viewHolder.lyRight = view.findViewById<View>(R.id.ly_itemRight) as LinearLayout
            viewHolder.tvItem2 = view.findViewById<View>(R.id.tv_item2) as TextView
            viewHolder.tvItem3 = view.findViewById<View>(R.id.tv_item3) as TextView
            viewHolder.tvItem4 = view.findViewById<View>(R.id.tv_item4) as TextView
            viewHolder.tvItem5 = view.findViewById<View>(R.id.tv_item5) as TextView
            viewHolder.tvItem6 = view.findViewById<View>(R.id.tv_item6) as TextView
            // Later calls reuse this holder from the tag instead of inflating again and repeating
            // the five lookups.
            view.tag = viewHolder
        } else {
            viewHolder = view.tag as ViewHolder
        }
        // Each of the five lines re-reads entities at this position; getCount keeps the position
        // inside the list, so the lookup succeeds whenever a list is set.
        viewHolder.tvItem2?.text = ValueUtils.valueOrDash(entities?.get(position)?.code)
        viewHolder.tvItem3?.text = ValueUtils.valueOrDash(entities?.get(position)?.descZh)
        viewHolder.tvItem4?.text = ValueUtils.valueOrDash(entities?.get(position)?.descEn)
        viewHolder.tvItem5?.text = ValueUtils.valueOrDash(entities?.get(position)?.time)
        viewHolder.tvItem6?.text = ValueUtils.valueOrDash(entities?.get(position)?.value)
        return view as View
    }

    inner class ViewHolder {
        var lyRight: LinearLayout? = null
        var tvItem2: TextView? = null
        var tvItem3: TextView? = null
        var tvItem4: TextView? = null
        var tvItem5: TextView? = null
        var tvItem6: TextView? = null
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
