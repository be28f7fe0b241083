/*
 * Stand-in for Bigkoo PickerView's WheelView (com.bigkoo.pickerview, not served by any registry):
 * one wheel of a picker, on Android's own NumberPicker, usable from layouts.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class WheelView extends NumberPicker {
    public enum DividerType { FILL, WRAP }

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
}
