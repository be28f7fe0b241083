/*
 * Stand-in for the iosswitch library's ShSwitchView (com.sevenheaven.iosswitch, not served by any
 * registry): an iOS-style on/off switch drawn on a Canvas, toggled by a tap while enabled, telling
 * its listener of each change a tap makes.
 */
package com.sevenheaven.iosswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ShSwitchView extends View {
    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    private static final int TINT = 0xFF51D367;
    private static final int OFF = 0xFFE3E3E3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean on;
    private OnSwitchStateChangeListener listener;

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> setOn(!on, true, true));
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean isOn() {
        return on;
    }

    /** Sets the state; the listener hears of it only when notify is true (no animation is drawn). */
    public void setOn(boolean on, boolean animated, boolean notify) {
        boolean changed = this.on != on;
        this.on = on;
        invalidate();
        if (changed && notify && listener != null) {
            listener.onSwitchStateChange(on);
        }
    }

    public void setOnWithOutNotifyListener(boolean on) {
        setOn(on, false, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (51 * d), widthMeasureSpec), resolveSize((int) (31 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        paint.setColor(isEnabled() ? (on ? TINT : OFF) : Color.LTGRAY);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float inset = h * 0.08f;
        canvas.drawCircle(on ? w - r : r, r, r - inset, paint);
    }
}
