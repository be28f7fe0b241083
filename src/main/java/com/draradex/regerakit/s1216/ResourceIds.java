/*
 * Holds this module's integer resource ids, grouped by resource kind into nested classes of static
 * fields. DataBinderMapperImpl reads the two activity layout ids from the layout group to key both
 * of its lookup tables. Those two values are therefore what connects each layout to its binding
 * class. The outer class and every nested class have a private constructor, so the fields are
 * reached only through the class names.
 */
package com.draradex.regerakit.s1216;

public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * Twenty-one drawable ids that rise by exactly one in name order, from s1216_icon_arrow_left
     * at 2131231464 to s1216_shape_item_bg at 2131231484.
     */
    public static final class drawable {
        public static int s1216_icon_arrow_left = 2131231464;
        public static int s1216_icon_arrow_right = 2131231465;
        public static int s1216_icon_back_disable = 2131231466;
        public static int s1216_icon_back_enable = 2131231467;
        public static int s1216_icon_flow_map_battery = 2131231468;
        public static int s1216_icon_flow_map_consumption = 2131231469;
        public static int s1216_icon_flow_map_dc_ac = 2131231470;
        public static int s1216_icon_flow_map_generador = 2131231471;
        public static int s1216_icon_flow_map_grid = 2131231472;
        public static int s1216_icon_flow_map_microinverter = 2131231473;
        public static int s1216_icon_flow_map_production = 2131231474;
        public static int s1216_icon_flow_map_smart_load = 2131231475;
        public static int s1216_icon_flow_map_ups = 2131231476;
        public static int s1216_icon_next_disable = 2131231477;
        public static int s1216_icon_next_enable = 2131231478;
        public static int s1216_icon_time = 2131231479;
        /**
         * The two selectors, 2131231480 and 2131231481, fall between s1216_icon_time and the shape
         * drawables because "selector" sorts after "icon" and before "shape".
         */
        public static int s1216_selector_back_enable_or_not = 2131231480;
        public static int s1216_selector_next_enable_or_not = 2131231481;
        public static int s1216_shape_dot_normal = 2131231482;
        public static int s1216_shape_dot_standbyl = 2131231483;
        public static int s1216_shape_item_bg = 2131231484;

        private drawable() {
        }
    }

    /**
     * Seventeen color ids, also one apart in name order: s1216_divider is 2131100691 and the last
     * one, s1216_window_bg, is 2131100707.
     */
    public static final class color {
        public static int s1216_divider = 2131100691;
        public static int s1216_fault_divider = 2131100692;
        public static int s1216_fault_header_bg = 2131100693;
        public static int s1216_fault_header_text = 2131100694;
        public static int s1216_fault_value_text = 2131100695;
        public static int s1216_item_bg = 2131100696;
        public static int s1216_item_title = 2131100697;
        public static int s1216_item_unit = 2131100698;
        public static int s1216_item_value = 2131100699;
        public static int s1216_status_normal = 2131100700;
        public static int s1216_status_standby = 2131100701;
        public static int s1216_text_label = 2131100702;
        public static int s1216_text_title = 2131100703;
        public static int s1216_text_value = 2131100704;
        public static int s1216_white = 2131100705;
        public static int s1216_window = 2131100706;
        public static int s1216_window_bg = 2131100707;

        private color() {
        }
    }

    /**
     * Twenty-five dimension ids in one unbroken run from 2131165941 to 2131165965. The six
     * numbered fault item widths take 2131165946 to 2131165951, and s1216_fault_item_width_left
     * follows at 2131165952.
     */
    public static final class dimen {
        public static int s1216_divider_height = 2131165941;
        public static int s1216_divider_height_half = 2131165942;
        public static int s1216_dot_size_default = 2131165943;
        public static int s1216_fault_item_header_height = 2131165944;
        public static int s1216_fault_item_value_height = 2131165945;
        public static int s1216_fault_item_width_1 = 2131165946;
        public static int s1216_fault_item_width_2 = 2131165947;
        public static int s1216_fault_item_width_3 = 2131165948;
        public static int s1216_fault_item_width_4 = 2131165949;
        public static int s1216_fault_item_width_5 = 2131165950;
        public static int s1216_fault_item_width_6 = 2131165951;
        public static int s1216_fault_item_width_left = 2131165952;
        public static int s1216_image_arrow_height = 2131165953;
        public static int s1216_image_arrow_width = 2131165954;
        public static int s1216_image_size_default = 2131165955;
        public static int s1216_item_padding_horizontal_default = 2131165956;
        public static int s1216_item_padding_vertical_default = 2131165957;
        /**
         * The radius ids for 2, 4 and 8 take 2131165958 to 2131165960. The text sizes 12, 13, 14,
         * 16 and 18 follow at 2131165961 to 2131165965, with no entry for 15 or 17.
         */
        public static int s1216_radius2 = 2131165958;
        public static int s1216_radius4 = 2131165959;
        public static int s1216_radius8 = 2131165960;
        public static int s1216_text_size12 = 2131165961;
        public static int s1216_text_size13 = 2131165962;
        public static int s1216_text_size14 = 2131165963;
        public static int s1216_text_size16 = 2131165964;
        public static int s1216_text_size18 = 2131165965;

        private dimen() {
        }
    }

    /**
     * Seventeen string ids in name order with no gaps. s1216_title1 (2131756595) comes before
     * s1216_title_fault_log (2131756596) because the digit 1 sorts before the underscore.
     */
    public static final class string {
        public static int s1216_flow_alarm = 2131756589;
        public static int s1216_flow_energy = 2131756590;
        public static int s1216_flow_normal = 2131756591;
        public static int s1216_flow_runstatus = 2131756592;
        public static int s1216_flow_unit0 = 2131756593;
        public static int s1216_flow_workmode = 2131756594;
        public static int s1216_title1 = 2131756595;
        public static int s1216_title_fault_log = 2131756596;
        /**
         * The eight numbered fault-log titles take 2131756597 to 2131756604, one for each suffix,
         * after s1216_title_fault_log at 2131756596.
         */
        public static int s1216_title_fault_log_1 = 2131756597;
        public static int s1216_title_fault_log_2 = 2131756598;
        public static int s1216_title_fault_log_3 = 2131756599;
        public static int s1216_title_fault_log_4 = 2131756600;
        public static int s1216_title_fault_log_5 = 2131756601;
        public static int s1216_title_fault_log_6 = 2131756602;
        public static int s1216_title_fault_log_7 = 2131756603;
        public static int s1216_title_fault_log_8 = 2131756604;
        public static int s1216_title_power_flow = 2131756605;

        private string() {
        }
    }

    /**
     * Four layout ids. Only s1216_activity_fault_log (2131493302) and s1216_activity_flow
     * (2131493303) are registered in DataBinderMapperImpl, under codes 1 and 2. Asking that mapper
     * for a binding of either fault-log item layout returns null.
     */
    public static final class layout {
        public static int s1216_activity_fault_log = 2131493302;
        public static int s1216_activity_flow = 2131493303;
        public static int s1216_fault_log_left_item = 2131493304;
        public static int s1216_fault_log_right_item = 2131493305;

        private layout() {
        }
    }

    /**
     * Twelve style ids from 2131820948 to 2131820959 in character order. That order puts the
     * lowercase S1216theme after every capitalised style name.
     */
    public static final class style {
        public static int S1216CategoryStyle = 2131820948;
        public static int S1216FaultHeaderStyle = 2131820949;
        public static int S1216FaultValueStyle = 2131820950;
        public static int S1216ItemTitleStyle = 2131820951;
        public static int S1216ItemUnitStyle = 2131820952;
        public static int S1216ItemValueStyle = 2131820953;
        public static int S1216LabelStyle = 2131820954;
        public static int S1216TabStyle = 2131820955;
        public static int S1216TextStyle = 2131820956;
        public static int S1216TitleStyle = 2131820957;
        public static int S1216ValueStyle = 2131820958;
        public static int S1216theme = 2131820959;

        private style() {
        }
    }

    /**
     * View ids still rise in name order but leave gaps: for example, btn_back is 2131296419 and
     * btn_refresh is 2131296434. No id can be worked out from its neighbour.
     */
    public static final class id {
        public static int btn_back = 2131296419;
        public static int btn_refresh = 2131296434;
        public static int divider_bottomLine = 2131296529;
        public static int flow_diagram = 2131296606;
        public static int hs_content = 2131296671;
        public static int hs_header = 2131296672;
        public static int iv_left = 2131296753;
        public static int iv_right = 2131296755;
        public static int lv_left = 2131296834;
        public static int lv_right = 2131296836;
        public static int ly_bottom = 2131296871;
        public static int ly_itemLeft = 2131296881;
        public static int ly_itemRight = 2131296882;
        public static int rl_content = 2131297033;
        public static int sv_data = 2131297131;
        /**
         * Uppercase sorts before lowercase, so tv_NoData (2131297310) comes before tv_buy_unit
         * (2131297311) even though N follows b in the alphabet.
         */
        public static int tv_NoData = 2131297310;
        public static int tv_buy_unit = 2131297311;
        public static int tv_buy_value = 2131297312;
        public static int tv_charge_unit = 2131297314;
        public static int tv_charge_value = 2131297315;
        public static int tv_count = 2131297325;
        public static int tv_discharge_unit = 2131297328;
        public static int tv_discharge_value = 2131297329;
        /**
         * The six tv_headerN ids are consecutive, 2131297333 to 2131297338. tv_index (2131297339)
         * sits between them and the six consecutive tv_itemN ids.
         */
        public static int tv_header1 = 2131297333;
        public static int tv_header2 = 2131297334;
        public static int tv_header3 = 2131297335;
        public static int tv_header4 = 2131297336;
        public static int tv_header5 = 2131297337;
        public static int tv_header6 = 2131297338;
        public static int tv_index = 2131297339;
        public static int tv_item1 = 2131297340;
        public static int tv_item2 = 2131297341;
        public static int tv_item3 = 2131297342;
        public static int tv_item4 = 2131297343;
        public static int tv_item5 = 2131297344;
        public static int tv_item6 = 2131297345;
        public static int tv_running_status = 2131297356;
        public static int tv_sell_unit = 2131297358;
        public static int tv_sell_value = 2131297359;
        public static int tv_solar_unit = 2131297362;
        public static int tv_solar_value = 2131297363;
        public static int tv_time = 2131297366;
        public static int tv_total = 2131297369;
        public static int tv_use_unit = 2131297372;
        public static int tv_use_value = 2131297373;
        public static int tv_work_mode = 2131297376;
        public static int view_running_status = 2131297393;

        private id() {
        }
    }
}
