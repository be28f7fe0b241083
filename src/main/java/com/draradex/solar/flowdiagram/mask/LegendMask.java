/*
 * Shows a popup beside a tapped legend: an arrow pointing back at the legend and a scrolling list
 * of text items. showLegend first picks which of the four arrows is visible, then sets
 * ConstraintLayout constraints and margins from the legend's anchor, bitmap size and bounds.
 * Finally it loads the legend's string list into the adapter. The list is capped at 65% of the
 * screen width and at a row count that depends on the position. The close button only forwards the
 * tap to an OnCloseListener.
 */
package com.draradex.solar.flowdiagram.mask;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.draradex.solar.flowdiagram.DensityUtil;
import com.draradex.solar.flowdiagram.FlowLegend;
import com.draradex.solar.flowdiagram.R;

import java.util.ArrayList;
import java.util.List;

public class LegendMask extends LinearLayout implements View.OnClickListener {

    private Context context;
    private OnCloseListener closeListener;

    private MaxLimitRecyclerView recyclerView;
    private LegendMaskAdapter adapter;

    /**
     * Pixel sizes of the arrow and its gap, read once from dimensions and used to offset the
     * mask's margins.
     */
    private int arrowMargin;
    private int arrowSize;
    private View arrowTop;
    private View arrowBottom;
    private View arrowRight;
    private View arrowLeft;
    /**
     * Only used to measure item text widths in showLegend; its text size comes from the mask
     * text-size dimension.
     */
    private Paint textPaint;
    private LinearLayout horizontalGroup;

    public LegendMask(Context context) {

        this(context, null);
    }

    public LegendMask(Context context, @Nullable AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public LegendMask(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {

        this.context = context;
        arrowMargin = context.getResources().getDimensionPixelSize(R.dimen.flow_diagram_legend_mask_arrow_margin);
        arrowSize = context.getResources().getDimensionPixelSize(R.dimen.flow_diagram_legend_mask_arrow_size);
        // Attached to this view, so the arrows, list and close button below are children of the
        // mask.
        View fdView = LayoutInflater.from(context).inflate(R.layout.flow_diagram_layout_legend_mask, this, true);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        recyclerView = (MaxLimitRecyclerView) fdView.findViewById(R.id.rv_data);
        // Caps the list at 65% of the screen, e.g. a 1080 px wide screen gives a maximum of 702
        // px.
        recyclerView.setMaxWidth((int) (DensityUtil.getScreenWidth(context) * 0.65));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LegendMaskAdapter(context);
        recyclerView.setAdapter(adapter);

        arrowTop = fdView.findViewById(R.id.flow_diagram_arrow_top);
        arrowBottom = fdView.findViewById(R.id.flow_diagram_arrow_bottom);
        arrowLeft = fdView.findViewById(R.id.flow_diagram_arrow_left);
        arrowRight = fdView.findViewById(R.id.flow_diagram_arrow_right);

        horizontalGroup = (LinearLayout) fdView.findViewById(R.id.flow_diagram_ll_horizontal_group);
        View closeView = fdView.findViewById(R.id.iv_fd_close);

        closeView.setOnClickListener(this);

        textPaint = new Paint();
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.flow_diagram_legend_mask_text_size));
    }

    /**
     * Positions the mask before looking at the data, so the mask must already sit in a measured
     * ConstraintLayout parent.
     */
    public void showLegend(FlowLegend.LegendPosition pos, FlowLegend legend) {

        applyArrowVisibility(pos);
        applyLayoutParams(pos, legend);

        // With no data the mask is moved but the adapter keeps the items from the previous call.
        if (null == legend.getData()) {

            return;
        }

        List<String> items = new ArrayList<>();

        // Data that is not a List leaves items empty, so the list is cleared.
        if (legend.getData() instanceof List) {

            List<String> temp = (List<String>) legend.getData();
            if (temp.size() > 0) {

                items.addAll(temp);
            }

        }

        Log.e("TAG", "数据数量: " + items.size());
        // CENTER shows at most 4 rows before scrolling; every other position shows at most 7.
        if (FlowLegend.LegendPosition.CENTER == pos) {

            recyclerView.setMaxVisibleCount(4);
        } else {

            recyclerView.setMaxVisibleCount(7);
        }

        // The list width becomes the widest item plus 25 px, e.g. items measuring 80 and 120 px
        // give 145 px, which MaxLimitRecyclerView then caps at its maximum width.
        float supportWidth = 0.0f;
        float padding = 25.0f;
        for (String it : items) {

            supportWidth = Math.max(supportWidth, textPaint.measureText(it) + padding);
        }
        recyclerView.setSupportWidth((int) supportWidth);
        adapter.replaceItems(items);
        // Returns to the first row so a new legend never opens scrolled partway down.
        recyclerView.scrollToPosition(0);
    }

    /**
     * Left-side positions show the left arrow, right-side positions the right one, TOP_CENTER and
     * CENTER the top one, and BOTTOM_CENTER the bottom one; all others are hidden.
     */
    private void applyArrowVisibility(FlowLegend.LegendPosition pos) {

        //初始化所有箭头
        int visible_ArrowLeft = View.GONE;
        int visible_ArrowRight = View.GONE;
        int visible_ArrowTop = View.GONE;
        int visible_ArrowBottom = View.GONE;

        //根据位置的不同, 设定不同的箭头来显示
        switch (pos) {
            case TOP_LEFT:
            case BOTTOM_LEFT:
            case CENTER_LEFT:

                visible_ArrowLeft = View.VISIBLE;
                visible_ArrowRight = View.GONE;
                visible_ArrowTop = View.GONE;
                visible_ArrowBottom = View.GONE;

                break;

            case TOP_RIGHT:
            case BOTTOM_RIGHT:
            case CENTER_RIGHT:

                visible_ArrowLeft = View.GONE;
                visible_ArrowRight = View.VISIBLE;
                visible_ArrowTop = View.GONE;
                visible_ArrowBottom = View.GONE;
                break;

            case TOP_CENTER:
            case CENTER:

                visible_ArrowLeft = View.GONE;
                visible_ArrowRight = View.GONE;
                visible_ArrowTop = View.VISIBLE;
                visible_ArrowBottom = View.GONE;
                break;

            case BOTTOM_CENTER:

                visible_ArrowLeft = View.GONE;
                visible_ArrowRight = View.GONE;
                visible_ArrowTop = View.GONE;
                visible_ArrowBottom = View.VISIBLE;
                break;
        }

        arrowTop.setVisibility(visible_ArrowTop);
        arrowBottom.setVisibility(visible_ArrowBottom);
        arrowLeft.setVisibility(visible_ArrowLeft);
        arrowRight.setVisibility(visible_ArrowRight);

        // Moves the arrow within the horizontal row so it lines up with the legend's row: top,
        // middle or bottom.
        switch (pos) {
            case TOP_LEFT:
            case TOP_RIGHT:

                horizontalGroup.setGravity(Gravity.TOP);
                break;
            case CENTER_LEFT:
            case CENTER_RIGHT:

                horizontalGroup.setGravity(Gravity.CENTER_VERTICAL);
                break;

            case BOTTOM_LEFT:
            case BOTTOM_RIGHT:

                horizontalGroup.setGravity(Gravity.BOTTOM);
                break;
            case TOP_CENTER:
            case BOTTOM_CENTER:
            case CENTER:

                //这三个位置不需要改变水平gravity
                break;
        }

    }

    /**
     * Sets constraints to the nearest parent edges and measures margins from those edges to the
     * legend. The legend needs an anchor point and, except for CENTER, a bitmap; CENTER uses its
     * bounds instead.
     */
    private void applyLayoutParams(FlowLegend.LegendPosition pos, FlowLegend legend) {

        if (null == pos || null == legend) {

            return;
        }

        // Uses the parent's measured size, so this gives usable margins only after the parent has
        // been measured.
        ViewGroup parent = (ViewGroup) getParent();

        int parentWidth = parent.getMeasuredWidth();
        int parentHeight = parent.getMeasuredHeight();

        // Constraints and margins are changed on the existing params object, so every case must
        // reset the edges it does not use to UNSET.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) getLayoutParams();

        int margin_top = 0;
        int margin_left = 0;
        int margin_bottom = 0;
        int margin_right = 0;

        switch (pos) {
            case TOP_LEFT:

                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;

                lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.rightToRight = ConstraintLayout.LayoutParams.UNSET;

                // For example, anchor (100,50), bitmap width 60, arrowSize 20 and arrowMargin 8
                // give margin_left 100+30-10=120 and margin_top 50-10-8=32.
                margin_left = (int) legend.getAnchorPoint().x + legend.getBitmap().getWidth() / 2 - arrowSize / 2;
                margin_top = (int) legend.getAnchorPoint().y - arrowSize / 2 - arrowMargin;

                break;

            case TOP_RIGHT:

                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;

                lp.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

                // For example, parentWidth 1080, anchor x 900, bitmap width 60 and arrowSize 20
                // give 1080-900+30-10=200.
                margin_right = parentWidth - (int) legend.getAnchorPoint().x + legend.getBitmap().getWidth() / 2 - arrowSize / 2;
                margin_top = (int) legend.getAnchorPoint().y - arrowSize / 2 - arrowMargin;
                break;

            case BOTTOM_LEFT:

                lp.topToTop = ConstraintLayout.LayoutParams.UNSET;
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

                lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.rightToRight = ConstraintLayout.LayoutParams.UNSET;

                margin_left = (int) legend.getAnchorPoint().x + legend.getBitmap().getWidth() / 2 - arrowSize / 2;
                // For example, parentHeight 1800, anchor y 1500, arrowSize 20 and arrowMargin 8
                // give 1800-1500-10-8=282.
                margin_bottom = parentHeight - (int) legend.getAnchorPoint().y - arrowSize / 2 - arrowMargin;
                break;

            case BOTTOM_RIGHT:

                lp.topToTop = ConstraintLayout.LayoutParams.UNSET;
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

                lp.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

                margin_right = parentWidth - (int) legend.getAnchorPoint().x + legend.getBitmap().getWidth() / 2 - arrowSize / 2;
                margin_bottom = parentHeight - (int) legend.getAnchorPoint().y - arrowSize / 2 - arrowMargin;
                break;

            case TOP_CENTER:
                // Constraining both left and right to the parent centres the mask horizontally;
                // only the top margin is set.
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;

                lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

                margin_top = (int) legend.getAnchorPoint().y + legend.getBitmap().getHeight() / 2 - arrowSize / 2;

                break;

            case BOTTOM_CENTER:

                lp.topToTop = ConstraintLayout.LayoutParams.UNSET;
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

                lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

                margin_bottom = parentHeight - (int) legend.getAnchorPoint().y + legend.getBitmap().getHeight() / 2 - arrowSize / 2;
                break;

            case CENTER_LEFT:

                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                // Constraining both top and bottom centres the mask vertically, so only the side
                // margin is set.
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

                lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.rightToRight = ConstraintLayout.LayoutParams.UNSET;

                margin_left = (int) legend.getAnchorPoint().x + legend.getBitmap().getWidth() / 2 - arrowSize / 2;
                break;

            case CENTER_RIGHT:

                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

                lp.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

                margin_right = parentWidth - (int) legend.getAnchorPoint().x + legend.getBitmap().getWidth() / 2 - arrowSize / 2;
                break;

            case CENTER:

                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;

                lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

                // The mask starts just below the CENTER legend's bounds, centred horizontally.
                margin_top = legend.getBounds().bottom;

                break;
        }
        // Cases that do not set a margin leave it at 0, which clears any margin left from an
        // earlier position.
        lp.setMargins(margin_left, margin_top, margin_right, margin_bottom);

        setLayoutParams(lp);
    }

    /**
     * Replaces the list contents without repositioning or resizing the mask.
     */
    public void setItems(List<String> items) {

        adapter.replaceItems(items);
    }

    @Override
    public void onClick(View v) {

        // The mask listens only to the close button; other ids are ignored.
        if (v.getId() == R.id.iv_fd_close) {

            if (null != closeListener) {

                closeListener.onClose();
            }

        }

    }

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Callback for the close button; the mask does not hide itself, so the listener must do so.
     */
    public interface OnCloseListener {
        void onClose();
    }
}
