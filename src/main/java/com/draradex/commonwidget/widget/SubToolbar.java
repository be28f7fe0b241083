/*
 * A toolbar that builds its own child views in code. The constructor reads left, middle and right
 * settings from XML, and initLayout places up to three views in a RelativeLayout that fills this
 * FrameLayout. Each slot's view class is chosen by its widget type and created reflectively in
 * addButton, which also wires clicks to onLeftClick, onMidClick or onRightClick on the hosting
 * Activity. References to the created text views and the right view are kept so the text and
 * visibility setters can update them later. The Str, Drawable and Show setters only change fields
 * and do not rebuild any view.
 */
package com.draradex.commonwidget.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draradex.commonutil.apputil.AppIntentFactory;
import com.draradex.commonwidget.AppResources;

import app.util5.ReflectionUtils;

import util.DensityUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SubToolbar extends FrameLayout {


    /**
     * Public and static, so a change affects every toolbar built afterwards. initLayout passes it
     * through DensityUtils.dip2px and applies it as left and right padding only.
     */
    public static int horizontalPadding = 4;

    private View rightView;


    /**
     * These values are compared with the integer read from the three widget-type attributes. Any
     * other value adds no view for that slot.
     */
    public static class WidgetType {
        public static final int BUTTON       = 0;
        public static final int IMAGE_BUTTON = 1;
        public static final int TEXT_VIEW    = 2;
    }

    /**
     * Tells addButton which slot it is building, which decides the gravity and which field keeps
     * the view.
     */
    public static class Position {
        public static final int LEFT  = 1;
        public static final int MID   = 2;
        public static final int RIGHT = 3;
    }

    /**
     * leftTextView, midTextView and rightTextView are filled by addButton only when the slot's
     * view is a TextView, which includes any Button. Otherwise they stay null, and the matching
     * text setters do nothing.
     */
    private TextView leftTextView,midTextView,rightTextView,midText1View,midText2View;

    /**
     * These serve as defaults when the size attributes are absent. addButton applies sizes with
     * COMPLEX_UNIT_PX, so 16 here means 16 pixels, not a scaled size.
     */
    private int  leftTextSize     = 16;
    private int  midTextSize      = 17;
    private int  rightTextSize    = 16;

    /**
     * The constructor overwrites these initial values; a missing attribute gives BUTTON for all
     * three slots, including the middle one.
     */
    private int leftWidgetType		=	WidgetType.BUTTON;
    private int midWidgetType		=	WidgetType.TEXT_VIEW;
    private int	rightWidgetType		=	WidgetType.BUTTON;



    private String				leftStr;
    private String				midStr;
    private String				rightStr;


    private ColorStateList		leftTextColor;
    private ColorStateList		midTextColor;
    private ColorStateList		rightTextColor;


    private Drawable				leftDrawable;
    private Drawable				midDrawable;
    private Drawable				rightDrawable;

    private boolean					showLeft				= true;
    private boolean					showMid					= true;
    private boolean					showRight				= true;

    private boolean textIncludeFontPadding = false;

    private Drawable backgroundDrawable;

    private int midLayoutResId;


    public SubToolbar(Context context) {
        this(context, null);
    }



    /**
     * Reads every attribute, recycles the array, and only then builds the children, because
     * initLayout uses each field set here.
     */
    public SubToolbar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, AppResources.styleable.SubToolBar, 0, 0);

        try {
            backgroundDrawable = typedArray.getDrawable(AppResources.styleable.SubToolBar_backgroundDrawable);
            showLeft = typedArray.getBoolean(AppResources.styleable.SubToolBar_isLeftShow, true);
            showMid = typedArray.getBoolean(AppResources.styleable.SubToolBar_isMidShow, true);
            showRight = typedArray.getBoolean(AppResources.styleable.SubToolBar_isRightShow, true);
            leftStr = typedArray.getString(AppResources.styleable.SubToolBar_leftText);
            midStr = typedArray.getString(AppResources.styleable.SubToolBar_midText);
            rightStr = typedArray.getString(AppResources.styleable.SubToolBar_rightText);
            // When the attribute is absent, the current field value is kept unscaled as a pixel
            // count.
            leftTextSize = typedArray.getDimensionPixelSize(AppResources.styleable.SubToolBar_leftTextSize, leftTextSize);
            midTextSize = typedArray.getDimensionPixelSize(AppResources.styleable.SubToolBar_midTextSize, midTextSize);
            rightTextSize = typedArray.getDimensionPixelSize(AppResources.styleable.SubToolBar_rightTextSize, rightTextSize);
            leftTextColor = typedArray.getColorStateList(AppResources.styleable.SubToolBar_leftTextColor);
            midTextColor = typedArray.getColorStateList(AppResources.styleable.SubToolBar_midTextColor);
            rightTextColor = typedArray.getColorStateList(AppResources.styleable.SubToolBar_rightTextColor);
            leftDrawable = typedArray.getDrawable(AppResources.styleable.SubToolBar_leftDrawable);
            midDrawable = typedArray.getDrawable(AppResources.styleable.SubToolBar_midDrawable);
            rightDrawable = typedArray.getDrawable(AppResources.styleable.SubToolBar_rightDrawable);
            leftWidgetType = typedArray.getInt(AppResources.styleable.SubToolBar_leftWidgetType, WidgetType.BUTTON);
            midWidgetType = typedArray.getInt(AppResources.styleable.SubToolBar_midWidgetType, WidgetType.BUTTON);
            rightWidgetType = typedArray.getInt(AppResources.styleable.SubToolBar_rightWidgetType, WidgetType.BUTTON);
            // -1 when the attribute is absent.
            midLayoutResId =  typedArray.getResourceId(AppResources.styleable.SubToolBar_midLayoutResource, -1);
            // Replaces whatever midTextSize was read above, so the middle size is always the
            // DensityUtils.sp2px result for 18 and the midTextSize attribute has no effect.
            midTextSize = DensityUtils.sp2px(context, 18.0F);
            textIncludeFontPadding =typedArray.getBoolean(AppResources.styleable.SubToolBar_isTextIncludeFontPadding, false);
        } finally {
            typedArray.recycle();
        }
        initLayout();
    }

    /**
     * Builds the view tree once, running the left, middle and right switches in that order. Each
     * slot adds at most one child to a RelativeLayout that gets the attribute background or a
     * default shadow drawable.
     */
    private void initLayout() {

        Context context = getContext();

        RelativeLayout toolBarLayout = new RelativeLayout(context);
        if (backgroundDrawable != null) {
            AppIntentFactory.setBackground(toolBarLayout, backgroundDrawable);
        } else {
            toolBarLayout.setBackgroundResource(AppResources.drawable.bottom_shadow_rect_gray);
        }
        int	padding	= DensityUtils.dip2px(context, horizontalPadding);
        ViewGroup.LayoutParams toolBarLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        toolBarLayout.setLayoutParams(toolBarLayoutParams);
        toolBarLayout.setPadding(padding, 0, padding, 0);
        // The rules are passed as varargs, and addButton adds each with addRule(int), which takes
        // no anchor view.
        switch (leftWidgetType) {
            case WidgetType.BUTTON:
                addButton(toolBarLayout, SubButton.class, context, Position.LEFT, "onLeftClick", leftStr, leftDrawable,
                        leftTextSize, leftTextColor, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL);
                break;
            case WidgetType.IMAGE_BUTTON:
                addButton(toolBarLayout, SubImageButton.class, context, Position.LEFT, "onLeftClick", leftStr, leftDrawable,
                        leftTextSize, leftTextColor, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL);
                break;
            case WidgetType.TEXT_VIEW:
                addButton(toolBarLayout, SubTextView.class, context, Position.LEFT, "onLeftClick", leftStr, leftDrawable,
                        leftTextSize, leftTextColor, RelativeLayout.RIGHT_OF, RelativeLayout.ALIGN_PARENT_LEFT,
                        RelativeLayout.CENTER_VERTICAL, RelativeLayout.RIGHT_OF);
                break;
            default:
                break;
        }
        switch (midWidgetType) {
            case WidgetType.BUTTON:
                addButton(toolBarLayout, SubButton.class, context, Position.MID, "onMidClick", midStr, midDrawable,
                        midTextSize, midTextColor, RelativeLayout.CENTER_IN_PARENT);
                break;
            case WidgetType.IMAGE_BUTTON:
                addButton(toolBarLayout, SubImageButton.class, context, Position.MID, "onMidClick", midStr, midDrawable,
                        midTextSize, midTextColor, RelativeLayout.CENTER_IN_PARENT);
                break;
            case WidgetType.TEXT_VIEW:
                addButton(toolBarLayout, SubTextView.class, context, Position.MID, "onMidClick", midStr, midDrawable,
                        midTextSize, midTextColor, RelativeLayout.CENTER_IN_PARENT);
                break;
            default:
                break;
        }


        switch (rightWidgetType) {
            case WidgetType.BUTTON:
                addButton(toolBarLayout, SubButton.class, context, Position.RIGHT, "onRightClick", rightStr, rightDrawable,
                        rightTextSize, rightTextColor, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
                break;
            case WidgetType.IMAGE_BUTTON:
                addButton(toolBarLayout, SubImageButton.class, context, Position.RIGHT, "onRightClick", rightStr, rightDrawable,
                        rightTextSize, rightTextColor, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
                break;
            case WidgetType.TEXT_VIEW:
                addButton(toolBarLayout, SubTextView.class, context, Position.RIGHT, "onRightClick", rightStr, rightDrawable,
                        rightTextSize, rightTextColor, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
                break;
            default:
                break;
        }
        addView(toolBarLayout);
    }

    /**
     * Lays the new view out with WRAP_CONTENT width and MATCH_PARENT height under the given rules,
     * then styles it by type and position before adding it to container. If reflection fails, a
     * stack trace is printed and the slot stays empty.
     */
    private <T extends View> void addButton(ViewGroup container, Class<T> clazz, Context context, int position, final String methodName, String text,
            Drawable drawable, int textSize, ColorStateList color, int... alignRuels) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        for (int i : alignRuels) {
            layoutParams.addRule(i);
        }
        Constructor<?>[] constructors = clazz.getConstructors();
        // Android's runtime lists the lone-Context constructor first; a JVM may not, so order them so
        java.util.Arrays.sort(constructors, java.util.Comparator.comparingInt(Constructor::getParameterCount));
        try {
            // After sorting, index 0 is the constructor with the fewest parameters, and it is
            // called with a single Context. This works for SubImageButton and SubTextView, whose
            // shortest public constructor takes only a Context. A mismatch throws
            // IllegalArgumentException, which is caught below.
            View view = (View) constructors[0].newInstance(context);
            // Clicks call the method with the given name on the hosting activity
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing unless the context is an Activity. A NoSuchMethodException
                    // from ReflectionUtils only prints a stack trace.
                    if (context instanceof Activity) {
                        try {
                            ReflectionUtils.invokeMethod(context, methodName);
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            view.setLayoutParams(layoutParams);
            // A Button is also a TextView, so buttons pass through this block and then through the
            // Button block below.
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
                ((TextView) view).setIncludeFontPadding(textIncludeFontPadding);
                switch (position){
                    case Position.LEFT:
                        ((TextView) view).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                          leftTextView = ((TextView) view);
                        break;

                    case Position.RIGHT:
                        ((TextView) view).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        rightTextView = ((TextView) view);
                        break;

                    // The middle title is limited to two lines and 16 ems. The 30-character
                    // LengthFilter applies to text set later through setMidText, not to the text
                    // set above before the filter was installed.
                    case Position.MID:

                            midTextView = ((TextView) view);
                            midTextView.setMaxLines(2);
                            InputFilter[] fArray = new InputFilter[1];
                            fArray[0] = new InputFilter.LengthFilter(30);

                            midTextView.setFilters(fArray);
                        midTextView.setMaxEms(16);

                        break;
                    default:
                        break;
                }

                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

                // A null colour keeps the theme's default text colour.
                if (color != null) {
                    ((TextView) view).setTextColor(color);
                }
            }
            // Buttons get the slot drawable as their background. An ImageButton is not a TextView,
            // so it gets no text, size or colour; it shows the drawable as its image and has its
            // background set with null.
            if (view instanceof Button) {
                ((Button) view).setIncludeFontPadding(textIncludeFontPadding);
                switch (position){
                    case Position.LEFT:
                        ((Button) view).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        break;

                    case Position.RIGHT:
                        ((Button) view).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        break;

                    default:
                        break;
                }
                AppIntentFactory.setBackground(view, drawable);
            } else if (view instanceof ImageButton) {
                ((ImageButton) view).setImageDrawable(drawable);
                AppIntentFactory.setBackground((ImageButton) view, null);
            }
            // Kept for every right-slot type, so setRightViewVisiable also works for image
            // buttons.
            if (position == Position.RIGHT) {
                rightView = view;
            }
            container.addView(view);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public boolean isShowLeft() {
        return showLeft;
    }

    public boolean isShowMid() {
        return showMid;
    }

    public boolean isShowRight() {
        return showRight;
    }

    public Drawable getLeftDrawalbe() {
        return leftDrawable;
    }

    public String getLeftStr() {
        return leftStr;
    }

    public Drawable getMidDrawable() {
        return midDrawable;
    }

    public String getMidStr() {
        return midStr;
    }

    /**
     * Reads the live view text, unlike getMidStr, which returns the XML value or whatever
     * setMidStr stored. Returns null when the middle slot is not a TextView.
     */
    public String getMidText() {
        return midTextView != null ?
                midTextView.getText().toString() :null;
    }

    public String getMidText1() {
        return midText1View != null ?
                midText1View.getText().toString() :null;
    }

    public String getMidText2() {
        return midText2View != null ?
                midText2View.getText().toString() :null;
    }

    public Drawable getRightDrawable() {
        return rightDrawable;
    }

    public String getRightStr() {
        return rightStr;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When layout_height is an exact size, the measured height comes from it with the parent's
        // mode; 48dp at density 2.0 gives a 96 px spec. Otherwise the parent's spec is used.
        int height = getLayoutParams().height;
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so they take the parent-spec
        // branch.
        super.onMeasure(widthMeasureSpec, height >= 0
                ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec))
                : heightMeasureSpec);
    }

    public void setLeftDrawalbe(Drawable leftDrawalbe) {
        this.leftDrawable = leftDrawalbe;
    }

    /**
     * Only stores the string; the view built from it keeps its text. Use setLeftText to change
     * what is shown.
     */
    public void setLeftStr(String leftStr) {
        this.leftStr = leftStr;
    }

    /**
     * Has no effect when the left slot was not built as a TextView.
     */
    public void setLeftText(String leftText) {
        if(leftTextView !=null){
            leftTextView.setText(leftText);
        }
    }

    public void setMidDrawable(Drawable midDrawable) {
        this.midDrawable = midDrawable;
    }

    public void setMidStr(String midStr) {
        this.midStr = midStr;
    }

    public void setMidText(String midStr) {
        if(midTextView !=null){
            midTextView.setText(midStr);
        }
    }

    public void setMidText1(String text){
        if(midText1View != null){
            midText1View.setText(text);
        }


    }

    /**
     * TextView.setTextSize(float) uses sp units, unlike the pixel sizes that addButton applies.
     */
    public void setMidText1Size(int textSize){
        if(midText1View != null){
            midText1View.setTextSize(textSize);
        }

    }

    public void setMidText2(String text){
        if(midText2View != null){
            midText2View.setText(text);
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, as View.setVisibility does.
     */
    public void setMidText2Visiable(int visiable){
        if(midText2View != null){
            midText2View.setVisibility(visiable);
        }
    }

    public void setRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
    }

    public void setRightStr(String rightStr) {
        this.rightStr = rightStr;
    }

    public void setRightText(String rightStr) {
        if(rightTextView !=null){
            rightTextView.setText(rightStr);
        }
    }

    /**
     * Only stores the flag, which isShowLeft returns. The layout already built is not changed.
     */
    public void setShowLeft(boolean showLeft) {
        this.showLeft = showLeft;
    }

    public void setShowMid(boolean showMid) {
        this.showMid = showMid;
    }

    public void setShowRight(boolean showRight) {
        this.showRight = showRight;
    }

    /**
     * Does nothing if the right slot produced no view, for example after a reflection failure.
     */
    public void setRightViewVisiable(int visibility){
        if(rightView != null){
            rightView.setVisibility(visibility);
        }
    }
}
