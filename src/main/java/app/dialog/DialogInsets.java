/*
 * Reads a dialog's background insets from theme attributes and wraps a drawable with them.
 * resolveInsets fills a Rect from four styleable dimensions, each with a dimension-resource
 * fallback, and maps start and end onto left and right according to layout direction.
 * insetDrawable then applies such a Rect to a drawable. The class holds no state, but
 * insetDrawable expects physical left and right values, as resolveInsets produces.
 */
package app.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;

/** Utility methods for MaterialAlertDialog insets. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DialogInsets {

    private DialogInsets() {}

    /**
     * Resolve the insets for the dialog's background drawable from the specified theme attributes.
     *
     * @param context The Context the dialog is created with.
     * @param defaultStyleAttr The attribute holding a styleable resource for default insets.
     * @param defaultStyleRes An overallStyle resource id to use for default values.
     */
    @NonNull
    public static Rect resolveInsets(
            @NonNull Context context, @AttrRes int defaultStyleAttr, int defaultStyleRes) {
        // With a null AttributeSet no layout XML values apply, so values are resolved from the
        // style named by defaultStyleAttr, from defaultStyleRes and from the theme.
        TypedArray attributes =
                ThemeEnforcement.obtainStyledAttributes(
                        context, null, R.styleable.MaterialAlertDialog, defaultStyleAttr, defaultStyleRes);

        // Each inset falls back to a dimension resource when the styled attributes leave it
        // undefined.
        int insetStart =
                attributes.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetStart,
                        context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int insetTop =
                attributes.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetTop,
                        context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int insetEnd =
                attributes.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetEnd,
                        context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int insetBottom =
                attributes.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetBottom,
                        context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // The TypedArray is recycled only after all four dimensions are read, and it must not be
        // read after this call.
        attributes.recycle();

        // Start and end are swapped in right-to-left layouts so the Rect holds physical sides:
        // start 24 and end 16 give left 16 and right 24.
        if (context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL) {
            int temp = insetStart;
            insetStart = insetEnd;
            insetEnd = temp;
        }
        return new Rect(insetStart, insetTop, insetEnd, insetBottom);
    }

    @NonNull
    public static InsetDrawable insetDrawable(@Nullable Drawable drawable, @NonNull Rect insets) {
        return new InsetDrawable(drawable, insets.left, insets.top, insets.right, insets.bottom);
    }
}
