/*
 * Lays out and draws a legend as an icon plus a text block (a name-and-value row and a label row),
 * stacked in itemOrder. measure sizes the block and stores two heights on the legend: the
 * name-and-value row as index and the label row as padding. computeAnchor, getOffset and draw read
 * these back, so measure must run before them. computeAnchor puts the icon center in the view by
 * position, getOffset turns it into the block's top-left corner, and draw centers the icon on the
 * anchor and stacks text baselines above or below it.
 */
package com.draradex.solar.flowdiagram.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;

import com.draradex.solar.flowdiagram.DensityUtil;
import com.draradex.solar.flowdiagram.FlowLegend;

public class DefaultLegendRender extends LegendRender {

    /**
     * SUB_VALUE is the slot of the label drawn by drawUnit; draw treats any entry that isn't ICON,
     * NAME or VALUE as that slot.
     */
    public enum ItemSequence {
        ICON,//图标
        NAME,//名称
        VALUE,//值
        SUB_VALUE//副值
    }

    protected int itemSpacing;//文本间距
    private final int padding = 4;//文本间距的默认值
    private double iconGap;//图标和title、label的间距
    /**
     * Size factor for the value text from its decimal separator on, e.g. 0.8 turns a 40 px value
     * into a 32 px tail.
     */
    private double textScale = 0.8;
    private ItemSequence[] itemOrder;
    /**
     * Scratch rect shared by the draw helpers; each call overwrites it before reading.
     */
    private Rect textBounds = new Rect();
    private int lineGap;//value和sublabel的间距

    public DefaultLegendRender(Context context) {
        this(context, new ItemSequence[]{ItemSequence.ICON, ItemSequence.NAME, ItemSequence.VALUE, ItemSequence.SUB_VALUE});
    }

    /** The item order as separate arguments, as the Java overviews pass it. */
    public DefaultLegendRender(Context context, ItemSequence first, ItemSequence... rest) {
        this(context, concat(first, rest));
    }

    private static ItemSequence[] concat(ItemSequence first, ItemSequence[] rest) {
        ItemSequence[] all = new ItemSequence[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return all;
    }

    public DefaultLegendRender(Context context, ItemSequence[] itemOrder) {
        super(context);
        // Stored by reference and must be non-empty, since layout reads itemOrder[0] and its last
        // entry.
        this.itemOrder = itemOrder;
        this.itemSpacing = DensityUtil.dpToPx(context, padding);
        // These start without dpToPx, while their setters convert from dp.
        this.iconGap = 0.0;
        this.lineGap = 10;
    }

    /**
     * Returns the icon center, or null without a view, legend or bitmap. x is paddingLeft +
     * horPadding/2 for left, width/2 for center and width - paddingRight - horRightPadding/2 for
     * right; y comes from topY, height/2 or bottomY. E.g. TOP_LEFT with paddingLeft 10 and
     * horPadding 20 gives x = 20.
     */
    @Override
    public PointF computeAnchor(View flowView, FlowLegend legend, int horPadding, int horRightPadding) {
        if (flowView == null || legend == null || legend.getBitmap() == null) {
            return null;
        }
        PointF p0 = new PointF();
        switch (legend.getPosition()) {
            case TOP_LEFT:
                p0.x = flowView.getPaddingLeft() + horPadding / 2.0f;
                p0.y = topY(legend, flowView.getPaddingTop());
                break;
            case TOP_CENTER:
                p0.x = flowView.getWidth() / 2.0f;
                p0.y = topY(legend, flowView.getPaddingTop());
                break;
            case TOP_RIGHT:
                p0.x = flowView.getWidth() - flowView.getPaddingRight() - horRightPadding / 2.0f;
                p0.y = topY(legend, flowView.getPaddingTop());
                break;
            case CENTER_LEFT:
                p0.x = flowView.getPaddingLeft() + horPadding / 2.0f;
                p0.y = flowView.getHeight() / 2.0f;
                break;
            case CENTER:
                p0.x = flowView.getWidth() / 2.0f;
                p0.y = flowView.getHeight() / 2.0f;
                break;
            case CENTER_RIGHT:
                p0.x = flowView.getWidth() - flowView.getPaddingRight() - horRightPadding / 2.0f;
                p0.y = flowView.getHeight() / 2.0f;
                break;
            case BOTTOM_LEFT:
                p0.x = flowView.getPaddingLeft() + horPadding / 2.0f;
                p0.y = bottomY(legend, flowView.getHeight(), flowView.getPaddingBottom());
                break;
            case BOTTOM_CENTER:
                p0.x = flowView.getWidth() / 2.0f;
                p0.y = bottomY(legend, flowView.getHeight(), flowView.getPaddingBottom());
                break;
            case BOTTOM_RIGHT:
                p0.x = flowView.getWidth() - flowView.getPaddingRight() - horRightPadding / 2.0f;
                p0.y = bottomY(legend, flowView.getHeight(), flowView.getPaddingBottom());
                break;
        }
        return p0;
    }

    /**
     * Adds to paddingTop the distance from the block top to the icon center, found by the icon's
     * slot (a missing ICON counts as slot 0): slot 1 adds padding, slot 2 adds index, slot 3 adds
     * index, lineGap and padding, each plus iconGap and half the icon. E.g. icon first, 40 px
     * tall, paddingTop 8: y = 28.
     */
    private float topY(FlowLegend legend, int paddingTop) {
        float halfHeight = 0.0f;
        float y = paddingTop;
        int indexOfIcon = 0;
        for (int i = 0; i < itemOrder.length; i++) {
            if (itemOrder[i] == ItemSequence.ICON) {
                indexOfIcon = i;
                break;
            }
        }
        float iconHalf = legend.getBitmap().getHeight() / 2.0f;
        switch (indexOfIcon) {
            case 0:
                halfHeight = iconHalf;
                break;
            case 1:
                halfHeight = (float) (legend.getPadding() + iconGap + iconHalf);
                break;
            case 2:
                halfHeight = (float) (legend.getIndex() + iconGap + iconHalf);
                break;
            case 3:
                halfHeight = (float) (legend.getIndex() + lineGap + legend.getPadding() + iconGap + iconHalf);
                break;
        }
        return y + halfHeight;
    }

    /**
     * Mirrors topY from height - paddingBottom, subtracting what lies below the icon. E.g. height
     * 300, paddingBottom 8, a 40 px icon in slot 3: y = 272.
     */
    private float bottomY(FlowLegend legend, int height, int paddingBottom) {
        double halfHeight = 0.0;
        float y = height - paddingBottom;
        int indexOfIcon = 0;
        for (int i = 0; i < itemOrder.length; i++) {
            if (itemOrder[i] == ItemSequence.ICON) {
                indexOfIcon = i;
                break;
            }
        }
        float iconHalf = legend.getBitmap().getHeight() / 2.0f;
        switch (indexOfIcon) {
            case 0:
                halfHeight = legend.getIndex() + lineGap + legend.getPadding() + iconGap + iconHalf;
                break;
            case 1:
                halfHeight = legend.getIndex() + iconGap + iconHalf;
                break;
            case 2:
                halfHeight = legend.getPadding() + iconGap + iconHalf;
                break;
            case 3:
                halfHeight = iconHalf;
                break;
        }
        return (float) (y - halfHeight);
    }

    /**
     * Returns the block size, or null without context, legend or bitmap, and writes index and
     * padding on the legend as a side effect.
     */
    @Override
    public Size measure(Context context, FlowLegend legend, int arrowSize) {
        if (context == null || legend == null || legend.getBitmap() == null) {
            return null;
        }
        Rect name = new Rect();
        int textHeight = 0;
        int nameWidth = 0;
        //drawValueText区域
        titlePaint.setTextSize(spacing);
        titlePaint.getTextBounds("9", 0, 1, name);
        // The value's height is measured on the glyph "9" at titlePaint size spacing, not on the
        // actual value text.
        textHeight += name.bottom - name.top;

        if (!TextUtils.isEmpty((legend.getName()))) {
            labelPaint.setTextSize(textSize);
            labelPaint.getTextBounds(legend.getName(), 0, legend.getName().length(), name);
            textHeight += (name.bottom - name.top);
            nameWidth = name.right - name.left;
        }
        // E.g. value glyph 20 + name 14 + itemSpacing 8 gives index 42.
        textHeight += itemSpacing;
        legend.setIndex(textHeight);
        if (FlowLegend.LegendPosition.CENTER == legend.getPosition() && TextUtils.isEmpty(legend.getName())) {
            legend.setIndex(0);
            textHeight = 0;
        }

        //drawUnit区域
        Rect unitRect = new Rect();
        valuePaint.setTextSize(margin);
        valuePaint.getTextBounds("9", 0, 1, unitRect);
        // Label row height, also measured on "9", with valuePaint at size margin.
        legend.setPadding(unitRect.bottom - unitRect.top);
        if (FlowLegend.LegendPosition.CENTER == legend.getPosition() && TextUtils.isEmpty(legend.getLabel())) {
            legend.setPadding(0);
        }

        // With the icon in the middle, each non-empty side adds iconGap; with the icon at an end,
        // one iconGap is added if any text exists and lineGap if both rows do. E.g. index 42,
        // padding 12, icon 40, iconGap 0, lineGap 10, icon first: 104.
        int height = textHeight + legend.getBitmap().getHeight() + legend.getPadding();
        if (itemOrder[0] != ItemSequence.ICON && itemOrder[itemOrder.length - 1] != ItemSequence.ICON) {
            if (legend.getIndex() > 0) {
                height = (int) (height + iconGap);
            }
            if (legend.getPadding() > 0) {
                height = (int) (height + iconGap);
            }
        } else {
            if (legend.getIndex() > 0 || legend.getPadding() > 0) {
                height = (int) (height + iconGap);
            }
            if (legend.getIndex() > 0 && legend.getPadding() > 0) {
                height += lineGap;
            }
        }

        // E.g. name 60 px and icon 40 px with iconGap 0 give width 60.
        int width = (int) Math.max(nameWidth, legend.getBitmap().getWidth() + iconGap * 2);
        return new Size(width, height);
    }

    /**
     * Returns the block's top-left {x, y}: x centers the bounds on the anchor, top and bottom rows
     * align to the view's padding edges, and middle rows start at the icon top and move up past
     * text above the icon.
     */
    @Override
    public int[] getOffset(View flowView, FlowLegend legend) {
        int x = (int) (legend.getAnchorPoint().x - legend.getBounds().width() / 2);
        int y1 = 0;
        if (legend.getPosition() == FlowLegend.LegendPosition.CENTER_LEFT || legend.getPosition() == FlowLegend.LegendPosition.CENTER || legend.getPosition() == FlowLegend.LegendPosition.CENTER_RIGHT) {
            y1 = (int) (legend.getAnchorPoint().y - legend.getBitmap().getHeight() / 2);
            if (itemOrder[0] != ItemSequence.ICON) {
                //图标在最下方
                if (itemOrder[itemOrder.length - 1] == ItemSequence.ICON) {
                    // Icon last: both rows and their gaps sit above it, as counted in measure.
                    y1 -= legend.getIndex() + legend.getPadding();
                    if (legend.getIndex() > 0 || legend.getPadding() > 0) {
                        y1 -= iconGap;
                    }
                    if (legend.getIndex() > 0 && legend.getPadding() > 0) {
                        y1 -= lineGap;
                    }
                    //在中间
                } else {
                    // iconIndex here holds NAME's slot and labelIndex holds SUB_VALUE's;
                    // Integer.MAX_VALUE stays when an item is absent.
                    int iconIndex = Integer.MAX_VALUE;
                    int labelIndex = Integer.MAX_VALUE;
                    for (int i = 0; i < itemOrder.length; i++) {
                        if (itemOrder[i] == ItemSequence.NAME) {
                            iconIndex = i;
                        } else if (itemOrder[i] == ItemSequence.SUB_VALUE) {
                            labelIndex = i;
                        }
                    }
                    // title在label的上方
                    if (iconIndex < labelIndex) {
                        if (legend.getIndex() > 0) {
                            y1 = (int) (y1 - iconGap - legend.getIndex());
                        }
                        //title在label的下方
                    } else {
                        if (legend.getPadding() > 0) {
                            y1 = (int) (y1 - iconGap - legend.getPadding());
                        }
                    }
                }
            }
        }
        int y = 0;
        switch (legend.getPosition()) {
            case TOP_LEFT:
            case TOP_CENTER:
            case TOP_RIGHT:
                y = flowView.getPaddingTop();
                break;
            case CENTER_LEFT:
            case CENTER:
            case CENTER_RIGHT:
                y = y1;
                break;
            case BOTTOM_LEFT:
            case BOTTOM_CENTER:
            case BOTTOM_RIGHT:
                // E.g. 300 - 8 - 104 gives y = 188.
                y = flowView.getHeight() - flowView.getPaddingBottom() - legend.getBounds().height();
                break;
        }
        return new int[]{x, y};
    }

    @Override
    public void draw(Canvas canvas, FlowLegend legend) {
        if (canvas == null || legend == null || legend.getBitmap() == null) {
            return;
        }
        float x = legend.getAnchorPoint().x - legend.getBitmap().getWidth() / 2.0f, y = legend.getAnchorPoint().y
                - legend.getBitmap().getHeight() / 2.0f;
        canvas.drawBitmap(legend.getBitmap(), x, y, highlightPaint);

        int iconIndex = 0;
        int titleIndex = 0;
        int msgIndex = 0;
        int msgUnitIndex = 0;
        // A missing item keeps slot 0.
        for (int i = 0; i < itemOrder.length; i++) {
            if (itemOrder[i] == ItemSequence.ICON) {
                iconIndex = i;
            } else if (itemOrder[i] == ItemSequence.NAME) {
                titleIndex = i;
            } else if (itemOrder[i] == ItemSequence.VALUE) {
                msgIndex = i;
            } else {
                msgUnitIndex = i;
            }
        }
        boolean isTitleAboveMessage = titleIndex < msgIndex;
        // Icon first: the nearer row's baseline is icon bottom + iconGap + its height, and the
        // other row sits lineGap plus its own height lower. E.g. anchor y 100, icon 40, iconGap 0,
        // padding 12: label at 132, value row at 132 + 10 + 42 = 184.
        if (iconIndex == 0) {
            if (msgUnitIndex < msgIndex) {
                int labelY = (int) (legend.getAnchorPoint().y + legend.getBitmap().getHeight() / 2.0 + iconGap + legend.getPadding());
                drawUnit(canvas, labelY, legend);
                drawValueRow(canvas, labelY + lineGap + legend.getIndex(), legend, isTitleAboveMessage);
            } else {
                int titleY = (int) (legend.getAnchorPoint().y + legend.getBitmap().getHeight() / 2.0 + iconGap + legend.getIndex());
                drawValueRow(canvas, titleY, legend, isTitleAboveMessage);
                drawUnit(canvas, titleY + lineGap + legend.getPadding(), legend);
            }
        } else if (iconIndex == itemOrder.length - 1) {
            int titleY = (int) (legend.getAnchorPoint().y - legend.getBitmap().getHeight() / 2.0f - iconGap);
            if (msgUnitIndex < msgIndex) {
                drawValueRow(canvas, titleY, legend, isTitleAboveMessage);
                drawUnit(canvas, titleY - lineGap - legend.getIndex(), legend);
            } else {
                drawUnit(canvas, titleY, legend);
                drawValueRow(canvas, titleY - lineGap - legend.getPadding(), legend, isTitleAboveMessage);
            }
        } else {
            if (msgUnitIndex < iconIndex) {
                int labelY = (int) (legend.getAnchorPoint().y - legend.getBitmap().getHeight() / 2.0f - iconGap);
                drawUnit(canvas, labelY, legend);
                drawValueRow(canvas, (int) (legend.getAnchorPoint().y + legend.getBitmap().getHeight() / 2.0f + iconGap + legend.getIndex()), legend, isTitleAboveMessage);
            } else {
                drawValueRow(canvas, (int) (legend.getAnchorPoint().y - legend.getBitmap().getHeight() / 2.0f - iconGap), legend, isTitleAboveMessage);
                drawUnit(canvas, (int) (legend.getAnchorPoint().y + legend.getBitmap().getHeight() / 2.0f + iconGap + legend.getPadding()), legend);
            }
        }
        if (FlowLegend.LegendPosition.CENTER == legend.getPosition()) {
            return;
        }
        // The highlight bitmap is centered on the label point, and CENTER legends skip it.
        if (legend.isHighlighted() && legend.getLabelPoint() != null && legend.getHighlightBitmap() != null) {
            x = legend.getLabelPoint().x - legend.getHighlightBitmap().getWidth() / 2.0f;
            y = legend.getLabelPoint().y - legend.getHighlightBitmap().getHeight() / 2.0f;
            canvas.drawBitmap(legend.getHighlightBitmap(), x, y, highlightPaint);
        }

    }


    /**
     * y is the baseline of the lower line; the upper line sits the lower line's height plus
     * itemSpacing higher. E.g. name above value, value glyph 20, itemSpacing 8, y 184: name at
     * 156.
     */
    private void drawValueRow(Canvas canvas, float y, FlowLegend legend, boolean isTitleAboveMessage) {
        if (FlowLegend.LegendPosition.CENTER == legend.getPosition() && TextUtils.isEmpty(legend.getName())) {
            return;
        }
        Rect rect;
        if (isTitleAboveMessage) {
            titlePaint.setColor(valueColor);
            titlePaint.setTextSize(spacing);
            titlePaint.getTextBounds("9", 0, 1, textBounds);
            rect = textBounds;
            int subHeight = rect.bottom - rect.top;
            drawValueText(canvas, y, legend);
            drawName(canvas, y - subHeight - itemSpacing, legend);
        } else {
            labelPaint.setTextSize(textSize);
            // An empty name counts as zero height, so the value lands itemSpacing above y.
            if (TextUtils.isEmpty(legend.getName())) {
                textBounds.setEmpty();
            } else {
                labelPaint.getTextBounds(legend.getName(), 0, legend.getName().length(), textBounds);
            }
            rect = textBounds;
            int subHeight = rect.bottom - rect.top;
            drawName(canvas, y, legend);
            drawValueText(canvas, y - subHeight - itemSpacing, legend);
        }
    }

    private void drawName(Canvas canvas, float y, FlowLegend legend) {
        if (TextUtils.isEmpty(legend.getName())) {
            return;
        }
        labelPaint.setColor(titleColor);
        labelPaint.setTextSize(textSize);
        canvas.drawText(legend.getName(), legend.getAnchorPoint().x, y, labelPaint);
    }

    /**
     * Draws the label, whose row height is padding, at the anchor x; an empty label draws nothing.
     */
    private void drawUnit(Canvas canvas, float y, FlowLegend legend) {
        if (canvas == null || legend == null || TextUtils.isEmpty(legend.getLabel())
                || (FlowLegend.LegendPosition.CENTER == legend.getPosition() && TextUtils.isEmpty(legend.getLabel()))) {
            return;
        }
        valuePaint.setColor(unitColor);
        valuePaint.setTextSize(margin);
        canvas.drawText(legend.getLabel(), legend.getAnchorPoint().x, y, valuePaint);
    }

    /**
     * A null value draws "--" centered. Otherwise the formatted value plus subtitle splits at the
     * first '.' or, failing that, the first ','; the tail is drawn smaller, and both parts are
     * centered together on the anchor x.
     */
    private void drawValueText(Canvas canvas, float y, FlowLegend legend) {
        if (canvas == null || legend == null) {
            return;
        }
        titlePaint.setColor(valueColor);
        titlePaint.setTextSize(spacing);
        if (legend.getValue() == null) {
            //在中间
            titlePaint.setTextAlign(Paint.Align.CENTER);
            String value = "--";
            canvas.drawText(value, legend.getAnchorPoint().x, y, titlePaint);
        } else {
            titlePaint.setTextAlign(Paint.Align.LEFT);

            String msg = valueFormat.format(legend.getValue()) + legend.getSubtitle();

            String msgFront = "", msgBack = "";
            // E.g. "12.5" with subtitle "kW" gives "12" and ".5kW"; with no separator, the tail is
            // empty.
            int index = msg.indexOf(".");
            if (index < 0) {
                index = msg.indexOf(",");
            }
            if (index < 0) {
                msgFront = msg;
            } else {
                msgFront = msg.substring(0, index);
                msgBack = msg.substring(index);
            }
            titlePaint.getTextBounds(msgFront, 0, msgFront.length(), textBounds);
            int msgFrontWidth = textBounds.right - textBounds.left;

            // The tail is measured at its drawn size, ceil(spacing * textScale) (e.g. 40 * 0.8 =
            // 32), so the centering width matches what is drawn.
            titlePaint.setTextSize((float) Math.ceil(spacing * textScale));
            titlePaint.getTextBounds(msgBack, 0, msgBack.length(), textBounds);
            int msgBackWidth = textBounds.right - textBounds.left;
            float x = legend.getAnchorPoint().x - (msgFrontWidth + msgBackWidth) / 2.0f;

            // titlePaint is left at the smaller size and LEFT alignment; other users set the size
            // before measuring.
            titlePaint.setTextSize(spacing);
            canvas.drawText(msgFront, x, y, titlePaint);

            titlePaint.setTextSize((float) Math.ceil(spacing * textScale));
            canvas.drawText(msgBack, x + (msgFrontWidth + 2), y, titlePaint);
        }
    }

    public double getIconGap() {
        return iconGap;
    }

    public ItemSequence[] getItemOrder() {
        return itemOrder;
    }

    public int getItemSpacing() {
        return itemSpacing;
    }

    public int getLineGap() {
        return lineGap;
    }

    public double getTextScale() {
        return textScale;
    }

    /**
     * Gap and spacing setters store the dpToPx result, so getters return converted values;
     * textScale is stored unchanged.
     */
    public void setIconGap(double iconGap) {
        this.iconGap = DensityUtil.dpToPx(context, (float) iconGap);
    }

    public void setItemOrder(ItemSequence[] itemOrder) {
        this.itemOrder = itemOrder;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = DensityUtil.dpToPx(context, itemSpacing);
    }

    public void setLineGap(int lineGap) {
        this.lineGap = DensityUtil.dpToPx(context, lineGap);
    }

    public void setTextScale(double textScale) {
        this.textScale = textScale;
    }
}
