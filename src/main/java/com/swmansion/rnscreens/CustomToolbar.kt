/*
 * Hands the toolbar's start and end content insets to config.a after every layout pass. When a
 * layout is requested on Android 10 or lower under adjustPan soft input, it posts a frame callback
 * that measures and lays the toolbar out again at its present size. The frameScheduled flag links
 * requestLayout to that callback, so only one is pending at a time.
 */
package com.swmansion.rnscreens

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import com.facebook.react.modules.core.ChoreographerCompat
import com.facebook.react.modules.core.ReactChoreographer
import com.facebook.react.uimanager.ThemedReactContext

@SuppressLint("ViewConstructor")
class CustomToolbar(context: Context, val config: ScreenStackHeaderConfig) :
  Toolbar(context) {

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // The start inset depends on whether a navigation icon is shown.
    val contentInsetStart = if (navigationIcon != null) {
      getContentInsetStartWithNavigation()
    } else {
      getContentInsetStart()
    }
    config.a(
      contentInsetStart,
      getContentInsetEnd()
    )
  }

  private var frameScheduled = false
  private val frameCallback =
    object : ChoreographerCompat.FrameCallback() {
      override fun doFrame(frameTimeNanos: Long) {
        // Cleared before the new pass, so a layout request made during it can post another frame.
        frameScheduled = false
        // AT_MOST with the current width and height lets the toolbar shrink but not grow, and
        // layout reuses its current bounds.
        measure(
          View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
          View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
        )
        layout(left, top, right, bottom)
      }
    }

  override fun requestLayout() {
    super.requestLayout()

    // The cast throws if the context is not a ThemedReactContext; with no current activity the
    // mode is null and nothing is posted.
    val window = (context as ThemedReactContext).currentActivity?.window
    val softInputMode = window?.attributes?.softInputMode
    // With adjustPan on Android 10 and lower, measure and lay out the toolbar again on the next frame.
    if (
      Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q &&
      softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN &&
      !frameScheduled &&
      frameCallback != null
    ) {
      frameScheduled = true
      ReactChoreographer.getInstance()
        .postFrameCallback(ReactChoreographer.CallbackType.NATIVE_ANIMATED_MODULE, frameCallback)
    }
  }
}
