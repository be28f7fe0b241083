/*
 * Lists debug commands as sent or reply rows with no row click listener. When either copy icon is
 * tapped, the command text goes to the clipboard and a success toast is shown.
 */
package com.draradex.regerabusinesskit.view.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context.CLIPBOARD_SERVICE
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterDebugCommandListBinding
import com.draradex.regerakit.entity.DebugCommand2
import toast.ToastHelper

class DebugCommandListAdapter : AbsBaseListAdapter<DebugCommand2, RegerakitAdapterDebugCommandListBinding>(
    null,
) {

    override fun getLayoutId(): Int = R.layout.regerakit_adapter_debug_command_list

    /**
     * This is the screen width less 180 pixels, so on a screen 1080 pixels wide the reply view is
     * capped at 900.
     */
    private fun getReplyViewMaxWidth(): Int = context.resources.displayMetrics.widthPixels - 180

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = currentData(position)
        holder.binding.isSend = item.send
        holder.binding.item = item
        holder.binding.replyMaxWidth = getReplyViewMaxWidth()
        // Both icons copy the same commandText, whichever side of the row is shown.
        holder.binding.copySendIcon.setOnClickListener {
            copyCommand(item)
        }
        holder.binding.copyReplyIcon.setOnClickListener {
            copyCommand(item)
        }
        super.onBindViewHolder(holder, position)
    }

    private fun copyCommand(item: DebugCommand2) {
        val clipboard = context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The clip has a null label, so only the command text is placed on the clipboard.
        val clip: ClipData = ClipData.newPlainText(null, item.commandText)
        clipboard.setPrimaryClip(clip)
        ToastHelper.showToast(context, context.getString(R.string.regerakit_toast_copy_success))
    }


}
