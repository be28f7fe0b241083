/*
 * An EditText with a clear button and, for password fields, a show/hide toggle at its right edge.
 * The clear icon is a real right compound drawable, while the toggle icon is painted by onDraw
 * just left of it. onTouch maps the touch x position to these two zones: one clears the text, the
 * other feeds a gesture detector that flips the input type. The view registers itself as its own
 * touch, focus and text listener so the icons stay in step, and listeners set from outside are
 * stored and called afterwards.
 */
package com.draradex.commonwidget.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GestureDetectorCompat;

import com.draradex.commonwidget.AppResources;

import util.DensityUtils;

public class SubEditText extends EditText implements View.OnTouchListener,
                                     View.OnFocusChangeListener, TextWatcher {


    public SubEditText(Context context) {
        this(context, null);
    }

    /**
     * In dp. It is turned into pixels with DensityUtils.dip2px both for the gap drawn between the
     * two icons and for the touch zone bounds.
     */
    private final int		iconMargin = 20;


    private Drawable		pwdVisibleDrawable;



    private Drawable		clearDrawable;

    private Drawable pwdInvisibleDrawable;

    /**
     * The view registers itself with super for focus and touch, so the overridden setters store
     * these outside listeners, and the view's own handlers call them after their icon work.
     */
    private View.OnFocusChangeListener	focusChangeListener;
    private OnTouchListener				touchListener;

    /**
     * Comes from the isShowDelBtn attribute, default true. When false, the clear icon is never
     * attached or marked visible.
     */
    private boolean						showDelBtn;

    private boolean includeFontPadding	= false;

    private boolean						pwdInput;

    private SubEditTextWatcher			subEditTextWatcher;

    private UserTextChangeListener		userTextChangeListener;

    public static interface UserTextChangeListener {
        public void onUserTextChanged(String str);
    }

    public static interface SubEditTextWatcher {
        public void onTextChanged2(int length, String text);
    }

    /**
     * Must run after the attributes are read, because it applies includeFontPadding and
     * setClearIconVisible reads showDelBtn. Bounds are set on each drawable because
     * setCompoundDrawables and the manual draw in onDraw both use a drawable's bounds, not its
     * intrinsic size.
     */
    private void initView(Context context, AttributeSet attrs) {

        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                // Toggles only when the input type is exactly one of these two values; any other
                // type, including these with extra flags, is left unchanged.
                if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD))
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                else if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD))
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                return super.onSingleTapConfirmed(e);
            }
        });

        setIncludeFontPadding(includeFontPadding);
        Drawable drawable = ContextCompat.getDrawable(context, AppResources.drawable.btn_delete);
        drawable = DrawableCompat.wrap(drawable);
        // Tinting is done on the wrapped drawable. The clear icon takes the hint colour current at
        // construction.
        DrawableCompat.setTint(drawable, getCurrentHintTextColor());
        clearDrawable = drawable;
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());


        Drawable pwdVisible = ContextCompat.getDrawable(context, AppResources.drawable.btn_pwd_visiable);
        pwdVisibleDrawable= pwdVisible;
        pwdVisibleDrawable.setBounds(0, 0, pwdVisibleDrawable.getIntrinsicWidth(), pwdVisibleDrawable.getIntrinsicHeight());


         Drawable pwdInvisible = ContextCompat.getDrawable(context, AppResources.drawable.btn_pwd_invisiable);
        pwdInvisibleDrawable = pwdInvisible;
        pwdInvisibleDrawable.setBounds(0, 0, pwdInvisibleDrawable.getIntrinsicWidth(), pwdInvisibleDrawable.getIntrinsicHeight());


        setClearIconVisible(false);
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }


    public SubEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, AppResources.styleable.SubEditText, 0, 0);
        try {
            pwdInput = typedArray.getBoolean(AppResources.styleable.SubEditText_isPwdEditText, false);
            showDelBtn = typedArray.getBoolean(AppResources.styleable.SubEditText_isShowDelBtn, true);
            includeFontPadding = typedArray.getBoolean(AppResources.styleable.SubEditText_isEtIncludeFontPadding, false);
        } finally {
            typedArray.recycle();
        }
        initView(context, attrs);
    }


    /**
     * Keeps the left, top and bottom compound drawables and swaps only the right one. The password
     * icon's visible flag follows visible even when showDelBtn is false, but both touch zones in
     * onTouch also require the clear icon to be visible.
     */
    private void setClearIconVisible(boolean visible) {
        if (!showDelBtn) {
            clearDrawable.setVisible(false, false);
        } else {
            clearDrawable.setVisible(visible, false);
        }
        pwdVisibleDrawable.setVisible(visible,false);
        Drawable x[] = getCompoundDrawables();
        setCompoundDrawables(x[0], x[1], visible && showDelBtn ? clearDrawable : null,
                x[3]);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every change, including setText, so emptying the field through the icon hides
        // the icons again.
        boolean isNotEmpty = editable.length() > 0;
        setClearIconVisible(isNotEmpty);
        if (subEditTextWatcher != null) {
            subEditTextWatcher.onTextChanged2(editable.length(), editable.toString());
        }
        if (userTextChangeListener != null) {
            userTextChangeListener.onUserTextChanged(editable.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public boolean isPwdInput() {
        return pwdInput;
    }

    @TargetApi(11)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String editStr = getText().toString();
        // The toggle icon is painted only for password inputs that have text, and only while
        // setClearIconVisible last passed true.
        if (!editStr.equals("") && pwdInput && pwdVisibleDrawable.isVisible()) {

            float cX = 0;
            float cY = 0;

            int centerSpacing = DensityUtils.dip2px(getContext(),iconMargin);

            // Places the icon left of the clear icon, separated by the margin. Adding getScrollX
            // keeps it fixed on screen when the text scrolls sideways, since the canvas uses
            // scrolled coordinates.
            cX = getScrollX() + getScaleX() + getRight() - getLeft() - getPaddingRight() - pwdVisibleDrawable.getIntrinsicWidth() - clearDrawable.getIntrinsicWidth() - centerSpacing;
            // Centres the icon between the compound paddings. With a 120 px tall view, 10 px
            // paddings and a 40 px icon: cY = 1 + 10 + (120 - 10 - 10 - 40) / 2 = 46 when scaleY
            // is 1.
            cY = getScaleY() + getCompoundPaddingTop() + (getBottom() - getTop() - getCompoundPaddingBottom() - getCompoundPaddingTop() - pwdVisibleDrawable.getIntrinsicHeight()) / 2;

            canvas.save();
            canvas.translate(cX, cY);
            // Hidden password text draws pwdInvisibleDrawable; any other input type draws
            // pwdVisibleDrawable.
            if (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                pwdInvisibleDrawable.draw(canvas);
            } else {

                pwdVisibleDrawable.draw(canvas);
            }
            canvas.restore();
        }

    }

    private GestureDetectorCompat gestureDetector;
    @Override
    public void onFocusChange(View view, boolean isFocused) {
        if (isFocused) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(view, isFocused);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The clear zone is the strip of the clear icon's width inside the right padding. With
        // width 1000, padding 0 and a 60 px icon, it is x > 940. Every event there is consumed,
        // and ACTION_UP empties the text and the error.
        int x = (int) event.getX();
        if (clearDrawable.isVisible() && x > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText("");
            }
            return true;
        } else {
                // Touches on the password icon area go to the gesture detector, which toggles visibility
                if (clearDrawable.isVisible() && x > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth() - DensityUtils.dip2px(getContext(),iconMargin) - (pwdVisibleDrawable.getIntrinsicWidth() / 2)  - DensityUtils.dip2px(getContext(),24)
                        && x < getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth() - DensityUtils.dip2px(getContext(),iconMargin) / 2 ) {
                 // With the numbers above, a 40 px margin, a 60 px toggle icon and 24 dp as 48 px,
                 // the zone is 822 < x < 920. Touches between 920 and 940 fall through to the
                 // outside listener.
                 gestureDetector.onTouchEvent(event);
                    return true;
            }
        }

        // Outside both zones the outside listener decides. With no listener set this returns
        // false, so EditText handles the touch normally.
        return touchListener != null && touchListener.onTouch(view, event);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.focusChangeListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        setSelection(getText().length());

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public Editable getText() {
        // Never returns null, so the code here calls length() and toString() on it directly.
        if (super.getText() == null) {
            return new SpannableStringBuilder("");
        }
        return super.getText();
    }

    public void setPwdInput(boolean pwdInput) {
        this.pwdInput = pwdInput;
    }

    public void setSubEditTextChangedByUser(UserTextChangeListener userTextChangeListener) {
        this.userTextChangeListener = userTextChangeListener;

    }

    public void setSubEditTextWatcher(SubEditTextWatcher subEditTextWatcher) {
        this.subEditTextWatcher = subEditTextWatcher;
    }

    /**
     * setText already notifies subEditTextWatcher through afterTextChanged, so that watcher
     * receives this text twice, while userTextChangeListener receives it once.
     */
    public void setTextToggleWatcher(String text){
        setText(text);
        if (subEditTextWatcher != null) {
            subEditTextWatcher.onTextChanged2(text.length(), text);
        }

    }

}
