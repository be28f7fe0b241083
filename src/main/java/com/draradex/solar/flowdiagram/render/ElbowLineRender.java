/*
 * Builds and strokes a connector with rounded elbows between a legend and another legend.
 * buildPath reads the legend's position, the whole legend array and the inherited connect type and
 * margins. From these it picks a start point beside the legend and an end point beside the other
 * legend, stores both on the legend, and passes them to buildConnectorPath, which joins straight
 * runs with quadratic corners. Corner legends may have their path type rewritten to NORMAL as a
 * side effect. draw later strokes whatever path the legend holds, with a colour chosen from its
 * clickable state.
 */
package com.draradex.solar.flowdiagram.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;

import com.draradex.solar.flowdiagram.FlowLegend;
import com.draradex.solar.flowdiagram.FlowLegend.LegendPosition;
import com.draradex.solar.flowdiagram.FlowLegend.PathType;
import com.draradex.solar.flowdiagram.render.DefaultLegendRender.ItemSequence;

public class ElbowLineRender extends ILineRender {
    public ElbowLineRender(final Context context) {
        super(context);
    }

    /**
     * Always ends with a straight segment to end, which is the whole path when the points share an
     * x or a y. The corner size is capped by the inherited radius and by the shorter offset, so a
     * corner never runs past its segment.
     */
    private Path buildConnectorPath(final PointF start, final PointF end, final boolean showArrow) {
        final Path mPath = new Path();
        mPath.moveTo(start.x, start.y);

        if (start.x != end.x && start.y != end.y) {
            float offsetX = end.x - start.x;
            float offsetY = end.y - start.y;

            boolean rightness = end.x > start.x;
            boolean topness = end.y > start.y;

            // Example with start (0,0), end (100,40) and radius 20: rightness and topness are true
            // and radiusDelta is min(40, 100, 20) = 20. Here topness only means the end has the
            // larger y.
            float radiusDelta = Math.min(Math.min(Math.abs(offsetX), Math.abs(offsetY)), radius);
            if (showArrow) {
                // vertical first, then a single rounded corner into the horizontal run
                mPath.lineTo(start.x, start.y + offsetY - (topness ? radiusDelta : -radiusDelta));
                // In the example the vertical run stops at (0,20), this curve bends around (0,40)
                // to (20,40), and the final lineTo reaches (100,40).
                mPath.quadTo(start.x, end.y, start.x + (rightness ? radiusDelta : -radiusDelta), end.y);
            } else {
                // horizontal to the middle, vertical, then horizontal again with two rounded corners
                radiusDelta = radiusDelta / 2;

                // With the same points radiusDelta halves to 10. The path runs to (40,0), curves
                // to (50,10), drops to (50,30), curves to (60,40), and then goes straight to
                // (100,40).
                mPath.lineTo(start.x + offsetX / 2 - (rightness ? radiusDelta : -radiusDelta), start.y);
                mPath.quadTo(start.x + offsetX / 2, start.y, start.x + offsetX / 2, start.y + (topness ? radiusDelta : -radiusDelta));

                mPath.lineTo(start.x + offsetX / 2, end.y - (topness ? radiusDelta : -radiusDelta));
                mPath.quadTo(start.x + offsetX / 2, end.y, start.x + offsetX / 2 + (rightness ? radiusDelta : -radiusDelta), end.y);
            }
        }
        mPath.lineTo(end.x, end.y);

        return mPath;
    }

    private boolean isBottomPosition(final FlowLegend legend) {
        return legend.getPosition() == LegendPosition.BOTTOM_LEFT || legend.getPosition() == LegendPosition.BOTTOM_CENTER || legend.getPosition() == LegendPosition.BOTTOM_RIGHT;
    }

    /**
     * True only for a non-CENTER legend whose renderer's item order has its first SUB_VALUE at
     * index. The renderer must be a DefaultLegendRender, or the cast throws ClassCastException.
     */
    private boolean isSubValueAt(final FlowLegend legend, final int index) {
        if (legend.getPosition() == LegendPosition.CENTER) return false;

        DefaultLegendRender render = (DefaultLegendRender) legend.getRenderer();
        final ItemSequence[] valueSequence = render.getItemOrder();
        if (valueSequence.length == 0) return false;

        int i = 0;
        for (i = 0; i < valueSequence.length; i++) {
            if (valueSequence[i] == ItemSequence.SUB_VALUE) break;
        }
        // Without this, a missing SUB_VALUE would leave i at the length and match an index equal
        // to it, such as index 3 with a three-item order.
        if (i == valueSequence.length) i = -1;
        if (i == -1 || i != index) return false;

        return true;
    }

    private boolean isTopPosition(final FlowLegend legend) {
        return legend.getPosition() == LegendPosition.TOP_LEFT || legend.getPosition() == LegendPosition.TOP_CENTER || legend.getPosition() == LegendPosition.TOP_RIGHT;
    }

    private int countNonNull(final FlowLegend... legend) {
        int nonNullCount = legend.length;
        for (final FlowLegend flowLegend : legend) {
            if (null == flowLegend) {
                nonNullCount--;
            }
        }
        return nonNullCount;
    }

    /**
     * otherLegend is dereferenced in every positioned case, so it must be non-null there.
     * flowLegends needs at least nine slots because index 8 is read; per the notes below, 0, 3 and
     * 6 form the left side and 2, 5 and 8 the right.
     */
    @Override
    public Path buildPath(FlowLegend[] flowLegends, FlowLegend legend, FlowLegend otherLegend) {
        PointF start = new PointF();
        PointF end = new PointF();
        boolean showArrow = false;
        /* left */
        int startNonNullCount = countNonNull(flowLegends[0], flowLegends[3], flowLegends[6]);
        /* right */
        int endNonNullCount = countNonNull(flowLegends[2], flowLegends[5], flowLegends[8]);

        // Each extra legend on a side adds half of arrowSize, using integer division. With three
        // left legends and arrowSize 10 the offset is (3 - 1) * 10 / 2 = 10, so top-left ends 10
        // above otherLegend's anchor, bottom-left ends 10 below it, and center-left stays on it. A
        // single legend gives 0.
        int offsetStart = 0;
        int offsetEnd = 0;
        if (startNonNullCount > 0) {
            offsetStart = (startNonNullCount - 1) * arrowSize / 2;
        }
        if (endNonNullCount > 0) {
            offsetEnd = (endNonNullCount - 1) * arrowSize / 2;
        }

        FlowLegend centerLeft = flowLegends[LegendPosition.CENTER_LEFT.ordinal()];
        FlowLegend centerRight = flowLegends[LegendPosition.CENTER_RIGHT.ordinal()];
        boolean isSimplePath = legend.getPathType() == PathType.SIMPLE;
        switch (legend.getPosition()) {
            case TOP_LEFT:
                // The NORMAL type is written back onto the legend, so it stays NORMAL on later
                // calls even after the center-left legend is gone.
                if (centerLeft != null) {
                    legend.setPathType(PathType.NORMAL);
                    isSimplePath = false;
                }

                // A SIMPLE path leaves from below the bounds at the anchor x and goes vertical
                // first. Otherwise it leaves horizontally from the bitmap's right edge.
                if (isSimplePath) {
                    start.x = legend.getAnchorPoint().x;
                    start.y = legend.getBounds().bottom + marginX;
                    // With no label and the sub-value at item 3, the start is measured from the
                    // bitmap's half-height instead of the bounds.
                    if (isTopPosition(legend) && TextUtils.isEmpty(legend.getLabel()) && isSubValueAt(legend, 3)) {
                        start.y = legend.getAnchorPoint().y + legend.getBitmap().getHeight() / 1.0f / 2 + marginX;
                    }
                    showArrow = true;
                } else {
                    start.x = legend.getAnchorPoint().x + legend.getBitmap().getWidth() / 1.0f / 2 + marginX;
                    start.y = legend.getAnchorPoint().y;
                }

                // INNER discards the start chosen above: it nudges the anchor by marginX, down for
                // SIMPLE and right otherwise, and ends at otherLegend's anchor x. Other types end
                // marginY left of otherLegend's bitmap.
                if (connectType == ConnectType.INNER) {
                    start.x = legend.getAnchorPoint().x + (isSimplePath ? 0 : marginX);
                    start.y = legend.getAnchorPoint().y + (isSimplePath ? marginX : 0);

                    end.x = otherLegend.getAnchorPoint().x;
                } else {
                    end.x = otherLegend.getAnchorPoint().x - otherLegend.getBitmap().getWidth() / 1.0f / 2 - marginY;
                }
                end.y = otherLegend.getAnchorPoint().y - offsetStart;

                break;

            // When both anchor x values match this is one straight line; otherwise a two-corner
            // step forms at half the horizontal offset.
            case TOP_CENTER:
                start.x = legend.getAnchorPoint().x;

                if (connectType == ConnectType.INNER) {
                    start.x = legend.getAnchorPoint().x;
                    start.y = legend.getAnchorPoint().y + marginX;

                    end.y = otherLegend.getAnchorPoint().y;
                } else {
                    start.y = legend.getBounds().bottom + marginX;
                    if (isTopPosition(legend) && TextUtils.isEmpty(legend.getLabel()) && isSubValueAt(legend, 3)) {
                        start.y = legend.getAnchorPoint().y + legend.getBitmap().getHeight() / 1.0f / 2 + marginX;
                    }

                    end.y = otherLegend.getBounds().top - marginY;
                }
                end.x = otherLegend.getAnchorPoint().x;
                break;

            // Mirror of TOP_LEFT that checks centerRight, starts from the bitmap's left edge, ends
            // right of otherLegend's bitmap and uses offsetEnd.
            case TOP_RIGHT:
                if (centerRight != null) {
                    legend.setPathType(PathType.NORMAL);
                    isSimplePath = false;
                }

                if (isSimplePath) {
                    start.x = legend.getAnchorPoint().x;
                    start.y = legend.getBounds().bottom + marginX;
                    if (isTopPosition(legend) && TextUtils.isEmpty(legend.getLabel()) && isSubValueAt(legend, 3)) {
                        start.y = legend.getAnchorPoint().y + legend.getBitmap().getHeight() / 1.0f / 2 + marginX;
                    }
                    showArrow = true;
                } else {
                    start.x = legend.getAnchorPoint().x - legend.getBitmap().getWidth() / 1.0f / 2 - marginX;
                    start.y = legend.getAnchorPoint().y;
                }

                if (connectType == ConnectType.INNER) {
                    start.x = legend.getAnchorPoint().x - (isSimplePath ? 0 : marginX);
                    start.y = legend.getAnchorPoint().y + (isSimplePath ? marginX : 0);

                    end.x = otherLegend.getAnchorPoint().x;
                } else {
                    end.x = otherLegend.getAnchorPoint().x + otherLegend.getBitmap().getWidth() / 1.0f / 2 + marginY;
                }
                end.y = otherLegend.getAnchorPoint().y - offsetEnd;
                break;

            case CENTER_LEFT:
                if (connectType == ConnectType.INNER) {
                    start.x = legend.getAnchorPoint().x + marginX;
                    start.y = legend.getAnchorPoint().y;

                    end.x = otherLegend.getAnchorPoint().x;
                } else {
                    start.x = legend.getAnchorPoint().x + legend.getBitmap().getWidth() / 1.0f / 2 + marginX;
                    start.y = legend.getAnchorPoint().y;

                    end.x = otherLegend.getAnchorPoint().x - otherLegend.getBitmap().getWidth() / 1.0f / 2 - marginY;
                }
                end.y = otherLegend.getAnchorPoint().y;
                break;
            case CENTER_RIGHT:
                if (connectType == ConnectType.INNER) {
                    start.x = legend.getAnchorPoint().x - marginX;
                    start.y = legend.getAnchorPoint().y;

                    end.x = otherLegend.getAnchorPoint().x;
                } else {
                    start.x = legend.getAnchorPoint().x - legend.getBitmap().getWidth() / 1.0f / 2 - marginX;
                    start.y = legend.getAnchorPoint().y;

                    end.x = otherLegend.getAnchorPoint().x + otherLegend.getBitmap().getWidth() / 1.0f / 2 + marginY;
                }
                end.y = otherLegend.getAnchorPoint().y;
                break;
            // Bottom cases mirror the top ones. Starts sit above the bounds or bitmap, the
            // sub-value test uses index 0, and the offset is added so ends fall below
            // otherLegend's anchor.
            case BOTTOM_LEFT:
                if (centerLeft != null) {
                    legend.setPathType(PathType.NORMAL);
                    isSimplePath = false;
                }

                if (isSimplePath) {
                    start.x = legend.getAnchorPoint().x;
                    start.y = legend.getBounds().top - marginX;
                    if (isBottomPosition(legend) && TextUtils.isEmpty(legend.getLabel()) && isSubValueAt(legend, 0)) {
                        start.y = legend.getAnchorPoint().y - legend.getBitmap().getHeight() / 1.0f / 2 - marginX;
                    }
                    showArrow = true;
                } else {
                    start.x = legend.getAnchorPoint().x + legend.getBitmap().getWidth() / 1.0f / 2 + marginX;
                    start.y = legend.getAnchorPoint().y;
                }

                if (connectType == ConnectType.INNER) {
                    start.x = legend.getAnchorPoint().x + (isSimplePath ? 0 : marginX);
                    start.y = legend.getAnchorPoint().y - (isSimplePath ? marginX : 0);

                    end.x = otherLegend.getAnchorPoint().x;
                } else {
                    end.x = otherLegend.getAnchorPoint().x - otherLegend.getBitmap().getWidth() / 1.0f / 2 - marginY;
                }
                end.y = otherLegend.getAnchorPoint().y + offsetStart;
                break;
            case BOTTOM_CENTER:
                start.x = legend.getAnchorPoint().x;

                if (connectType == ConnectType.INNER) {
                    start.x = legend.getAnchorPoint().x;
                    start.y = legend.getAnchorPoint().y - marginX;

                    end.y = otherLegend.getAnchorPoint().y;
                } else {
                    start.y = legend.getBounds().top - marginX;
                    if (isBottomPosition(legend) && TextUtils.isEmpty(legend.getLabel()) && isSubValueAt(legend, 0)) {
                        start.y = legend.getAnchorPoint().y - legend.getBitmap().getHeight() / 1.0f / 2 - marginX;
                    }

                    end.y = otherLegend.getBounds().bottom + marginY;
                }
                end.x = otherLegend.getAnchorPoint().x;

                break;
            case BOTTOM_RIGHT:
                if (centerRight != null) {
                    legend.setPathType(PathType.NORMAL);
                    isSimplePath = false;
                }

                if (isSimplePath) {
                    start.x = legend.getAnchorPoint().x;
                    start.y = legend.getBounds().top - marginX;
                    if (isBottomPosition(legend) && TextUtils.isEmpty(legend.getLabel()) && isSubValueAt(legend, 0)) {
                        start.y = legend.getAnchorPoint().y - legend.getBitmap().getHeight() / 1.0f / 2 - marginX;
                    }
                    showArrow = true;
                } else {
                    start.x = legend.getAnchorPoint().x - legend.getBitmap().getWidth() / 1.0f / 2 - marginX;
                    start.y = legend.getAnchorPoint().y;
                }

                if (connectType == ConnectType.INNER) {
                    start.x = legend.getAnchorPoint().x - (isSimplePath ? 0 : marginX);
                    start.y = legend.getAnchorPoint().y - (isSimplePath ? marginX : 0);

                    end.x = otherLegend.getAnchorPoint().x;
                } else {
                    end.x = otherLegend.getAnchorPoint().x + otherLegend.getBitmap().getWidth() / 1.0f / 2 + marginY;
                }
                end.y = otherLegend.getAnchorPoint().y + offsetEnd;
                break;
            // Any other position, CENTER included, leaves both points at (0,0) and gives a
            // zero-length path.
            default:
                break;
        }

        // The path type may already have been changed above by the time these points are stored.
        legend.setStartPoint(start);
        legend.setEndPoint(end);

        return buildConnectorPath(start, end, showArrow);
    }

    /**
     * Does nothing for a null canvas or legend, or when the legend holds no path. The inherited
     * paint is shared, so its width and colour are reset on every call.
     */
    @Override
    public void draw(Canvas canvas, FlowLegend legend) {
        if (canvas == null || legend == null) return;

        Path path = legend.getPath();
        if (path != null) {
            paint.setStrokeWidth(lineWidth);
            // getOffsetX or getOffsetY acts as an override colour for clickable or other legends.
            // A null override falls back to lineColor or secondaryColor.
            if (legend.isClickable()) {
                if (legend.getOffsetX() != null) {
                    paint.setColor(legend.getOffsetX());
                } else {
                    paint.setColor(lineColor);
                }
            } else {
                if (legend.getOffsetY() != null) {
                    paint.setColor(legend.getOffsetY());
                } else {
                    paint.setColor(secondaryColor);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
