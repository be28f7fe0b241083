/*
 * Shows one row per fault log, and each row holds only its 1-based position number. The log
 * contents decide only how many rows there are. getView inflates a row once, keeps its views in a
 * ViewHolder on the view's tag, and rebinds that holder when a row is recycled.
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

class FaultLogLeftAdapter2(private val mContext: Context) : BaseAdapter() {

    /**
     * Null until setLogs is called, so getCount reports zero rows before then.
     */
    private var logs: List<FaultLog>? = null

    fun setLogs(logs: List<FaultLog>?) {
        this.logs = logs
        notifyDataSetChanged()
    }

    override fun getCount(): Int = logs?.size?:0
    override fun getItem(position: Int): FaultLog? = logs?.get(position)
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val holder: ViewHolder
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is stored in the tag; otherwise the holder is read back from the tag.
        if (view == null) {
            view =
                LayoutInflater.from(mContext).inflate(R.layout.s1216_fault_log_left_item, parent, false)
            holder = ViewHolder()
            holder.itemLayout = view.findViewById<View>(R.id.ly_itemLeft) as LinearLayout
            holder.textView = view.findViewById<View>(R.id.tv_item1) as TextView
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        // Row numbers are shown 1-based
        holder.textView?.text = ValueUtils.valueOrDash((position + 1).toString())
        return view!!
    }

    inner class ViewHolder {
        var itemLayout: LinearLayout? = null
        var textView: TextView? = null
    }
}
