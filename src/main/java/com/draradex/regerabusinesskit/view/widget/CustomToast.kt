/*
 * Shows a short toast near the bottom of the screen, using an inflated binding layout that holds
 * the given message.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.draradex.regerabusinesskit.databinding.RegerakitWidgetDefaultToastBinding

class CustomToast(activity: Activity, message: String) : Toast(activity) {
    init {
        duration = Toast.LENGTH_SHORT
        // The third argument is a y offset in pixels, which lifts the toast 384 pixels above the
        // bottom edge.
        setGravity(Gravity.BOTTOM, 0, 384)
        val binding = RegerakitWidgetDefaultToastBinding.inflate(LayoutInflater.from(activity))
        binding.text = message
        view = binding.root
    }
}
