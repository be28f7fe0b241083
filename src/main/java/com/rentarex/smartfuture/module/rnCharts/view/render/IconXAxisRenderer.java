/*
 * Draws the library's x-axis labels first. Then, when icons are on and the axis is enabled, it
 * draws one bitmap per entry, centred on that entry's x pixel. Entries without a bitmap, or whose
 * x falls outside the content, are skipped. The vertical place comes from iconPosition and
 * iconMargin.
 */
package com.rentarex.smartfuture.module.rnCharts.view.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Size;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.rentarex.smartfuture.module.rnCharts.bean.XAxisIconEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * An x axis that also draws an icon at each entry's x, under the labels (BOTTOM) or above the
 * content (TOP), iconMargin px away.
 */
public class IconXAxisRenderer extends XAxisRenderer {

    public enum IconPosition { TOP, BOTTOM }

    private final Paint iconPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean drawIcons;
    /**
     * Empty by default, so nothing is drawn. setEntries keeps the given list itself, and a null
     * list would make the draw loop throw.
     */
    private List<XAxisIconEntry> entries = new ArrayList<>();
    private Size iconSize = new Size(0, 0);
    private int iconMargin;
    private IconPosition iconPosition = IconPosition.BOTTOM;

    public IconXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        super.renderAxisLabels(c);
        if (!drawIcons || !mXAxis.isEnabled()) {
            return;
        }
        for (XAxisIconEntry entry : entries) {
            if (entry.getIcon() == null) {
                continue;
            }
            // Only x is converted; the icon's y comes from the content edges below.
            float[] pt = {entry.getX(), 0f};
            mTrans.pointValuesToPixel(pt);
            if (!mViewPortHandler.isInBoundsX(pt[0])) {
                continue;
            }
            // BOTTOM places the icon below the labels: contentBottom 400, yOffset 5, label height
            // 12 and margin 4 give a top of 421. With TOP the bitmap ends margin px above the
            // content: contentTop 30, margin 4 and height 16 give 10.
            float top = iconPosition == IconPosition.BOTTOM
                    ? mViewPortHandler.contentBottom() + mXAxis.getYOffset() + mXAxis.mLabelRotatedHeight + iconMargin
                    : mViewPortHandler.contentTop() - iconMargin - entry.getIcon().getHeight();
            c.drawBitmap(entry.getIcon(), pt[0] - entry.getIcon().getWidth() / 2f, top, iconPaint);
        }
    }

    public void setDrawIcons(boolean drawIcons) {
        this.drawIcons = drawIcons;
    }

    public void setEntries(List<XAxisIconEntry> entries) {
        this.entries = entries;
    }

    public Size getIconSize() {
        return iconSize;
    }

    public void setIconSize(Size iconSize) {
        this.iconSize = iconSize;
    }

    public void setIconMargin(int iconMargin) {
        this.iconMargin = iconMargin;
    }

    public void setIconPosition(IconPosition iconPosition) {
        this.iconPosition = iconPosition;
    }
}
