/*
 * An AutofitTextView that shows "--" when it is created with blank text. It applies bold, font
 * padding and a minimum text size from XML, and switches to the fixed pixel size from eTextSize
 * whenever the text consists only of letters and whitespace.
 */
package com.draradex.commonwidget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.draradex.commonwidget.AppResources;

import me.grantland.widget.AutofitTextView;

public class SubTextView extends AutofitTextView {


    public SubTextView(Context context) {
        this(context, null);
    }

    private float						textSize;
    private	boolean						bold				= false;

    private boolean						includeFontPadding	= false;

    private int                         minTextSize       =   11;

    public SubTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);


    }


    private void initAttrs(Context context, AttributeSet attrs) {

        // Runs before the attributes are read, so a blank or whitespace-only XML text becomes
        // "--". At this point textSize is still 0, so the overriding setText changes no size.
        if(TextUtils.isEmpty(getText().toString().trim())){
            setText("--");
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.SubTextView);
        try {

            textSize = typedArray.getDimensionPixelSize(AppResources.styleable.SubTextView_eTextSize,0);
            bold = typedArray.getBoolean(AppResources.styleable.SubTextView_isBold, false);
            includeFontPadding = typedArray.getBoolean(AppResources.styleable.SubTextView_isTvIncludeFontPadding, false);
            minTextSize = typedArray.getInteger(AppResources.styleable.SubTextView_eMinTextSizeNum,11);

            String str = getText().toString();

            // Matches only texts made entirely of ASCII letters and whitespace, such as "Hello
            // World", but not "Hi!" or "12". The + makes an empty string fail.
            if(str != null && str.matches("[a-zA-Z\n\\s]+")){
                if(textSize != 0){
                    setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                }
            }

        } finally {
            typedArray.recycle();
        }
        setMinTextSize(minTextSize);

        if (bold) {
            getPaint().setFakeBoldText(true);
        }
        setIncludeFontPadding(includeFontPadding);
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        // Texts that do not match leave the current text size as it is.
        if(text != null && text.toString().matches("[a-zA-Z\n\\s]+")){
            if(textSize != 0){
                setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }
        }

        super.setText(text, type);
    }




}
