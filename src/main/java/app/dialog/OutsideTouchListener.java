package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Touch listener used by the background window to dismiss the dialog.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class OutsideTouchListener implements View.OnTouchListener {

    @NonNull
    private final Dialog dialog;
    private final int left;
    private final int top;
    private final int touchSlop;

    /**
     * Only the left and top insets are kept; they shift the content origin, and the content's own
     * size gives the other edges.
     */
    public OutsideTouchListener(@NonNull Dialog dialog, @NonNull Rect insets) {
        this.dialog = dialog;
        this.left = insets.left;
        this.top = insets.top;
        Context context = dialog.getContext();
        touchSlop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(@NonNull View unused, @NonNull MotionEvent event) {
        // Calculate the bounds of the dialog content, offset by the background insets.
        View container = unused.findViewById(android.R.id.content);
        // Example: inset left 24, content left 0 and width 300 give a hit box from x=24 to x=324.
        int top = this.top + container.getTop();
        int left = this.left + container.getLeft();
        int width = container.getWidth();
        int height = container.getHeight();
        RectF contentRect = new RectF(left, top, left + width, top + height);
        if (contentRect.contains(event.getX(), event.getY())) {
            // Touching @id/content, don't manually propagate the event.
            return false;
        }

        // The event is outside of the dialog content: copy it and pass the copy to the dialog.
        MotionEvent copy = MotionEvent.obtain(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Report the release as an ACTION_OUTSIDE event.
            copy.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // On older versions this overrides the ACTION_OUTSIDE set above: every outside touch
        // becomes a down event placed past the slop, e.g. slop 8 puts it at (-9, -9), so the
        // dialog treats it as out of bounds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Below Android P, turn the copy into a down event located outside of the window bounds,
            // offset slightly more than the touch slop.
            copy.setAction(MotionEvent.ACTION_DOWN);
            copy.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        // Reported as a click so accessibility services see the touch handled here.
        unused.performClick();
        // Whether the touch is consumed is decided by the dialog's own handling of the copy.
        return dialog.onTouchEvent(copy);
    }

}
