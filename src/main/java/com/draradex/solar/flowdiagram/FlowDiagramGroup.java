/*
 * Inflates a ConstraintLayout that holds a FlowDiagram and a LegendMask, turns on the diagram's
 * gestures, and listens to both views. A tap on a legend with data opens the mask for that
 * position and remembers it in selectedPosition. A legend without data, a blank tap, or the mask's
 * close callback hides the mask and forgets the position. refresh restarts the diagram's animation
 * and reopens the mask for the remembered position from that legend's current state. When inRN is
 * set, layout requests are followed by a posted manual measure and layout pass.
 */
package com.draradex.solar.flowdiagram;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.draradex.solar.flowdiagram.mask.LegendMask;

public class FlowDiagramGroup extends ConstraintLayout implements FlowDiagram.LegendClickListener,LegendMask.OnCloseListener{

    private FlowDiagram flowDiagram;
    private LegendMask legendMask;
    private boolean inRN = false;
    private FlowLegend.LegendPosition selectedPosition = null;

    public FlowDiagramGroup(Context context) {
        this(context, null);
    }

    public FlowDiagramGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowDiagramGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot true, so the returned root is this group and the lookups
        // below search its new children.
        View root = LayoutInflater.from(context).inflate(ResourceIds.layout.flow_diagram_layout_group, this, true);
        flowDiagram = root.findViewById(ResourceIds.id.flow_diagram);
        legendMask = root.findViewById(ResourceIds.id.flow_diagram_legend_mask);
        flowDiagram.setGestureEnable(true);
        flowDiagram.setLegendClickListener(this);
        legendMask.setOnCloseListener(this);
    }

    @Override
    public void onLegendClick(FlowLegend.LegendPosition position, FlowLegend legend) {
        Log.e("TAG", "命中图例 " + position);
        if (legendMask == null) {
            return;
        }
        // A legend whose data is null closes any open mask instead of opening one.
        if (legend.getData() == null) {
            hideLegend();
            return;
        }
        showLegend(position, legend);
    }

    @Override
    public void onBlankClick() {
        hideLegend();
    }

    @Override
    public void onClose() {
        hideLegend();
    }

    private void showLegend(FlowLegend.LegendPosition position, FlowLegend flowLegend) {
        // Remembered so that refresh can reopen the same position later.
        selectedPosition = position;
        legendMask.setVisibility(VISIBLE);
        legendMask.showLegend(position, flowLegend);
        if (inRN) {  // 只有在 RN 中才请求布局
            requestLayout();
        }
    }

    private void hideLegend() {
        // Visibility changes only when the mask is currently visible. The position is cleared in
        // every case.
        if (legendMask != null && legendMask.getVisibility() == VISIBLE) {
            legendMask.setVisibility(GONE);
        }
        selectedPosition = null;
    }

    public FlowDiagram getFlowDiagram() {
        return flowDiagram;
    }

    public LegendMask getLegendMask() {
        return legendMask;
    }

    public boolean isInRN() {
        return inRN;
    }

    /**
     * force reload animation and refresh legend
     */
    public void refresh() {
        if (flowDiagram != null) {
            flowDiagram.startAnimation();
        }
        // Nothing is reopened when no legend was open.
        if (selectedPosition == null || flowDiagram.getRender() == null) {
            return;
        }
        // The legend is looked up again from the renderer so the mask shows its current data. If
        // it is missing or has no data, the mask is hidden.
        FlowLegend legend = flowDiagram.getRender().getLegend(selectedPosition);
        if (legend == null || legend.getData() == null) {
            hideLegend();
            return;
        }
        showLegend(selectedPosition, legend);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        if (inRN) {  // 只有在 RN 中才手动测量并布局
            // Posts a measure that uses the current width and height as exact specs, followed by a
            // layout at the current bounds. post defers both until the message queue runs them.
            post(()->{
                measure(
                        MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
                );
                layout(getLeft(), getTop(), getRight(), getBottom());
            });
        }
    }

    /**
     * Affects only later showLegend and requestLayout calls.
     */
    public void setInRN(boolean inRN) {
        this.inRN = inRN;
    }
}
