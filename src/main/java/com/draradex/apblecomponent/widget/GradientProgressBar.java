/*
 * Draws a horizontal filled bar whose right edge sits at width × progress / max, in either one
 * solid color or a left-to-right gradient from the start color to the end color. The constructor
 * reads styled attributes, falling back to resource defaults, then sets up the single fill paint.
 * onLayout caches the measured size and padding that onDraw reads, so drawing depends on a prior
 * layout pass. setProgress clamps its value and requests a redraw; most other setters only store a
 * value that takes effect at the next draw.
 */
package com.draradex.apblecomponent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.draradex.apblecomponent.AppResources;

import app.util5.BigDecimalUtils;

public class GradientProgressBar extends View {
    private float max;
    private int barBgColor;

    private Paint progressPaint;
    private int barProgressColor;
    private boolean bgGradient;

    private Context context;
    private float progress;
    private boolean progressStrokeCapRound;
    private int progressStartColor;
    private int progressEndColor;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private int viewWidth;
    private int viewHeight;
    private float defaultCapRoundRadius;

    public GradientProgressBar(Context context) {
        this(context, null);
    }

    public GradientProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With null attrs, as passed by the one-argument constructor, every lookup below returns
        // its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.apble_GradientProgressBar);

        try {
            barBgColor = typedArray.getColor(AppResources.styleable.apble_GradientProgressBar_apble_barBgColor, ContextCompat.getColor(this.context, AppResources.color.apble_gradient_progress_bg_color));
            bgGradient = typedArray.getBoolean(AppResources.styleable.apble_GradientProgressBar_apble_isBgGradient, true);
            barProgressColor = typedArray.getColor(AppResources.styleable.apble_GradientProgressBar_apble_barProgressColor, ContextCompat.getColor(this.context, AppResources.color.apble_gradient_progress_progress_color));
            progressStartColor = typedArray.getColor(AppResources.styleable.apble_GradientProgressBar_apble_startProgressColor, ContextCompat.getColor(this.context, AppResources.color.apble_gradient_progress_start_color));
            progressEndColor = typedArray.getColor(AppResources.styleable.apble_GradientProgressBar_apble_endProgressColor, ContextCompat.getColor(this.context, AppResources.color.apble_gradient_progress_end_color));
            progressStrokeCapRound = typedArray.getBoolean(AppResources.styleable.apble_GradientProgressBar_apble_isProgressStrokeCapRound, true);
            progress = typedArray.getFloat(AppResources.styleable.apble_GradientProgressBar_apble_defaultGradientProgress, 0);
            // The default max is 0, and onDraw draws nothing while max is not positive, so a max
            // must come from this attribute or setMax.
            max = typedArray.getFloat(AppResources.styleable.apble_GradientProgressBar_apble_defaultGradientMax, 0);
            defaultCapRoundRadius = typedArray.getDimension(AppResources.styleable.apble_GradientProgressBar_apble_defaultCapRoundRadius, this.context.getResources().getDimension(AppResources.dimen.apble_gradient_progress_round_size));
        } finally {
            // Recycling in finally releases the TypedArray even if a lookup throws.
            typedArray.recycle();
        }
        initPaint();
    }

    private LinearGradient createGradient(float width) {
        // The gradient spans x = 0 to the filled width, so the full start-to-end color range is
        // stretched over the filled part at any progress.
        return new LinearGradient(0, 0, width, 0, progressStartColor, progressEndColor, Shader.TileMode.REPEAT);
    }

    private void initPaint() {
        progressPaint = new Paint();

        progressPaint.setStyle(Paint.Style.FILL);

        progressPaint.setAntiAlias(true);
        // This plain color is used only while no shader is set; a set shader overrides it.
        progressPaint.setColor(barProgressColor);
    }

    public boolean isProgressStrokeCapRound() {
        return progressStrokeCapRound;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (defaultCapRoundRadius <= 0) {
            // For example, a height of 40 px gives a radius of 20, which makes fully round ends;
            // the value is stored, so it persists across draws.
            defaultCapRoundRadius = viewHeight / 2.0f;
        }
        // Zero or negative max or progress draws nothing, which also keeps the division below away
        // from zero.
        if (max <= 0 || progress <= 0) {
            return;
        }
        // Progress from the attribute, or progress set before max was lowered, can exceed max, so
        // it is clamped here and the clamp is kept.
        if (progress > max) {
            progress = max;
        }

        // 进度条右端位置 = 宽度 * (progress / max)
        float progressPX = BigDecimalUtils.multiply(viewWidth, BigDecimalUtils.divide(progress, max, 3), 3);
        if (bgGradient) {
            progressPaint.setShader(createGradient(progressPX));
        } else {
            progressPaint.setShader(null);
        }

        if (progressStrokeCapRound) {
            // The left edge starts at paddingLeft, and only paddingRight is taken off the computed
            // end, so full progress ends at width minus paddingRight.
            canvas.drawRoundRect(paddingLeft, paddingTop, progressPX - paddingRight, viewHeight - paddingBottom,
                    defaultCapRoundRadius, defaultCapRoundRadius, progressPaint);
        } else {
            canvas.drawRect(paddingLeft, paddingTop, progressPX - paddingRight, viewHeight - paddingBottom,
                    progressPaint);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onDraw reads these cached values; before the first layout they are all 0.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
    }

    public void setBarBgColor(int barBgColor) {
        this.barBgColor = barBgColor;
    }

    public void setBarProgressColor(int barProgressColor) {
        this.barProgressColor = barProgressColor;
        // The paint changes at once, but no redraw is requested.
        progressPaint.setColor(barProgressColor);
    }

    public void setBgGradient(boolean bgGradient) {
        this.bgGradient = bgGradient;
        // Requests a redraw of the whole measured area.
        postInvalidate(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setDefaultCapRoundRadius(float defaultCapRoundRadius) {
        this.defaultCapRoundRadius = defaultCapRoundRadius;
    }

    public void setMax(float max) {
        // Progress is neither clamped again nor redrawn here, and setProgress clamps against the
        // max current at its call, so set max first: with max 0, setProgress(50) stores 0.
        this.max = max;
    }

    public void setProgress(float progress) {
        if (progress < 0) {
            progress = 0;
        }
        // With max 100, setProgress(-5) stores 0 and setProgress(150) stores 100.
        this.progress = progress > max ? max : progress;
        postInvalidate(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setProgressEndColor(int progressEndColor) {
        // onDraw builds a new gradient on each draw, so this color shows at the next redraw.
        this.progressEndColor = progressEndColor;
    }

    public void setProgressStartColor(int progressStartColor) {
        this.progressStartColor = progressStartColor;
    }

    public void setProgressStrokeCapRound(boolean progressStrokeCapRound) {
        // No redraw is requested; the cap style applies at the next draw.
        this.progressStrokeCapRound = progressStrokeCapRound;
    }

}
