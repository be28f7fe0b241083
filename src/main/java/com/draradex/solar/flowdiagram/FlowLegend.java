/*
 * Holds everything about one legend node of the flow diagram. That includes its display text and
 * value, bitmaps, grid position, the path its flow runs along with a PathMeasure for it, geometry
 * points, touch bounds and an arbitrary data payload. Instances are plain mutable holders filled
 * through setters. FlowDiagram hit-tests taps against getBounds, and FlowDiagramGroup opens its
 * mask only when getData is non-null.
 */
package com.draradex.solar.flowdiagram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;

import com.draradex.solar.flowdiagram.render.LegendRender;

/**
 * 定义流程图中的一个具体节点（图例点），携带视觉与行为属性
 * 
 */
public class FlowLegend {

    /**
     * Nine slots of a three-by-three grid, numbered row by row from 0 at top left to 8 at bottom
     * right. For example, CENTER_RIGHT is row 1, column 2, so 1*3+2 = 5.
     */
    public enum LegendPosition {
        TOP_LEFT(0),
        TOP_CENTER(1),
        TOP_RIGHT(2),
        CENTER_LEFT(3),
        CENTER(4),
        CENTER_RIGHT(5),
        BOTTOM_LEFT(6),
        BOTTOM_CENTER(7),
        BOTTOM_RIGHT(8);

        private int legendPosition;

        LegendPosition(int legendPosition) {
            this.legendPosition = legendPosition;
        }
    }

    public enum FlowDirection {
        FORWARD, REVERSE
    }

    public enum PathType {
        NORMAL, SIMPLE
    }

    private String name;
    /**
     * Boxed, so null can stand for no value. It starts as null.
     */
    private Double value = null;
    private String subtitle;

    private Bitmap bitmap;
    private String label;
    /**
     * New legends are visible and clickable unless the full constructor or a setter says
     * otherwise.
     */
    private boolean visible = true;
    private boolean clickable = true;
    private LegendPosition position;
    private Path path;
    /**
     * Set only in setPath, together with path, so the two always come from the same call.
     */
    private PathMeasure pathMeasure;
    private FlowDirection direction = FlowDirection.FORWARD;
    private int index = 0;
    private PathType pathType = PathType.NORMAL;
    private Bitmap highlightBitmap;
    private int padding = 0;
    private LegendRender renderer;
    private PointF labelPoint;
    private boolean highlighted = false;
    private PointF startPoint;
    private PointF endPoint;
    private PointF anchorPoint;
    /**
     * Offsets and icon id are boxed, so null stands for unset and is distinct from 0.
     */
    private Integer offsetX;
    private Integer offsetY;
    private Integer iconResId;
    /**
     * Hit area used by FlowDiagram's tap handling. While it is null, the legend cannot be hit.
     */
    private Rect bounds;
    /**
     * Payload for the mask. FlowDiagramGroup treats null as nothing to show.
     */
    private Object data;

    /**
     * Leaves every field at its default. Position stays null until setPosition is called.
     */
    public FlowLegend(){}

    /**
     * Sets only name, value and subtitle. Position, path and bitmap stay null.
     */
    public FlowLegend(String name,Double value, String subtitle) {
        this.name = name;
        this.value = value;
        this.subtitle = subtitle;
    }

    /**
     * Sets the display and behaviour fields. Geometry, bounds, data, renderer and highlight state
     * still come from setters.
     */
    public FlowLegend(String name,Double value,String subtitle, String label, Bitmap bitmap, boolean visible, boolean clickable,PathType pathType, FlowDirection direction, LegendPosition position) {
        this.name = name;
        this.value = value;
        this.subtitle = subtitle;
        this.label = label;
        this.bitmap = bitmap;
        this.visible = visible;
        this.clickable = clickable;
        this.pathType = pathType;
        this.direction = direction;
        this.position = position;
    }

    public void setBounds(Rect bounds) {
        // Stores the given Rect itself, so offsetBounds later moves that same object.
        this.bounds = bounds;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setIconResId(Integer iconResId) {
        this.iconResId = iconResId;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setDirection(FlowDirection direction) {
        this.direction = direction;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setAnchorPoint(PointF anchorPoint) {
        this.anchorPoint = anchorPoint;
    }

    public void setBitmapFromRes(Context context,int resId) {
        // decodeResource returns null when the image cannot be decoded, which leaves bitmap null.
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setRenderer(LegendRender renderer) {
        this.renderer = renderer;
    }

    public void setOffsetX(Integer offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(Integer offsetY) {
        this.offsetY = offsetY;
    }

    public void setEndPoint(PointF endPoint) {
        this.endPoint = endPoint;
    }

    public void setStartPoint(PointF startPoint) {
        this.startPoint = startPoint;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(Path path) {
        this.path = path;
        // The PathMeasure is built with forceClosed false, so it measures the path without closing
        // it. Later edits to the same Path object need another setPath call before the measure
        // reflects them.
        this.pathMeasure = new PathMeasure(path, false);
    }

    public void setPathType(PathType pathType) {
        this.pathType = pathType;
    }

    public void setHighlightBitmap(Bitmap highlightBitmap) {
        this.highlightBitmap = highlightBitmap;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setLabelPoint(PointF labelPoint) {
        this.labelPoint = labelPoint;
    }

    public void loadHighlightBitmap(Context context,int resId) {
        // Decodes the same way as setBitmapFromRes, but into highlightBitmap.
        this.highlightBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public Object getData() {
        return data;
    }

    public void offsetBounds(int dx,int dy) {
        // Does nothing until bounds are set. Otherwise it shifts the Rect in place, so
        // (10,10,50,30) offset by (5,-2) becomes (15,8,55,28).
        if(bounds == null){
            return;
        }
        bounds.offset(dx, dy);
    }

    public Integer getIconResId() {
        return iconResId;
    }

    public FlowDirection getDirection() {
        return direction;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public PointF getAnchorPoint() {
        return anchorPoint;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public LegendRender getRenderer() {
        return renderer;
    }

    public Integer getOffsetX() {
        return offsetX;
    }

    public Integer getOffsetY() {
        return offsetY;
    }

    public PointF getEndPoint() {
        return endPoint;
    }

    public PointF getStartPoint() {
        return startPoint;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public Path getPath() {
        return path;
    }

    /**
     * Null until setPath has been called.
     */
    public PathMeasure getPathMeasure() {
        return pathMeasure;
    }

    public PathType getPathType() {
        return pathType;
    }

    public Bitmap getHighlightBitmap() {
        return highlightBitmap;
    }

    public PointF getLabelPoint() {
        return labelPoint;
    }

    public int getPadding() {
        return padding;
    }

    public String getLabel() {
        return label;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Double getValue() {
        return value;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}
