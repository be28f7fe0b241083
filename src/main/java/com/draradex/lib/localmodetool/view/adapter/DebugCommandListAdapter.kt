/*
 * Lists debug commands as send or reply entries, each with copy icons. A copy icon puts the
 * command text on the clipboard and shows a short toast. Each bind sets the item, its isSend flag
 * and a maximum reply width taken from the screen width, then calls super to flush the bindings.
 */
package com.draradex.lib.localmodetool.view.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.draradex.lib.localmodetool.bean.DebugCommand
import com.draradex.lib.localmodetool.view.activity.R
import com.draradex.lib.localmodetool.view.activity.databinding.LmtAdapterDebugCommandListBinding

class DebugCommandListAdapter : AbsListAdapter<DebugCommand, LmtAdapterDebugCommandListBinding>() {

    private fun copy(item: DebugCommand) {
        // Both copy icons copy item.command, whether the row is a send or a reply.
        val cmb = (context.getSystemService(Context.CLIPBOARD_SERVICE)) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText(null, item.command))
        Toast.makeText(context, context.getString(R.string.lmt_copy), Toast.LENGTH_SHORT).show()
    }

    private fun getReplyViewMaxWidth(): Int {
        val displayMetrics = context.resources.displayMetrics
        // Subtracts a fixed 180 pixels that is not scaled by density; a screen 1080 pixels wide
        // gives 900.
        return displayMetrics.widthPixels - 180
    }

    override fun getLayoutId(): Int {
        return R.layout.lmt_adapter_debug_command_list
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = currentData(position)
        holder.binding.isSend = item.isSend
        holder.binding.bean = item
        holder.binding.replyMaxWidth = getReplyViewMaxWidth()
        // A send row and a reply row both copy the same command text.
        holder.binding.ivCopySend.setOnClickListener { copy(item) }
        holder.binding.ivCopyReply.setOnClickListener { copy(item) }
        super.onBindViewHolder(holder, position)
    }
}
