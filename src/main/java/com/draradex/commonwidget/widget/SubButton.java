/*
 * A Button that can fake-bold its text, sets all-caps and font padding from XML, and by default
 * dims its background while pressed. The constructor reads the attributes, keeps the mutated
 * background for the press effect, and applies the text style once.
 */
package com.draradex.commonwidget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.draradex.commonwidget.AppResources;

public class SubButton extends Button{

    private boolean showPressEffect;
    private boolean allCaps;
    private boolean boldText = false;
    private boolean includeFontPadding = false;
    private Drawable background;

    public SubButton(Context context) {
        this(context, null);
    }

    public SubButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attrArray = context.getTheme().obtainStyledAttributes(attrs, AppResources.styleable.SubButton, 0, 0);
        try {
            // The press effect defaults to on; the other three flags default to off.
            showPressEffect = attrArray.getBoolean(AppResources.styleable.SubButton_isShowPressEffect, true);
            allCaps = attrArray.getBoolean(AppResources.styleable.SubButton_isTextAllCaps, false);
            boldText = attrArray.getBoolean(AppResources.styleable.SubButton_isBtnTextBold, false);
            includeFontPadding = attrArray.getBoolean(AppResources.styleable.SubButton_isBtnIncludeFontPadding, false);
        } finally {
            attrArray.recycle();
        }

        // mutate() gives this view its own drawable state, so the alpha changes below do not show
        // on other views that share the same background resource.
        background = getBackground() != null ? getBackground().mutate() : null;
        applyTextStyle();
    }

    private void applyTextStyle(){
        if (boldText) {
            getPaint().setFakeBoldText(true);
        }
        // Both setters run every time, so without the attributes the text is not all caps and has
        // no extra font padding, whatever the style said.
        setAllCaps(allCaps);
        setIncludeFontPadding(includeFontPadding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showPressEffect) {
            return super.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 191 of 255 is about 75% opacity while pressed. Only DOWN, UP and CANCEL change the alpha.
            background.setAlpha(191);
        }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            background.setAlpha(255);
        }

        // Redraws so the changed alpha shows at once.
        invalidate();

        return super.onTouchEvent(event);
    }
}
