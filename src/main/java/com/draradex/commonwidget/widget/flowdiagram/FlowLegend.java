/*
 * A mutable holder for one legend entry: its name, weight, description, label and icon, the
 * visible and enabled flags, and enums for path style, flow direction, label placement and grid
 * slot. Layout fields (position, path, size, offset, spacing) start empty or zero and are filled
 * in later through setters. setPath also builds a PathMeasure over the given path, so the path and
 * its measure are always set together. Nothing here draws; values leave only through the getters.
 */
package com.draradex.commonwidget.widget.flowdiagram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Size;

public class FlowLegend {

    private String name;
    /**
     * The float literal 0f is widened to the double 0.0.
     */
    private double weight = 0f;//权重
    private String description;//描述符
    private String label;//文本
    private Bitmap icon;
    private boolean visible = true;
    private boolean enabled = true;
    private PathType pathType = PathType.NORMAL;//图例类型
    private FlowDirection direction = FlowDirection.FORWARD;
    private TextPosition textPosition = TextPosition.ABOVE_ICON;

    /**
     * Null until setPosition is called, so getPosition can return null.
     */
    private PointF position;
    /**
     * path and pathMeasure stay null until setPath assigns both.
     */
    private Path path;
    private PathMeasure pathMeasure;
    /**
     * Starts as 0 by 0 rather than null, so getSize is non-null unless setSize(null) is called.
     */
    private Size size=new Size(0,0);
    private int offset=0;
    private int spacing = 0;
    /**
     * Null unless set through setLegendPosition or the full constructor.
     */
    private LegendPosition legendPosition;

    /**
     * The measure is built with forceClosed false, so an open path is measured as drawn and not
     * closed back to its start.
     */
    public void setPath(Path path) {
        this.path = path;
        this.pathMeasure = new PathMeasure(path, false);
    }

    public void setPathType(PathType pathType) {
        this.pathType = pathType;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTextPosition(TextPosition textPosition) {
        this.textPosition = textPosition;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public FlowDirection getDirection() {
        return direction;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public PointF getPosition() {
        return position;
    }

    public LegendPosition getLegendPosition() {
        return legendPosition;
    }

    public int getOffset() {
        return offset;
    }

    public String getName() {
        return name;
    }

    public Path getPath() {
        return path;
    }

    public PathMeasure getPathMeasure() {
        return pathMeasure;
    }

    public PathType getPathType() {
        return pathType;
    }

    public Size getSize() {
        return size;
    }

    public int getSpacing() {
        return spacing;
    }

    public String getLabel() {
        return label;
    }

    public TextPosition getTextPosition() {
        return textPosition;
    }

    public String getDescription() {
        return description;
    }

    public double getWeight() {
        return weight;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDirection(FlowDirection direction) {
        this.direction = direction;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setPosition(PointF position) {
        this.position = position;
    }

    /**
     * BitmapFactory.decodeResource returns null when the resource cannot be decoded, so icon may
     * be null afterwards; any earlier icon is simply replaced.
     */
    public void loadIcon(Context context, int id) {
        this.icon = BitmapFactory.decodeResource(context.getResources(), id);
    }

    public void setLegendPosition(LegendPosition legendPosition) {
        this.legendPosition = legendPosition;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FlowLegend() {
    }

    /**
     * Only name, weight and description are set; every other field keeps its default, such as
     * PathType.NORMAL, FORWARD, ABOVE_ICON and a 0 by 0 size.
     */
    public FlowLegend(String name,double weight,String description) {
        this.name=name;
        this.weight=weight;
        this.description=description;
    }

    /**
     * The value parameter is stored as weight; path, position, size, offset and spacing are not
     * set here and keep their defaults.
     */
    public FlowLegend(String name,double value, String description, String label, Bitmap icon,
                      boolean visible, boolean enabled,
                      PathType pathType, FlowDirection direction,
                      TextPosition textPosition, LegendPosition legendPosition) {
        this.name=name;
        this.weight = value;
        this.description = description;
        this.label = label;
        this.icon = icon;
        this.visible = visible;
        this.enabled = enabled;
        this.pathType = pathType;
        this.direction = direction;
        this.textPosition = textPosition;
        this.legendPosition = legendPosition;
    }

    /**
     * Picks the style the entry's path uses; NORMAL is the field default.
     */
    public enum PathType {
        NORMAL,
        SIMPLE
    }

    /**
     * The numbers index a 3 by 3 grid read row by row as row times 3 plus column, for example
     * CENTER_RIGHT is row 1, column 2, giving 5.
     */
    public enum LegendPosition {
        TOP_LEFT(0),            //左上角
        TOP_CENTER(1),          //中间
        TOP_RIGHT(2),           //右上角
        CENTER_LEFT(3),            //左
        CENTER(4),                 // centered
        CENTER_RIGHT(5),           // right-center
        BOTTOM_LEFT(6),            // left-bottom
        BOTTOM_CENTER(7),          // middle-bottom
        BOTTOM_RIGHT(8);           // right-bottom

        /**
         * Stores the grid index passed by each constant.
         */
        LegendPosition(int i) {
            this.legendPosition = i;
        }

        private int legendPosition;
    }

    /**
     * Direction of travel along the path; FORWARD is the field default.
     */
    public enum FlowDirection {
        FORWARD,
        REVERSE
    }

    /**
     * Where the label sits relative to the icon; ABOVE_ICON is the field default.
     */
    public enum TextPosition {
        BELOW_ICON, // below the icon
        ABOVE_ICON  // above the icon
    }
}
