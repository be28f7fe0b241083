/*
 * Keeps up to nine flow-diagram legends in a fixed array, one slot per LegendPosition ordinal, and
 * lays them out and draws them around the CENTER legend. layout() runs the steps in order: each
 * legend is measured, anchored, offset, connected to the center by a path from the line renderer,
 * and given a label point if highlighted. Drawing is split into three calls (dots, lines, legends)
 * that the caller invokes on a Canvas. The legend renderer comes from each legend, while the line
 * and dot renderers are shared and can be swapped. clear() drops every legend and its bitmaps.
 */
package com.draradex.solar.flowdiagram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Size;
import android.view.View;

import com.draradex.solar.flowdiagram.render.CircleDotRender;
import com.draradex.solar.flowdiagram.render.DotRender;
import com.draradex.solar.flowdiagram.render.ElbowLineRender;
import com.draradex.solar.flowdiagram.render.ILineRender;

public class FlowDiagramRender {

    private Context context;

    /**
     * Slot index equals LegendPosition.ordinal(); empty slots stay null and every loop skips them.
     */
    private FlowLegend[] legends = new FlowLegend[9];

    private ILineRender lineRender;

    private DotRender dotRenderer;

    public FlowDiagramRender(Context context) {

        init(context);
    }

    private void init(Context context) {

        this.context = context;
        this.lineRender = new ElbowLineRender(context);
        this.dotRenderer = new CircleDotRender(context);
    }


    /**
     * The order matters: alignment reads the bounds set by measuring, placement offsets those
     * bounds, and paths need the CENTER anchor set during alignment.
     */
    public void layout(View parent) {

        // 0、测量图例元素
        measureLegends();

        // 1、对齐图例
        alignLegends(parent);

        // 2、摆放图例
        placeLegends(parent);

        // 3、计算线段
        computeLines();

        // 4、计算高亮图标的位置
        computeArrowPoints();
    }

    /**
     * Only legends with a bitmap are measured; the rest keep whatever bounds they had and are
     * skipped by the later steps too.
     */
    private void measureLegends() {

        for (int i = 0; i < legends.length; i++) {

            FlowLegend legend = legends[i];

            if (null != legend && null != legend.getBitmap()) {

                Size size = legend.getRenderer().measure(context, legend, 0);
                // Bounds start at the origin; placeLegends later shifts them by the renderer's
                // offset.
                Rect bounds = new Rect(0, 0, size.getWidth(), size.getHeight());
                legend.setBounds(bounds);
            }


        }
    }

    public void placeLegends(View parent) {

        for (int i = 0; i < legends.length; i++) {

            FlowLegend legend = legends[i];

            if (null != legend && null != legend.getBitmap()) {

                int[] offsets = legend.getRenderer().getOffset(parent, legend);
                legend.offsetBounds(offsets[0], offsets[1]);
            }

        }
    }

    /**
     * The widest legend at ordinals 0, 3 and 6 and the widest at 2, 5 and 8 are handed to every
     * legend renderer so one column can share a common width.
     */
    public void alignLegends(View parent) {

        // 左侧一列与右侧一列图例各自的最大宽度
        int maxWidthLeft = maxLegendWidth(legends[0], legends[3], legends[6]);
        int maxWidthRight = maxLegendWidth(legends[2], legends[5], legends[8]);

        for (FlowLegend legend : legends) {

            if (null != legend && null != legend.getBitmap()) {

                legend.setAnchorPoint(legend.getRenderer().computeAnchor(parent, legend, maxWidthLeft, maxWidthRight));
            }


        }
    }

    /**
     * Computes a label point midway along each highlighted legend's connection, using start and
     * end points that must already be set; legends missing either point are left untouched.
     */
    public void computeArrowPoints() {

        for (FlowLegend legend : legends) {

            if (null != legend && null != legend.getBitmap() && null != legend.getStartPoint() && null != legend.getEndPoint()) {

                if (FlowLegend.LegendPosition.CENTER == legend.getPosition()) {

                    continue;
                }

                boolean isSimple = FlowLegend.PathType.SIMPLE == legend.getPathType();

                float arrowX = 0;
                float arrowY = 0;

                if (legend.isHighlighted()) {

                    switch (legend.getPosition()) {
                        case TOP_LEFT:
                        case TOP_RIGHT:
                        case BOTTOM_LEFT:
                        case BOTTOM_RIGHT:

                            // SIMPLE paths keep the start x, e.g. start (100,40) and end (100,120)
                            // give (100,80); other paths take the full midpoint, e.g. start
                            // (20,40) and end (100,120) give (60,80).
                            if (isSimple) {

                                arrowX = legend.getStartPoint().x;
                                arrowY = (legend.getStartPoint().y + legend.getEndPoint().y) / 2;

                            } else {

                                arrowX = (legend.getStartPoint().x + legend.getEndPoint().x) / 2;
                                arrowY = (legend.getStartPoint().y + legend.getEndPoint().y) / 2;
                            }

                            break;
                        case TOP_CENTER:
                        case BOTTOM_CENTER:

                            arrowX = legend.getStartPoint().x;
                            arrowY = (legend.getStartPoint().y + legend.getEndPoint().y) / 2;
                            break;
                        case CENTER_RIGHT:
                        case CENTER_LEFT:

                            arrowX = (legend.getStartPoint().x + legend.getEndPoint().x) / 2;
                            arrowY = legend.getStartPoint().y;
                            break;
                    }

                    legend.setLabelPoint(new PointF(arrowX, arrowY));

                } else {

                    // Unhighlighted legends lose their highlight bitmap and label point, so this
                    // also resets legends that were highlighted on an earlier pass.
                    legend.setHighlightBitmap(null);
                    legend.setLabelPoint(null);
                }

            }

        }

    }

    /**
     * Does nothing when there is no CENTER legend or it has no anchor yet. Each other legend with
     * a bitmap gets a path from the line renderer, which also receives the whole array.
     */
    public void computeLines() {

        FlowLegend centerLegend = getLegend(FlowLegend.LegendPosition.CENTER);

        if (null != centerLegend && null != centerLegend.getAnchorPoint()) {

            for (FlowLegend target : legends) {

                if (null != target && null != target.getBitmap() && FlowLegend.LegendPosition.CENTER != target.getPosition()) {

                    target.setPath(lineRender.buildPath(legends, target, centerLegend));
                }

            }

        }

    }

    /**
     * Nulls each legend's bitmaps before emptying its slot, so later layout or draw calls see an
     * empty diagram.
     */
    public void clear() {

        for (int i = 0; i < legends.length; i++) {

            FlowLegend legend = legends[i];

            if (legend != null) {

                if (null != legend.getBitmap()) {

                    legend.setBitmap(null);
                }

                if (null != legend.getHighlightBitmap()) {

                    legend.setHighlightBitmap(null);
                }

                legends[i] = null;
            }

        }
    }

    /**
     * dotRate is passed through unchanged to the dot renderer; only legends marked visible get a
     * dot.
     */
    public void drawDots(Canvas canvas, float dotRate) {

        for (FlowLegend legend : legends) {

            if (null != legend && legend.isVisible()) {

                dotRenderer.drawDot(canvas, legend, dotRate);
            }

        }
    }

    public void drawLines(Canvas canvas) {

        for (FlowLegend legend : legends) {

            if (null != legend) {

                lineRender.draw(canvas, legend);
            }

        }

    }

    /**
     * A legend is drawn only after alignLegends has given it an anchor point.
     */
    public void drawLegends(Canvas canvas) {

        for (FlowLegend legend : legends) {

            if (null != legend && null != legend.getAnchorPoint()) {

                legend.getRenderer().draw(canvas, legend);
            }


        }

    }

    /**
     * Returns 0 when none of the given legends has bounds, e.g. an empty column.
     */
    private int maxLegendWidth(FlowLegend... legends) {

        int width = 0;
        for (FlowLegend legend : legends) {

            if (null != legend && null != legend.getBounds() && width < legend.getBounds().width()) {

                width = legend.getBounds().width();
            }

        }
        return width;
    }

    private int maxLegendHeight(FlowLegend... legends) {

        int height = 0;
        for (FlowLegend legend : legends) {

            if (null != legend && null != legend.getBounds() && height < legend.getBounds().height()) {

                height = legend.getBounds().height();
            }

        }
        return height;
    }

    public FlowLegend getLegend(FlowLegend.LegendPosition pos) {
        return legends[pos.ordinal()];
    }

    public void setLegend(FlowLegend.LegendPosition pos, FlowLegend legend) {
        this.legends[pos.ordinal()] = legend;
    }

    /**
     * Returns the backing array itself, so writing into it changes what layout and drawing see.
     */
    public FlowLegend[] getLegends() {
        return legends;
    }

    public DotRender getDotRenderer() {
        return dotRenderer;
    }

    public ILineRender getLineRender() {
        return lineRender;
    }

    public void setDotRenderer(DotRender dotRenderer) {
        this.dotRenderer = dotRenderer;
    }

    /**
     * Paths already built by the previous line renderer stay on the legends until computeLines
     * runs again.
     */
    public void setLineRender(ILineRender lineRender) {
        this.lineRender = lineRender;
    }
}
