/*
 * Draws an energy-flow diagram: a center bitmap with eight item icons around it, three along the
 * top, one at each side and three along the bottom, each joined to the center by a straight or
 * stepped line, with a triangle bitmap moving along each line whose item is flowing. The
 * constructor reads XML attributes, decodes bitmaps and builds paints, then setFlowItems supplies
 * the FlowItem records, rebuilds icons, paints and paths, marks the layout dirty, requests layout
 * and restarts the animator. onLayout computes every anchor point from padding, measured size and
 * bitmap sizes, and when dirty turns each item's point list into a Path and a PathMeasure. An
 * endless 0-to-1 ValueAnimator stores its fraction in animationProgress and invalidates, and
 * onDraw places each triangle at that fraction of its path length. Items are addressed by fixed
 * indices 0 to 7, and each item's FlowStatus picks its line direction, colour, icon variant and
 * visibility.
 */
package com.draradex.commonwidget.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.draradex.commonwidget.AppResources;

import app.util5.StringUtils;

import java.util.ArrayList;
import java.util.List;

import model.FlowItem;

/**
 * 实时流量View
 */
public class RealTimeFlowView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Kept from the constructor so that initPaints can resolve each item's colour resource through
     * ContextCompat.
     */
    private Context context = null;
    /**
     * 流动点移动间隔
     */
    private int flowStep = 25;
    /**
     * 流动点发射的时间间隔，由XML属性flowInterval设置
     */
    private int flowInterval = 80;
    /**
     * 流动点移动整个流程的时长（单位ms），会在XML中设置
     */
    private int flowDuration = 4000;
    /**
     * 当前帧
     */
    private int currentFrame = 0;
    /**
     * 流动方向
     */
    private FlowDirection flowDirection = FlowDirection.RIGHT;
    /**
     * 当前宽度
     */
    private int viewWidth;
    /**
     * 当前高度
     */
    private int viewHeight;
    /**
     * 流动点移动动画
     */
    private ValueAnimator flowAnimator;
    /**
     * 动画时长中的占比0~1.0
     */
    private float animationProgress = 0;
    /**
     * 流动点图片的半宽度，用于绘制时偏移计算所用
     */
    private float triangleHalfWidth;
    /**
     * 流动线的大小
     */
    private float flowLineSize;
    /**
     * 流动线的圆角大小
     */
    private float flowLineCornerRadius;
    /**
     * 流动可用颜色
     */
    private int flowColor;
    /**
     * 流动不可用颜色
     */
    private int flowDisableColor;

    /**
     * 竖直方向的边距大小（像素值）
     */
    private float flowMarginVertical = 30f;
    /**
     * 流动项item总个数，固定8个
     */
    private final int itemCount = 8;
    /**
     * item标题文本大小
     */
    private float labelTextSize;
    /**
     * item数值文本大小
     */
    private float valueTextSize;
    /**
     * 文本行高
     */
    private float labelLineHeight;
    /**
     * 是否加粗标题
     */
    private boolean labelBold = false;
    /**
     * 是否加粗数值
     */
    private boolean valueBold = true;
    /**
     * item数值文本颜色
     */
    private int valueTextColor;
    /**
     * item标题文本颜色
     */
    private int labelTextColor;
    /**
     * 整个view的流动项数据集合
     */
    private List<FlowItem> flowItems = new ArrayList<>();
    /**
     * item图片的大小--宽
     */
    private float itemImageWidth;
    /**
     * item图片的大小--高
     */
    private float itemImageHeight;
    /**
     * item图片的大小
     */
    private float itemImageSize;
    /**
     * item图片的默认大小
     */
    private float defaultItemSize;
    /**
     * item的画笔
     */
    private Paint itemPaint;
    /**
     * 中间图片
     */
    private Bitmap centerBitmap;
    /**
     * 中间图片宽度
     */
    private float centerBitmapWidth;
    /**
     * 中间图片高度
     */
    private float centerBitmapHeight;
    /**
     * 中间图片的drawbale资源
     */
    private int centerBitmapRes = AppResources.mipmap.ic_real_time_flow_view_center;
    /**
     * 流动点的drawbale资源
     */
    private int triangleBitmapRes = AppResources.mipmap.ic_real_time_flow_view_triangle;
    /**
     * 流动点图片
     */
    private Bitmap triangleBitmap;
    /**
     * item标题文字画笔
     */
    private TextPaint labelPaint;
    /**
     * item数值文字画笔
     */
    private TextPaint valuePaint;
    /**
     * 下次布局时是否需要重新生成路径
     */
    private boolean layoutDirty = false;


    /**
     * 每个item的路径点集合
     */
    private List<List<PointF>> itemPathPoints = new ArrayList<>();
    /**
     * 8条绘制路径
     */
    private Path[] itemPaths = new Path[itemCount];
    /**
     * 每条路径的画笔，如果flowItems存在单独设置则按单独设置，不存在则按统一颜色
     */
    private Paint[] itemPaints = new Paint[itemCount];
    /**
     * 每条路径的测量
     */
    private PathMeasure[] itemPathMeasures = new PathMeasure[itemCount];

    /**
     * 每个item的位图资源
     */
    private Bitmap[] itemBitmaps = new Bitmap[itemCount];

    /**
     * 右上item文字的坐标
     */
    private PointF topRightPoint;
    /**
     * 左上item文字的坐标
     */
    private PointF topLeftPoint;
    /**
     * 中上item文字的坐标
     */
    private PointF topCenterPoint;
    /**
     * 右下item文字的坐标
     */
    private PointF bottomRightPoint;
    /**
     * 左下item文字的坐标
     */
    private PointF bottomLeftPoint;

    /**
     * 中上图标的坐标
     */
    private PointF centerUpperPoint;
    /**
     * 中上路径的上端点
     */
    private PointF centerArrowPoint;
    /**
     * 中下图标的坐标
     */
    private PointF centerBottomIconPoint;
    /**
     * 中下item文字的坐标
     */
    private PointF centerLabelPoint;
    /**
     * 中下路径的下端点
     */
    private PointF centerBottomLowerPoint;
    /**
     * 中下路径的上端点（中间图标下边缘）
     */
    private PointF centerBottomUpperPoint;


    /**
     * 上部左边图标的坐标
     */
    private PointF leftUpperPoint;
    /**
     * 上部左边与中间图标上四分之一等高的点
     */
    private PointF leftLowerPoint;
    /**
     * 上部左边路径在中间图标上的终点
     */
    private PointF leftUpperInnerPoint;

    /**
     * 上部左边路径的上折点
     */
    private PointF leftMidUpperPoint;
    /**
     * 上部左边路径的下折点
     */
    private PointF leftMidLowerPoint;
    /**
     * 中左item文字的坐标
     */
    private PointF leftLowerIconPoint;


    /**
     * 上部右边图标的坐标
     */
    private PointF rightUpperPoint;
    /**
     * 上部右边与中间图标上四分之一等高的点
     */
    private PointF rightLowerPoint;

    /**
     * 中上路径的下端点（中间图标上边缘）
     */
    private PointF rightUpperIconPoint;
    /**
     * 上部右边路径在中间图标上的终点
     */
    private PointF rightUpperInnerPoint;

    /**
     * 上部右边路径的上折点
     */
    private PointF midRightUpperPoint;
    /**
     * 上部右边路径的下折点
     */
    private PointF midRightLowerPoint;


    /**
     * 中左图标的坐标，x=leftX
     */
    private PointF leftMidPoint;
    /**
     * 中左路径在中间图标上的终点
     */
    private PointF leftMidInnerPoint;

    /**
     * 中右图标的坐标，x=rightX
     */
    private PointF rightMidPoint;
    /**
     * 中右路径在中间图标上的终点
     */
    private PointF rightMidInnerPoint;


    /**
     * 下部左边图标的坐标
     */
    private PointF leftBottomPoint;
    /**
     * 下部左边路径在中间图标上的终点
     */
    private PointF leftBottomInnerPoint;

    /**
     * 下部左边路径的下折点
     */
    private PointF leftMidBottomPoint;
    /**
     * 下部左边路径的上折点
     */
    private PointF leftMidLowestPoint;



    /**
     * 下部右边图标的坐标
     */
    private PointF rightBottomPoint;

    /**
     * 中右item文字的坐标
     */
    private PointF rightLowerIconPoint;
    /**
     * 下部右边路径在中间图标上的终点
     */
    private PointF rightBottomInnerPoint;

    /**
     * 下部右边路径的下折点
     */
    private PointF midRightBottomPoint;
    /**
     * 下部右边路径的上折点
     */
    private PointF midRightLowestPoint;

    /**
     * 流动方向
     */
    public enum FlowDirection {
        TOP,
        LEFT,
        RIGHT,
        BOTTOM,
        NONE,
    }

    /**
     * 流动状态
     */
    public enum  FlowStatus {
        /**
         * 正向
         */
        IN,
        /**
         * 反向
         */
        OUT,
        /**
         * 静止
         */
        STATIC,
        /**
         * 禁用
         */
        DISABLE,
        /**
         * 隐藏
         */
        HIDE
    }

    /**
     * Code-only constructor; it passes null attributes, so every setting falls back to its
     * dimension or colour resource or to its literal default.
     */
    public RealTimeFlowView(Context context) {
        this(context, null);
    }

    /**
     * Runs the whole setup once. At this point flowItems is still the empty list, so isEnabledItem
     * is false for every index and the icons and line colours start in their disabled variants
     * until setFlowItems supplies data.
     */
    public RealTimeFlowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        // Each attribute falls back to a resource value, or for the integer and boolean attributes
        // to the same literals as the field initialisers (25, 80, 4000, false, true), so omitting
        // an attribute in XML keeps the default look.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.RealTimeFlowView);
        try {
            itemImageSize = a.getDimension(
                    AppResources.styleable.RealTimeFlowView_flowItemImageSize, getResources().getDimension(AppResources.dimen.real_time_flow_view_item_image_size));
            labelTextSize = a.getDimension(
                    AppResources.styleable.RealTimeFlowView_flowItemLabelTextSize, getResources().getDimension(AppResources.dimen.real_time_flow_view_item_label_text_size));
            valueTextSize = a.getDimension(
                    AppResources.styleable.RealTimeFlowView_flowItemValueTextSize, getResources().getDimension(AppResources.dimen.real_time_flow_view_item_value_text_size));
            labelLineHeight = a.getDimension(
                    AppResources.styleable.RealTimeFlowView_flowItemTextLineHeight, getResources().getDimension(AppResources.dimen.real_time_flow_view_item_text_line_height));
            flowMarginVertical = a.getDimension(
                    AppResources.styleable.RealTimeFlowView_flowItemMarginVerticalSize, getResources().getDimension(AppResources.dimen.real_time_flow_view_margin_vertical_size));
            flowLineSize = a.getDimension(
                    AppResources.styleable.RealTimeFlowView_flowLineSize, getResources().getDimension(AppResources.dimen.real_time_flow_view_line_size));
            flowLineCornerRadius = a.getDimension(
                    AppResources.styleable.RealTimeFlowView_flowLineCornerRadius, getResources().getDimension(AppResources.dimen.real_time_flow_view_line_corner_radius));
            flowStep = a.getInteger(
                    AppResources.styleable.RealTimeFlowView_flowStep, 25);
            flowInterval = a.getInteger(
                    AppResources.styleable.RealTimeFlowView_flowInterval, 80);
            // flowDuration is read before initAnimator runs at the end of setup, so the XML value
            // becomes the length of one pass of each triangle along its line.
            flowDuration = a.getInteger(
                    AppResources.styleable.RealTimeFlowView_flowDuration, 4000);
            flowColor = a.getColor(AppResources.styleable.RealTimeFlowView_flowColor,
                    ContextCompat.getColor(this.context, AppResources.color.real_time_flow_view_flow_color));
            flowDisableColor = a.getColor(AppResources.styleable.RealTimeFlowView_flowDisableColor,
                    ContextCompat.getColor(this.context, AppResources.color.real_time_flow_view_flow_disable_color));
            labelTextColor = a.getColor(AppResources.styleable.RealTimeFlowView_flowItemLabelTextColor,
                    ContextCompat.getColor(this.context, AppResources.color.real_time_flow_view_text_label_color));
            valueTextColor = a.getColor(AppResources.styleable.RealTimeFlowView_flowItemValueTextColor,
                    ContextCompat.getColor(this.context, AppResources.color.real_time_flow_view_text_value_color));
            labelBold = a.getBoolean(
                    AppResources.styleable.RealTimeFlowView_flowItemLabelBold, false);
            valueBold = a.getBoolean(
                    AppResources.styleable.RealTimeFlowView_flowItemValueBold, true);
        } finally {
            // Recycling in finally returns the TypedArray even if one of the getters throws while
            // reading a malformed attribute.
            a.recycle();
        }
        // The order below matters: loadItemBitmaps sets itemImageWidth and itemImageHeight, which
        // onLayout needs; initPoints must run before the first onLayout, which calls set on every
        // point without a null check; and initAnimator must follow the read of flowDuration.
        itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        loadCenterBitmap();
        loadTriangleBitmap();
        loadItemBitmaps();
        initPaints();
        initPoints();
        resetPaths();
        // Only creates the animator; it is started later by onAttachedToWindow when items exist,
        // or by setFlowItems.
        initAnimator();
    }

    /**
     * 加载中间图标资源
     */
    private void loadCenterBitmap() {
        // decodeResource scales the bitmap to the screen density, so the width and height kept
        // here are on-screen pixels; onLayout uses them to find the center image's edges and its
        // quarter heights, and onDraw uses them to center the image.
        centerBitmap = BitmapFactory.decodeResource(getResources(), centerBitmapRes);
        centerBitmapWidth = centerBitmap.getWidth();
        centerBitmapHeight = centerBitmap.getHeight();
    }

    /**
     * 加载流动点图片
     */
    private void loadTriangleBitmap() {
        triangleBitmap = BitmapFactory.decodeResource(getResources(), triangleBitmapRes);
        // Half the triangle width is part of the offset that drawFlowParticles uses to push the
        // moving triangle off the line; for a 20 px wide triangle this is 10.
        triangleHalfWidth = triangleBitmap.getWidth() / 2f;
    }

    private void initAnimator() {
        // Progress is reset so that the first frame after a new animator starts places every
        // triangle at the start of its path.
        animationProgress = 0;
        flowAnimator = ValueAnimator.ofFloat(0f, 1f);
        // A zero or negative duration would make the animation meaningless, so such values fall
        // back to 4000 ms; for example flowDuration = 0 gives a 4000 ms pass.
        flowAnimator.setDuration(flowDuration > 0 ? flowDuration : 4000);
        // A linear interpolator makes the triangle move at constant speed along the path: with
        // 4000 ms, after 1000 ms the progress is 0.25 and the triangle sits a quarter of the way
        // along its line.
        flowAnimator.setInterpolator(new LinearInterpolator());
        // Infinite repeats restart the value at 0 after each pass, so each triangle jumps back to
        // the start of its path and runs again.
        flowAnimator.setRepeatCount(ValueAnimator.INFINITE);
        flowAnimator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator was built with ofFloat, so the animated value is a Float; storing it and
        // invalidating makes onDraw recompute every triangle position on each frame.
        animationProgress = (float) animation.getAnimatedValue();
        invalidate();
    }


    /**
     * 加载项目图片资源
     */
    private void loadItemBitmaps() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = (int) defaultItemSize;
        options.outHeight = (int) defaultItemSize;
        // Recreates the array if it was ever cleared, so the loops below can always index 0 to
        // itemCount - 1.
        if (itemBitmaps == null) {
            itemBitmaps = new Bitmap[itemCount];
        }
        // When the list is empty or its size is not exactly 8, each icon comes only from the
        // built-in table in getItemIconRes, whose enabled or disabled choice still depends on the
        // status of any entry present at that index; otherwise each FlowItem's own icon resource
        // is preferred.
        if (flowItems == null || flowItems.isEmpty() || flowItems.size() != itemBitmaps.length) {
            for (int i = 0; i < itemBitmaps.length; i++) {
                Bitmap bitmap = null;
                if (getItemIconRes(i) != 0) {
                    bitmap = BitmapFactory.decodeResource(getResources(), getItemIconRes(i));
                }
                // Only item 0's bitmap sets the shared icon size that onLayout and every draw
                // method use for all eight items; if item 0 has no bitmap the previous width and
                // height stay in force.
                if (i == 0 &&bitmap!=null) {
                    itemImageWidth = bitmap.getWidth();
                    itemImageHeight = bitmap.getHeight();
                }
                itemBitmaps[i]= bitmap;
            }
        } else {
            for (int i = 0; i < itemBitmaps.length; i++) {
                Bitmap bitmap = null;
                // A null icon resource on the FlowItem means the built-in icon for that index is
                // used, chosen in its enabled or disabled form.
                if (flowItems.get(i) != null && flowItems.get(i).getIconRes() != null) {
                    bitmap = BitmapFactory.decodeResource(getResources(), flowItems.get(i).getIconRes());
                } else if (getItemIconRes(i) != 0) {
                    bitmap = BitmapFactory.decodeResource(getResources(), getItemIconRes(i));
                }
                if (i == 0 &&bitmap!=null) {
                    itemImageWidth = bitmap.getWidth();
                    itemImageHeight = bitmap.getHeight();
                }
                itemBitmaps[i]= bitmap;
            }
        }
    }


    /**
     * 加载图片(加载整个view的item图片资源)
     *
     * @param position
     * @return
     */
    private int getItemIconRes(int position) {
        // Enabled means status IN, OUT or STATIC; DISABLE, HIDE, a null entry or an index beyond
        // the list all select the disabled icon.
        boolean state= isEnabledItem(position);
        // The index fixes which role an item plays and where it is drawn: 0 top left, 1 top
        // center, 2 top right, 3 middle left, 4 middle right, 5 bottom left, 6 bottom center, 7
        // bottom right.
        switch (position) {
            //发电
            case 0:
                return state ? AppResources.mipmap.ic_real_time_flow_view_gen : AppResources.mipmap.ic_real_time_flow_view_gen_disable;
            //发电机
            case 1:
                return state ? AppResources.mipmap.ic_real_time_flow_view_gener : AppResources.mipmap.ic_real_time_flow_view_gener_disable;
            //并网
            case 2:
                return state ? AppResources.mipmap.ic_real_time_flow_view_grid : AppResources.mipmap.ic_real_time_flow_view_grid_disable;
            //微逆
            case 3:
                return state ? AppResources.mipmap.ic_real_time_flow_view_microinv : AppResources.mipmap.ic_real_time_flow_view_microinv_disable;
            //超级负载
            case 4:
                return state ? AppResources.mipmap.ic_real_time_flow_view_smartload : AppResources.mipmap.ic_real_time_flow_view_smartload_disable;
            //电池
            case 5:
                return state ? AppResources.mipmap.ic_real_time_flow_view_bat : AppResources.mipmap.ic_real_time_flow_view_bat_disable;
            //负载
            case 6:
                return state ? AppResources.mipmap.ic_real_time_flow_view_upsload : AppResources.mipmap.ic_real_time_flow_view_upsload_disable;
            //自用电
            case 7:
                return state ? AppResources.mipmap.ic_real_time_flow_view_use : AppResources.mipmap.ic_real_time_flow_view_use_disable;
            default:
                // A result of 0 is treated by loadItemBitmaps as no icon, so the bitmap at that
                // index stays null and is not drawn.
                return 0;
        }
    }


    private void initPaints() {

        // Label and value text get separate paints so that their size, colour and fake-bold
        // setting from XML can differ.
        labelPaint = createTextPaint(labelTextSize, labelTextColor, labelBold);
        valuePaint = createTextPaint(valueTextSize, valueTextColor, valueBold);
        for (int i = 0; i < itemPaints.length; i++) {
            // Colour precedence per line: a colour resource on the FlowItem first, then flowColor
            // if the item is enabled, else flowDisableColor; for example a STATIC item without its
            // own colour gets flowColor, a DISABLE item gets flowDisableColor.
            if (flowItems != null && flowItems.size() > i && flowItems.get(i) != null && flowItems.get(i).getColorRes() != null) {
                itemPaints[i] = createStrokePaint(ContextCompat.getColor(context,flowItems.get(i).getColorRes()));
            } else if (isEnabledItem(i)) {
                itemPaints[i] = createStrokePaint(flowColor);
            } else {
                itemPaints[i] = createStrokePaint(flowDisableColor);
            }
        }
    }

    /**
     * 判断item是否启用
     *
     * @param position
     * @return
     */
    private boolean isEnabledItem(int position) {
        if(flowItems==null || flowItems.size()<=position || flowItems.get(position) ==null){
            return false;
        }
        // STATIC counts as enabled, so its line and icon use the enabled look, but isFlowing
        // excludes it, so no triangle moves along it.
        return FlowStatus.IN == flowItems.get(position).getStatus() || FlowStatus.OUT == flowItems.get(position).getStatus()||FlowStatus.STATIC == flowItems.get(position).getStatus();
    }

    /**
     * 是否有流动
     *
     * @param position
     * @return
     */
    private boolean isFlowing(int position) {
        if(flowItems==null || flowItems.size()<=position || flowItems.get(position) ==null){
            return false;
        }
        // Both IN and OUT animate; the direction of movement is not decided here but by the order
        // of points onLayout puts into the path.
        return FlowStatus.IN == flowItems.get(position).getStatus() || FlowStatus.OUT == flowItems.get(position).getStatus();
    }


    /**
     * 是否显示
     *
     * @param position
     * @return
     */
    private boolean isVisible(int position) {
        if(flowItems==null || flowItems.size()<=position || flowItems.get(position) ==null){
            return false;
        }
        // Null entries and indices past the end of the list count as hidden, which also keeps the
        // draw methods from calling flowItems.get on an index that does not exist.
        return FlowStatus.HIDE != flowItems.get(position).getStatus();
    }

    private void resetPaths() {
        // Path objects are reused; reset clears the old geometry so a stale line is not drawn
        // between setFlowItems and the onLayout pass that rebuilds the paths.
        for (int i = 0; i < itemPaths.length; i++) {
            if (itemPaths[i] == null) {
                itemPaths[i] = new Path();
            } else {
                itemPaths[i].reset();
            }
        }
        // PathMeasure objects are created once and are not reset here; each keeps measuring its
        // previous path until onLayout calls setPath again.
        for (int i = 0; i < itemPathMeasures.length; i++) {
            if (itemPathMeasures[i] == null) {
                itemPathMeasures[i] = new PathMeasure();
            }
        }
    }

    /**
     * 生成线画笔
     *
     * @return
     */
    private Paint createStrokePaint(@ColorInt int color) {
        // Each item gets its own paint so its line colour can differ; the CornerPathEffect rounds
        // the right-angle bends of the stepped lines with flowLineCornerRadius, while PathMeasure
        // still walks the unrounded path.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(flowLineSize);
        paint.setColor(color);
        paint.setPathEffect(new CornerPathEffect(flowLineCornerRadius));
        return paint;
    }

    /**
     * 生成文本画笔
     *
     * @param textSize  文本大小
     * @param textColor 文本颜色
     * @return
     */
    private TextPaint createTextPaint(float textSize, @ColorInt int textColor, boolean bold) {
        // Stroke width 0 draws hairline glyph outlines, and fake bold thickens the text without
        // needing a bold typeface.
        TextPaint textPaint = new TextPaint();
        textPaint.setStrokeWidth(0);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(bold);
        return textPaint;
    }

    private void initPoints() {

        // Every point is allocated once and later mutated in place by onLayout; the per-item point
        // lists hold references to these same objects, so a point's coordinates are always those
        // of the latest layout.
        topLeftPoint = new PointF();
        leftUpperPoint = new PointF();
        leftLowerPoint = new PointF();
        leftUpperInnerPoint = new PointF();
        leftMidUpperPoint = new PointF();
        leftMidLowerPoint = new PointF();

        topRightPoint = new PointF();
        rightUpperPoint = new PointF();
        rightLowerPoint = new PointF();
        rightUpperInnerPoint = new PointF();
        midRightUpperPoint = new PointF();
        midRightLowerPoint = new PointF();


        leftMidPoint = new PointF();
        leftMidInnerPoint = new PointF();
        topCenterPoint = new PointF();
        centerUpperPoint = new PointF();
        rightUpperIconPoint = new PointF();
        centerArrowPoint = new PointF();
        centerLabelPoint = new PointF();
        centerBottomIconPoint = new PointF();
        centerBottomUpperPoint = new PointF();
        centerBottomLowerPoint = new PointF();

        rightMidPoint = new PointF();
        rightMidInnerPoint = new PointF();

        bottomLeftPoint = new PointF();
        leftBottomPoint = new PointF();
        leftLowerIconPoint = new PointF();
        leftBottomInnerPoint = new PointF();
        leftMidBottomPoint = new PointF();
        leftMidLowestPoint = new PointF();

        bottomRightPoint = new PointF();
        rightBottomPoint = new PointF();
        rightLowerIconPoint = new PointF();
        rightBottomInnerPoint = new PointF();
        midRightBottomPoint = new PointF();
        midRightLowestPoint = new PointF();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator starts only when data exist, so on a first attach before setFlowItems the
        // empty list keeps it idle and no frame is drawn in vain.
        if (flowAnimator != null && flowItems != null && !flowItems.isEmpty() && !flowAnimator.isRunning()) {
            flowAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (flowAnimator != null) {
            // Cancelling stops the per-frame invalidate once the view leaves the window.
            // onAttachedToWindow or setFlowItems starts the animator again.
            flowAnimator.cancel();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing order sets the layering: each item's icon, line and text in index order, then
        // the moving triangles over the lines, then the center image last so it covers the line
        // ends on its edges; the center image is only drawn when there are items.
        super.onDraw(canvas);
        // 绘制上部左边点
        drawGenItem(canvas);
        // 绘制中上点
        drawGenerItem(canvas);
        // 绘制上部右边点
        drawGridItem(canvas);
        //微逆
        drawMicroinvItem(canvas);
        //超级负载
        drawSmartloadItem(canvas);
        //电池
        drawBatItem(canvas);
        //负载
        drawUpsloadItem(canvas);
        //自用
        drawUseItem(canvas);

        //绘制流动效果
        drawFlowParticles(canvas);
        if (flowItems != null && !flowItems.isEmpty()) {
            // 绘制中间
            canvas.drawBitmap(centerBitmap, viewWidth / 2f - centerBitmapWidth / 2f, viewHeight / 2f - centerBitmapHeight / 2f, itemPaint);
        }
    }

    /**
     * The icon's right edge sits at leftUpperPoint.x, which is left padding plus icon width, so
     * the icon starts at the left padding; with padding 16 and a 48 px icon it spans 16 to 64 and
     * its center is at 40.
     */
    private void drawGenItem(Canvas canvas) {
        if (isVisible(0)) {
            if (itemBitmaps != null && itemBitmaps.length > 0 && itemBitmaps[0] != null) {
                canvas.drawBitmap(itemBitmaps[0], leftUpperPoint.x - itemImageWidth, leftUpperPoint.y - itemImageHeight / 2f, itemPaint);
            }

            if (itemPaths != null && itemPaths.length > 0 && itemPaths[0] != null) {
                canvas.drawPath(itemPaths[0], itemPaints[0]);
            }
            String value=StringUtils.orDashIfEmpty(flowItems.get(0).getValue());
            String label=StringUtils.orDashIfEmpty(flowItems.get(0).getLabel());
            //以图片中心为基准进行对齐
            float valueStart = topLeftPoint.x - itemImageWidth / 2 - valuePaint.measureText(value) / 2;
            float labelStart = topLeftPoint.x - itemImageWidth / 2 - labelPaint.measureText(label) / 2;
            valueStart = Math.max(valueStart, this.getPaddingLeft());
            labelStart = Math.max(labelStart, this.getPaddingLeft());
            // The value baseline is one line height below the top padding and the label one line
            // below that, so the texts sit above the icon.
            canvas.drawText(value, valueStart, topLeftPoint.y + labelLineHeight, valuePaint);
            canvas.drawText(label, labelStart, topLeftPoint.y + labelLineHeight * 2, labelPaint);
        }
    }


    private void drawGenerItem(Canvas canvas) {
        if (isVisible(1)) {
            if (itemBitmaps != null && itemBitmaps.length > 1 && itemBitmaps[1] != null) {
                // The icon is centered on centerX both ways around centerUpperPoint; the texts
                // below are centered on centerX without clamping because they are in the middle of
                // the view.
                canvas.drawBitmap(itemBitmaps[1], centerUpperPoint.x - itemImageWidth / 2, centerUpperPoint.y - itemImageHeight / 2f, itemPaint);
            }
            if (itemPaths != null && itemPaths.length > 1 && itemPaths[1] != null) {
                canvas.drawPath(itemPaths[1], itemPaints[1]);
            }
            String value=StringUtils.orDashIfEmpty(flowItems.get(1).getValue());
            String label=StringUtils.orDashIfEmpty(flowItems.get(1).getLabel());
            //以图片中心为基准进行对齐
            float valueStart = topCenterPoint.x - valuePaint.measureText(value) / 2;
            float labelStart = topCenterPoint.x - labelPaint.measureText(label) / 2;
            canvas.drawText(value, valueStart, topCenterPoint.y + labelLineHeight, valuePaint);
            canvas.drawText(label, labelStart, topCenterPoint.y + labelLineHeight * 2, labelPaint);
        }
    }

    private void drawGridItem(Canvas canvas) {
        if (isVisible(2)) {
            if (itemBitmaps != null && itemBitmaps.length > 2 && itemBitmaps[2] != null) {
                // The icon's left edge sits at rightXItem, width minus right padding minus icon
                // width, so it ends at the right padding; its center is rightXItem +
                // itemImageWidth / 2.
                canvas.drawBitmap(itemBitmaps[2], rightUpperPoint.x, rightUpperPoint.y - itemImageHeight / 2f, itemPaint);
            }
            if (itemPaths != null && itemPaths.length > 2 && itemPaths[2] != null) {
                canvas.drawPath(itemPaths[2], itemPaints[2]);
            }

            String value=StringUtils.orDashIfEmpty(flowItems.get(2).getValue());
            String label=StringUtils.orDashIfEmpty(flowItems.get(2).getLabel());
            //以图片中心为基准进行对齐
            float valueStart = topRightPoint.x + itemImageWidth / 2 - valuePaint.measureText(value) / 2;
            float labelStart = topRightPoint.x + itemImageWidth / 2 - labelPaint.measureText(label) / 2;
            // Clamps the start so the text does not run past the right side: with width 400, 16 px
            // padding on both sides and a 100 px text, the start can be at most 400 - 16 - 16 -
            // 100 = 268.
            valueStart = Math.min(valueStart, this.viewWidth - this.getPaddingLeft() - this.getPaddingRight() - valuePaint.measureText(value));
            labelStart = Math.min(labelStart, this.viewWidth - this.getPaddingLeft() - this.getPaddingRight() - labelPaint.measureText(label));
            canvas.drawText(value, valueStart, topRightPoint.y + labelLineHeight, valuePaint);
            canvas.drawText(label, labelStart, topRightPoint.y + labelLineHeight * 2, labelPaint);
        }
    }

    private void drawMicroinvItem(Canvas canvas) {
        if (isVisible(3)) {
            if (itemBitmaps != null && itemBitmaps.length > 3 && itemBitmaps[3] != null) {
                // Vertically the icon's top is half the center image's height above centerY, so
                // its top edge lines up with the top of the center image rather than being
                // centered on its line.
                canvas.drawBitmap(itemBitmaps[3], leftMidPoint.x - itemImageWidth, leftMidPoint.y - centerBitmapHeight / 2f, itemPaint);
            }
            if (itemPaths != null && itemPaths.length > 3 && itemPaths[3] != null) {
                canvas.drawPath(itemPaths[3], itemPaints[3]);
            }

            String value=StringUtils.orDashIfEmpty(flowItems.get(3).getValue());
            String label=StringUtils.orDashIfEmpty(flowItems.get(3).getLabel());
            //以图片中心为基准进行对齐
            float valueStart = leftLowerIconPoint.x - itemImageWidth / 2 - valuePaint.measureText(value) / 2;
            float labelStart = leftLowerIconPoint.x - itemImageWidth / 2 - labelPaint.measureText(label) / 2;
            valueStart = Math.max(valueStart, this.getPaddingLeft());
            labelStart = Math.max(labelStart, this.getPaddingLeft());
            // Here the label comes first and the value second, both below leftLowerIconPoint at
            // the center image's lower quarter, which is the reverse of the top items' order.
            canvas.drawText(value, valueStart, leftLowerIconPoint.y + labelLineHeight * 2, valuePaint);
            canvas.drawText(label, labelStart, leftLowerIconPoint.y + labelLineHeight, labelPaint);
        }
    }

    private void drawSmartloadItem(Canvas canvas) {
        if (isVisible(4)) {
            if (itemBitmaps != null && itemBitmaps.length > 4 && itemBitmaps[4] != null) {
                // Mirror of the middle-left item: the icon starts at rightXItem and its top lines
                // up with the top of the center image.
                canvas.drawBitmap(itemBitmaps[4], rightMidPoint.x, rightMidPoint.y - centerBitmapHeight / 2f, itemPaint);
            }
            if (itemPaths != null && itemPaths.length > 4 && itemPaths[4] != null) {
                canvas.drawPath(itemPaths[4], itemPaints[4]);
            }
            String value=StringUtils.orDashIfEmpty(flowItems.get(4).getValue());
            String label=StringUtils.orDashIfEmpty(flowItems.get(4).getLabel());
            //以图片中心为基准进行对齐
            float valueStart = rightLowerIconPoint.x + itemImageWidth / 2 - valuePaint.measureText(value) / 2;
            float labelStart = rightLowerIconPoint.x + itemImageWidth / 2 - labelPaint.measureText(label) / 2;
            // Same right-side clamp as the top-right item so the text does not spill past the
            // right edge.
            valueStart = Math.min(valueStart, this.viewWidth - this.getPaddingLeft() - this.getPaddingRight() - valuePaint.measureText(value));
            labelStart = Math.min(labelStart, this.viewWidth - this.getPaddingLeft() - this.getPaddingRight() - labelPaint.measureText(label));
            canvas.drawText(value, valueStart, rightLowerIconPoint.y + labelLineHeight * 2, valuePaint);
            canvas.drawText(label, labelStart, rightLowerIconPoint.y + labelLineHeight, labelPaint);
        }
    }

    private void drawBatItem(Canvas canvas) {
        if (isVisible(5)) {
            if (itemBitmaps != null && itemBitmaps.length > 5 && itemBitmaps[5] != null) {
                // The icon ends at the left padding edge like the top-left item and is centered
                // vertically on bottomYItem.
                canvas.drawBitmap(itemBitmaps[5], leftBottomPoint.x - itemImageWidth, leftBottomPoint.y - itemImageHeight / 2f, itemPaint);
            }
            if (itemPaths != null && itemPaths.length > 5 && itemPaths[5] != null) {
                canvas.drawPath(itemPaths[5], itemPaints[5]);
            }
            String value=StringUtils.orDashIfEmpty(flowItems.get(5).getValue());
            String label=StringUtils.orDashIfEmpty(flowItems.get(5).getLabel());
            //以图片中心为基准进行对齐
            float valueStart = bottomLeftPoint.x - itemImageWidth / 2 - valuePaint.measureText(value) / 2;
            float labelStart = bottomLeftPoint.x - itemImageWidth / 2 - labelPaint.measureText(label) / 2;
            valueStart = Math.max(valueStart, this.getPaddingLeft());
            labelStart = Math.max(labelStart, this.getPaddingLeft());
            // bottomLeftPoint.y is the bottom padding edge, so the value baseline sits on it and
            // the label baseline one line above; with height 300 and padding 16 these are 284 and
            // 284 - labelLineHeight.
            canvas.drawText(value, valueStart, bottomLeftPoint.y, valuePaint);
            canvas.drawText(label, labelStart, bottomLeftPoint.y - labelLineHeight, labelPaint);
        }
    }

    private void drawUpsloadItem(Canvas canvas) {
        if (isVisible(6)) {
            if (itemBitmaps != null && itemBitmaps.length > 6 && itemBitmaps[6] != null) {
                // The icon is centered on centerX and on bottomYItem; the texts below are centered
                // on centerX at the bottom padding edge without clamping.
                canvas.drawBitmap(itemBitmaps[6], centerBottomIconPoint.x - itemImageWidth / 2f, centerBottomIconPoint.y - itemImageHeight / 2f, itemPaint);
            }
            if (itemPaths != null && itemPaths.length > 6 && itemPaths[6] != null) {
                canvas.drawPath(itemPaths[6], itemPaints[6]);
            }
            String value=StringUtils.orDashIfEmpty(flowItems.get(6).getValue());
            String label=StringUtils.orDashIfEmpty(flowItems.get(6).getLabel());
            //以图片中心为基准进行对齐
            float valueStart = centerLabelPoint.x - valuePaint.measureText(value) / 2;
            float labelStart = centerLabelPoint.x - labelPaint.measureText(label) / 2;
            canvas.drawText(value, valueStart, centerLabelPoint.y, valuePaint);
            canvas.drawText(label, labelStart, centerLabelPoint.y - labelLineHeight, labelPaint);
        }
    }

    private void drawUseItem(Canvas canvas) {
        if (isVisible(7)) {
            if (itemBitmaps != null && itemBitmaps.length > 7 && itemBitmaps[7] != null) {
                // The icon starts at rightXItem, ends at the right padding and is centered
                // vertically on bottomYItem.
                canvas.drawBitmap(itemBitmaps[7], rightBottomPoint.x, rightBottomPoint.y - itemImageHeight / 2f, itemPaint);
            }
            if (itemPaths != null && itemPaths.length > 7 && itemPaths[7] != null) {
                canvas.drawPath(itemPaths[7], itemPaints[7]);
            }
            String value=StringUtils.orDashIfEmpty(flowItems.get(7).getValue());
            String label=StringUtils.orDashIfEmpty(flowItems.get(7).getLabel());
            //以图片中心为基准进行对齐
            float valueStart = bottomRightPoint.x + itemImageWidth / 2 - valuePaint.measureText(value) / 2;
            float labelStart = bottomRightPoint.x + itemImageWidth / 2 - labelPaint.measureText(label) / 2;
            valueStart = Math.min(valueStart, this.viewWidth - this.getPaddingLeft() - this.getPaddingRight() - valuePaint.measureText(value));
            labelStart = Math.min(labelStart, this.viewWidth - this.getPaddingLeft() - this.getPaddingRight() - labelPaint.measureText(label));
            // Value baseline on the bottom padding edge, label one line above, with the same
            // right-side clamp as the other right items.
            canvas.drawText(value, valueStart, bottomRightPoint.y, valuePaint);
            canvas.drawText(label, labelStart, bottomRightPoint.y - labelLineHeight, labelPaint);
        }
    }

    /**
     * 绘制流动线条
     *
     * @param canvas
     */
    private void drawFlowParticles(Canvas canvas) {
        // Runs after all eight items are drawn so each triangle is painted on top of its line.
        if (itemPathMeasures == null || itemPathMeasures.length <= 0) {
            return;
        }
        for (int i = 0; i < itemPathMeasures.length; i++) {
            if (isFlowing(i)) {
                PathMeasure pathMeasure = itemPathMeasures[i];
                // Hidden items, null entries and paths not yet built have length 0 and are
                // skipped, so getPosTan is only called on a real path.
                if (pathMeasure != null && pathMeasure.getLength() > 0) {
                    Matrix matrix = new Matrix();
                    float length = pathMeasure.getLength();
                    float[] pos = {0f, 0f}; // 当前位置
                    float[] tan = {0f, 0f}; // 当前位置的正切值
                    // The distance along the path is length times progress; for a path of 156 px
                    // at progress 0.5 the triangle sits 78 px from the path's first point, which
                    // is the outer icon for IN and the center for OUT.
                    pathMeasure.getPosTan(length * animationProgress, pos, tan);
                    // 计算图标旋转角度
                    float degrees = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);
                    logging.Logger.log("流动图pos：x=" + pos[0] + "，y=" + pos[1]);
                    logging.Logger.log("流动图tan:：x=" + tan[0] + "，y=" + tan[1] + "，degrees=" + degrees);
                    // 按方向把流动点偏移到线条外侧
                    float posX = pos[0];
                    float posY = pos[1];
                    // The offset is half the triangle width plus a quarter of the line width, so
                    // with a 10 px half width and an 8 px line the triangle is moved 12 px to one
                    // side of the line.
                    float offset = triangleHalfWidth + flowLineSize / 4;
                    // Every segment built in onLayout is horizontal or vertical, so the
                    // exact-angle cases cover them: moving right shifts up, moving down shifts
                    // right, moving up shifts left, moving left shifts down; any other angle
                    // leaves the point unshifted.
                    if (degrees == 0f || degrees == 360f) {
                        posY = posY - offset;
                    } else if (degrees == 90f) {
                        posX = posX + offset;
                    } else if (degrees == -90f || degrees == 270f) {
                        posX = posX - offset;
                    } else if (degrees == -180f || degrees == 180f) {
                        posY = posY + offset;
                    }
                    // 设置位置
                    matrix.reset();
                    // 将图片移动到指定位置
                    matrix.postTranslate(posX, posY);
                    if (!(degrees == 0f || degrees == 360f)) {
                        // 设置旋转角度
                        matrix.postRotate(degrees, posX, posY);
                    }
                    // 绘制图片
                    canvas.drawBitmap(triangleBitmap, matrix, itemPaint);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //上间距（含padding）
        int topY = this.getPaddingTop();
        //左边距（含padding）
        int leftX = this.getPaddingLeft();
        //下间距（含padding）
        int bottomY = this.getPaddingBottom();
        //右边距（含padding）
        int rightX = this.getPaddingRight();
        // Geometry comes from the measured size, not from the left, top, right and bottom
        // arguments; in the example used below the view is 400 by 300 with 16 px padding, 48 by 48
        // icons, an 80 by 80 center image and a 30 px vertical margin.
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
        //X中心坐标
        float centerX = viewWidth / 2f;
        //Y中心坐标
        float centerY = viewHeight / 2f;
        //左边的点x
        float leftXItem = leftX + itemImageWidth;
        //右边的点x
        float rightXItem = viewWidth - rightX - itemImageWidth;
        //中间左侧的点x
        float centerLeftX = centerX - centerBitmapWidth / 2f;
        //中间右侧的点x
        float centerRightX = centerX + centerBitmapWidth / 2f;
        //视图左侧的中间点
        float leftCenterX= leftXItem+(centerLeftX-leftXItem) / 2f;
        //视图右侧的中间点
        float rightCenterX= centerRightX + (rightXItem - centerRightX) / 2f;

        //顶部的Y
        float topYItem = topY + flowMarginVertical + itemImageHeight / 2f;
        //底部的Y
        float bottomYItem = viewHeight - bottomY - flowMarginVertical - itemImageHeight / 2f;
        //中间图标上的Y
        float centerTopY = centerY - centerBitmapHeight / 2f;
        //中间图标上的下Y
        float centerTopBottomY = centerY - centerBitmapHeight / 4f;
        //中间图标下的Y
        float centerBottomY = centerY + centerBitmapHeight / 2f;
        //中间图标下的上Y
        float centerBottomTopY = centerY + centerBitmapHeight / 4f;

        // Top text anchors sit at the top padding edge; the draw methods place baselines one and
        // two line heights below it.
        topLeftPoint.set(leftXItem, topY);
        // Item 0's line runs from the icon's right edge across to the bend column, down to the
        // center image's upper-quarter height, then across to its left edge: in the example
        // (64,70), (112,70), (112,130), (160,130), 156 px long.
        leftUpperPoint.set(leftXItem, topYItem);
        leftLowerPoint.set(leftXItem, centerTopBottomY);
        leftUpperInnerPoint.set(centerLeftX, centerTopBottomY);

        leftMidUpperPoint.set(leftCenterX, topYItem);
        leftMidLowerPoint.set(leftCenterX, centerTopBottomY);


        // Mirror of item 0 on the right: in the example (336,70), (288,70), (288,130), (240,130).
        topRightPoint.set(rightXItem, topY);
        rightUpperPoint.set(rightXItem, topYItem);
        rightLowerPoint.set(rightXItem, centerTopBottomY);
        rightUpperInnerPoint.set(centerRightX, centerTopBottomY);

        midRightUpperPoint.set(rightCenterX, topYItem);
        midRightLowerPoint.set(rightCenterX, centerTopBottomY);

        // The middle items get straight horizontal lines at centerY, in the example from (64,150)
        // to (160,150) on the left and from (336,150) to (240,150) on the right.
        leftMidPoint.set(leftXItem, centerY);
        leftMidInnerPoint.set(centerLeftX, centerY);
        topCenterPoint.set(centerX, topY);

        // Item 1's line runs vertically from the bottom edge of the top-center icon
        // (centerArrowPoint, y = 94 in the example) to the top edge of the center image (y = 110).
        centerUpperPoint.set(centerX, topYItem);
        rightUpperIconPoint.set(centerX, centerTopY);
        centerArrowPoint.set(centerX, topYItem + itemImageHeight / 2);
        // The bottom-center texts anchor at the bottom padding edge, below the bottom-center icon.
        centerLabelPoint.set(centerX, viewHeight - bottomY);
        // Item 6's line runs vertically from the top edge of the bottom-center icon (y = 206 in
        // the example) to the bottom edge of the center image (y = 190).
        centerBottomIconPoint.set(centerX, bottomYItem);
        centerBottomUpperPoint.set(centerX, centerBottomY);
        centerBottomLowerPoint.set(centerX, bottomYItem - itemImageHeight / 2);

        rightMidPoint.set(rightXItem, centerY);
        rightMidInnerPoint.set(centerRightX, centerY);
        // The bottom-left line mirrors item 0 downward, meeting the center image at its lower
        // quarter: in the example (64,230), (112,230), (112,170), (160,170).
        bottomLeftPoint.set(leftXItem, viewHeight - bottomY);
        leftBottomPoint.set(leftXItem, bottomYItem);
        leftLowerIconPoint.set(leftXItem, centerBottomTopY);
        leftBottomInnerPoint.set(centerLeftX, centerBottomTopY);
        leftMidBottomPoint.set(leftCenterX, bottomYItem);
        leftMidLowestPoint.set(leftCenterX, centerBottomTopY);

        // The bottom-right line mirrors item 5 on the right: in the example (336,230), (288,230),
        // (288,170), (240,170).
        bottomRightPoint.set(rightXItem, viewHeight - bottomY);
        rightBottomPoint.set(rightXItem, bottomYItem);
        rightLowerIconPoint.set(rightXItem, centerBottomTopY);
        rightBottomInnerPoint.set(centerRightX, centerBottomTopY);
        midRightBottomPoint.set(rightCenterX, bottomYItem);
        midRightLowestPoint.set(rightCenterX, centerBottomTopY);

        // Paths are rebuilt when a setter has marked the layout dirty or the layout changed. The flag is cleared
        // even when fewer than 8 items are present, so in that case the paths stay as they are
        // until the next setter call.
        if (layoutDirty || changed) {
            // Paths are only built from a list of at least eight items, and only the first eight
            // are read; with a shorter list the layout points still update but the lines are left
            // as they were.
            if (flowItems != null && flowItems.size() >= 8) {
                // 重置路径集合，8条路径
                itemPathPoints.clear();
                for (int i = 0; i < itemCount; i++) {
                    FlowItem flowItem = flowItems.get(i);
                    List<PointF> path = new ArrayList<>();
                    // A null entry gets an empty point list, which later resets its Path so no
                    // line or triangle is drawn for it.
                    if (flowItem == null) {
                        itemPathPoints.add(path);
                        continue;
                    }
                    if (i == 0) {
                        if (FlowStatus.HIDE != flowItem.getStatus()) {
                            // OUT lists the points from the center outward so the triangle travels
                            // away from the center; IN, STATIC and DISABLE all list them from the
                            // outer icon toward the center.
                            if(FlowStatus.OUT == flowItem.getStatus()){
                                path.add(leftUpperInnerPoint);
                                path.add(leftMidLowerPoint);
                                path.add(leftMidUpperPoint);
                                path.add(leftUpperPoint);
                            }else{
                                path.add(leftUpperPoint);
                                path.add(leftMidUpperPoint);
                                path.add(leftMidLowerPoint);
                                path.add(leftUpperInnerPoint);
                            }

                        }
                    } else if (i == 1) {
                        if (FlowStatus.HIDE != flowItem.getStatus()) {
                            if(FlowStatus.OUT == flowItem.getStatus()){
                                path.add(rightUpperIconPoint);
                                path.add(centerArrowPoint);
                            }else{
                                path.add(centerArrowPoint);
                                path.add(rightUpperIconPoint);
                            }

                        }
                    } else if (i == 2) {
                        if (FlowStatus.HIDE != flowItem.getStatus()) {
                            if(FlowStatus.OUT == flowItem.getStatus()){
                                path.add(rightUpperInnerPoint);
                                path.add(midRightLowerPoint);
                                path.add(midRightUpperPoint);
                                path.add(rightUpperPoint);
                            }else{
                                path.add(rightUpperPoint);
                                path.add(midRightUpperPoint);
                                path.add(midRightLowerPoint);
                                path.add(rightUpperInnerPoint);
                            }

                        }
                    } else if (i == 3) {
                        if (FlowStatus.HIDE != flowItem.getStatus()) {
                            if(FlowStatus.OUT == flowItem.getStatus()){
                                path.add(leftMidInnerPoint);
                                path.add(leftMidPoint);
                            }else{
                                path.add(leftMidPoint);
                                path.add(leftMidInnerPoint);
                            }

                        }
                    } else if (i == 4) {
                        if (FlowStatus.HIDE != flowItem.getStatus()) {
                            if(FlowStatus.OUT == flowItem.getStatus()){
                                path.add(rightMidInnerPoint);
                                path.add(rightMidPoint);
                            }else{
                                path.add(rightMidPoint);
                                path.add(rightMidInnerPoint);
                            }
                        }
                    } else if (i == 5) {
                        if (FlowStatus.HIDE != flowItem.getStatus()) {
                            if(FlowStatus.OUT == flowItem.getStatus()){
                                path.add(leftBottomInnerPoint);
                                path.add(leftMidLowestPoint);
                                path.add(leftMidBottomPoint);
                                path.add(leftBottomPoint);
                            }else{
                                path.add(leftBottomPoint);
                                path.add(leftMidBottomPoint);
                                path.add(leftMidLowestPoint);
                                path.add(leftBottomInnerPoint);
                            }

                        }
                    } else if (i == 6) {
                        if (FlowStatus.HIDE != flowItem.getStatus()) {
                            if(FlowStatus.OUT == flowItem.getStatus()){
                                path.add(centerBottomUpperPoint);
                                path.add(centerBottomLowerPoint);
                            }else{
                                path.add(centerBottomLowerPoint);
                                path.add(centerBottomUpperPoint);
                            }
                        }
                    } else {
                        if (FlowStatus.HIDE != flowItem.getStatus()) {
                            if(FlowStatus.OUT == flowItem.getStatus()){
                                path.add(rightBottomInnerPoint);
                                path.add(midRightLowestPoint);
                                path.add(midRightBottomPoint);
                                path.add(rightBottomPoint);
                            }else{
                                path.add(rightBottomPoint);
                                path.add(midRightBottomPoint);
                                path.add(midRightLowestPoint);
                                path.add(rightBottomInnerPoint);
                            }

                        }
                    }
                    // HIDE also ends up here with an empty list, so exactly eight lists are added
                    // and the size check below matches itemPaths.
                    itemPathPoints.add(path);
                }
                // 根据路径点生成8条Path
                if (itemPaths != null && itemPathPoints != null && itemPaths.length == itemPathPoints.size()) {
                    for (int i = 0; i < itemPathPoints.size(); i++) {
                        List<PointF> pathPoint = itemPathPoints.get(i);
                        if (pathPoint != null && !pathPoint.isEmpty()) {
                            for (int j = 0; j < pathPoint.size(); j++) {
                                PointF pointF = pathPoint.get(j);
                                // The first point resets the Path and moves to it without drawing,
                                // and each later point adds a straight segment, giving one open
                                // polyline per item.
                                if (j == 0) {
                                    itemPaths[i].reset();
                                    itemPaths[i].moveTo(pointF.x, pointF.y);
                                } else {
                                    itemPaths[i].lineTo(pointF.x, pointF.y);
                                }
                            }
                        } else {
                            // An empty point list clears the Path, so both drawPath and the length
                            // check in drawFlowParticles see nothing for this item.
                            itemPaths[i].reset();
                        }
                    }
                }
                // 初始 路径测量 Path到PathMeasure
                if (itemPaths != null && itemPathMeasures != null && itemPaths.length == itemPathMeasures.length) {
                    for (int i = 0; i < itemPathMeasures.length; i++) {
                        // forceClosed is false, so the measured length is only the polyline itself
                        // with no closing segment back to the start; for the example item 0 that
                        // is 48 + 60 + 48 = 156 px.
                        itemPathMeasures[i].setPath(itemPaths[i], false);
                    }
                }
            }
            layoutDirty = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The View default is kept, so for wrap_content the view takes the full size it is offered
        // rather than a size derived from its content.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCenterBitmapRes(int centerBitmapRes) {
        // The new image size only reaches the anchor points and paths the next time onLayout runs,
        // which the flag makes rebuild the paths.
        layoutDirty = true;
        this.centerBitmapRes = centerBitmapRes;
        loadCenterBitmap();
    }

    public void setFlowItems(List<FlowItem> flowItems) {
        // The caller's list is kept by reference, so later changes made to that list are read by
        // the next draw and layout.
        this.flowItems = flowItems;
        layoutDirty = true;
        // Bitmaps come first because they set the shared icon size that the following layout pass
        // uses; paints then pick up the new colours and statuses, and resetPaths clears the old
        // lines until onLayout rebuilds them.
        loadItemBitmaps();
        initPaints();
        resetPaths();
        //当前帧
        currentFrame = 0;
        // The requested layout pass runs onLayout with layoutDirty set, which rebuilds all eight
        // paths and their measures from the new statuses.
        requestLayout();
        if (flowAnimator == null) {
            initAnimator();
        }
        // Cancelling before starting makes every call restart the pass from progress 0, so the
        // triangles begin again at the start of their rebuilt paths.
        if (flowAnimator.isRunning()) {
            flowAnimator.cancel();
        }
        // Unlike onAttachedToWindow, this starts the animator even if the new list is empty.
        flowAnimator.start();
    }

    public void setTriangleDirection(int triangleBitmapRes, FlowDirection flowDirection) {
        // Loading the new triangle bitmap updates triangleHalfWidth, so the offset of the moving
        // triangle from its line follows the new image's width.
        layoutDirty = true;
        this.triangleBitmapRes = triangleBitmapRes;
        this.flowDirection = flowDirection;
        loadTriangleBitmap();
    }
}
