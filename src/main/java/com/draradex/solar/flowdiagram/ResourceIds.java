/*
 * Gathers integer resource ids used by the flow diagram code, grouped by resource type in nested
 * holder classes. Like the outer class, each holder has a private constructor, so none can be
 * instantiated. FlowDiagramGroup reads ResourceIds.layout and ResourceIds.id when it inflates its
 * layout and finds its views.
 */
package com.draradex.solar.flowdiagram;

public final class ResourceIds {

    private ResourceIds() {
    }

    /**
     * styleable MaxLimitRecyclerView
     */
    public static final class styleable {
        /**
         * Lists this styleable's attribute ids in order, and the two index fields below point into
         * this array. limit_maxHeight sits at index 0 and limit_maxWidth at index 1, with the same
         * values as attr.limit_maxHeight and attr.limit_maxWidth. A TypedArray obtained with this
         * array is read at these indexes.
         */
        public static int[] MaxLimitRecyclerView = {2130969320, 2130969321};
        /**
         * Index into MaxLimitRecyclerView. It must change together with the array order.
         */
        public static int MaxLimitRecyclerView_limit_maxHeight = 0;
        public static int MaxLimitRecyclerView_limit_maxWidth = 1;

        private styleable() {
        }
    }

    /**
     * These fields, and those in the other holders, are public static but not final, so they are
     * not compile-time constants. A switch cannot use them as case labels, and callers read the
     * current value at run time.
     */
    public static final class color {
        /**
         * color black
         */
        public static int black = 2131099744;
        /**
         * color flow_diagram_mask_bg
         */
        public static int flow_diagram_mask_bg = 2131099904;
        /**
         * color purple_200
         */
        public static int purple_200 = 2131100632;
        /**
         * color purple_500
         */
        public static int purple_500 = 2131100633;
        /**
         * color purple_700
         */
        public static int purple_700 = 2131100634;
        /**
         * color teal_200
         */
        public static int teal_200 = 2131100760;
        /**
         * color teal_700
         */
        public static int teal_700 = 2131100761;
        /**
         * color white
         */
        public static int white = 2131100843;

        private color() {
        }
    }

    /**
     * Each field holds the id of the drawable named in its comment. The numbers must match the
     * packaged resources.
     */
    public static final class drawable {
        /**
         * drawable flow_diagram_bg_mask
         */
        public static int flow_diagram_bg_mask = 2131230964;
        /**
         * drawable flow_diagram_ic_close
         */
        public static int flow_diagram_ic_close = 2131230965;
        /**
         * drawable flow_diagram_ic_triangle
         */
        public static int flow_diagram_ic_triangle = 2131230966;
        /**
         * drawable ic_launcher_background
         */
        public static int ic_launcher_background = 2131230988;
        /**
         * drawable ic_launcher_foreground
         */
        public static int ic_launcher_foreground = 2131230989;

        private drawable() {
        }
    }

    /**
     * Dimension ids. Turning them into pixels needs a Resources lookup such as
     * getDimensionPixelSize.
     */
    public static final class dimen {
        /**
         * dimen flow_diagram_legend_mask_arrow_margin
         */
        public static int flow_diagram_legend_mask_arrow_margin = 2131165402;
        /**
         * dimen flow_diagram_legend_mask_arrow_size
         */
        public static int flow_diagram_legend_mask_arrow_size = 2131165403;
        /**
         * dimen flow_diagram_legend_mask_item_height
         */
        public static int flow_diagram_legend_mask_item_height = 2131165404;
        /**
         * dimen flow_diagram_legend_mask_text_size
         */
        public static int flow_diagram_legend_mask_text_size = 2131165405;

        private dimen() {
        }
    }

    /**
     * Same two values as the entries of the MaxLimitRecyclerView array, so either one identifies
     * the attribute.
     */
    public static final class attr {
        /**
         * attr limit_maxHeight
         */
        public static int limit_maxHeight = 2130969320;
        /**
         * attr limit_maxWidth
         */
        public static int limit_maxWidth = 2130969321;

        private attr() {
        }
    }

    public static final class style {
        /**
         * style Theme_FlowDiagram
         */
        public static int Theme_FlowDiagram = 2131821201;

        private style() {
        }
    }

    public static final class string {
        /**
         * string app_name
         */
        public static int app_name = 2131755266;

        private string() {
        }
    }

    /**
     * flow_diagram_layout_group is the layout that FlowDiagramGroup inflates into itself.
     */
    public static final class layout {
        /**
         * layout flow_diagram_item_legend_mask
         */
        public static int flow_diagram_item_legend_mask = 2131492952;
        /**
         * layout flow_diagram_layout_group
         */
        public static int flow_diagram_layout_group = 2131492953;
        /**
         * layout flow_diagram_layout_legend_mask
         */
        public static int flow_diagram_layout_legend_mask = 2131492954;

        private layout() {
        }
    }

    /**
     * flow_diagram and flow_diagram_legend_mask are the two ids FlowDiagramGroup looks up after
     * inflating. If they are missing from the layout, those lookups return null.
     */
    public static final class id {
        /**
         * id flow_diagram
         */
        public static int flow_diagram = 2131296606;
        /**
         * id flow_diagram_arrow_bottom
         */
        public static int flow_diagram_arrow_bottom = 2131296607;
        /**
         * id flow_diagram_arrow_left
         */
        public static int flow_diagram_arrow_left = 2131296608;
        /**
         * id flow_diagram_arrow_right
         */
        public static int flow_diagram_arrow_right = 2131296609;
        /**
         * id flow_diagram_arrow_top
         */
        public static int flow_diagram_arrow_top = 2131296610;
        /**
         * id flow_diagram_legend_mask
         */
        public static int flow_diagram_legend_mask = 2131296626;
        /**
         * id flow_diagram_ll_horizontal_group
         */
        public static int flow_diagram_ll_horizontal_group = 2131296627;
        /**
         * id iv_fd_close
         */
        public static int iv_fd_close = 2131296752;
        /**
         * id rv_data
         */
        public static int rv_data = 2131297050;
        /**
         * id tv_item_detail
         */
        public static int tv_item_detail = 2131297346;

        private id() {
        }
    }
}
