/*
 * Binds each fault log to a row showing its code, descZh, descEn, time and value. setLogs replaces
 * the list and forces a redraw. getView inflates a row only when none is recycled, keeps its text
 * views in a ViewHolder on the view's tag, and fills them from the log at that position.
 */
package com.draradex.regerakit.s1216.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.draradex.localmodelibrary2.util.ValueUtils
import com.draradex.regerakit.s1216.R
import com.draradex.regerakit.s1216.entity.FaultLog

class FaultLogRightAdapter2(private val mContext: Context) : BaseAdapter() {

    private var logs: List<FaultLog>? = null

    /**
     * Passing null empties the list, because getCount then returns zero.
     */
    fun setLogs(logs: List<FaultLog>?) {
        this.logs = logs
        notifyDataSetChanged()
    }

    override fun getCount(): Int = logs?.size?:0
    /**
     * Returns null when no list is set; a position past the end of the list throws from List.get.
     */
    override fun getItem(position: Int): FaultLog? = logs?.get(position)
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val holder: ViewHolder
        if (view == null) {
            view =
                LayoutInflater.from(mContext).inflate(R.layout.s1216_fault_log_right_item, parent, false)
            holder = ViewHolder()

            holder.itemLayout = view.findViewById<View>(R.id.ly_itemRight) as LinearLayout

            holder.codeView = view.findViewById<View>(R.id.tv_item2) as TextView
            holder.descZhView = view.findViewById<View>(R.id.tv_item3) as TextView
            holder.descEnView = view.findViewById<View>(R.id.tv_item4) as TextView
            holder.timeView = view.findViewById<View>(R.id.tv_item5) as TextView
            holder.valueView = view.findViewById<View>(R.id.tv_item6) as TextView
            view.tag = holder
        } else {
            // A recycled row carries the holder stored when it was inflated, so the findViewById
            // lookups are not repeated.
            holder = view.tag as ViewHolder
        }
        // All five fields are rewritten on every bind, so a recycled row never keeps text from the
        // log it showed before.
        holder.codeView?.text = ValueUtils.valueOrDash(logs?.get(position)?.code)
        holder.descZhView?.text = ValueUtils.valueOrDash(logs?.get(position)?.descZh)
        holder.descEnView?.text = ValueUtils.valueOrDash(logs?.get(position)?.descEn)
        holder.timeView?.text = ValueUtils.valueOrDash(logs?.get(position)?.time)
        holder.valueView?.text = ValueUtils.valueOrDash(logs?.get(position)?.value)
        return view!!
    }

    inner class ViewHolder {
        var itemLayout: LinearLayout? = null

        var codeView: TextView? = null
        var descZhView: TextView? = null
        var descEnView: TextView? = null
        var timeView: TextView? = null
        var valueView: TextView? = null
    }
}
