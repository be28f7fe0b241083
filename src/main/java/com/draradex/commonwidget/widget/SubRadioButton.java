/*
 * A RadioButton whose bold, all-caps and font-padding settings come from custom XML attributes,
 * each false by default. It also stays checked when toggle() is called on it.
 */
package com.draradex.commonwidget.widget;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.draradex.commonwidget.AppResources;

public class SubRadioButton extends RadioButton {

    private  boolean	textBold	= false;
    private boolean						textAllCaps	= false;
    private boolean includeFontPadding=		false;


    public SubRadioButton(Context context) {
        this(context, null);
    }

    public SubRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);

    }

    /**
     * Reads the flags once at construction. The defStyle argument is accepted, but the lookup
     * passes 0 for both default style arguments.
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, AppResources.styleable.SubRadioButton, 0, 0);
        try {
            textBold = typedArray.getBoolean(AppResources.styleable.SubRadioButton_isRbTextBold, false);
            textAllCaps = typedArray.getBoolean(AppResources.styleable.SubRadioButton_isRbTextAllCaps, false);
            includeFontPadding = typedArray.getBoolean(AppResources.styleable.SubRadioButton_isRbIncludeFontPadding, false);

        } finally {
            typedArray.recycle();
        }
        setClickable(true);

        // Fake bold thickens the strokes through the paint, so no bold typeface is needed.
        if (textBold) {
            getPaint().setFakeBoldText(true);
        }


        setAllCaps(textAllCaps);

        setIncludeFontPadding(includeFontPadding);



    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * A checked button stays checked; only an unchecked one is handed to super.toggle().
     */
    @Override
    public void toggle() {
        if (!isChecked()) {
            super.toggle();
        }
    }
}
