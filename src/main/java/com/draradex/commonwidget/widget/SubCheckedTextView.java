/*
 * A CheckedTextView that reads two XML flags in its constructor: one turns on fake-bold text, the
 * other sets font padding.
 */
package com.draradex.commonwidget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.draradex.commonwidget.AppResources;

public class SubCheckedTextView extends CheckedTextView {

    private boolean boldText = false;

    private boolean includeFontPadding = false;

    public SubCheckedTextView(Context context) {
        this(context, null);
    }

    public SubCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray attrArray = context.obtainStyledAttributes(attrs, AppResources.styleable.SubCheckedTextView, 0, 0);
        try {
            // Both flags default to false, so a view without them has normal-weight text and no
            // extra font padding.
            boldText = attrArray.getBoolean(AppResources.styleable.SubCheckedTextView_isCvBold, false);
            includeFontPadding = attrArray.getBoolean(AppResources.styleable.SubCheckedTextView_isCvIncludeFontPadding, false);
        } finally {
            attrArray.recycle();
        }

        if (boldText) {
            // Fake bold thickens the strokes through the paint, so no bold typeface is needed.
            getPaint().setFakeBoldText(true);
        }
        setIncludeFontPadding(includeFontPadding);
    }
}
