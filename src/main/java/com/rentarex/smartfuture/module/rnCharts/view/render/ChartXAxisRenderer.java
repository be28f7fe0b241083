package com.rentarex.smartfuture.module.rnCharts.view.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.rentarex.smartfuture.module.rnCharts.bean.MarkerIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar chart's x axis: besides labels and icons it draws the state-of-charge segments, each a
 * band along the bottom of the content from x = start to x = end in its colour (MarkerIcon's x, y
 * and padding as the bar manager fills them), with its icon, if any, at the band's middle.
 */
public class ChartXAxisRenderer extends IconXAxisRenderer {

    private final Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<MarkerIcon> socSegments = new ArrayList<>();

    public ChartXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        segmentPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void renderAxisLine(Canvas c) {
        super.renderAxisLine(c);
        float bottom = mViewPortHandler.contentBottom();
        for (MarkerIcon segment : socSegments) {
            float[] pts = {segment.getX(), 0f, segment.getY(), 0f};
            mTrans.pointValuesToPixel(pts);
            float height = segment.getSize().getHeight();
            segmentPaint.setColor(segment.getPadding());
            c.drawRect(pts[0], bottom - height / 3f, pts[2], bottom, segmentPaint);
            if (segment.getIcon() != null) {
                c.drawBitmap(segment.getIcon(), (pts[0] + pts[2]) / 2f - segment.getIcon().getWidth() / 2f,
                        bottom - height / 3f - segment.getIcon().getHeight(), null);
            }
        }
    }

    public void setSocSegments(List<MarkerIcon> socSegments) {
        this.socSegments = socSegments;
    }
}
