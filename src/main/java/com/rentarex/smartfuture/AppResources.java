/*
 * Maps names to the integer resource ids that the Android resource system uses to look up
 * animations, attributes, colors, dimensions, drawables, view ids, an integer, layouts, mipmaps,
 * strings, styles, one styleable set and XML files. Code reads a field such as
 * AppResources.color.white and passes the int to a platform lookup, which returns the actual
 * color, image, text or layout. Each nested class holds the ids for one kind of resource. The
 * fields hold ids, not resource contents. The only link inside the file is styleable.ChartView,
 * whose array repeats the four attr ids so that its index constants can select them.
 */
package com.rentarex.smartfuture;

/**
 * Declared final and holding only thirteen static nested groups, so it acts as a namespace. A
 * value is always reached by qualifying it, for example
 * AppResources.drawable.rn_edit_text_material, and no subclass can add or hide groups.
 */
public final class AppResources {
    /**
     * The only constructor is private, so no code outside this class can create an instance. An
     * instance would hold nothing anyway, because every member is static.
     */
    private AppResources() {
    }

    /**
     * Ids of animation resources, six consecutive values from 2130771980 to 2130771985. The names
     * come in open/close and in/out pairs, such as activity_open_in_anim 2130771983 with
     * activity_open_out_anim 2130771985. Nothing links a pair except the names, so a caller that
     * wants a matching enter and exit effect has to pick both fields itself.
     */
    public static final class anim {
        /**
         * Like every id field in this file, this one is public static but not final. It is
         * therefore not a compile-time constant and cannot be a switch case label, so callers
         * compare it with if/else. An assignment anywhere in the program would also change the id
         * that every reader sees.
         */
        public static int activity_close_in_anim = 2130771980;
        public static int activity_close_out_anim = 2130771981;
        public static int activity_close_out_to_botttom = 2130771982;
        public static int activity_open_in_anim = 2130771983;
        public static int activity_open_in_from_bottom = 2130771984;
        public static int activity_open_out_anim = 2130771985;

        /**
         * Private, as in each nested group, so the group holds only static ids and cannot be
         * instantiated.
         */
        private anim() {
        }
    }

    /**
     * Ids of custom view attributes, 2130969019 to 2130969022. The same four numbers are written
     * out literally in styleable.ChartView below. Changing a field here does not change that
     * array, so the two places must be kept in step by hand.
     */
    public static final class attr {
        /**
         * This is the attribute's own id. When reading a styled-attribute array obtained with
         * ChartView, use the position constant ChartView_exampleColor, which is 0, and not this
         * id.
         */
        public static int exampleColor = 2130969019;
        public static int exampleDimension = 2130969020;
        public static int exampleDrawable = 2130969021;
        public static int exampleString = 2130969022;

        private attr() {
        }
    }

    /**
     * Ids of color resources, not color values. Passing white (2131100843) directly to a method
     * that expects an ARGB int would treat the id number itself as the color. Resolve the id
     * through the resources first to get the color the resource defines.
     */
    public static final class color {
        /**
         * The three alert-level colors take consecutive ids 2131099675 to 2131099677. Which level
         * uses which field is decided by the code that reads them, not by this class.
         */
        public static int alert_level_fault_color = 2131099675;
        public static int alert_level_remind_color = 2131099676;
        public static int alert_level_warn_color = 2131099677;
        public static int background_white = 2131099737;
        public static int black = 2131099744;
        /**
         * black, black_40 and black_80 are three separate ids, 2131099744 to 2131099746. Nothing
         * in this class relates their numeric suffixes, so any relation between the shades exists
         * only in the color resources.
         */
        public static int black_40 = 2131099745;
        public static int black_80 = 2131099746;
        public static int blue_3 = 2131099747;
        /**
         * The chart_ colors have deep variants of black, blue, green, red and yellow, and light
         * variants of blue, green, red and yellow. Matching deep and light names get unrelated
         * ids, for example chart_deep_blue_color 2131099765 and chart_light_blue_color 2131099773,
         * so one cannot be computed from the other.
         */
        public static int chart_deep_black_color = 2131099764;
        public static int chart_deep_blue_color = 2131099765;
        public static int chart_deep_green_color = 2131099766;
        public static int chart_deep_red_color = 2131099767;
        public static int chart_deep_yellow_color = 2131099768;
        public static int chart_gray_color = 2131099770;
        public static int chart_light_blue_color = 2131099773;
        public static int chart_light_green_color = 2131099774;
        public static int chart_light_red_color = 2131099775;
        public static int chart_light_yellow_color = 2131099776;
        public static int chart_marker_color = 2131099778;
        public static int chart_production_color = 2131099779;
        public static int check_gray = 2131099786;
        public static int clip_gray = 2131099788;
        /**
         * colorAccent, colorPrimary and colorPrimaryDark use camel-case names. The
         * theme_color_primary fields further down (2131100784 onward) are different ids, so
         * editing one set of colors does not change the other.
         */
        public static int colorAccent = 2131099791;
        public static int colorPrimary = 2131099792;
        public static int colorPrimaryDark = 2131099793;
        /**
         * The four configlib_ colors are not consecutive: 2131099823, then 2131099827 to
         * 2131099829. Gaps between ids in this file have no meaning to callers, and no id should
         * be derived from a neighbouring one.
         */
        public static int configlib_text_theme_color = 2131099823;
        public static int configlib_theme_color = 2131099827;
        public static int configlib_title_bg_color1 = 2131099828;
        public static int configlib_title_bg_color2 = 2131099829;
        public static int data_bg_gray = 2131099836;
        public static int dialog_cancel_color = 2131099885;
        public static int divider_gray = 2131099890;
        public static int edit_bg_gray = 2131099894;
        public static int edit_hint_gray = 2131099896;
        public static int et_text_light_black = 2131099903;
        public static int gray = 2131099907;
        public static int gray_2 = 2131099908;
        public static int gray_3 = 2131099909;
        public static int grid_pop_bg_color = 2131099910;
        public static int home_list_color = 2131099914;
        public static int image_bg_gray = 2131099915;
        public static int image_gray = 2131099916;
        public static int light_white = 2131099918;
        public static int line_color = 2131099919;
        /**
         * Four plant_ progress colors with consecutive ids 2131100617 to 2131100620. Each one is
         * looked up on its own; nothing here groups them.
         */
        public static int plant_elec_buy_progress_color = 2131100617;
        public static int plant_elec_gen_progress_color = 2131100618;
        public static int plant_on_grid_progress_color = 2131100619;
        public static int plant_self_use_progress_color = 2131100620;
        public static int red = 2131100644;
        public static int scan_bottom_color = 2131100708;
        public static int selector_gray = 2131100715;
        public static int slide_bar_hint_bg_color = 2131100740;
        /**
         * The enabled and disabled line colors are separate ids, 2131100741 and 2131100742. A view
         * that greys out a line has to switch to the _disable field itself.
         */
        public static int solar_flow_diagram_line_color = 2131100741;
        public static int solar_flow_diagram_line_color_disable = 2131100742;
        public static int solar_flow_diagram_text_color = 2131100743;
        public static int station_device_list_checked_color = 2131100745;
        public static int text_blue = 2131100766;
        public static int text_dark_gray = 2131100769;
        public static int text_gray = 2131100773;
        public static int text_hint_gray = 2131100774;
        public static int text_light_black = 2131100775;
        public static int text_light_blue = 2131100776;
        /**
         * theme_color_primary, its _dark and its _trans forms are three consecutive ids,
         * 2131100784 to 2131100786. Each is resolved separately, so changing the base color
         * resource does not change the other two.
         */
        public static int theme_color_primary = 2131100784;
        public static int theme_color_primary_dark = 2131100785;
        public static int theme_color_primary_trans = 2131100786;
        public static int title_bg_color = 2131100787;
        public static int title_bg_color_66 = 2131100788;
        public static int title_text_black = 2131100789;
        public static int title_text_gray = 2131100790;
        public static int toolbar_gray = 2131100791;
        /**
         * The transparent_ family runs from 2131100794 to 2131100799: plain transparent plus
         * black, gray, half_bg, pop_bg and white forms, each a separate lookup.
         */
        public static int transparent = 2131100794;
        public static int transparent_black = 2131100795;
        public static int transparent_gray = 2131100796;
        public static int transparent_half_bg = 2131100797;
        public static int transparent_pop_bg = 2131100798;
        public static int transparent_white = 2131100799;
        /**
         * white and the suffixed white_00 to white_85 are separate ids, 2131100843 to 2131100848.
         * As with black_, the suffixes are only part of each name.
         */
        public static int white = 2131100843;
        public static int white_00 = 2131100844;
        public static int white_60 = 2131100845;
        public static int white_70 = 2131100846;
        public static int white_80 = 2131100847;
        public static int white_85 = 2131100848;
        public static int window_bg_gray = 2131100849;
        /**
         * The two yesterday_pr_ ids, 2131100850 and 2131100851, are the highest values in the
         * color group and form a default/progress background pair by name.
         */
        public static int yesterday_pr_default_bg_color = 2131100850;
        public static int yesterday_pr_progress_bg_color = 2131100851;

        private color() {
        }
    }

    /**
     * Ids of dimension resources. At lookup the platform returns a size scaled for the device's
     * screen density, so none of the numbers here is a size.
     */
    public static final class dimen {
        public static int divide_height = 2131165396;
        /**
         * scan_bottom_height and its _double and _half forms are three independent ids, 2131165966
         * to 2131165968. This class does not enforce any factor of two between them, so resizing
         * one resource leaves the other two unchanged.
         */
        public static int scan_bottom_height = 2131165966;
        public static int scan_bottom_height_double = 2131165967;
        public static int scan_bottom_height_half = 2131165968;
        public static int scan_horizontal_offset = 2131165969;
        /**
         * stroke_width (2131165970) and underline_stroke_width (2131166020) are separate ids.
         * Changing one resource does not affect lines drawn with the other.
         */
        public static int stroke_width = 2131165970;
        public static int tab_height = 2131165975;
        public static int title_height = 2131165989;
        public static int underline_stroke_width = 2131166020;

        private dimen() {
        }
    }

    /**
     * Ids of drawable images. Most of this group is one consecutive run from 2131231528 to
     * 2131232355 with names that start src_resources_assets_. That run splits into four sets:
     * plain, dark_, x1_ and dark_x1_. An image name can appear in several sets, and the caller
     * chooses the set by choosing the field.
     */
    public static final class drawable {
        /**
         * icon_soc_charging (2131231023) and icon_soc_charging_dark (2131231024) are a light/dark
         * pair outside the src_resources_assets_ sets. Here the dark variant is marked by a
         * suffix, not a prefix.
         */
        public static int icon_soc_charging = 2131231023;
        public static int icon_soc_charging_dark = 2131231024;
        /**
         * The names starting node_modules_ are ten consecutive ids, 2131231358 to 2131231367. This
         * class has no shorter alias for them, so references must use the full names.
         */
        public static int node_modules_reactnativekeyboardaccessory_components_arrow_arrowios = 2131231358;
        public static int node_modules_reactnativeratings_dist_images_airbnbstar = 2131231359;
        public static int node_modules_reactnativeratings_dist_images_airbnbstarselected = 2131231360;
        public static int node_modules_reactnativeratings_dist_images_bell = 2131231361;
        public static int node_modules_reactnativeratings_dist_images_heart = 2131231362;
        public static int node_modules_reactnativeratings_dist_images_rocket = 2131231363;
        public static int node_modules_reactnativeratings_dist_images_star = 2131231364;
        public static int node_modules_reactnavigation_elements_src_assets_backicon = 2131231365;
        public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 2131231366;
        public static int node_modules_yz1311_reactnativewheelpicker_src_resource_trash = 2131231367;
        public static int rn_edit_text_material = 2131231462;
        public static int selector_btn_flashlight = 2131231488;
        public static int shape_bg_corner_scan_bottom = 2131231519;
        public static int shape_progressbar_mini = 2131231527;
        /**
         * First entry of the plain src_resources_assets_ set. In id order the set runs 2131231528
         * to 2131231545, resumes at 2131231959 after the dark sets and continues to 2131232147,
         * and its last entry, youxianziyong, is at 2131232355. The x1_ entries fill the range
         * 2131232148 to 2131232354 in between.
         */
        public static int src_resources_assets_ai_milo = 2131231528;
        public static int src_resources_assets_app_insurance_tips = 2131231529;
        public static int src_resources_assets_azimuth = 2131231530;
        public static int src_resources_assets_battery = 2131231531;
        /**
         * Light and dark copies of an image are not a fixed distance apart. battery is 2131231531
         * and dark_battery is 2131231549, 18 higher, but weather_sunny 2131232145 is 396 above
         * dark_weather_sunny 2131231749. Choose a variant by naming its field, never by adding an
         * offset to an id.
         */
        public static int src_resources_assets_battery_big_0 = 2131231532;
        public static int src_resources_assets_charging_run = 2131231533;
        public static int src_resources_assets_charging_stop = 2131231534;
        public static int src_resources_assets_close_icon = 2131231535;
        /**
         * signal_1 to signal_4 take consecutive ids 2131231536 to 2131231539, so here the suffix
         * happens to follow id order. That is true of this run only; a level should still be
         * mapped to its field, not added to 2131231535.
         */
        public static int src_resources_assets_config_wifi_signal_1 = 2131231536;
        public static int src_resources_assets_config_wifi_signal_2 = 2131231537;
        public static int src_resources_assets_config_wifi_signal_3 = 2131231538;
        public static int src_resources_assets_config_wifi_signal_4 = 2131231539;
        /**
         * The unsuffixed config_wifi_speed (2131231540) comes just before speed_1 to speed_5
         * (2131231541 to 2131231545). No speed_0 field exists, so the unsuffixed field is the only
         * one below speed_1.
         */
        public static int src_resources_assets_config_wifi_speed = 2131231540;
        public static int src_resources_assets_config_wifi_speed_1 = 2131231541;
        public static int src_resources_assets_config_wifi_speed_2 = 2131231542;
        public static int src_resources_assets_config_wifi_speed_3 = 2131231543;
        public static int src_resources_assets_config_wifi_speed_4 = 2131231544;
        public static int src_resources_assets_config_wifi_speed_5 = 2131231545;
        /**
         * Start of the dark_ set, 2131231546 to 2131231751, plus dark_youxianziyong at 2131231958.
         * The set has no device_config_wifi_success field, although the plain set does, so code
         * showing that image in a dark theme can use only the plain id.
         */
        public static int src_resources_assets_dark_ai_milo = 2131231546;
        public static int src_resources_assets_dark_app_insurance_tips = 2131231547;
        public static int src_resources_assets_dark_azimuth = 2131231548;
        public static int src_resources_assets_dark_battery = 2131231549;
        public static int src_resources_assets_dark_battery_big_0 = 2131231550;
        public static int src_resources_assets_dark_charging_run = 2131231551;
        public static int src_resources_assets_dark_charging_stop = 2131231552;
        public static int src_resources_assets_dark_close_icon = 2131231553;
        public static int src_resources_assets_dark_config_wifi_signal_1 = 2131231554;
        public static int src_resources_assets_dark_config_wifi_signal_2 = 2131231555;
        public static int src_resources_assets_dark_config_wifi_signal_3 = 2131231556;
        public static int src_resources_assets_dark_config_wifi_signal_4 = 2131231557;
        public static int src_resources_assets_dark_config_wifi_speed = 2131231558;
        public static int src_resources_assets_dark_config_wifi_speed_1 = 2131231559;
        public static int src_resources_assets_dark_config_wifi_speed_2 = 2131231560;
        public static int src_resources_assets_dark_config_wifi_speed_3 = 2131231561;
        public static int src_resources_assets_dark_config_wifi_speed_4 = 2131231562;
        public static int src_resources_assets_dark_config_wifi_speed_5 = 2131231563;
        public static int src_resources_assets_dark_default_om_business = 2131231564;
        public static int src_resources_assets_dark_default_user_avatar = 2131231565;
        public static int src_resources_assets_dark_device_add_guide_inner = 2131231566;
        public static int src_resources_assets_dark_device_add_guide_outer = 2131231567;
        public static int src_resources_assets_dark_device_ap_config_ing = 2131231568;
        public static int src_resources_assets_dark_device_ap_connect_tips = 2131231569;
        public static int src_resources_assets_dark_device_battery = 2131231570;
        public static int src_resources_assets_dark_device_charging_station = 2131231571;
        public static int src_resources_assets_dark_device_config_ble = 2131231572;
        public static int src_resources_assets_dark_device_config_ble_open_en = 2131231573;
        public static int src_resources_assets_dark_device_config_ble_open_zh = 2131231574;
        public static int src_resources_assets_dark_device_config_failed = 2131231575;
        public static int src_resources_assets_dark_device_config_ing = 2131231576;
        public static int src_resources_assets_dark_device_config_network_failed = 2131231577;
        public static int src_resources_assets_dark_device_config_wifi = 2131231578;
        public static int src_resources_assets_dark_device_config_wifi_open_en = 2131231579;
        public static int src_resources_assets_dark_device_config_wifi_open_zh = 2131231580;
        public static int src_resources_assets_dark_device_connect_indevolt_meter = 2131231581;
        public static int src_resources_assets_dark_device_connect_indevolt_ms = 2131231582;
        public static int src_resources_assets_dark_device_connect_indevolt_ms_device = 2131231583;
        public static int src_resources_assets_dark_device_connect_indevolt_socket = 2131231584;
        public static int src_resources_assets_dark_device_connect_ing = 2131231585;
        public static int src_resources_assets_dark_device_connect_logger = 2131231586;
        public static int src_resources_assets_dark_device_connect_other_device = 2131231587;
        public static int src_resources_assets_dark_device_connect_phone = 2131231588;
        public static int src_resources_assets_dark_device_connect_rentarex_meter_one = 2131231589;
        public static int src_resources_assets_dark_device_connect_rentarex_meter_reader = 2131231590;
        public static int src_resources_assets_dark_device_connect_rentarex_meter_three = 2131231591;
        public static int src_resources_assets_dark_device_connect_rentarex_socket = 2131231592;
        public static int src_resources_assets_dark_device_indevolt_3_phase_meter = 2131231593;
        public static int src_resources_assets_dark_device_inverter = 2131231594;
        public static int src_resources_assets_dark_device_liquid_cooling_unit = 2131231595;
        public static int src_resources_assets_dark_device_list_empty = 2131231596;
        public static int src_resources_assets_dark_device_logger = 2131231597;
        public static int src_resources_assets_dark_device_meter = 2131231598;
        public static int src_resources_assets_dark_device_meter_reader = 2131231599;
        public static int src_resources_assets_dark_device_meter_reader_28_000d_56 = 2131231600;
        public static int src_resources_assets_dark_device_meter_reader_28_a5601_56 = 2131231601;
        public static int src_resources_assets_dark_device_meter_transformer = 2131231602;
        public static int src_resources_assets_dark_device_micro_storage = 2131231603;
        public static int src_resources_assets_dark_device_mirco_inverter = 2131231604;
        public static int src_resources_assets_dark_device_nearby_indevolt_meter = 2131231605;
        public static int src_resources_assets_dark_device_nearby_indevolt_ms = 2131231606;
        public static int src_resources_assets_dark_device_nearby_indevolt_socket = 2131231607;
        public static int src_resources_assets_dark_device_nearby_logger = 2131231608;
        public static int src_resources_assets_dark_device_nearby_other_device = 2131231609;
        public static int src_resources_assets_dark_device_nearby_rentarex_meter_one = 2131231610;
        public static int src_resources_assets_dark_device_nearby_rentarex_meter_reader = 2131231611;
        public static int src_resources_assets_dark_device_nearby_rentarex_meter_three = 2131231612;
        public static int src_resources_assets_dark_device_nearby_rentarex_socket = 2131231613;
        public static int src_resources_assets_dark_device_optimizer = 2131231614;
        public static int src_resources_assets_dark_device_optimizer_concentrator = 2131231615;
        public static int src_resources_assets_dark_device_other = 2131231616;
        public static int src_resources_assets_dark_device_pcs = 2131231617;
        public static int src_resources_assets_dark_device_pv_module = 2131231618;
        public static int src_resources_assets_dark_device_qr_indevolt_meter = 2131231619;
        public static int src_resources_assets_dark_device_qr_indevolt_socket = 2131231620;
        public static int src_resources_assets_dark_device_qr_logger = 2131231621;
        public static int src_resources_assets_dark_device_qr_micro_storage = 2131231622;
        public static int src_resources_assets_dark_device_qr_rentarex_meter = 2131231623;
        public static int src_resources_assets_dark_device_qr_rentarex_meter_reader = 2131231624;
        public static int src_resources_assets_dark_device_qr_rentarex_socket = 2131231625;
        public static int src_resources_assets_dark_device_smart_meter = 2131231626;
        public static int src_resources_assets_dark_device_socket = 2131231627;
        public static int src_resources_assets_dark_dianfeiyouhua = 2131231628;
        public static int src_resources_assets_dark_dip_angle = 2131231629;
        /**
         * dir_arrow has a plain field (2131232026) and this dark_ field, but none in the x1_ or
         * dark_x1_ sets. In those sets the names go straight from dip_angle to economy_income.
         */
        public static int src_resources_assets_dark_dir_arrow = 2131231630;
        public static int src_resources_assets_dark_economy_income = 2131231631;
        public static int src_resources_assets_dark_emergency_power = 2131231632;
        public static int src_resources_assets_dark_energy_mode_personal_use = 2131231633;
        public static int src_resources_assets_dark_equipped_battery = 2131231634;
        public static int src_resources_assets_dark_equipped_no_battery = 2131231635;
        public static int src_resources_assets_dark_flow_diagram = 2131231636;
        public static int src_resources_assets_dark_house_cover_default = 2131231637;
        public static int src_resources_assets_dark_household_consumption_ring = 2131231638;
        public static int src_resources_assets_dark_ic_about_logo = 2131231639;
        public static int src_resources_assets_dark_ic_change_optimizer = 2131231640;
        public static int src_resources_assets_dark_ic_check_comm_complete = 2131231641;
        public static int src_resources_assets_dark_ic_check_comm_error = 2131231642;
        public static int src_resources_assets_dark_ic_check_comm_ing = 2131231643;
        public static int src_resources_assets_dark_ic_check_comm_success = 2131231644;
        public static int src_resources_assets_dark_ic_check_comm_timeout = 2131231645;
        public static int src_resources_assets_dark_ic_device_home_active_power = 2131231646;
        public static int src_resources_assets_dark_ic_down_arrow = 2131231647;
        public static int src_resources_assets_dark_ic_drawings_scan_failed_en = 2131231648;
        public static int src_resources_assets_dark_ic_drawings_scan_failed_zh = 2131231649;
        public static int src_resources_assets_dark_ic_flow_ac_coupling = 2131231650;
        public static int src_resources_assets_dark_ic_flow_battery = 2131231651;
        public static int src_resources_assets_dark_ic_flow_charge_pile = 2131231652;
        public static int src_resources_assets_dark_ic_flow_generation = 2131231653;
        public static int src_resources_assets_dark_ic_flow_grid = 2131231654;
        public static int src_resources_assets_dark_ic_flow_inverter = 2131231655;
        public static int src_resources_assets_dark_ic_flow_inverter_2 = 2131231656;
        public static int src_resources_assets_dark_ic_flow_load1 = 2131231657;
        public static int src_resources_assets_dark_ic_flow_load2 = 2131231658;
        public static int src_resources_assets_dark_ic_flow_micro_inverter = 2131231659;
        public static int src_resources_assets_dark_ic_flow_normal_load = 2131231660;
        public static int src_resources_assets_dark_ic_flow_smartload = 2131231661;
        public static int src_resources_assets_dark_ic_flow_solar = 2131231662;
        public static int src_resources_assets_dark_ic_flow_solar_total = 2131231663;
        public static int src_resources_assets_dark_ic_flow_ups = 2131231664;
        public static int src_resources_assets_dark_ic_guide_battery = 2131231665;
        public static int src_resources_assets_dark_ic_guide_logger = 2131231666;
        public static int src_resources_assets_dark_ic_guide_logger_inner = 2131231667;
        public static int src_resources_assets_dark_ic_guide_logger_outer = 2131231668;
        public static int src_resources_assets_dark_ic_launch_bg = 2131231669;
        public static int src_resources_assets_dark_ic_launch_bg_zh = 2131231670;
        public static int src_resources_assets_dark_ic_launch_logo = 2131231671;
        public static int src_resources_assets_dark_ic_loading = 2131231672;
        public static int src_resources_assets_dark_ic_loading_round = 2131231673;
        public static int src_resources_assets_dark_ic_local_mode_tips = 2131231674;
        public static int src_resources_assets_dark_ic_login_bg = 2131231675;
        public static int src_resources_assets_dark_ic_meter_config_line = 2131231676;
        public static int src_resources_assets_dark_ic_meter_config_right = 2131231677;
        public static int src_resources_assets_dark_ic_ms_socket = 2131231678;
        public static int src_resources_assets_dark_ic_plant_list_empty = 2131231679;
        public static int src_resources_assets_dark_ic_qr_code_anti_backflow_box = 2131231680;
        public static int src_resources_assets_dark_ic_qr_code_collect_rail = 2131231681;
        public static int src_resources_assets_dark_ic_qr_code_collect_rod = 2131231682;
        public static int src_resources_assets_dark_ic_qr_code_rf_gateway = 2131231683;
        public static int src_resources_assets_dark_ic_qr_code_smart_meter = 2131231684;
        public static int src_resources_assets_dark_ic_rocket = 2131231685;
        public static int src_resources_assets_dark_ic_slider = 2131231686;
        public static int src_resources_assets_dark_icon_battery_charge = 2131231687;
        public static int src_resources_assets_dark_icon_battery_discharge = 2131231688;
        public static int src_resources_assets_dark_icon_failed = 2131231689;
        public static int src_resources_assets_dark_icon_fill_triangle = 2131231690;
        public static int src_resources_assets_dark_icon_notice_marketing = 2131231691;
        public static int src_resources_assets_dark_icon_notice_normal = 2131231692;
        public static int src_resources_assets_dark_icon_notice_om = 2131231693;
        public static int src_resources_assets_dark_icon_notice_upgrade = 2131231694;
        public static int src_resources_assets_dark_icon_socket_smart_off = 2131231695;
        public static int src_resources_assets_dark_icon_socket_smart_on = 2131231696;
        public static int src_resources_assets_dark_icon_socket_rentarex_off = 2131231697;
        public static int src_resources_assets_dark_icon_socket_rentarex_on = 2131231698;
        public static int src_resources_assets_dark_icon_success = 2131231699;
        public static int src_resources_assets_dark_icon_system_layout_component = 2131231700;
        public static int src_resources_assets_dark_icon_system_layout_edit = 2131231701;
        public static int src_resources_assets_dark_icon_system_layout_empty = 2131231702;
        public static int src_resources_assets_dark_icon_system_layout_inverter = 2131231703;
        public static int src_resources_assets_dark_icon_system_layout_micro_inverter = 2131231704;
        public static int src_resources_assets_dark_icon_system_layout_pic = 2131231705;
        public static int src_resources_assets_dark_icon_system_layout_reset = 2131231706;
        public static int src_resources_assets_dark_icon_verification = 2131231707;
        public static int src_resources_assets_dark_left_top_triangle = 2131231708;
        public static int src_resources_assets_dark_ms_flow_ac_input = 2131231709;
        public static int src_resources_assets_dark_ms_flow_ac_output = 2131231710;
        public static int src_resources_assets_dark_ms_flow_battery = 2131231711;
        public static int src_resources_assets_dark_ms_flow_grid = 2131231712;
        public static int src_resources_assets_dark_ms_flow_load = 2131231713;
        public static int src_resources_assets_dark_ms_flow_socket = 2131231714;
        public static int src_resources_assets_dark_ms_flow_solar = 2131231715;
        public static int src_resources_assets_dark_network_error = 2131231716;
        public static int src_resources_assets_dark_no_alarm = 2131231717;
        public static int src_resources_assets_dark_no_answer = 2131231718;
        public static int src_resources_assets_dark_no_card = 2131231719;
        public static int src_resources_assets_dark_no_chart = 2131231720;
        public static int src_resources_assets_dark_no_family_content_shadow = 2131231721;
        public static int src_resources_assets_dark_no_search_data = 2131231722;
        public static int src_resources_assets_dark_off_grid = 2131231723;
        public static int src_resources_assets_dark_ota_bg_image = 2131231724;
        public static int src_resources_assets_dark_outdoor_portable = 2131231725;
        public static int src_resources_assets_dark_pop_view_angle = 2131231726;
        public static int src_resources_assets_dark_powered_by_grid = 2131231727;
        public static int src_resources_assets_dark_progress_dot = 2131231728;
        public static int src_resources_assets_dark_quick_refresh_illu_0 = 2131231729;
        public static int src_resources_assets_dark_quick_refresh_illu_1 = 2131231730;
        public static int src_resources_assets_dark_quick_refresh_rocket = 2131231731;
        public static int src_resources_assets_dark_role_tips_angle = 2131231732;
        public static int src_resources_assets_dark_solar_production_divide = 2131231733;
        public static int src_resources_assets_dark_solar_use_none = 2131231734;
        public static int src_resources_assets_dark_solar_use_self = 2131231735;
        public static int src_resources_assets_dark_solar_use_self_sell = 2131231736;
        public static int src_resources_assets_dark_solar_use_sell = 2131231737;
        public static int src_resources_assets_dark_sunny = 2131231738;
        public static int src_resources_assets_dark_system_layout_guide_1 = 2131231739;
        public static int src_resources_assets_dark_system_layout_guide_2 = 2131231740;
        public static int src_resources_assets_dark_system_theme_set_tips = 2131231741;
        public static int src_resources_assets_dark_weather_cloudy = 2131231742;
        public static int src_resources_assets_dark_weather_cloudy_night = 2131231743;
        public static int src_resources_assets_dark_weather_drizzle = 2131231744;
        public static int src_resources_assets_dark_weather_foggy = 2131231745;
        public static int src_resources_assets_dark_weather_moon = 2131231746;
        public static int src_resources_assets_dark_weather_rainstorm = 2131231747;
        public static int src_resources_assets_dark_weather_snow = 2131231748;
        public static int src_resources_assets_dark_weather_sunny = 2131231749;
        public static int src_resources_assets_dark_weather_thunder = 2131231750;
        public static int src_resources_assets_dark_weather_unknow = 2131231751;
        /**
         * Start of the dark_x1_ set, 206 consecutive ids from 2131231752 to 2131231957. Like
         * dark_, it has no device_config_wifi_success, and like x1_, it has no dir_arrow.
         */
        public static int src_resources_assets_dark_x1_ai_milo = 2131231752;
        public static int src_resources_assets_dark_x1_app_insurance_tips = 2131231753;
        public static int src_resources_assets_dark_x1_azimuth = 2131231754;
        public static int src_resources_assets_dark_x1_battery = 2131231755;
        public static int src_resources_assets_dark_x1_battery_big_0 = 2131231756;
        public static int src_resources_assets_dark_x1_charging_run = 2131231757;
        public static int src_resources_assets_dark_x1_charging_stop = 2131231758;
        public static int src_resources_assets_dark_x1_close_icon = 2131231759;
        public static int src_resources_assets_dark_x1_config_wifi_signal_1 = 2131231760;
        public static int src_resources_assets_dark_x1_config_wifi_signal_2 = 2131231761;
        public static int src_resources_assets_dark_x1_config_wifi_signal_3 = 2131231762;
        public static int src_resources_assets_dark_x1_config_wifi_signal_4 = 2131231763;
        public static int src_resources_assets_dark_x1_config_wifi_speed = 2131231764;
        public static int src_resources_assets_dark_x1_config_wifi_speed_1 = 2131231765;
        public static int src_resources_assets_dark_x1_config_wifi_speed_2 = 2131231766;
        public static int src_resources_assets_dark_x1_config_wifi_speed_3 = 2131231767;
        public static int src_resources_assets_dark_x1_config_wifi_speed_4 = 2131231768;
        public static int src_resources_assets_dark_x1_config_wifi_speed_5 = 2131231769;
        public static int src_resources_assets_dark_x1_default_om_business = 2131231770;
        public static int src_resources_assets_dark_x1_default_user_avatar = 2131231771;
        public static int src_resources_assets_dark_x1_device_add_guide_inner = 2131231772;
        public static int src_resources_assets_dark_x1_device_add_guide_outer = 2131231773;
        public static int src_resources_assets_dark_x1_device_ap_config_ing = 2131231774;
        public static int src_resources_assets_dark_x1_device_ap_connect_tips = 2131231775;
        public static int src_resources_assets_dark_x1_device_battery = 2131231776;
        public static int src_resources_assets_dark_x1_device_charging_station = 2131231777;
        public static int src_resources_assets_dark_x1_device_config_ble = 2131231778;
        public static int src_resources_assets_dark_x1_device_config_ble_open_en = 2131231779;
        public static int src_resources_assets_dark_x1_device_config_ble_open_zh = 2131231780;
        public static int src_resources_assets_dark_x1_device_config_failed = 2131231781;
        public static int src_resources_assets_dark_x1_device_config_ing = 2131231782;
        public static int src_resources_assets_dark_x1_device_config_network_failed = 2131231783;
        public static int src_resources_assets_dark_x1_device_config_wifi = 2131231784;
        public static int src_resources_assets_dark_x1_device_config_wifi_open_en = 2131231785;
        public static int src_resources_assets_dark_x1_device_config_wifi_open_zh = 2131231786;
        public static int src_resources_assets_dark_x1_device_connect_indevolt_meter = 2131231787;
        public static int src_resources_assets_dark_x1_device_connect_indevolt_ms = 2131231788;
        public static int src_resources_assets_dark_x1_device_connect_indevolt_ms_device = 2131231789;
        public static int src_resources_assets_dark_x1_device_connect_indevolt_socket = 2131231790;
        public static int src_resources_assets_dark_x1_device_connect_ing = 2131231791;
        public static int src_resources_assets_dark_x1_device_connect_logger = 2131231792;
        public static int src_resources_assets_dark_x1_device_connect_other_device = 2131231793;
        public static int src_resources_assets_dark_x1_device_connect_phone = 2131231794;
        public static int src_resources_assets_dark_x1_device_connect_rentarex_meter_one = 2131231795;
        public static int src_resources_assets_dark_x1_device_connect_rentarex_meter_reader = 2131231796;
        public static int src_resources_assets_dark_x1_device_connect_rentarex_meter_three = 2131231797;
        public static int src_resources_assets_dark_x1_device_connect_rentarex_socket = 2131231798;
        public static int src_resources_assets_dark_x1_device_indevolt_3_phase_meter = 2131231799;
        public static int src_resources_assets_dark_x1_device_inverter = 2131231800;
        public static int src_resources_assets_dark_x1_device_liquid_cooling_unit = 2131231801;
        public static int src_resources_assets_dark_x1_device_list_empty = 2131231802;
        public static int src_resources_assets_dark_x1_device_logger = 2131231803;
        public static int src_resources_assets_dark_x1_device_meter = 2131231804;
        public static int src_resources_assets_dark_x1_device_meter_reader = 2131231805;
        public static int src_resources_assets_dark_x1_device_meter_reader_28_000d_56 = 2131231806;
        public static int src_resources_assets_dark_x1_device_meter_reader_28_a5601_56 = 2131231807;
        public static int src_resources_assets_dark_x1_device_meter_transformer = 2131231808;
        public static int src_resources_assets_dark_x1_device_micro_storage = 2131231809;
        public static int src_resources_assets_dark_x1_device_mirco_inverter = 2131231810;
        public static int src_resources_assets_dark_x1_device_nearby_indevolt_meter = 2131231811;
        public static int src_resources_assets_dark_x1_device_nearby_indevolt_ms = 2131231812;
        public static int src_resources_assets_dark_x1_device_nearby_indevolt_socket = 2131231813;
        public static int src_resources_assets_dark_x1_device_nearby_logger = 2131231814;
        public static int src_resources_assets_dark_x1_device_nearby_other_device = 2131231815;
        public static int src_resources_assets_dark_x1_device_nearby_rentarex_meter_one = 2131231816;
        public static int src_resources_assets_dark_x1_device_nearby_rentarex_meter_reader = 2131231817;
        public static int src_resources_assets_dark_x1_device_nearby_rentarex_meter_three = 2131231818;
        public static int src_resources_assets_dark_x1_device_nearby_rentarex_socket = 2131231819;
        public static int src_resources_assets_dark_x1_device_optimizer = 2131231820;
        public static int src_resources_assets_dark_x1_device_optimizer_concentrator = 2131231821;
        public static int src_resources_assets_dark_x1_device_other = 2131231822;
        public static int src_resources_assets_dark_x1_device_pcs = 2131231823;
        public static int src_resources_assets_dark_x1_device_pv_module = 2131231824;
        public static int src_resources_assets_dark_x1_device_qr_indevolt_meter = 2131231825;
        public static int src_resources_assets_dark_x1_device_qr_indevolt_socket = 2131231826;
        public static int src_resources_assets_dark_x1_device_qr_logger = 2131231827;
        public static int src_resources_assets_dark_x1_device_qr_micro_storage = 2131231828;
        public static int src_resources_assets_dark_x1_device_qr_rentarex_meter = 2131231829;
        public static int src_resources_assets_dark_x1_device_qr_rentarex_meter_reader = 2131231830;
        public static int src_resources_assets_dark_x1_device_qr_rentarex_socket = 2131231831;
        public static int src_resources_assets_dark_x1_device_smart_meter = 2131231832;
        public static int src_resources_assets_dark_x1_device_socket = 2131231833;
        public static int src_resources_assets_dark_x1_dianfeiyouhua = 2131231834;
        public static int src_resources_assets_dark_x1_dip_angle = 2131231835;
        public static int src_resources_assets_dark_x1_economy_income = 2131231836;
        public static int src_resources_assets_dark_x1_emergency_power = 2131231837;
        public static int src_resources_assets_dark_x1_energy_mode_personal_use = 2131231838;
        public static int src_resources_assets_dark_x1_equipped_battery = 2131231839;
        public static int src_resources_assets_dark_x1_equipped_no_battery = 2131231840;
        public static int src_resources_assets_dark_x1_flow_diagram = 2131231841;
        public static int src_resources_assets_dark_x1_house_cover_default = 2131231842;
        public static int src_resources_assets_dark_x1_household_consumption_ring = 2131231843;
        public static int src_resources_assets_dark_x1_ic_about_logo = 2131231844;
        public static int src_resources_assets_dark_x1_ic_change_optimizer = 2131231845;
        public static int src_resources_assets_dark_x1_ic_check_comm_complete = 2131231846;
        public static int src_resources_assets_dark_x1_ic_check_comm_error = 2131231847;
        public static int src_resources_assets_dark_x1_ic_check_comm_ing = 2131231848;
        public static int src_resources_assets_dark_x1_ic_check_comm_success = 2131231849;
        public static int src_resources_assets_dark_x1_ic_check_comm_timeout = 2131231850;
        public static int src_resources_assets_dark_x1_ic_device_home_active_power = 2131231851;
        public static int src_resources_assets_dark_x1_ic_down_arrow = 2131231852;
        public static int src_resources_assets_dark_x1_ic_drawings_scan_failed_en = 2131231853;
        public static int src_resources_assets_dark_x1_ic_drawings_scan_failed_zh = 2131231854;
        public static int src_resources_assets_dark_x1_ic_flow_ac_coupling = 2131231855;
        public static int src_resources_assets_dark_x1_ic_flow_battery = 2131231856;
        public static int src_resources_assets_dark_x1_ic_flow_charge_pile = 2131231857;
        public static int src_resources_assets_dark_x1_ic_flow_generation = 2131231858;
        public static int src_resources_assets_dark_x1_ic_flow_grid = 2131231859;
        public static int src_resources_assets_dark_x1_ic_flow_inverter = 2131231860;
        public static int src_resources_assets_dark_x1_ic_flow_inverter_2 = 2131231861;
        public static int src_resources_assets_dark_x1_ic_flow_load1 = 2131231862;
        public static int src_resources_assets_dark_x1_ic_flow_load2 = 2131231863;
        public static int src_resources_assets_dark_x1_ic_flow_micro_inverter = 2131231864;
        public static int src_resources_assets_dark_x1_ic_flow_normal_load = 2131231865;
        public static int src_resources_assets_dark_x1_ic_flow_smartload = 2131231866;
        public static int src_resources_assets_dark_x1_ic_flow_solar = 2131231867;
        public static int src_resources_assets_dark_x1_ic_flow_solar_total = 2131231868;
        public static int src_resources_assets_dark_x1_ic_flow_ups = 2131231869;
        public static int src_resources_assets_dark_x1_ic_guide_battery = 2131231870;
        public static int src_resources_assets_dark_x1_ic_guide_logger = 2131231871;
        public static int src_resources_assets_dark_x1_ic_guide_logger_inner = 2131231872;
        public static int src_resources_assets_dark_x1_ic_guide_logger_outer = 2131231873;
        public static int src_resources_assets_dark_x1_ic_launch_bg = 2131231874;
        public static int src_resources_assets_dark_x1_ic_launch_bg_zh = 2131231875;
        public static int src_resources_assets_dark_x1_ic_launch_logo = 2131231876;
        public static int src_resources_assets_dark_x1_ic_loading = 2131231877;
        public static int src_resources_assets_dark_x1_ic_loading_round = 2131231878;
        public static int src_resources_assets_dark_x1_ic_local_mode_tips = 2131231879;
        public static int src_resources_assets_dark_x1_ic_login_bg = 2131231880;
        public static int src_resources_assets_dark_x1_ic_meter_config_line = 2131231881;
        public static int src_resources_assets_dark_x1_ic_meter_config_right = 2131231882;
        public static int src_resources_assets_dark_x1_ic_ms_socket = 2131231883;
        public static int src_resources_assets_dark_x1_ic_plant_list_empty = 2131231884;
        public static int src_resources_assets_dark_x1_ic_qr_code_anti_backflow_box = 2131231885;
        public static int src_resources_assets_dark_x1_ic_qr_code_collect_rail = 2131231886;
        public static int src_resources_assets_dark_x1_ic_qr_code_collect_rod = 2131231887;
        public static int src_resources_assets_dark_x1_ic_qr_code_rf_gateway = 2131231888;
        public static int src_resources_assets_dark_x1_ic_qr_code_smart_meter = 2131231889;
        public static int src_resources_assets_dark_x1_ic_rocket = 2131231890;
        public static int src_resources_assets_dark_x1_ic_slider = 2131231891;
        public static int src_resources_assets_dark_x1_icon_battery_charge = 2131231892;
        public static int src_resources_assets_dark_x1_icon_battery_discharge = 2131231893;
        public static int src_resources_assets_dark_x1_icon_failed = 2131231894;
        public static int src_resources_assets_dark_x1_icon_fill_triangle = 2131231895;
        public static int src_resources_assets_dark_x1_icon_notice_marketing = 2131231896;
        public static int src_resources_assets_dark_x1_icon_notice_normal = 2131231897;
        public static int src_resources_assets_dark_x1_icon_notice_om = 2131231898;
        public static int src_resources_assets_dark_x1_icon_notice_upgrade = 2131231899;
        public static int src_resources_assets_dark_x1_icon_socket_smart_off = 2131231900;
        public static int src_resources_assets_dark_x1_icon_socket_smart_on = 2131231901;
        public static int src_resources_assets_dark_x1_icon_socket_rentarex_off = 2131231902;
        public static int src_resources_assets_dark_x1_icon_socket_rentarex_on = 2131231903;
        public static int src_resources_assets_dark_x1_icon_success = 2131231904;
        public static int src_resources_assets_dark_x1_icon_system_layout_component = 2131231905;
        public static int src_resources_assets_dark_x1_icon_system_layout_edit = 2131231906;
        public static int src_resources_assets_dark_x1_icon_system_layout_empty = 2131231907;
        public static int src_resources_assets_dark_x1_icon_system_layout_inverter = 2131231908;
        public static int src_resources_assets_dark_x1_icon_system_layout_micro_inverter = 2131231909;
        public static int src_resources_assets_dark_x1_icon_system_layout_pic = 2131231910;
        public static int src_resources_assets_dark_x1_icon_system_layout_reset = 2131231911;
        public static int src_resources_assets_dark_x1_icon_verification = 2131231912;
        public static int src_resources_assets_dark_x1_left_top_triangle = 2131231913;
        public static int src_resources_assets_dark_x1_ms_flow_ac_input = 2131231914;
        public static int src_resources_assets_dark_x1_ms_flow_ac_output = 2131231915;
        public static int src_resources_assets_dark_x1_ms_flow_battery = 2131231916;
        public static int src_resources_assets_dark_x1_ms_flow_grid = 2131231917;
        public static int src_resources_assets_dark_x1_ms_flow_load = 2131231918;
        public static int src_resources_assets_dark_x1_ms_flow_socket = 2131231919;
        public static int src_resources_assets_dark_x1_ms_flow_solar = 2131231920;
        public static int src_resources_assets_dark_x1_network_error = 2131231921;
        public static int src_resources_assets_dark_x1_no_alarm = 2131231922;
        public static int src_resources_assets_dark_x1_no_answer = 2131231923;
        public static int src_resources_assets_dark_x1_no_card = 2131231924;
        public static int src_resources_assets_dark_x1_no_chart = 2131231925;
        public static int src_resources_assets_dark_x1_no_family_content_shadow = 2131231926;
        public static int src_resources_assets_dark_x1_no_search_data = 2131231927;
        public static int src_resources_assets_dark_x1_off_grid = 2131231928;
        public static int src_resources_assets_dark_x1_ota_bg_image = 2131231929;
        public static int src_resources_assets_dark_x1_outdoor_portable = 2131231930;
        public static int src_resources_assets_dark_x1_pop_view_angle = 2131231931;
        public static int src_resources_assets_dark_x1_powered_by_grid = 2131231932;
        public static int src_resources_assets_dark_x1_progress_dot = 2131231933;
        public static int src_resources_assets_dark_x1_quick_refresh_illu_0 = 2131231934;
        public static int src_resources_assets_dark_x1_quick_refresh_illu_1 = 2131231935;
        public static int src_resources_assets_dark_x1_quick_refresh_rocket = 2131231936;
        public static int src_resources_assets_dark_x1_role_tips_angle = 2131231937;
        public static int src_resources_assets_dark_x1_solar_production_divide = 2131231938;
        public static int src_resources_assets_dark_x1_solar_use_none = 2131231939;
        public static int src_resources_assets_dark_x1_solar_use_self = 2131231940;
        public static int src_resources_assets_dark_x1_solar_use_self_sell = 2131231941;
        public static int src_resources_assets_dark_x1_solar_use_sell = 2131231942;
        public static int src_resources_assets_dark_x1_sunny = 2131231943;
        public static int src_resources_assets_dark_x1_system_layout_guide_1 = 2131231944;
        public static int src_resources_assets_dark_x1_system_layout_guide_2 = 2131231945;
        public static int src_resources_assets_dark_x1_system_theme_set_tips = 2131231946;
        public static int src_resources_assets_dark_x1_weather_cloudy = 2131231947;
        public static int src_resources_assets_dark_x1_weather_cloudy_night = 2131231948;
        public static int src_resources_assets_dark_x1_weather_drizzle = 2131231949;
        public static int src_resources_assets_dark_x1_weather_foggy = 2131231950;
        public static int src_resources_assets_dark_x1_weather_moon = 2131231951;
        public static int src_resources_assets_dark_x1_weather_rainstorm = 2131231952;
        public static int src_resources_assets_dark_x1_weather_snow = 2131231953;
        public static int src_resources_assets_dark_x1_weather_sunny = 2131231954;
        public static int src_resources_assets_dark_x1_weather_thunder = 2131231955;
        public static int src_resources_assets_dark_x1_weather_unknow = 2131231956;
        /**
         * Last dark_x1_ entry, 2131231957. Its plain-set counterpart is the final id in the whole
         * group, 2131232355.
         */
        public static int src_resources_assets_dark_x1_youxianziyong = 2131231957;
        /**
         * Ids follow the text order of the names. dark_x1_ sorts before dark_youxianziyong because
         * x comes before y, so this last dark_ image lands at 2131231958, after all 206 dark_x1_
         * ids and apart from the rest of its set.
         */
        public static int src_resources_assets_dark_youxianziyong = 2131231958;
        /**
         * The plain set resumes here at 2131231959 because default_ sorts after every dark_ name.
         * That is why plain images on either side of the letter d have widely separated ids.
         */
        public static int src_resources_assets_default_om_business = 2131231959;
        public static int src_resources_assets_default_user_avatar = 2131231960;
        public static int src_resources_assets_device_add_guide_inner = 2131231961;
        public static int src_resources_assets_device_add_guide_outer = 2131231962;
        public static int src_resources_assets_device_ap_config_ing = 2131231963;
        public static int src_resources_assets_device_ap_connect_tips = 2131231964;
        public static int src_resources_assets_device_battery = 2131231965;
        public static int src_resources_assets_device_charging_station = 2131231966;
        public static int src_resources_assets_device_config_ble = 2131231967;
        public static int src_resources_assets_device_config_ble_open_en = 2131231968;
        public static int src_resources_assets_device_config_ble_open_zh = 2131231969;
        public static int src_resources_assets_device_config_failed = 2131231970;
        public static int src_resources_assets_device_config_ing = 2131231971;
        public static int src_resources_assets_device_config_network_failed = 2131231972;
        public static int src_resources_assets_device_config_wifi = 2131231973;
        public static int src_resources_assets_device_config_wifi_open_en = 2131231974;
        public static int src_resources_assets_device_config_wifi_open_zh = 2131231975;
        /**
         * device_config_wifi_success exists only in the plain set (2131231976) and the x1_ set
         * (2131232183). It has no dark_ or dark_x1_ counterpart.
         */
        public static int src_resources_assets_device_config_wifi_success = 2131231976;
        public static int src_resources_assets_device_connect_indevolt_meter = 2131231977;
        public static int src_resources_assets_device_connect_indevolt_ms = 2131231978;
        public static int src_resources_assets_device_connect_indevolt_ms_device = 2131231979;
        public static int src_resources_assets_device_connect_indevolt_socket = 2131231980;
        public static int src_resources_assets_device_connect_ing = 2131231981;
        public static int src_resources_assets_device_connect_logger = 2131231982;
        public static int src_resources_assets_device_connect_other_device = 2131231983;
        public static int src_resources_assets_device_connect_phone = 2131231984;
        public static int src_resources_assets_device_connect_rentarex_meter_one = 2131231985;
        public static int src_resources_assets_device_connect_rentarex_meter_reader = 2131231986;
        public static int src_resources_assets_device_connect_rentarex_meter_three = 2131231987;
        public static int src_resources_assets_device_connect_rentarex_socket = 2131231988;
        public static int src_resources_assets_device_indevolt_3_phase_meter = 2131231989;
        public static int src_resources_assets_device_inverter = 2131231990;
        public static int src_resources_assets_device_liquid_cooling_unit = 2131231991;
        public static int src_resources_assets_device_list_empty = 2131231992;
        public static int src_resources_assets_device_logger = 2131231993;
        public static int src_resources_assets_device_meter = 2131231994;
        public static int src_resources_assets_device_meter_reader = 2131231995;
        public static int src_resources_assets_device_meter_reader_28_000d_56 = 2131231996;
        public static int src_resources_assets_device_meter_reader_28_a5601_56 = 2131231997;
        public static int src_resources_assets_device_meter_transformer = 2131231998;
        public static int src_resources_assets_device_micro_storage = 2131231999;
        public static int src_resources_assets_device_mirco_inverter = 2131232000;
        public static int src_resources_assets_device_nearby_indevolt_meter = 2131232001;
        public static int src_resources_assets_device_nearby_indevolt_ms = 2131232002;
        public static int src_resources_assets_device_nearby_indevolt_socket = 2131232003;
        public static int src_resources_assets_device_nearby_logger = 2131232004;
        public static int src_resources_assets_device_nearby_other_device = 2131232005;
        public static int src_resources_assets_device_nearby_rentarex_meter_one = 2131232006;
        public static int src_resources_assets_device_nearby_rentarex_meter_reader = 2131232007;
        public static int src_resources_assets_device_nearby_rentarex_meter_three = 2131232008;
        public static int src_resources_assets_device_nearby_rentarex_socket = 2131232009;
        public static int src_resources_assets_device_optimizer = 2131232010;
        public static int src_resources_assets_device_optimizer_concentrator = 2131232011;
        public static int src_resources_assets_device_other = 2131232012;
        public static int src_resources_assets_device_pcs = 2131232013;
        public static int src_resources_assets_device_pv_module = 2131232014;
        public static int src_resources_assets_device_qr_indevolt_meter = 2131232015;
        public static int src_resources_assets_device_qr_indevolt_socket = 2131232016;
        public static int src_resources_assets_device_qr_logger = 2131232017;
        public static int src_resources_assets_device_qr_micro_storage = 2131232018;
        public static int src_resources_assets_device_qr_rentarex_meter = 2131232019;
        public static int src_resources_assets_device_qr_rentarex_meter_reader = 2131232020;
        public static int src_resources_assets_device_qr_rentarex_socket = 2131232021;
        public static int src_resources_assets_device_smart_meter = 2131232022;
        public static int src_resources_assets_device_socket = 2131232023;
        public static int src_resources_assets_dianfeiyouhua = 2131232024;
        public static int src_resources_assets_dip_angle = 2131232025;
        public static int src_resources_assets_dir_arrow = 2131232026;
        public static int src_resources_assets_economy_income = 2131232027;
        public static int src_resources_assets_emergency_power = 2131232028;
        public static int src_resources_assets_energy_mode_personal_use = 2131232029;
        public static int src_resources_assets_equipped_battery = 2131232030;
        public static int src_resources_assets_equipped_no_battery = 2131232031;
        public static int src_resources_assets_flow_diagram = 2131232032;
        public static int src_resources_assets_house_cover_default = 2131232033;
        public static int src_resources_assets_household_consumption_ring = 2131232034;
        public static int src_resources_assets_ic_about_logo = 2131232035;
        public static int src_resources_assets_ic_change_optimizer = 2131232036;
        public static int src_resources_assets_ic_check_comm_complete = 2131232037;
        public static int src_resources_assets_ic_check_comm_error = 2131232038;
        public static int src_resources_assets_ic_check_comm_ing = 2131232039;
        public static int src_resources_assets_ic_check_comm_success = 2131232040;
        public static int src_resources_assets_ic_check_comm_timeout = 2131232041;
        public static int src_resources_assets_ic_device_home_active_power = 2131232042;
        public static int src_resources_assets_ic_down_arrow = 2131232043;
        public static int src_resources_assets_ic_drawings_scan_failed_en = 2131232044;
        public static int src_resources_assets_ic_drawings_scan_failed_zh = 2131232045;
        public static int src_resources_assets_ic_flow_ac_coupling = 2131232046;
        public static int src_resources_assets_ic_flow_battery = 2131232047;
        public static int src_resources_assets_ic_flow_charge_pile = 2131232048;
        public static int src_resources_assets_ic_flow_generation = 2131232049;
        public static int src_resources_assets_ic_flow_grid = 2131232050;
        public static int src_resources_assets_ic_flow_inverter = 2131232051;
        public static int src_resources_assets_ic_flow_inverter_2 = 2131232052;
        public static int src_resources_assets_ic_flow_load1 = 2131232053;
        public static int src_resources_assets_ic_flow_load2 = 2131232054;
        public static int src_resources_assets_ic_flow_micro_inverter = 2131232055;
        public static int src_resources_assets_ic_flow_normal_load = 2131232056;
        public static int src_resources_assets_ic_flow_smartload = 2131232057;
        public static int src_resources_assets_ic_flow_solar = 2131232058;
        public static int src_resources_assets_ic_flow_solar_total = 2131232059;
        public static int src_resources_assets_ic_flow_ups = 2131232060;
        public static int src_resources_assets_ic_guide_battery = 2131232061;
        public static int src_resources_assets_ic_guide_logger = 2131232062;
        public static int src_resources_assets_ic_guide_logger_inner = 2131232063;
        public static int src_resources_assets_ic_guide_logger_outer = 2131232064;
        public static int src_resources_assets_ic_launch_bg = 2131232065;
        public static int src_resources_assets_ic_launch_bg_zh = 2131232066;
        public static int src_resources_assets_ic_launch_logo = 2131232067;
        public static int src_resources_assets_ic_loading = 2131232068;
        public static int src_resources_assets_ic_loading_round = 2131232069;
        public static int src_resources_assets_ic_local_mode_tips = 2131232070;
        public static int src_resources_assets_ic_login_bg = 2131232071;
        public static int src_resources_assets_ic_meter_config_line = 2131232072;
        public static int src_resources_assets_ic_meter_config_right = 2131232073;
        public static int src_resources_assets_ic_ms_socket = 2131232074;
        public static int src_resources_assets_ic_plant_list_empty = 2131232075;
        public static int src_resources_assets_ic_qr_code_anti_backflow_box = 2131232076;
        public static int src_resources_assets_ic_qr_code_collect_rail = 2131232077;
        public static int src_resources_assets_ic_qr_code_collect_rod = 2131232078;
        public static int src_resources_assets_ic_qr_code_rf_gateway = 2131232079;
        public static int src_resources_assets_ic_qr_code_smart_meter = 2131232080;
        public static int src_resources_assets_ic_rocket = 2131232081;
        public static int src_resources_assets_ic_slider = 2131232082;
        public static int src_resources_assets_icon_battery_charge = 2131232083;
        public static int src_resources_assets_icon_battery_discharge = 2131232084;
        public static int src_resources_assets_icon_failed = 2131232085;
        public static int src_resources_assets_icon_fill_triangle = 2131232086;
        public static int src_resources_assets_icon_notice_marketing = 2131232087;
        public static int src_resources_assets_icon_notice_normal = 2131232088;
        public static int src_resources_assets_icon_notice_om = 2131232089;
        public static int src_resources_assets_icon_notice_upgrade = 2131232090;
        public static int src_resources_assets_icon_socket_smart_off = 2131232091;
        public static int src_resources_assets_icon_socket_smart_on = 2131232092;
        public static int src_resources_assets_icon_socket_rentarex_off = 2131232093;
        public static int src_resources_assets_icon_socket_rentarex_on = 2131232094;
        public static int src_resources_assets_icon_success = 2131232095;
        public static int src_resources_assets_icon_system_layout_component = 2131232096;
        public static int src_resources_assets_icon_system_layout_edit = 2131232097;
        public static int src_resources_assets_icon_system_layout_empty = 2131232098;
        public static int src_resources_assets_icon_system_layout_inverter = 2131232099;
        public static int src_resources_assets_icon_system_layout_micro_inverter = 2131232100;
        public static int src_resources_assets_icon_system_layout_pic = 2131232101;
        public static int src_resources_assets_icon_system_layout_reset = 2131232102;
        public static int src_resources_assets_icon_verification = 2131232103;
        public static int src_resources_assets_left_top_triangle = 2131232104;
        public static int src_resources_assets_ms_flow_ac_input = 2131232105;
        public static int src_resources_assets_ms_flow_ac_output = 2131232106;
        public static int src_resources_assets_ms_flow_battery = 2131232107;
        public static int src_resources_assets_ms_flow_grid = 2131232108;
        public static int src_resources_assets_ms_flow_load = 2131232109;
        public static int src_resources_assets_ms_flow_socket = 2131232110;
        public static int src_resources_assets_ms_flow_solar = 2131232111;
        public static int src_resources_assets_network_error = 2131232112;
        public static int src_resources_assets_no_alarm = 2131232113;
        public static int src_resources_assets_no_answer = 2131232114;
        public static int src_resources_assets_no_card = 2131232115;
        public static int src_resources_assets_no_chart = 2131232116;
        public static int src_resources_assets_no_family_content_shadow = 2131232117;
        public static int src_resources_assets_no_search_data = 2131232118;
        public static int src_resources_assets_off_grid = 2131232119;
        public static int src_resources_assets_ota_bg_image = 2131232120;
        public static int src_resources_assets_outdoor_portable = 2131232121;
        public static int src_resources_assets_pop_view_angle = 2131232122;
        public static int src_resources_assets_powered_by_grid = 2131232123;
        public static int src_resources_assets_progress_dot = 2131232124;
        public static int src_resources_assets_quick_refresh_illu_0 = 2131232125;
        public static int src_resources_assets_quick_refresh_illu_1 = 2131232126;
        public static int src_resources_assets_quick_refresh_rocket = 2131232127;
        public static int src_resources_assets_role_tips_angle = 2131232128;
        public static int src_resources_assets_solar_production_divide = 2131232129;
        public static int src_resources_assets_solar_use_none = 2131232130;
        public static int src_resources_assets_solar_use_self = 2131232131;
        public static int src_resources_assets_solar_use_self_sell = 2131232132;
        public static int src_resources_assets_solar_use_sell = 2131232133;
        public static int src_resources_assets_sunny = 2131232134;
        public static int src_resources_assets_system_layout_guide_1 = 2131232135;
        public static int src_resources_assets_system_layout_guide_2 = 2131232136;
        public static int src_resources_assets_system_theme_set_tips = 2131232137;
        public static int src_resources_assets_weather_cloudy = 2131232138;
        public static int src_resources_assets_weather_cloudy_night = 2131232139;
        public static int src_resources_assets_weather_drizzle = 2131232140;
        public static int src_resources_assets_weather_foggy = 2131232141;
        public static int src_resources_assets_weather_moon = 2131232142;
        public static int src_resources_assets_weather_rainstorm = 2131232143;
        public static int src_resources_assets_weather_snow = 2131232144;
        public static int src_resources_assets_weather_sunny = 2131232145;
        public static int src_resources_assets_weather_thunder = 2131232146;
        public static int src_resources_assets_weather_unknow = 2131232147;
        /**
         * Start of the x1_ set, 207 consecutive ids from 2131232148 to 2131232354. It includes
         * device_config_wifi_success but has no dir_arrow, so the plain and x1_ sets differ in
         * that one image name.
         */
        public static int src_resources_assets_x1_ai_milo = 2131232148;
        public static int src_resources_assets_x1_app_insurance_tips = 2131232149;
        public static int src_resources_assets_x1_azimuth = 2131232150;
        public static int src_resources_assets_x1_battery = 2131232151;
        public static int src_resources_assets_x1_battery_big_0 = 2131232152;
        public static int src_resources_assets_x1_charging_run = 2131232153;
        public static int src_resources_assets_x1_charging_stop = 2131232154;
        public static int src_resources_assets_x1_close_icon = 2131232155;
        public static int src_resources_assets_x1_config_wifi_signal_1 = 2131232156;
        public static int src_resources_assets_x1_config_wifi_signal_2 = 2131232157;
        public static int src_resources_assets_x1_config_wifi_signal_3 = 2131232158;
        public static int src_resources_assets_x1_config_wifi_signal_4 = 2131232159;
        public static int src_resources_assets_x1_config_wifi_speed = 2131232160;
        public static int src_resources_assets_x1_config_wifi_speed_1 = 2131232161;
        public static int src_resources_assets_x1_config_wifi_speed_2 = 2131232162;
        public static int src_resources_assets_x1_config_wifi_speed_3 = 2131232163;
        public static int src_resources_assets_x1_config_wifi_speed_4 = 2131232164;
        public static int src_resources_assets_x1_config_wifi_speed_5 = 2131232165;
        public static int src_resources_assets_x1_default_om_business = 2131232166;
        public static int src_resources_assets_x1_default_user_avatar = 2131232167;
        public static int src_resources_assets_x1_device_add_guide_inner = 2131232168;
        public static int src_resources_assets_x1_device_add_guide_outer = 2131232169;
        public static int src_resources_assets_x1_device_ap_config_ing = 2131232170;
        public static int src_resources_assets_x1_device_ap_connect_tips = 2131232171;
        public static int src_resources_assets_x1_device_battery = 2131232172;
        public static int src_resources_assets_x1_device_charging_station = 2131232173;
        public static int src_resources_assets_x1_device_config_ble = 2131232174;
        public static int src_resources_assets_x1_device_config_ble_open_en = 2131232175;
        public static int src_resources_assets_x1_device_config_ble_open_zh = 2131232176;
        public static int src_resources_assets_x1_device_config_failed = 2131232177;
        public static int src_resources_assets_x1_device_config_ing = 2131232178;
        public static int src_resources_assets_x1_device_config_network_failed = 2131232179;
        public static int src_resources_assets_x1_device_config_wifi = 2131232180;
        public static int src_resources_assets_x1_device_config_wifi_open_en = 2131232181;
        public static int src_resources_assets_x1_device_config_wifi_open_zh = 2131232182;
        public static int src_resources_assets_x1_device_config_wifi_success = 2131232183;
        public static int src_resources_assets_x1_device_connect_indevolt_meter = 2131232184;
        public static int src_resources_assets_x1_device_connect_indevolt_ms = 2131232185;
        public static int src_resources_assets_x1_device_connect_indevolt_ms_device = 2131232186;
        public static int src_resources_assets_x1_device_connect_indevolt_socket = 2131232187;
        public static int src_resources_assets_x1_device_connect_ing = 2131232188;
        public static int src_resources_assets_x1_device_connect_logger = 2131232189;
        public static int src_resources_assets_x1_device_connect_other_device = 2131232190;
        public static int src_resources_assets_x1_device_connect_phone = 2131232191;
        public static int src_resources_assets_x1_device_connect_rentarex_meter_one = 2131232192;
        public static int src_resources_assets_x1_device_connect_rentarex_meter_reader = 2131232193;
        public static int src_resources_assets_x1_device_connect_rentarex_meter_three = 2131232194;
        public static int src_resources_assets_x1_device_connect_rentarex_socket = 2131232195;
        public static int src_resources_assets_x1_device_indevolt_3_phase_meter = 2131232196;
        public static int src_resources_assets_x1_device_inverter = 2131232197;
        public static int src_resources_assets_x1_device_liquid_cooling_unit = 2131232198;
        public static int src_resources_assets_x1_device_list_empty = 2131232199;
        public static int src_resources_assets_x1_device_logger = 2131232200;
        public static int src_resources_assets_x1_device_meter = 2131232201;
        public static int src_resources_assets_x1_device_meter_reader = 2131232202;
        public static int src_resources_assets_x1_device_meter_reader_28_000d_56 = 2131232203;
        public static int src_resources_assets_x1_device_meter_reader_28_a5601_56 = 2131232204;
        public static int src_resources_assets_x1_device_meter_transformer = 2131232205;
        public static int src_resources_assets_x1_device_micro_storage = 2131232206;
        public static int src_resources_assets_x1_device_mirco_inverter = 2131232207;
        public static int src_resources_assets_x1_device_nearby_indevolt_meter = 2131232208;
        public static int src_resources_assets_x1_device_nearby_indevolt_ms = 2131232209;
        public static int src_resources_assets_x1_device_nearby_indevolt_socket = 2131232210;
        public static int src_resources_assets_x1_device_nearby_logger = 2131232211;
        public static int src_resources_assets_x1_device_nearby_other_device = 2131232212;
        public static int src_resources_assets_x1_device_nearby_rentarex_meter_one = 2131232213;
        public static int src_resources_assets_x1_device_nearby_rentarex_meter_reader = 2131232214;
        public static int src_resources_assets_x1_device_nearby_rentarex_meter_three = 2131232215;
        public static int src_resources_assets_x1_device_nearby_rentarex_socket = 2131232216;
        public static int src_resources_assets_x1_device_optimizer = 2131232217;
        public static int src_resources_assets_x1_device_optimizer_concentrator = 2131232218;
        public static int src_resources_assets_x1_device_other = 2131232219;
        public static int src_resources_assets_x1_device_pcs = 2131232220;
        public static int src_resources_assets_x1_device_pv_module = 2131232221;
        public static int src_resources_assets_x1_device_qr_indevolt_meter = 2131232222;
        public static int src_resources_assets_x1_device_qr_indevolt_socket = 2131232223;
        public static int src_resources_assets_x1_device_qr_logger = 2131232224;
        public static int src_resources_assets_x1_device_qr_micro_storage = 2131232225;
        public static int src_resources_assets_x1_device_qr_rentarex_meter = 2131232226;
        public static int src_resources_assets_x1_device_qr_rentarex_meter_reader = 2131232227;
        public static int src_resources_assets_x1_device_qr_rentarex_socket = 2131232228;
        public static int src_resources_assets_x1_device_smart_meter = 2131232229;
        public static int src_resources_assets_x1_device_socket = 2131232230;
        public static int src_resources_assets_x1_dianfeiyouhua = 2131232231;
        public static int src_resources_assets_x1_dip_angle = 2131232232;
        public static int src_resources_assets_x1_economy_income = 2131232233;
        public static int src_resources_assets_x1_emergency_power = 2131232234;
        public static int src_resources_assets_x1_energy_mode_personal_use = 2131232235;
        public static int src_resources_assets_x1_equipped_battery = 2131232236;
        public static int src_resources_assets_x1_equipped_no_battery = 2131232237;
        public static int src_resources_assets_x1_flow_diagram = 2131232238;
        public static int src_resources_assets_x1_house_cover_default = 2131232239;
        public static int src_resources_assets_x1_household_consumption_ring = 2131232240;
        public static int src_resources_assets_x1_ic_about_logo = 2131232241;
        public static int src_resources_assets_x1_ic_change_optimizer = 2131232242;
        public static int src_resources_assets_x1_ic_check_comm_complete = 2131232243;
        public static int src_resources_assets_x1_ic_check_comm_error = 2131232244;
        public static int src_resources_assets_x1_ic_check_comm_ing = 2131232245;
        public static int src_resources_assets_x1_ic_check_comm_success = 2131232246;
        public static int src_resources_assets_x1_ic_check_comm_timeout = 2131232247;
        public static int src_resources_assets_x1_ic_device_home_active_power = 2131232248;
        public static int src_resources_assets_x1_ic_down_arrow = 2131232249;
        public static int src_resources_assets_x1_ic_drawings_scan_failed_en = 2131232250;
        public static int src_resources_assets_x1_ic_drawings_scan_failed_zh = 2131232251;
        public static int src_resources_assets_x1_ic_flow_ac_coupling = 2131232252;
        public static int src_resources_assets_x1_ic_flow_battery = 2131232253;
        public static int src_resources_assets_x1_ic_flow_charge_pile = 2131232254;
        public static int src_resources_assets_x1_ic_flow_generation = 2131232255;
        public static int src_resources_assets_x1_ic_flow_grid = 2131232256;
        public static int src_resources_assets_x1_ic_flow_inverter = 2131232257;
        public static int src_resources_assets_x1_ic_flow_inverter_2 = 2131232258;
        public static int src_resources_assets_x1_ic_flow_load1 = 2131232259;
        public static int src_resources_assets_x1_ic_flow_load2 = 2131232260;
        public static int src_resources_assets_x1_ic_flow_micro_inverter = 2131232261;
        public static int src_resources_assets_x1_ic_flow_normal_load = 2131232262;
        public static int src_resources_assets_x1_ic_flow_smartload = 2131232263;
        public static int src_resources_assets_x1_ic_flow_solar = 2131232264;
        public static int src_resources_assets_x1_ic_flow_solar_total = 2131232265;
        public static int src_resources_assets_x1_ic_flow_ups = 2131232266;
        public static int src_resources_assets_x1_ic_guide_battery = 2131232267;
        public static int src_resources_assets_x1_ic_guide_logger = 2131232268;
        public static int src_resources_assets_x1_ic_guide_logger_inner = 2131232269;
        public static int src_resources_assets_x1_ic_guide_logger_outer = 2131232270;
        public static int src_resources_assets_x1_ic_launch_bg = 2131232271;
        public static int src_resources_assets_x1_ic_launch_bg_zh = 2131232272;
        public static int src_resources_assets_x1_ic_launch_logo = 2131232273;
        public static int src_resources_assets_x1_ic_loading = 2131232274;
        public static int src_resources_assets_x1_ic_loading_round = 2131232275;
        public static int src_resources_assets_x1_ic_local_mode_tips = 2131232276;
        public static int src_resources_assets_x1_ic_login_bg = 2131232277;
        public static int src_resources_assets_x1_ic_meter_config_line = 2131232278;
        public static int src_resources_assets_x1_ic_meter_config_right = 2131232279;
        public static int src_resources_assets_x1_ic_ms_socket = 2131232280;
        public static int src_resources_assets_x1_ic_plant_list_empty = 2131232281;
        public static int src_resources_assets_x1_ic_qr_code_anti_backflow_box = 2131232282;
        public static int src_resources_assets_x1_ic_qr_code_collect_rail = 2131232283;
        public static int src_resources_assets_x1_ic_qr_code_collect_rod = 2131232284;
        public static int src_resources_assets_x1_ic_qr_code_rf_gateway = 2131232285;
        public static int src_resources_assets_x1_ic_qr_code_smart_meter = 2131232286;
        public static int src_resources_assets_x1_ic_rocket = 2131232287;
        public static int src_resources_assets_x1_ic_slider = 2131232288;
        public static int src_resources_assets_x1_icon_battery_charge = 2131232289;
        public static int src_resources_assets_x1_icon_battery_discharge = 2131232290;
        public static int src_resources_assets_x1_icon_failed = 2131232291;
        public static int src_resources_assets_x1_icon_fill_triangle = 2131232292;
        public static int src_resources_assets_x1_icon_notice_marketing = 2131232293;
        public static int src_resources_assets_x1_icon_notice_normal = 2131232294;
        public static int src_resources_assets_x1_icon_notice_om = 2131232295;
        public static int src_resources_assets_x1_icon_notice_upgrade = 2131232296;
        public static int src_resources_assets_x1_icon_socket_smart_off = 2131232297;
        public static int src_resources_assets_x1_icon_socket_smart_on = 2131232298;
        public static int src_resources_assets_x1_icon_socket_rentarex_off = 2131232299;
        public static int src_resources_assets_x1_icon_socket_rentarex_on = 2131232300;
        public static int src_resources_assets_x1_icon_success = 2131232301;
        public static int src_resources_assets_x1_icon_system_layout_component = 2131232302;
        public static int src_resources_assets_x1_icon_system_layout_edit = 2131232303;
        public static int src_resources_assets_x1_icon_system_layout_empty = 2131232304;
        public static int src_resources_assets_x1_icon_system_layout_inverter = 2131232305;
        public static int src_resources_assets_x1_icon_system_layout_micro_inverter = 2131232306;
        public static int src_resources_assets_x1_icon_system_layout_pic = 2131232307;
        public static int src_resources_assets_x1_icon_system_layout_reset = 2131232308;
        public static int src_resources_assets_x1_icon_verification = 2131232309;
        public static int src_resources_assets_x1_left_top_triangle = 2131232310;
        public static int src_resources_assets_x1_ms_flow_ac_input = 2131232311;
        public static int src_resources_assets_x1_ms_flow_ac_output = 2131232312;
        public static int src_resources_assets_x1_ms_flow_battery = 2131232313;
        public static int src_resources_assets_x1_ms_flow_grid = 2131232314;
        public static int src_resources_assets_x1_ms_flow_load = 2131232315;
        public static int src_resources_assets_x1_ms_flow_socket = 2131232316;
        public static int src_resources_assets_x1_ms_flow_solar = 2131232317;
        public static int src_resources_assets_x1_network_error = 2131232318;
        public static int src_resources_assets_x1_no_alarm = 2131232319;
        public static int src_resources_assets_x1_no_answer = 2131232320;
        public static int src_resources_assets_x1_no_card = 2131232321;
        public static int src_resources_assets_x1_no_chart = 2131232322;
        public static int src_resources_assets_x1_no_family_content_shadow = 2131232323;
        public static int src_resources_assets_x1_no_search_data = 2131232324;
        public static int src_resources_assets_x1_off_grid = 2131232325;
        public static int src_resources_assets_x1_ota_bg_image = 2131232326;
        public static int src_resources_assets_x1_outdoor_portable = 2131232327;
        public static int src_resources_assets_x1_pop_view_angle = 2131232328;
        public static int src_resources_assets_x1_powered_by_grid = 2131232329;
        public static int src_resources_assets_x1_progress_dot = 2131232330;
        public static int src_resources_assets_x1_quick_refresh_illu_0 = 2131232331;
        public static int src_resources_assets_x1_quick_refresh_illu_1 = 2131232332;
        public static int src_resources_assets_x1_quick_refresh_rocket = 2131232333;
        public static int src_resources_assets_x1_role_tips_angle = 2131232334;
        public static int src_resources_assets_x1_solar_production_divide = 2131232335;
        public static int src_resources_assets_x1_solar_use_none = 2131232336;
        public static int src_resources_assets_x1_solar_use_self = 2131232337;
        public static int src_resources_assets_x1_solar_use_self_sell = 2131232338;
        public static int src_resources_assets_x1_solar_use_sell = 2131232339;
        public static int src_resources_assets_x1_sunny = 2131232340;
        public static int src_resources_assets_x1_system_layout_guide_1 = 2131232341;
        public static int src_resources_assets_x1_system_layout_guide_2 = 2131232342;
        public static int src_resources_assets_x1_system_theme_set_tips = 2131232343;
        public static int src_resources_assets_x1_weather_cloudy = 2131232344;
        public static int src_resources_assets_x1_weather_cloudy_night = 2131232345;
        public static int src_resources_assets_x1_weather_drizzle = 2131232346;
        public static int src_resources_assets_x1_weather_foggy = 2131232347;
        public static int src_resources_assets_x1_weather_moon = 2131232348;
        public static int src_resources_assets_x1_weather_rainstorm = 2131232349;
        public static int src_resources_assets_x1_weather_snow = 2131232350;
        public static int src_resources_assets_x1_weather_sunny = 2131232351;
        public static int src_resources_assets_x1_weather_thunder = 2131232352;
        public static int src_resources_assets_x1_weather_unknow = 2131232353;
        public static int src_resources_assets_x1_youxianziyong = 2131232354;
        /**
         * The highest drawable id, 2131232355. It comes after every x1_ entry because
         * youxianziyong sorts after x1_, which is why it is separated from the rest of the plain
         * set.
         */
        public static int src_resources_assets_youxianziyong = 2131232355;

        private drawable() {
        }
    }

    /**
     * Ids that layouts assign to views. An id finds a view only inside a hierarchy whose layout
     * gave it that id. Looking it up in any other hierarchy returns null.
     */
    public static final class id {
        public static int bar_chart = 2131296377;
        public static int btn = 2131296391;
        public static int btnNegative = 2131296406;
        public static int btnPositive = 2131296413;
        /**
         * The btn_ ids are separate from the flow_diagram_ ids even where the words match. For
         * example, btn_grid 2131296431 and flow_diagram_grid 2131296618 refer to different views.
         */
        public static int btn_day_night_mode = 2131296427;
        public static int btn_dc_ac = 2131296428;
        public static int btn_generation = 2131296430;
        public static int btn_grid = 2131296431;
        public static int btn_storage = 2131296437;
        /**
         * The flow_diagram_ ids cover a root, a header and a bottom with their backgrounds, a
         * dc_ac part and a blank_tree part. The generation, grid, house and storage nodes each
         * have a base id plus _name and _value ids. Grid, for example, uses 2131296618, 2131296619
         * and 2131296620.
         */
        public static int flow_diagram = 2131296606;
        public static int flow_diagram_blank_tree = 2131296611;
        public static int flow_diagram_bottom = 2131296612;
        public static int flow_diagram_bottom_bg = 2131296613;
        public static int flow_diagram_dc_ac = 2131296614;
        public static int flow_diagram_generation = 2131296615;
        public static int flow_diagram_generation_name = 2131296616;
        public static int flow_diagram_generation_value = 2131296617;
        public static int flow_diagram_grid = 2131296618;
        public static int flow_diagram_grid_name = 2131296619;
        public static int flow_diagram_grid_value = 2131296620;
        public static int flow_diagram_header = 2131296621;
        public static int flow_diagram_header_bg = 2131296622;
        public static int flow_diagram_house = 2131296623;
        public static int flow_diagram_house_name = 2131296624;
        public static int flow_diagram_house_value = 2131296625;
        public static int flow_diagram_root = 2131296628;
        public static int flow_diagram_storage = 2131296629;
        public static int flow_diagram_storage_name = 2131296630;
        public static int flow_diagram_storage_value = 2131296631;
        /**
         * The guideline_ ids are ordinary view ids. Their numeric suffixes are part of the names
         * and carry no value the code can read.
         */
        public static int guideline_115 = 2131296653;
        public static int guideline_22 = 2131296654;
        public static int guideline_54 = 2131296655;
        public static int guideline_73 = 2131296656;
        public static int guideline_755 = 2131296657;
        public static int guideline_89 = 2131296658;
        /**
         * The view id line_chart (2131296805) and the layout layout_line_chart (2131492981) share
         * a name stem but are different kinds of resource. Passing one where the other is expected
         * looks up the wrong thing. The same holds for bar_chart and layout_bar_chart.
         */
        public static int line = 2131296802;
        public static int line_chart = 2131296805;
        public static int lyContent = 2131296848;
        public static int progressBar = 2131297012;
        /**
         * tvMessage and tvTitle use camel case, while tv_1 to tv_3 use underscores. Callers must
         * use each name exactly as it stands, because no aliases exist.
         */
        public static int tvMessage = 2131297248;
        public static int tvTitle = 2131297291;
        public static int tv_1 = 2131297307;
        public static int tv_2 = 2131297308;
        public static int tv_3 = 2131297309;

        private id() {
        }
    }

    /**
     * A single integer resource id. The actual number is read through the resources, not from this
     * field.
     */
    public static final class integer {
        /**
         * This field holds the resource id 2131361855, not a port number. The port is the integer
         * that the resources return for this id.
         */
        public static int react_native_dev_server_port = 2131361855;

        private integer() {
        }
    }

    /**
     * Ids of layout files, passed to the platform inflater to build a view hierarchy. The view ids
     * in the id group above are found inside those hierarchies.
     */
    public static final class layout {
        public static int activity_flow_diagram_demo = 2131492893;
        public static int custom_alert_dialog_layout = 2131492932;
        public static int layout_bar_chart = 2131492978;
        public static int layout_flow_diagram = 2131492980;
        public static int layout_line_chart = 2131492981;
        /**
         * line_chart_marker is a layout, unlike mipmap ic_chart_marker and color
         * chart_marker_color. All three have similar names but must each be read with their own
         * resource type.
         */
        public static int line_chart_marker = 2131492988;
        public static int progress_dialog = 2131493262;

        private layout() {
        }
    }

    /**
     * Ids of mipmap images, which the platform picks at lookup time to suit the screen density.
     * This group also holds the launcher icons.
     */
    public static final class mipmap {
        public static int btn_add_device_manual = 2131623943;
        public static int btn_back_gray = 2131623944;
        public static int btn_back_white = 2131623945;
        /**
         * btn_flashlight_off and btn_flashlight_on are two consecutive ids, 2131623946 and
         * 2131623947. Each is a separate image.
         */
        public static int btn_flashlight_off = 2131623946;
        public static int btn_flashlight_on = 2131623947;
        public static int common_loading_bg = 2131623948;
        public static int ic_chart_marker = 2131623949;
        public static int ic_launcher_new = 2131623951;
        public static int ic_launcher_new_round = 2131623952;
        public static int ic_neizhi_barcode = 2131623954;
        public static int ic_transparent = 2131623973;
        public static int ic_waizhi_barcode = 2131623974;
        /**
         * The ico_weather_ mipmaps are separate from the src_resources_assets_ weather_ drawables
         * and must be read as mipmaps. Their names do not match the drawable set one to one: the
         * mipmaps have rainy_l, rainy_s and snow_s, while the drawables have drizzle, rainstorm,
         * snow, moon and others.
         */
        public static int ico_weather_cloudy = 2131623975;
        public static int ico_weather_foggy = 2131623976;
        public static int ico_weather_rainy_l = 2131623977;
        public static int ico_weather_rainy_s = 2131623978;
        public static int ico_weather_snow_s = 2131623979;
        public static int ico_weather_sunny = 2131623980;
        public static int ico_weather_thunder = 2131623981;
        public static int scan_icon_scanline = 2131624048;
        public static int welcome = 2131624049;

        private mipmap() {
        }
    }

    /**
     * Ids of text resources. The text returned depends on the device language at lookup time. Many
     * names are a lowercase prefix plus a counter, such as abshttpresponselistener_ (149 ids,
     * 2131755047 to 2131755195) and bugly_ (23 ids, 2131755354 to 2131755376).
     */
    public static final class string {
        public static int aboutactivity_4 = 2131755046;
        /**
         * The numeric suffixes do not follow id order, because ids follow the text order of the
         * names. _1 is 2131755047, _10 is 2131755048 and _100 is 2131755049. A caller holding a
         * number must map it to a name, not add it to a base id.
         */
        public static int abshttpresponselistener_1 = 2131755047;
        public static int abshttpresponselistener_10 = 2131755048;
        public static int abshttpresponselistener_100 = 2131755049;
        public static int abshttpresponselistener_101 = 2131755050;
        public static int abshttpresponselistener_102 = 2131755051;
        public static int abshttpresponselistener_103 = 2131755052;
        public static int abshttpresponselistener_104 = 2131755053;
        public static int abshttpresponselistener_105 = 2131755054;
        public static int abshttpresponselistener_106 = 2131755055;
        public static int abshttpresponselistener_107 = 2131755056;
        public static int abshttpresponselistener_108 = 2131755057;
        public static int abshttpresponselistener_109 = 2131755058;
        public static int abshttpresponselistener_11 = 2131755059;
        public static int abshttpresponselistener_110 = 2131755060;
        public static int abshttpresponselistener_111 = 2131755061;
        public static int abshttpresponselistener_112 = 2131755062;
        public static int abshttpresponselistener_113 = 2131755063;
        public static int abshttpresponselistener_114 = 2131755064;
        public static int abshttpresponselistener_115 = 2131755065;
        public static int abshttpresponselistener_116 = 2131755066;
        public static int abshttpresponselistener_117 = 2131755067;
        public static int abshttpresponselistener_118 = 2131755068;
        public static int abshttpresponselistener_119 = 2131755069;
        public static int abshttpresponselistener_12 = 2131755070;
        public static int abshttpresponselistener_120 = 2131755071;
        public static int abshttpresponselistener_121 = 2131755072;
        public static int abshttpresponselistener_122 = 2131755073;
        public static int abshttpresponselistener_123 = 2131755074;
        public static int abshttpresponselistener_124 = 2131755075;
        public static int abshttpresponselistener_125 = 2131755076;
        public static int abshttpresponselistener_126 = 2131755077;
        public static int abshttpresponselistener_127 = 2131755078;
        public static int abshttpresponselistener_128 = 2131755079;
        public static int abshttpresponselistener_129 = 2131755080;
        public static int abshttpresponselistener_13 = 2131755081;
        public static int abshttpresponselistener_130 = 2131755082;
        public static int abshttpresponselistener_131 = 2131755083;
        public static int abshttpresponselistener_132 = 2131755084;
        public static int abshttpresponselistener_133 = 2131755085;
        public static int abshttpresponselistener_134 = 2131755086;
        public static int abshttpresponselistener_135 = 2131755087;
        public static int abshttpresponselistener_136 = 2131755088;
        public static int abshttpresponselistener_137 = 2131755089;
        public static int abshttpresponselistener_138 = 2131755090;
        public static int abshttpresponselistener_139 = 2131755091;
        public static int abshttpresponselistener_14 = 2131755092;
        public static int abshttpresponselistener_140 = 2131755093;
        public static int abshttpresponselistener_141 = 2131755094;
        public static int abshttpresponselistener_142 = 2131755095;
        public static int abshttpresponselistener_143 = 2131755096;
        public static int abshttpresponselistener_144 = 2131755097;
        public static int abshttpresponselistener_145 = 2131755098;
        public static int abshttpresponselistener_146 = 2131755099;
        public static int abshttpresponselistener_147 = 2131755100;
        public static int abshttpresponselistener_148 = 2131755101;
        public static int abshttpresponselistener_149 = 2131755102;
        public static int abshttpresponselistener_15 = 2131755103;
        public static int abshttpresponselistener_16 = 2131755104;
        public static int abshttpresponselistener_17 = 2131755105;
        public static int abshttpresponselistener_18 = 2131755106;
        public static int abshttpresponselistener_19 = 2131755107;
        /**
         * _2 is 2131755108, directly after _19 (2131755107) and before _20 (2131755109). The name
         * _2 sorts after _19 and before _20, which is why it lands so far from _1.
         */
        public static int abshttpresponselistener_2 = 2131755108;
        public static int abshttpresponselistener_20 = 2131755109;
        public static int abshttpresponselistener_21 = 2131755110;
        public static int abshttpresponselistener_22 = 2131755111;
        public static int abshttpresponselistener_23 = 2131755112;
        public static int abshttpresponselistener_24 = 2131755113;
        public static int abshttpresponselistener_25 = 2131755114;
        public static int abshttpresponselistener_26 = 2131755115;
        public static int abshttpresponselistener_27 = 2131755116;
        public static int abshttpresponselistener_28 = 2131755117;
        public static int abshttpresponselistener_29 = 2131755118;
        public static int abshttpresponselistener_3 = 2131755119;
        public static int abshttpresponselistener_30 = 2131755120;
        public static int abshttpresponselistener_31 = 2131755121;
        public static int abshttpresponselistener_32 = 2131755122;
        public static int abshttpresponselistener_33 = 2131755123;
        public static int abshttpresponselistener_34 = 2131755124;
        public static int abshttpresponselistener_35 = 2131755125;
        public static int abshttpresponselistener_36 = 2131755126;
        public static int abshttpresponselistener_37 = 2131755127;
        public static int abshttpresponselistener_38 = 2131755128;
        public static int abshttpresponselistener_39 = 2131755129;
        public static int abshttpresponselistener_4 = 2131755130;
        public static int abshttpresponselistener_40 = 2131755131;
        public static int abshttpresponselistener_41 = 2131755132;
        public static int abshttpresponselistener_42 = 2131755133;
        public static int abshttpresponselistener_43 = 2131755134;
        public static int abshttpresponselistener_44 = 2131755135;
        public static int abshttpresponselistener_45 = 2131755136;
        public static int abshttpresponselistener_46 = 2131755137;
        public static int abshttpresponselistener_47 = 2131755138;
        public static int abshttpresponselistener_48 = 2131755139;
        public static int abshttpresponselistener_49 = 2131755140;
        public static int abshttpresponselistener_5 = 2131755141;
        public static int abshttpresponselistener_50 = 2131755142;
        public static int abshttpresponselistener_51 = 2131755143;
        public static int abshttpresponselistener_52 = 2131755144;
        public static int abshttpresponselistener_53 = 2131755145;
        public static int abshttpresponselistener_54 = 2131755146;
        public static int abshttpresponselistener_55 = 2131755147;
        public static int abshttpresponselistener_56 = 2131755148;
        public static int abshttpresponselistener_57 = 2131755149;
        public static int abshttpresponselistener_58 = 2131755150;
        public static int abshttpresponselistener_59 = 2131755151;
        public static int abshttpresponselistener_6 = 2131755152;
        public static int abshttpresponselistener_60 = 2131755153;
        public static int abshttpresponselistener_61 = 2131755154;
        public static int abshttpresponselistener_62 = 2131755155;
        public static int abshttpresponselistener_63 = 2131755156;
        public static int abshttpresponselistener_64 = 2131755157;
        public static int abshttpresponselistener_65 = 2131755158;
        public static int abshttpresponselistener_66 = 2131755159;
        public static int abshttpresponselistener_67 = 2131755160;
        public static int abshttpresponselistener_68 = 2131755161;
        public static int abshttpresponselistener_69 = 2131755162;
        public static int abshttpresponselistener_7 = 2131755163;
        public static int abshttpresponselistener_70 = 2131755164;
        public static int abshttpresponselistener_71 = 2131755165;
        public static int abshttpresponselistener_72 = 2131755166;
        public static int abshttpresponselistener_73 = 2131755167;
        public static int abshttpresponselistener_74 = 2131755168;
        public static int abshttpresponselistener_75 = 2131755169;
        public static int abshttpresponselistener_76 = 2131755170;
        public static int abshttpresponselistener_77 = 2131755171;
        public static int abshttpresponselistener_78 = 2131755172;
        public static int abshttpresponselistener_79 = 2131755173;
        public static int abshttpresponselistener_8 = 2131755174;
        public static int abshttpresponselistener_80 = 2131755175;
        public static int abshttpresponselistener_81 = 2131755176;
        public static int abshttpresponselistener_82 = 2131755177;
        public static int abshttpresponselistener_83 = 2131755178;
        public static int abshttpresponselistener_84 = 2131755179;
        public static int abshttpresponselistener_85 = 2131755180;
        public static int abshttpresponselistener_86 = 2131755181;
        public static int abshttpresponselistener_87 = 2131755182;
        public static int abshttpresponselistener_88 = 2131755183;
        public static int abshttpresponselistener_89 = 2131755184;
        public static int abshttpresponselistener_9 = 2131755185;
        public static int abshttpresponselistener_90 = 2131755186;
        public static int abshttpresponselistener_91 = 2131755187;
        public static int abshttpresponselistener_92 = 2131755188;
        public static int abshttpresponselistener_93 = 2131755189;
        public static int abshttpresponselistener_94 = 2131755190;
        public static int abshttpresponselistener_95 = 2131755191;
        public static int abshttpresponselistener_96 = 2131755192;
        public static int abshttpresponselistener_97 = 2131755193;
        public static int abshttpresponselistener_98 = 2131755194;
        public static int abshttpresponselistener_99 = 2131755195;
        public static int add_device_in_plant_create_4 = 2131755209;
        public static int add_device_in_plant_create_5 = 2131755210;
        public static int add_device_in_plant_create_6 = 2131755211;
        public static int app_name = 2131755266;
        public static int applistactivity_21 = 2131755268;
        public static int buchong_1 = 2131755352;
        public static int buchong_2 = 2131755353;
        /**
         * The bugly_ ids follow the same text ordering. bugly_1 is 2131755354 and bugly_10 to
         * bugly_19 come next, so bugly_9 is the last id, 2131755376.
         */
        public static int bugly_1 = 2131755354;
        public static int bugly_10 = 2131755355;
        public static int bugly_11 = 2131755356;
        public static int bugly_12 = 2131755357;
        public static int bugly_13 = 2131755358;
        public static int bugly_14 = 2131755359;
        public static int bugly_15 = 2131755360;
        public static int bugly_16 = 2131755361;
        public static int bugly_17 = 2131755362;
        public static int bugly_18 = 2131755363;
        public static int bugly_19 = 2131755364;
        public static int bugly_2 = 2131755365;
        public static int bugly_20 = 2131755366;
        public static int bugly_21 = 2131755367;
        public static int bugly_22 = 2131755368;
        public static int bugly_23 = 2131755369;
        public static int bugly_3 = 2131755370;
        public static int bugly_4 = 2131755371;
        public static int bugly_5 = 2131755372;
        public static int bugly_6 = 2131755373;
        public static int bugly_7 = 2131755374;
        public static int bugly_8 = 2131755375;
        public static int bugly_9 = 2131755376;
        public static int collector_sn_no_auth = 2131755442;
        /**
         * The id of a string resource, not the mapping identifier itself. The identifier text is
         * what the resources return for 2131755443.
         */
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131755443;
        public static int commonsubscriber_1 = 2131755464;
        public static int commonsubscriber_2 = 2131755465;
        public static int commonsubscriber_3 = 2131755466;
        public static int commonsubscriber_4 = 2131755467;
        public static int commonsubscriber_5 = 2131755468;
        public static int commonsubscriber_6 = 2131755469;
        public static int commonsubscriber_7 = 2131755470;
        public static int commonsubscriber_8 = 2131755471;
        public static int commonsubscriber_9 = 2131755472;
        /**
         * configresultactivity_9 has the highest of the three ids, 2131755812, because the name 9
         * sorts after 10 and 11.
         */
        public static int configresultactivity_10 = 2131755810;
        public static int configresultactivity_11 = 2131755811;
        public static int configresultactivity_9 = 2131755812;
        /**
         * Also the id of a string resource. The channel id text is what the resources return for
         * 2131755828, and this int cannot be used where the channel id string is needed.
         */
        public static int default_notification_channel_id = 2131755828;
        /**
         * The alert dialog strings give ok and title. The confirm dialog strings add cancel to ok
         * and title. Neither set has a message id in this group.
         */
        public static int device_control_alert_dialog_ok = 2131755829;
        public static int device_control_alert_dialog_title = 2131755830;
        public static int device_control_confirm_dialog_cancel = 2131755831;
        public static int device_control_confirm_dialog_ok = 2131755832;
        public static int device_control_confirm_dialog_title = 2131755833;
        public static int find_bar_code_activity_1 = 2131755882;
        public static int find_bar_code_activity_2 = 2131755883;
        public static int find_bar_code_activity_3 = 2131755884;
        public static int find_bar_code_activity_4 = 2131755885;
        public static int find_bar_code_activity_5 = 2131755886;
        public static int find_bar_code_activity_6 = 2131755887;
        public static int igenfastjsonresponsebodyconverter_1 = 2131755946;
        public static int igenfastjsonresponsebodyconverter_2 = 2131755947;
        public static int igenfastjsonresponsebodyconverter_3 = 2131755948;
        public static int igenfastjsonresponsebodyconverter_4 = 2131755949;
        public static int input_datalogger_1 = 2131755952;
        public static int input_datalogger_2 = 2131755953;
        public static int input_datalogger_3 = 2131755954;
        public static int input_datalogger_4 = 2131755955;
        public static int input_datalogger_5 = 2131755956;
        /**
         * The local-mode dialog strings give message, ok and title, 2131756278 to 2131756280. The
         * relogin dialog strings further down follow the same three-part pattern.
         */
        public static int local_mode_not_support_dialog_message = 2131756278;
        public static int local_mode_not_support_dialog_ok = 2131756279;
        public static int local_mode_not_support_dialog_title = 2131756280;
        /**
         * map_type_text1 to map_type_text4 are consecutive, 2131756353 to 2131756356. With
         * single-digit suffixes, text order and numeric order agree.
         */
        public static int map_type_text1 = 2131756353;
        public static int map_type_text2 = 2131756354;
        public static int map_type_text3 = 2131756355;
        public static int map_type_text4 = 2131756356;
        public static int no_permission_to_access = 2131756432;
        public static int plant_child_device_inverter_text2 = 2131756474;
        public static int plant_detail_weather_view_1 = 2131756475;
        public static int progress_dialog_tips = 2131756490;
        public static int relogin_tip_dialog_message = 2131756578;
        public static int relogin_tip_dialog_ok = 2131756579;
        public static int relogin_tip_dialog_title = 2131756580;
        /**
         * The scandevicefragment_ suffixes present are 1 and 3 to 14, in text order. _1 is
         * 2131756611, _10 to _14 follow, and _9 ends the run at 2131756623.
         */
        public static int scandevicefragment_1 = 2131756611;
        public static int scandevicefragment_10 = 2131756612;
        public static int scandevicefragment_11 = 2131756613;
        public static int scandevicefragment_12 = 2131756614;
        public static int scandevicefragment_13 = 2131756615;
        public static int scandevicefragment_14 = 2131756616;
        public static int scandevicefragment_3 = 2131756617;
        public static int scandevicefragment_4 = 2131756618;
        public static int scandevicefragment_5 = 2131756619;
        public static int scandevicefragment_6 = 2131756620;
        public static int scandevicefragment_7 = 2131756621;
        public static int scandevicefragment_8 = 2131756622;
        public static int scandevicefragment_9 = 2131756623;
        public static int service_response_msg_no_data = 2131756682;
        /**
         * Eight consecutive ids with single-digit suffixes, so textN is 2131756747 + N. For
         * example, weather_helper_text5 is 2131756752. This is unlike the multi-digit prefixes
         * above.
         */
        public static int weather_helper_text1 = 2131756748;
        public static int weather_helper_text2 = 2131756749;
        public static int weather_helper_text3 = 2131756750;
        public static int weather_helper_text4 = 2131756751;
        public static int weather_helper_text5 = 2131756752;
        public static int weather_helper_text6 = 2131756753;
        public static int weather_helper_text7 = 2131756754;
        public static int weather_helper_text8 = 2131756755;
        /**
         * The SSL-error dialog is the only dialog string set here with all four of cancel,
         * message, ok and title, 2131756756 to 2131756759.
         */
        public static int webview_ssl_error_tip_dialog_cancel = 2131756756;
        public static int webview_ssl_error_tip_dialog_message = 2131756757;
        public static int webview_ssl_error_tip_dialog_ok = 2131756758;
        public static int webview_ssl_error_tip_dialog_title = 2131756759;
        public static int webviewactivity_tips_1 = 2131756760;
        public static int webviewactivity_tips_2 = 2131756761;

        private string() {
        }
    }

    /**
     * Ids of styles and themes applied to activities, dialogs or views. The five ImageTranslucent
     * themes take consecutive ids 2131820870 to 2131820874.
     */
    public static final class style {
        public static int AppTheme = 2131820557;
        public static int ImageTranslucentPrimaryColorTheme = 2131820870;
        public static int ImageTranslucentTheme = 2131820871;
        public static int ImageTranslucentTransparentTheme = 2131820872;
        public static int ImageTranslucentWhiteTheme = 2131820873;
        public static int ImageTranslucentWindowBgGrayTheme = 2131820874;
        public static int StyleProgressBarMini = 2131821018;
        public static int captcha_dialog_style = 2131821830;

        private style() {
        }
    }

    /**
     * Pairs an array of attribute ids with index constants. Each ChartView_ field is a position in
     * ChartView, so a styled-attribute array obtained with ChartView is read at those positions.
     * For example, ChartView_exampleDimension is 1, and ChartView[1] is 2130969020, the same value
     * as attr.exampleDimension.
     */
    public static final class styleable {
        /**
         * @see #ChartView_exampleColor
         * @see #ChartView_exampleDimension
         * @see #ChartView_exampleDrawable
         * @see #ChartView_exampleString
         */
        public static int[] ChartView;
        /**
         * Index 0 in ChartView. The four indexes must stay equal to the positions of the matching
         * ids in the array literal below, or reads would return the wrong attribute.
         */
        public static int ChartView_exampleColor = 0;
        public static int ChartView_exampleDimension = 1;
        public static int ChartView_exampleDrawable = 2;
        /**
         * Index 3, the last position. The array has exactly four entries, so no valid index is
         * higher than this.
         */
        public static int ChartView_exampleString = 3;

        static {
            // The array is assigned when styleable is initialized, before any outside code can
            // read the field. Its entries repeat the attr group's four values in index order
            // instead of referring to those fields. Because the field is not final, a write to the
            // field or its elements would be seen by every reader of ChartView.
            ChartView = new int[]{2130969019, 2130969020, 2130969021, 2130969022};
        }

        private styleable() {
        }
    }

    /**
     * Ids of XML resource files. The contents are read through the resources; the ids themselves
     * carry no configuration.
     */
    public static final class xml {
        /**
         * network_security_config and network_security_config_debug are two separate ids,
         * 2131951619 and 2131951620. Which one takes effect is not decided in this class.
         */
        public static int network_security_config = 2131951619;
        public static int network_security_config_debug = 2131951620;
        /**
         * provider_paths and provider_paths_gp are separate ids, 2131951622 and 2131951623. Each
         * names its own XML file.
         */
        public static int provider_paths = 2131951622;
        public static int provider_paths_gp = 2131951623;
        /**
         * The id of an XML resource, not the default values it holds. The values are read from the
         * file the resources return for 2131951624.
         */
        public static int remote_config_defaults = 2131951624;

        private xml() {
        }
    }
}
