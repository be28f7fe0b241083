package model;

import com.draradex.commonwidget.widget.RealTimeFlowView;

/**
 * One flow of RealTimeFlowView (setFlowItems): its status decides whether the line shows and which
 * way it runs; value and label are drawn beside its icon. An icon or colour resource, when set,
 * replaces the view's built-in one.
 */
public class FlowItem {
    private final RealTimeFlowView.FlowStatus status;
    private final String value;
    private final String label;
    private Integer iconRes;
    private Integer colorRes;

    public FlowItem(RealTimeFlowView.FlowStatus status, String value, String label) {
        this.status = status;
        this.value = value;
        this.label = label;
    }

    public RealTimeFlowView.FlowStatus getStatus() {
        return status;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public Integer getColorRes() {
        return colorRes;
    }
}
