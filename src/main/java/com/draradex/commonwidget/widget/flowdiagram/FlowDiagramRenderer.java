/*
 * Lays out and paints a flow diagram of up to nine FlowLegend entries arranged as a three-by-three
 * grid inside a View. Each outer legend shows an icon, a formatted value, a name and an optional
 * label, and gets a connector path to the centre legend. layout(view) runs three steps in a fixed
 * order: measureLegends caches sizes, offsets and spacings on the legends; positionLegends turns
 * them into icon centres from the view's size and padding; connectLegends builds paths between
 * those centres. drawLines, drawLegends and drawPulse only read these cached values, so layout
 * must run again after any spacing, padding or legend change.
 */
package com.draradex.commonwidget.widget.flowdiagram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;

import com.draradex.commonwidget.widget.flowdiagram.FlowLegend.FlowDirection;
import com.draradex.commonwidget.widget.flowdiagram.FlowLegend.LegendPosition;
import com.draradex.commonwidget.widget.flowdiagram.FlowLegend.PathType;
import com.draradex.commonwidget.widget.flowdiagram.FlowLegend.TextPosition;

import util.DensityUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class FlowDiagramRenderer {
    private final int defaultLabelColor = Color.parseColor("#999999");
    private final int defaultValueColor = Color.parseColor("#39414A");

    /**
     * These defaults are in sp or dp; initialize converts them to pixels, and every dimension
     * setter below also takes dp or sp and stores pixels.
     */
    private final int defaultTextSize = 15;
    private final int defaultMargin = 0;
    private final int defaultPadding = 4;
    private final int defaultSpacing = 4;
    private final int defaultLegendSpacing = 10;
    /**
     * Shown in place of the value for a legend that is not enabled.
     */
    private final String emptyValueText = "--";
    /**
     * One slot per LegendPosition, indexed by ordinal; empty slots stay null. The column logic
     * treats slots 0, 3 and 6 as the left column and slots 2, 5 and 8 as the right column.
     */
    private FlowLegend[] legends = new FlowLegend[9];
    private Context context;
    private DecimalFormat decimalFormat;

    private Paint iconPaint;
    private Paint subtitlePaint;
    private Paint valuePaint;
    private Paint labelPaint;
    private Paint linePaint;
    private Paint pulsePaint;
    private int iconPadding;
    private int textSize;
    private int labelSpacing;
    private int innerSpacing;
    private int labelColor = defaultLabelColor;
    private int valueColor = defaultValueColor;
    private int legendSpacing;
    private int lineWidth;
    /**
     * Pixel radius of each rounded connector corner; setCornerRadius replaces it with a
     * dp-converted value.
     */
    private float cornerRadius = 20;
    private int activeLineColor = Color.parseColor("#BECEEB");
    private int inactiveLineColor = Color.parseColor("#E0E0E0");
    private int pulseColor = Color.parseColor("#4682F4");

    private int pointRadius;
    private int pointStrokeWidth;
    /**
     * Output array for PathMeasure.getPosTan, reused across legends and frames; only the x and y
     * of the pulse are written to it.
     */
    private float[] pulsePosition = new float[2];
    /**
     * Shared scratch rectangle for text measurement in drawValue and drawLegends; each measurement
     * overwrites it.
     */
    private Rect textBounds = new Rect();

    public FlowDiagramRenderer(Context context) {
        this.initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        // Two fixed decimals, a '.' separator whatever the locale, and truncation toward zero:
        // 3.456 formats as "3.45" and -1.239 as "-1.23". drawValue relies on this '.' to split the
        // integer part from the rest.
        decimalFormat = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
        decimalFormat.setRoundingMode(RoundingMode.DOWN);

        textSize = DensityUtils.sp2px(context, defaultTextSize);
        innerSpacing = DensityUtils.dp2px(context, defaultMargin);
        iconPadding = DensityUtils.dp2px(context, defaultPadding);
        labelSpacing = DensityUtils.dp2px(context, defaultSpacing);
        legendSpacing = DensityUtils.dp2px(context, defaultLegendSpacing);
        pointRadius = DensityUtils.dp2px(context, 3);
        lineWidth = DensityUtils.dp2px(context, 2);
        pointStrokeWidth = DensityUtils.dp2px(context, 2);

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setDither(true);
        iconPaint.setColor(Color.RED);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setDither(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setDither(true);
        valuePaint.setTextSize(textSize);
        valuePaint.setFakeBoldText(true);

        subtitlePaint = new Paint();
        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setDither(true);
        // Subtitle, label and fraction text all use 80% of the value size rounded up: a 45px value
        // size gives 36px.
        subtitlePaint.setTextSize((float) Math.ceil(textSize * 0.8));
        subtitlePaint.setTextAlign(Paint.Align.CENTER);
        subtitlePaint.setFakeBoldText(true);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.STROKE);

        pulsePaint = new Paint();
        pulsePaint.setAntiAlias(true);
        pulsePaint.setDither(true);
    }

    /**
     * Returns how many of the given legends are non-null: three arguments with one null give 2.
     */
    private int countNonNull(FlowLegend... legends) {
        int count = legends.length;
        for (FlowLegend legend : legends) {
            if (legend == null) count--;
        }
        return count;
    }

    /**
     * Returns the y of the icon centre for a bottom-row legend. With text above the icon, only the
     * label height (spacing) is reserved under the icon; otherwise the whole value-and-name block
     * (offset) sits under it. The icon half-height and innerSpacing are also taken off the bottom
     * edge.
     */
    private float bottomLegendY(FlowLegend flowLegend, int height, int paddingBottom) {
        return TextPosition.ABOVE_ICON == flowLegend.getTextPosition() ?
                height - paddingBottom - flowLegend.getSpacing() - innerSpacing - flowLegend.getIcon().getHeight() / 2f :
                height - paddingBottom - flowLegend.getOffset() - innerSpacing - flowLegend.getIcon().getHeight() / 2f;
    }

    /**
     * Caches each legend's size, and for outer legends its offset and spacing, which
     * positionLegends, buildConnectorPath and drawLegends all read. Legends without an icon are
     * skipped and keep whatever size they had.
     */
    private void measureLegends() {
        for (int i = 0; i < legends.length; i++) {
            FlowLegend legend = legends[i];
            if (legend == null || legend.getIcon() == null) continue;
            // The centre legend carries no text, so its size is the icon grown by iconPadding on
            // each side.
            if (LegendPosition.CENTER == legend.getLegendPosition()) {
                if (legend.getIcon() != null)
                    legend.setSize(new Size(legend.getIcon().getWidth() + iconPadding * 2,
                            legend.getIcon().getHeight() + iconPadding * 2));
            } else {
                int valueHeight = 0, nameWidth = 0, nameHeight = 0;

                Rect bounds = new Rect();
                valuePaint.setTextSize(textSize);
                // Heights come from the glyph "9", not the real value text, so every legend
                // reserves the same value height whatever its digits.
                valuePaint.getTextBounds("9", 0, 1, bounds);
                valueHeight = bounds.bottom - bounds.top;
                if (!TextUtils.isEmpty(legend.getName())) {
                    bounds = new Rect();
                    labelPaint.setTextSize((float) Math.ceil(textSize * 0.8));
                    labelPaint.getTextBounds(legend.getName(), 0, legend.getName().length(), bounds);
                    nameWidth = bounds.right - bounds.left;
                    nameHeight = bounds.bottom - bounds.top;
                }

                // spacing is the height of one subtitle-size digit and serves as the room reserved
                // for the label line.
                bounds = new Rect();
                subtitlePaint.setTextSize((float) Math.ceil(textSize * 0.8));
                subtitlePaint.getTextBounds("9", 0, 1, bounds);
                int spacing = bounds.bottom - bounds.top;

                // offset covers the whole value-and-name block. Example: value height 33,
                // labelSpacing 12 and name height 27 give offset 72; with a 48px icon,
                // innerSpacing 0 and spacing 26 the legend height becomes 72 + 48 + 0 + 26 = 146.
                int offset = valueHeight + labelSpacing + nameHeight;
                legend.setOffset(offset);
                legend.setSpacing(spacing);

                // Width is the wider of name and icon; the value and label widths are not counted.
                int width = Math.max(nameWidth, legend.getIcon().getWidth());
                int height = offset + legend.getIcon().getHeight() + innerSpacing * 2 + spacing;
                legend.setSize(new Size(width, height));
            }
        }
    }

    /**
     * Largest cached height among the non-null legends, or 0 when all are null.
     */
    private int maxHeight(FlowLegend... legends) {
        int height = 0;
        for (FlowLegend legend : legends) {
            if (legend != null) {
                if (height < legend.getSize().getHeight()) height = legend.getSize().getHeight();
            }
        }
        return height;
    }

    /**
     * Largest cached width; positionLegends uses it so every legend in a side column is centred on
     * the same x.
     */
    private int maxWidth(FlowLegend... legends) {
        int width = 0;
        for (FlowLegend legend : legends) {
            if (legend != null) {
                if (width < legend.getSize().getWidth()) width = legend.getSize().getWidth();
            }
        }
        return width;
    }

    /**
     * Mirror of bottomLegendY for the top row: with text above the icon, the value-and-name block
     * (offset) is reserved above the icon; otherwise only the label height (spacing) is.
     */
    private float topLegendY(FlowLegend flowLegend, int paddingTop) {
        return TextPosition.ABOVE_ICON == flowLegend.getTextPosition() ?
                paddingTop + flowLegend.getOffset() + innerSpacing + flowLegend.getIcon().getHeight() / 2f :
                paddingTop + flowLegend.getSpacing() + innerSpacing + flowLegend.getIcon().getHeight() / 2f;
    }

    /**
     * Builds the connector from an outer legend to toLegend using positions already set by
     * positionLegends. It picks a start point on the outer legend, an end point on the target
     * icon's nearest edge pushed out by iconPadding, and whether the route turns once or takes two
     * corners.
     */
    private Path buildConnectorPath(FlowLegend fromLegend, FlowLegend toLegend) {
        PointF fromStart = new PointF(), fromEnd = new PointF();
        boolean hasCorner = false;
        // Occupied slots in the left and right columns; these decide how far the top and bottom
        // connectors are fanned apart where they meet the centre icon.
        int fromCount = countNonNull(legends[0], legends[3], legends[6]);
        int toCount = countNonNull(legends[2], legends[5], legends[8]);
        // Half the fan width in integer arithmetic: legendSpacing 30 with three legends gives 30 *
        // 2 / 2 = 30, with two gives 15, with one gives 0.
        int fromSpacing = fromCount > 0 ? legendSpacing * (fromCount - 1) / 2 : 0;
        int toSpacing = toCount > 0 ? legendSpacing * (toCount - 1) / 2 : 0;
        FlowLegend centerLeft = getLegend(LegendPosition.CENTER_LEFT);
        FlowLegend centerRight = getLegend(LegendPosition.CENTER_RIGHT);
        // Extra room taken by the label on the far side of the icon; 0 when the legend has no
        // label.
        int margin = TextUtils.isEmpty(fromLegend.getLabel()) ? 0 : fromLegend.getSpacing();
        switch (fromLegend.getLegendPosition()) {
            case TOP_LEFT:
                // With no CENTER_LEFT legend and a SIMPLE path type, the connector leaves from
                // under the text below the icon and turns once toward the centre; otherwise it
                // leaves from the icon's right edge and takes the two-corner route.
                if (centerLeft == null && fromLegend.getPathType() == PathType.SIMPLE) {
                    hasCorner = true;
                    fromStart.x = fromLegend.getPosition().x;
                    // When the value block sits below the icon, the start clears the whole block
                    // (offset); when it sits above, only the label below the icon (margin) is
                    // cleared.
                    fromStart.y = fromLegend.getPosition().y + fromLegend.getIcon().getHeight() / 2f + innerSpacing +
                            (TextPosition.ABOVE_ICON != fromLegend.getTextPosition() ? fromLegend.getOffset() : margin);
                } else {
                    fromStart.x = fromLegend.getPosition().x + fromLegend.getIcon().getWidth() / 2f + innerSpacing;
                    fromStart.y = fromLegend.getPosition().y;
                }
                // Ends at the centre icon's left edge, raised by fromSpacing so it stays apart
                // from the bottom-left connector, which is lowered by the same amount.
                fromEnd.x = toLegend.getPosition().x - toLegend.getIcon().getWidth() / 2f - iconPadding;
                fromEnd.y = toLegend.getPosition().y - fromSpacing;
                break;
            case TOP_CENTER:
                fromStart.x = fromLegend.getPosition().x;
                fromStart.y = fromLegend.getPosition().y + fromLegend.getIcon().getHeight() / 2f + innerSpacing +
                        (TextPosition.ABOVE_ICON != fromLegend.getTextPosition() ? fromLegend.getOffset() : margin);
                // Top and bottom centre legends share the centre's x, so createConnectorPath draws
                // a straight vertical line into the centre icon's top edge.
                fromEnd.x = toLegend.getPosition().x;
                fromEnd.y = toLegend.getPosition().y - toLegend.getIcon().getHeight() / 2f - iconPadding;
                break;
            case TOP_RIGHT:
                // Same choice as TOP_LEFT, mirrored: the side route starts at the icon's left edge
                // and ends at the centre icon's right edge.
                if (centerRight == null && fromLegend.getPathType() == PathType.SIMPLE) {
                    hasCorner = true;
                    fromStart.x = fromLegend.getPosition().x;
                    fromStart.y = fromLegend.getPosition().y + fromLegend.getIcon().getHeight() / 2f + innerSpacing +
                            (TextPosition.ABOVE_ICON != fromLegend.getTextPosition() ? fromLegend.getOffset() : margin);
                } else {
                    fromStart.x = fromLegend.getPosition().x - fromLegend.getIcon().getWidth() / 2f - innerSpacing;
                    fromStart.y = fromLegend.getPosition().y;
                }
                fromEnd.x = toLegend.getPosition().x + toLegend.getIcon().getWidth() / 2f + iconPadding;
                // Right-side connectors are fanned by toSpacing, which comes from the right
                // column's count.
                fromEnd.y = toLegend.getPosition().y - toSpacing;
                break;
            case CENTER_LEFT:
                fromStart.x = fromLegend.getPosition().x + fromLegend.getIcon().getWidth() / 2f + innerSpacing;
                fromStart.y = fromLegend.getPosition().y;
                fromEnd.x = toLegend.getPosition().x - toLegend.getIcon().getWidth() / 2f - iconPadding;
                fromEnd.y = toLegend.getPosition().y;
                break;
            case CENTER_RIGHT:
                fromStart.x = fromLegend.getPosition().x - fromLegend.getIcon().getWidth() / 2f - innerSpacing;
                fromStart.y = fromLegend.getPosition().y;
                fromEnd.x = toLegend.getPosition().x + toLegend.getIcon().getWidth() / 2f + iconPadding;
                fromEnd.y = toLegend.getPosition().y;
                break;
            case BOTTOM_LEFT:
                if (centerLeft == null && fromLegend.getPathType() == PathType.SIMPLE) {
                    hasCorner = true;
                    fromStart.x = fromLegend.getPosition().x;
                    // Bottom legends mirror the top ones: the start lies above the icon and clears
                    // the value block when text is above the icon, otherwise only the label.
                    fromStart.y = fromLegend.getPosition().y - fromLegend.getIcon().getHeight() / 2f - innerSpacing -
                            (TextPosition.ABOVE_ICON == fromLegend.getTextPosition() ? fromLegend.getOffset() : margin);
                } else {
                    fromStart.x = fromLegend.getPosition().x + fromLegend.getIcon().getWidth() / 2f + innerSpacing;
                    fromStart.y = fromLegend.getPosition().y;
                }
                fromEnd.x = toLegend.getPosition().x - toLegend.getIcon().getWidth() / 2f - iconPadding;
                fromEnd.y = toLegend.getPosition().y + fromSpacing;
                break;
            case BOTTOM_CENTER:
                fromStart.x = fromLegend.getPosition().x;
                fromStart.y = fromLegend.getPosition().y - fromLegend.getIcon().getHeight() / 2f - innerSpacing -
                        (TextPosition.ABOVE_ICON == fromLegend.getTextPosition() ? fromLegend.getOffset() : margin);
                fromEnd.x = toLegend.getPosition().x;
                fromEnd.y = toLegend.getPosition().y + toLegend.getIcon().getHeight() / 2f + iconPadding;
                break;
            case BOTTOM_RIGHT:
                if (centerRight == null && fromLegend.getPathType() == PathType.SIMPLE) {
                    hasCorner = true;
                    fromStart.x = fromLegend.getPosition().x;
                    fromStart.y = fromLegend.getPosition().y - fromLegend.getIcon().getHeight() / 2f - innerSpacing -
                            (TextPosition.ABOVE_ICON == fromLegend.getTextPosition() ? fromLegend.getOffset() : margin);
                } else {
                    fromStart.x = fromLegend.getPosition().x - fromLegend.getIcon().getWidth() / 2f - innerSpacing;
                    fromStart.y = fromLegend.getPosition().y;
                }
                fromEnd.x = toLegend.getPosition().x + toLegend.getIcon().getWidth() / 2f + iconPadding;
                fromEnd.y = toLegend.getPosition().y + toSpacing;
                break;
            // No connector is set up here; both points stay at (0, 0).
            case CENTER:
            default:
                break;
        }

        return createConnectorPath(fromStart, fromEnd, hasCorner);
    }

    // Straight line when aligned; otherwise one rounded corner (hasCorner) or an S-shaped
    // route with two rounded corners through the horizontal midpoint.
    private Path createConnectorPath(PointF start, PointF end, boolean hasCorner) {
        Path path = new Path();
        path.moveTo(start.x, start.y);
        // Aligned points need no corners; this is the path of the top and bottom centre legends
        // and of side legends level with the centre.
        if (start.x == end.x || start.y == end.y) {
            path.lineTo(end.x, end.y);
            return path;
        }
        boolean xBigger = false;
        boolean yBigger = false;
        xBigger = end.x > start.x;
        yBigger = end.y > start.y;
        if (hasCorner) {
            // This reduces to end.y minus or plus cornerRadius, so the vertical run stops one
            // radius short of the end row. Example: start (100, 50), end (300, 200) and radius 20
            // go to (100, 180), curve with control (100, 200) to (120, 200), then run to (300,
            // 200).
            path.lineTo(start.x, start.y + (end.y - start.y) - (yBigger ? cornerRadius : -cornerRadius));
            path.quadTo(start.x, end.y, start.x + (xBigger ? cornerRadius : -cornerRadius), end.y);
        } else {
            // centerX is half the horizontal distance, an offset from start.x rather than an
            // absolute x. Example: start (100, 200), end (300, 100), radius 20 give centerX 100;
            // the path runs to (180, 200), curves to (200, 180), climbs to (200, 120), curves to
            // (220, 100) and ends at (300, 100).
            float centerX = (end.x - start.x) / 2f;
            path.lineTo(start.x + centerX - (xBigger ? cornerRadius : -cornerRadius), start.y);
            path.quadTo(start.x + centerX, start.y, start.x + centerX, start.y + (yBigger ? cornerRadius : -cornerRadius));
            path.lineTo(start.x + centerX, end.y - (yBigger ? cornerRadius : -cornerRadius));
            path.quadTo(start.x + centerX, end.y, start.x + centerX + (xBigger ? cornerRadius : -cornerRadius), end.y);
        }
        path.lineTo(end.x, end.y);
        return path;
    }

    // Draws the value (integer part large, fraction and unit smaller) and the name below it.
    private void drawValue(Canvas canvas, float top, FlowLegend legend) {
        // bounds aliases the shared textBounds field, so its contents hold only until the next
        // measurement.
        Rect bounds = textBounds;
        valuePaint.setColor(valueColor);
        valuePaint.setTextSize(textSize);
        valuePaint.getTextBounds("9", 0, 1, bounds);
        // Baseline of the value row: top plus the height of a digit, so the digits' tops line up
        // with top.
        float offsetY = top + bounds.bottom - bounds.top;
        // A disabled legend shows the placeholder centred; its name below is still drawn.
        if (!legend.isEnabled()) {
            valuePaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(emptyValueText, legend.getPosition().x, offsetY, valuePaint);
        } else {
            valuePaint.setTextAlign(Paint.Align.LEFT);
            // Weight 12.349 with description "kWh" formats to "12.34kWh"; the first '.' comes from
            // the number, so the split gives "12" drawn at full size and ".34kWh" at 80% size.
            String b = decimalFormat.format(legend.getWeight()) + legend.getDescription();
            int index = b.indexOf(".");
            String left = b.substring(0, index);
            String right = b.substring(index);
            valuePaint.getTextBounds(left, 0, left.length(), bounds);
            int leftWidth = bounds.right - bounds.left;
            valuePaint.setTextSize((float) Math.ceil(textSize * 0.8));
            valuePaint.getTextBounds(right, 0, right.length(), bounds);
            int rightWidth = bounds.right - bounds.left;
            int width = leftWidth + rightWidth;
            // Each part is measured at its own size so the combined string can be centred on the
            // legend's x.
            float offsetX = legend.getPosition().x - width / 2f;
            valuePaint.setTextSize(textSize);
            canvas.drawText(left, offsetX, offsetY, valuePaint);
            valuePaint.setTextSize((float) Math.ceil(textSize * 0.8));
            // The small part starts 2px after the measured width of the large part.
            canvas.drawText(right, offsetX + (leftWidth + 2), offsetY, valuePaint);
        }

        // The name is centred under the value, labelSpacing plus its own height below the value
        // baseline, matching the offset reserved in measureLegends.
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize((float) Math.ceil(textSize * 0.8));
        labelPaint.getTextBounds(legend.getName(), 0, legend.getName().length(), bounds);
        offsetY = offsetY + labelSpacing + (bounds.bottom - bounds.top);
        canvas.drawText(legend.getName(), legend.getPosition().x, offsetY, labelPaint);
    }

    public int getLegendSpacing() {
        return legendSpacing;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getValueColor() {
        return valueColor;
    }

    /**
     * Takes dp; the centre legend's size and connector end points change only after the next
     * layout.
     */
    public void setIconPadding(int margin) {
        this.iconPadding = DensityUtils.dp2px(context, margin);
    }

    public void setCornerRadius(float cornerRadius) {
        // The value is cut to a whole dp before conversion, so 7.9 is treated as 7.
        this.cornerRadius = DensityUtils.dp2px(context, (int) cornerRadius);
    }

    public void setPulseColor(int color) {
        this.pulseColor = color;
    }

    public void setPointRadius(int pointRadius) {
        this.pointRadius = DensityUtils.dp2px(context, pointRadius);
    }

    public void setPointStrokeWidth(int pointStrokeWidth) {
        this.pointStrokeWidth = DensityUtils.dp2px(context, pointStrokeWidth);
    }

    /**
     * The slot comes from the argument, while positionLegends and buildConnectorPath place the
     * legend by its own getLegendPosition(); getLegend and the column counts read by slot.
     */
    public void setLegend(LegendPosition position, FlowLegend legend) {
        legends[position.ordinal()] = legend;
    }

    public void setInnerSpacing(int innerSpacing) {
        this.innerSpacing = DensityUtils.dp2px(context, innerSpacing);
    }

    public void setLabelSpacing(int labelSpacing) {
        this.labelSpacing = DensityUtils.dp2px(context, labelSpacing);
    }

    public void setActiveLineColor(int color) {
        this.activeLineColor = color;
    }

    public void setInactiveLineColor(int color) {
        this.inactiveLineColor = color;
    }

    public void setLegendSpacing(int legendSpacing) {
        this.legendSpacing = DensityUtils.dp2px(context, legendSpacing);
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = DensityUtils.dp2px(context, lineWidth);
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = DensityUtils.sp2px(context, textSize);
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
    }

    /**
     * The order matters: positioning reads the sizes, offsets and spacings from measureLegends,
     * and connecting reads the positions.
     */
    public void layout(View view) {
        measureLegends();
        positionLegends(view);
        connectLegends();
    }

    public void positionLegends(View view) {
        // Widest legend in each side column, so all legends in a column share one centre x.
        int leftWidth = maxWidth(legends[0], legends[3], legends[6]);
        int rightWidth = maxWidth(legends[2], legends[5], legends[8]);
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();
        for (FlowLegend legend : legends) {
            // Legends without an icon get no new position here.
            if (legend == null || legend.getIcon() == null) continue;
            PointF position = new PointF();
            switch (legend.getLegendPosition()) {
                case TOP_LEFT:
                    position.x = paddingLeft + leftWidth / 2f;
                    position.y = topLegendY(legend, paddingTop);
                    break;
                case TOP_CENTER:
                    position.x = view.getWidth() / 2f;
                    position.y = topLegendY(legend, paddingTop);
                    break;
                case TOP_RIGHT:
                    position.x = view.getWidth() - paddingRight - rightWidth / 2f;
                    position.y = topLegendY(legend, paddingTop);
                    break;
                case CENTER_LEFT:
                    position.x = paddingLeft + leftWidth / 2f;
                    position.y = view.getHeight() / 2f;
                    break;
                case CENTER:
                    position.x = view.getWidth() / 2f;
                    position.y = view.getHeight() / 2f;
                    break;
                case CENTER_RIGHT:
                    position.x = view.getWidth() - paddingRight - rightWidth / 2f;
                    position.y = view.getHeight() / 2f;
                    break;
                case BOTTOM_LEFT:
                    position.x = paddingLeft + leftWidth / 2f;
                    position.y = bottomLegendY(legend, view.getHeight(), paddingBottom);
                    break;
                case BOTTOM_CENTER:
                    position.x = view.getWidth() / 2f;
                    position.y = bottomLegendY(legend, view.getHeight(), paddingBottom);
                    break;
                case BOTTOM_RIGHT:
                    position.x = view.getWidth() - paddingRight - rightWidth / 2f;
                    position.y = bottomLegendY(legend, view.getHeight(), paddingBottom);
                    break;
            }
            legend.setPosition(position);
        }
    }

    /**
     * Builds a path from each outer legend with an icon to the centre legend; with no centre
     * legend nothing is built and earlier paths are kept.
     */
    public void connectLegends() {
        FlowLegend centerLegend = getLegend(LegendPosition.CENTER);
        if (centerLegend == null) return;
        for (FlowLegend legend : legends) {
            if (legend != null) {
                if (legend.getIcon() != null &&
                        LegendPosition.CENTER != legend.getLegendPosition()) {
                    legend.setPath(buildConnectorPath(legend, centerLegend));
                }
            }
        }
    }

    /**
     * Recycles each icon bitmap and empties every slot; afterwards layout and drawing do nothing
     * until legends are set again.
     */
    public void recycle() {
        for (int i = 0; i < legends.length; i++) {
            FlowLegend legend = legends[i];
            if (legend != null) {
                if (legend.getIcon() != null) legend.getIcon().recycle();
                legends[i] = null;
            }
        }
    }

    /**
     * Draws one pulse dot per enabled, visible legend whose path measure is non-null. FORWARD
     * moves from the path start at progress 0 to its end at 1; any other direction runs in
     * reverse.
     */
    public void drawPulse(Canvas canvas, float progress) {
        for (FlowLegend legend : legends) {
            if (legend == null) continue;
            if (legend.isEnabled() && legend.isVisible()) {
                PathMeasure measureme = legend.getPathMeasure();
                if (measureme != null) {
                    float distance = measureme.getLength() * (legend.getDirection() == FlowDirection.FORWARD ? progress : (1 - progress));
                    measureme.getPosTan(distance, pulsePosition, null);
                    float alpha = 1.0f;
                    // Fades in over the first tenth and out over the last: progress 0.05 gives
                    // alpha 0.5, 0.5 gives 1 and 0.95 gives 0.5.
                    if (progress <= 0.1f) {
                        alpha = progress / 0.1f;
                    } else if (progress > 0.9f) {
                        alpha = (1 - progress) / 0.1f;
                    }
                    int red = Color.red(pulseColor);
                    int green = Color.green(pulseColor);
                    int blue = Color.blue(pulseColor);
                    pulsePaint.setColor(pulseColor);
                    pulsePaint.setStyle(Paint.Style.STROKE);
                    pulsePaint.setStrokeWidth(pointStrokeWidth);
                    // Three concentric circles: a faint outer ring, a stronger ring at pointRadius
                    // and a white filled core.
                    float borderRadius = pointRadius + pointStrokeWidth;
                    int alphaValue = (int) (alpha * 255.0f);
                    // At full alpha 255 the outer ring gets alpha 25 and the middle ring 204.
                    pulsePaint.setColor(Color.argb((int) (0.1 * alphaValue), red, green, blue));
                    canvas.drawCircle(pulsePosition[0], pulsePosition[1], borderRadius, pulsePaint);

                    pulsePaint.setColor(Color.argb((int) (alphaValue * 0.8), red, green, blue));
                    canvas.drawCircle(pulsePosition[0], pulsePosition[1], pointRadius, pulsePaint);

                    // The core reaches the middle of the middle ring's stroke: radius 9 with
                    // stroke 6 gives a core of 6.
                    float dotRadius = pointRadius - pointStrokeWidth / 2f;
                    pulsePaint.setColor(Color.WHITE);
                    pulsePaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(pulsePosition[0], pulsePosition[1], dotRadius, pulsePaint);
                }
            }
        }
    }

    /**
     * Only legends with a path from connectLegends are drawn; enabled ones use the active colour,
     * others the inactive colour.
     */
    public void drawLines(Canvas canvas) {
        for (FlowLegend legend : legends) {
            if (legend == null) continue;
            linePaint.setStrokeWidth(lineWidth);
            Path path = legend.getPath();
            if (path != null) {
                if (legend.isEnabled())
                    linePaint.setColor(activeLineColor);
                else
                    linePaint.setColor(inactiveLineColor);
                canvas.drawPath(path, linePaint);
            }
        }
    }

    public void drawLegends(Canvas canvas) {
        for (FlowLegend legend : legends) {
            if (legend == null) continue;
            // A legend without a position has not been laid out.
            if (legend.getPosition() == null) continue;
            float left = legend.getPosition().x - legend.getIcon().getWidth() / 2f;
            float top = legend.getPosition().y - legend.getIcon().getHeight() / 2f;
            canvas.drawBitmap(legend.getIcon(), left, top, iconPaint);
            // The centre legend shows only its icon.
            if (LegendPosition.CENTER != legend.getLegendPosition()) {
                float height = 0;
                subtitlePaint.setColor(valueColor);
                subtitlePaint.setTextSize((float) Math.ceil(textSize * 0.8));
                if (!TextUtils.isEmpty(legend.getLabel())) {
                    textBounds.setEmpty();
                    subtitlePaint.getTextBounds(legend.getLabel(), 0, legend.getLabel().length(), textBounds);
                    height = textBounds.bottom - textBounds.top;
                }
                if (TextPosition.ABOVE_ICON == legend.getTextPosition()) {
                    // Text above: the value-and-name block of height offset ends innerSpacing
                    // above the icon, and the label baseline sits innerSpacing plus its own height
                    // below the icon.
                    top = legend.getPosition().y - legend.getIcon().getHeight() / 2f - innerSpacing - legend.getOffset();
                    drawValue(canvas, top, legend);
                    if (!TextUtils.isEmpty(legend.getLabel())) {
                        left = legend.getPosition().x;
                        top = legend.getPosition().y + legend.getIcon().getHeight() / 2f + innerSpacing + height;
                        canvas.drawText(legend.getLabel(), left, top, subtitlePaint);
                    }
                } else {
                    // Text below: the value block starts innerSpacing under the icon and the label
                    // baseline sits innerSpacing above the icon top.
                    top = legend.getPosition().y + legend.getIcon().getHeight() / 2f + innerSpacing;
                    drawValue(canvas, top, legend);
                    if (!TextUtils.isEmpty(legend.getLabel())) {
                        left = legend.getPosition().x;
                        top = legend.getPosition().y - legend.getIcon().getHeight() / 2f - innerSpacing;
                        canvas.drawText(legend.getLabel(), left, top, subtitlePaint);
                    }
                }
            }
        }
    }

    public int getIconPadding() {
        return iconPadding;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public int getPulseColor() {
        return pulseColor;
    }

    public int getPointRadius() {
        return pointRadius;
    }

    public int getPointStrokeWidth() {
        return pointStrokeWidth;
    }

    public FlowLegend getLegend(LegendPosition position) {
        return legends[position.ordinal()];
    }

    /**
     * Returns the live array, so writes to it change what the renderer lays out and draws.
     */
    public FlowLegend[] getLegends() {
        return legends;
    }

    public int getInnerSpacing() {
        return innerSpacing;
    }

    public int getLabelSpacing() {
        return labelSpacing;
    }

    public int getActiveLineColor() {
        return activeLineColor;
    }

    public int getInactiveLineColor() {
        return inactiveLineColor;
    }
}
