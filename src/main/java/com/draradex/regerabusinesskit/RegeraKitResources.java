/*
 * Collects integer resource identifiers in static nested classes named after Android resource
 * types (array, attr, color, dimen, drawable, id, layout, string, style), so code has one grouped
 * place to look a resource up by name. There are no methods: callers only read the static fields,
 * and neither the outer class nor any nested class can be instantiated from outside. The fields
 * are public and static but not final, so they are not compile-time constants. Java will not
 * accept them as switch case labels, and any code may reassign one, which every later reader would
 * then see.
 */
package com.draradex.regerabusinesskit;

/**
 * Resources 类文件
 */
public final class RegeraKitResources {

    /**
     * The private constructor means the class has no instances; everything it offers is reached
     * through the static fields of the nested classes.
     */
    private RegeraKitResources() {}

    /**
     * Holds a single entry. Every nested class has the same shape as this one: a private
     * constructor followed by a run of public static int fields.
     */
    public static final class array {
        private array() {}

        /**
         * The only array identifier. Its name shares the DebugGoals part with spDebugGoals in the
         * id group, but only the names link the two.
         */
        public static int regerakit_debugGoals = 0x7f030032;
    }

    /**
     * Attribute identifiers, covering colour attributes and icon attributes. The 37 values run
     * without a gap from the first entry to the last, each one above the previous. They follow the
     * same order as the names sorted as text.
     */
    public static final class attr {
        private attr() {}

        /**
         * Each _color entry here has twins in the color group, with the same suffix under both
         * dark_ and light_. The color group also has a seekbar_bg_color pair with no attribute in
         * this group.
         */
        public static int regerakit_debug_crc_btn_bg_color = 0x7f0403f6;
        public static int regerakit_default_text_color = 0x7f0403f7;
        public static int regerakit_dialog_bg_color = 0x7f0403f8;
        public static int regerakit_divider_bg_color = 0x7f0403f9;
        public static int regerakit_hint_text_color = 0x7f0403fa;
        /**
         * The icon attributes start here. Most share their suffix with a dark_ic_ and a light_ic_
         * drawable. However, icon_debug_copy matches those by name only as ic_copy, and
         * icon_debug_crc has no dark_ic_ or light_ic_ twin at all.
         */
        public static int regerakit_icon_back = 0x7f0403fb;
        public static int regerakit_icon_battery_measurement = 0x7f0403fc;
        public static int regerakit_icon_bluetooth_break = 0x7f0403fd;
        public static int regerakit_icon_bluetooth_link = 0x7f0403fe;
        public static int regerakit_icon_debug_copy = 0x7f0403ff;
        public static int regerakit_icon_debug_crc = 0x7f040400;
        public static int regerakit_icon_debugging_tool = 0x7f040401;
        public static int regerakit_icon_details_unfold = 0x7f040402;
        public static int regerakit_icon_details_withdraw = 0x7f040403;
        public static int regerakit_icon_direct_current = 0x7f040404;
        public static int regerakit_icon_electric_generator = 0x7f040405;
        public static int regerakit_icon_entrance = 0x7f040406;
        public static int regerakit_icon_exit = 0x7f040407;
        public static int regerakit_icon_grid_protection = 0x7f040408;
        public static int regerakit_icon_load_output = 0x7f040409;
        public static int regerakit_icon_lock = 0x7f04040a;
        public static int regerakit_icon_machine_foundation = 0x7f04040b;
        public static int regerakit_icon_network_break = 0x7f04040c;
        public static int regerakit_icon_network_link = 0x7f04040d;
        public static int regerakit_icon_refresh = 0x7f04040e;
        public static int regerakit_icon_updating = 0x7f04040f;
        /**
         * input_bg_color and the entries after it sort after the icon_ run, so text ordering
         * splits the colour attributes into two blocks around the icons.
         */
        public static int regerakit_input_bg_color = 0x7f040410;
        public static int regerakit_key_text_color = 0x7f040411;
        public static int regerakit_option_selected_text_color = 0x7f040412;
        public static int regerakit_option_unselected_text_color = 0x7f040413;
        public static int regerakit_switch_normal_bg_color = 0x7f040414;
        public static int regerakit_timepicker_cancel_btn_bg_color = 0x7f040415;
        public static int regerakit_timepicker_cancel_btn_text_color = 0x7f040416;
        public static int regerakit_titlebar_text_color = 0x7f040417;
        public static int regerakit_value_text_color = 0x7f040418;
        public static int regerakit_view_bg_color = 0x7f040419;
        public static int regerakit_window_bg_color = 0x7f04041a;
    }

    /**
     * Colour identifiers in three runs: nine common_ entries, then 17 dark_ entries and 17 light_
     * entries whose suffixes pair off one to one. The 43 values are contiguous and rise down the
     * list.
     */
    public static final class color {
        private color() {}

        /**
         * The common_ entries have no dark_ or light_ counterpart. Even so,
         * common_switch_normal_bg_color shares its suffix with the dark_ and light_
         * switch_normal_bg_color pair and with the attribute of that name.
         */
        public static int regerakit_common_btn_bg_color = 0x7f0603e5;
        public static int regerakit_common_loading_bg_color = 0x7f0603e6;
        public static int regerakit_common_loading_color = 0x7f0603e7;
        public static int regerakit_common_reminder_color = 0x7f0603e8;
        public static int regerakit_common_select_color = 0x7f0603e9;
        public static int regerakit_common_success_color = 0x7f0603ea;
        public static int regerakit_common_switch_normal_bg_color = 0x7f0603eb;
        public static int regerakit_common_transparent_color = 0x7f0603ec;
        public static int regerakit_common_warning_color = 0x7f0603ed;
        /**
         * This is the dark run. A colour added here without its light_ twin at the matching place
         * in the next run would end the one-to-one pairing the two runs keep now.
         */
        public static int regerakit_dark_debug_crc_btn_bg_color = 0x7f0603ee;
        public static int regerakit_dark_default_text_color = 0x7f0603ef;
        public static int regerakit_dark_dialog_bg_color = 0x7f0603f0;
        public static int regerakit_dark_divider_bg_color = 0x7f0603f1;
        public static int regerakit_dark_hint_text_color = 0x7f0603f2;
        public static int regerakit_dark_input_bg_color = 0x7f0603f3;
        public static int regerakit_dark_key_text_color = 0x7f0603f4;
        public static int regerakit_dark_option_selected_text_color = 0x7f0603f5;
        public static int regerakit_dark_option_unselected_text_color = 0x7f0603f6;
        /**
         * seekbar_bg_color exists in both the dark and light runs but, unlike its neighbours, has
         * no matching entry in the attr group.
         */
        public static int regerakit_dark_seekbar_bg_color = 0x7f0603f7;
        public static int regerakit_dark_switch_normal_bg_color = 0x7f0603f8;
        public static int regerakit_dark_timepicker_cancel_btn_bg_color = 0x7f0603f9;
        public static int regerakit_dark_timepicker_cancel_btn_text_color = 0x7f0603fa;
        public static int regerakit_dark_titlebar_text_color = 0x7f0603fb;
        public static int regerakit_dark_value_text_color = 0x7f0603fc;
        public static int regerakit_dark_view_bg_color = 0x7f0603fd;
        public static int regerakit_dark_window_bg_color = 0x7f0603fe;
        /**
         * This is the light run, in the same suffix order as the dark run, so entry n here pairs
         * with entry n there. For example, the first entry of each is debug_crc_btn_bg_color.
         */
        public static int regerakit_light_debug_crc_btn_bg_color = 0x7f0603ff;
        public static int regerakit_light_default_text_color = 0x7f060400;
        public static int regerakit_light_dialog_bg_color = 0x7f060401;
        public static int regerakit_light_divider_bg_color = 0x7f060402;
        public static int regerakit_light_hint_text_color = 0x7f060403;
        public static int regerakit_light_input_bg_color = 0x7f060404;
        public static int regerakit_light_key_text_color = 0x7f060405;
        public static int regerakit_light_option_selected_text_color = 0x7f060406;
        public static int regerakit_light_option_unselected_text_color = 0x7f060407;
        public static int regerakit_light_seekbar_bg_color = 0x7f060408;
        public static int regerakit_light_switch_normal_bg_color = 0x7f060409;
        public static int regerakit_light_timepicker_cancel_btn_bg_color = 0x7f06040a;
        public static int regerakit_light_timepicker_cancel_btn_text_color = 0x7f06040b;
        public static int regerakit_light_titlebar_text_color = 0x7f06040c;
        public static int regerakit_light_value_text_color = 0x7f06040d;
        public static int regerakit_light_view_bg_color = 0x7f06040e;
        public static int regerakit_light_window_bg_color = 0x7f06040f;
    }

    /**
     * Dimension identifiers, 41 of them with contiguous values. Where a name ends in a number, the
     * list sorts that number as text. So icon_size_120 sits between icon_size_12 and icon_size_14,
     * and icon_size_6 comes after icon_size_48.
     */
    public static final class dimen {
        private dimen() {}

        public static int regerakit_btn_execute_height = 0x7f0702cc;
        public static int regerakit_divider_height = 0x7f0702cd;
        public static int regerakit_icon_size_12 = 0x7f0702ce;
        public static int regerakit_icon_size_120 = 0x7f0702cf;
        public static int regerakit_icon_size_14 = 0x7f0702d0;
        public static int regerakit_icon_size_16 = 0x7f0702d1;
        public static int regerakit_icon_size_20 = 0x7f0702d2;
        public static int regerakit_icon_size_34 = 0x7f0702d3;
        public static int regerakit_icon_size_48 = 0x7f0702d4;
        public static int regerakit_icon_size_6 = 0x7f0702d5;
        public static int regerakit_icon_size_8 = 0x7f0702d6;
        public static int regerakit_item_default_height = 0x7f0702d7;
        /**
         * The radius_ entries follow the same text ordering: 2, 20, 25, 4, 8.
         */
        public static int regerakit_radius_2 = 0x7f0702d8;
        public static int regerakit_radius_20 = 0x7f0702d9;
        public static int regerakit_radius_25 = 0x7f0702da;
        public static int regerakit_radius_4 = 0x7f0702db;
        public static int regerakit_radius_8 = 0x7f0702dc;
        public static int regerakit_seekbar_height = 0x7f0702dd;
        /**
         * The spacing_ run sorts as text too. It starts at spacing_10 and ends with spacing_6 and
         * spacing_8, after spacing_45.
         */
        public static int regerakit_spacing_10 = 0x7f0702de;
        public static int regerakit_spacing_12 = 0x7f0702df;
        public static int regerakit_spacing_14 = 0x7f0702e0;
        public static int regerakit_spacing_16 = 0x7f0702e1;
        public static int regerakit_spacing_18 = 0x7f0702e2;
        public static int regerakit_spacing_2 = 0x7f0702e3;
        public static int regerakit_spacing_20 = 0x7f0702e4;
        public static int regerakit_spacing_24 = 0x7f0702e5;
        public static int regerakit_spacing_28 = 0x7f0702e6;
        public static int regerakit_spacing_33 = 0x7f0702e7;
        public static int regerakit_spacing_4 = 0x7f0702e8;
        public static int regerakit_spacing_45 = 0x7f0702e9;
        public static int regerakit_spacing_6 = 0x7f0702ea;
        public static int regerakit_spacing_8 = 0x7f0702eb;
        public static int regerakit_switch_height = 0x7f0702ec;
        public static int regerakit_switch_width = 0x7f0702ed;
        public static int regerakit_tab_indicator_height = 0x7f0702ee;
        public static int regerakit_tabbar_height = 0x7f0702ef;
        /**
         * The text_size_ entries sit between tabbar_height and titlebar_height because that is
         * where their names sort.
         */
        public static int regerakit_text_size_10 = 0x7f0702f0;
        public static int regerakit_text_size_12 = 0x7f0702f1;
        public static int regerakit_text_size_14 = 0x7f0702f2;
        public static int regerakit_text_size_16 = 0x7f0702f3;
        public static int regerakit_titlebar_height = 0x7f0702f4;
    }

    /**
     * Drawable identifiers, 77 of them with contiguous values. Besides the bg_ backgrounds, the
     * switch_ and slider_ pieces and the plain ic_ icons, the group holds a dark_ic_ run of 21
     * icons and a light_ic_ run of 22.
     */
    public static final class drawable {
        private drawable() {}

        public static int regerakit_anim_loading = 0x7f080298;
        public static int regerakit_bg_4r = 0x7f080299;
        public static int regerakit_bg_button = 0x7f08029a;
        public static int regerakit_bg_datetime_picker = 0x7f08029b;
        public static int regerakit_bg_datetime_picker_btn_cancel = 0x7f08029c;
        public static int regerakit_bg_debug_command_reply = 0x7f08029d;
        public static int regerakit_bg_debug_command_send = 0x7f08029e;
        public static int regerakit_bg_default_toast = 0x7f08029f;
        public static int regerakit_bg_dialog = 0x7f0802a0;
        public static int regerakit_bg_input = 0x7f0802a1;
        public static int regerakit_bg_updating = 0x7f0802a2;
        public static int regerakit_button_debug_crc = 0x7f0802a3;
        /**
         * Each of the 21 suffixes in the dark_ic_ run also appears in the light_ic_ run, which
         * adds only close.
         */
        public static int regerakit_dark_ic_back = 0x7f0802a4;
        public static int regerakit_dark_ic_battery_measurement = 0x7f0802a5;
        public static int regerakit_dark_ic_bluetooth_break = 0x7f0802a6;
        public static int regerakit_dark_ic_bluetooth_link = 0x7f0802a7;
        public static int regerakit_dark_ic_copy = 0x7f0802a8;
        public static int regerakit_dark_ic_debugging_tool = 0x7f0802a9;
        public static int regerakit_dark_ic_details_unfold = 0x7f0802aa;
        public static int regerakit_dark_ic_details_withdraw = 0x7f0802ab;
        public static int regerakit_dark_ic_direct_current = 0x7f0802ac;
        public static int regerakit_dark_ic_electric_generator = 0x7f0802ad;
        public static int regerakit_dark_ic_entrance = 0x7f0802ae;
        public static int regerakit_dark_ic_exit = 0x7f0802af;
        /**
         * figure appears as both a dark_ic_ and a light_ic_ drawable but has no icon_figure entry
         * in the attr group.
         */
        public static int regerakit_dark_ic_figure = 0x7f0802b0;
        public static int regerakit_dark_ic_grid_protection = 0x7f0802b1;
        public static int regerakit_dark_ic_load_output = 0x7f0802b2;
        public static int regerakit_dark_ic_lock = 0x7f0802b3;
        public static int regerakit_dark_ic_machine_foundation = 0x7f0802b4;
        public static int regerakit_dark_ic_network_break = 0x7f0802b5;
        public static int regerakit_dark_ic_network_link = 0x7f0802b6;
        public static int regerakit_dark_ic_refresh = 0x7f0802b7;
        public static int regerakit_dark_ic_updating = 0x7f0802b8;
        /**
         * The plain ic_ icons have no dark_ or light_ variant. Two of them are numbered,
         * connection_status0 and connection_status1, in the same style as the connection status
         * strings.
         */
        public static int regerakit_ic_connect = 0x7f0802b9;
        public static int regerakit_ic_connection_status0 = 0x7f0802ba;
        public static int regerakit_ic_connection_status1 = 0x7f0802bb;
        public static int regerakit_ic_disconnect = 0x7f0802bc;
        public static int regerakit_ic_failed = 0x7f0802bd;
        public static int regerakit_ic_loading = 0x7f0802be;
        public static int regerakit_ic_multi_choice = 0x7f0802bf;
        public static int regerakit_ic_pwd_hiden = 0x7f0802c0;
        public static int regerakit_ic_pwd_show = 0x7f0802c1;
        public static int regerakit_ic_radiogroup = 0x7f0802c2;
        public static int regerakit_ic_slider_thumb_normal = 0x7f0802c3;
        public static int regerakit_ic_slider_thumb_selected = 0x7f0802c4;
        public static int regerakit_ic_success = 0x7f0802c5;
        public static int regerakit_ic_unselected = 0x7f0802c6;
        public static int regerakit_light_ic_back = 0x7f0802c7;
        public static int regerakit_light_ic_battery_measurement = 0x7f0802c8;
        public static int regerakit_light_ic_bluetooth_break = 0x7f0802c9;
        public static int regerakit_light_ic_bluetooth_link = 0x7f0802ca;
        /**
         * light_ic_close has no dark_ic_ counterpart, so it is the only icon in the light run
         * without a pair.
         */
        public static int regerakit_light_ic_close = 0x7f0802cb;
        public static int regerakit_light_ic_copy = 0x7f0802cc;
        public static int regerakit_light_ic_debugging_tool = 0x7f0802cd;
        public static int regerakit_light_ic_details_unfold = 0x7f0802ce;
        public static int regerakit_light_ic_details_withdraw = 0x7f0802cf;
        public static int regerakit_light_ic_direct_current = 0x7f0802d0;
        public static int regerakit_light_ic_electric_generator = 0x7f0802d1;
        public static int regerakit_light_ic_entrance = 0x7f0802d2;
        public static int regerakit_light_ic_exit = 0x7f0802d3;
        public static int regerakit_light_ic_figure = 0x7f0802d4;
        public static int regerakit_light_ic_grid_protection = 0x7f0802d5;
        public static int regerakit_light_ic_load_output = 0x7f0802d6;
        public static int regerakit_light_ic_lock = 0x7f0802d7;
        public static int regerakit_light_ic_machine_foundation = 0x7f0802d8;
        public static int regerakit_light_ic_network_break = 0x7f0802d9;
        public static int regerakit_light_ic_network_link = 0x7f0802da;
        public static int regerakit_light_ic_refresh = 0x7f0802db;
        public static int regerakit_light_ic_updating = 0x7f0802dc;
        /**
         * The switch_ entries come in threes, normal, selected and selector, once for the thumb
         * and once for the track.
         */
        public static int regerakit_slider_dialog_progress = 0x7f0802dd;
        public static int regerakit_slider_dialog_thumb = 0x7f0802de;
        public static int regerakit_switch_thumb_normal = 0x7f0802df;
        public static int regerakit_switch_thumb_selected = 0x7f0802e0;
        public static int regerakit_switch_thumb_selector = 0x7f0802e1;
        public static int regerakit_switch_track_normal = 0x7f0802e2;
        public static int regerakit_switch_track_selected = 0x7f0802e3;
        public static int regerakit_switch_track_selector = 0x7f0802e4;
    }

    /**
     * View identifiers. Unlike every other group, these names carry no regerakit_ prefix. The
     * values are also not contiguous; some steps skip numbers, for example from btn_connect to
     * btn_current.
     */
    public static final class id {
        private id() {}

        /**
         * The names start with short prefixes such as btn_, et_, iv_, lv_, ly_, rv_, sb_, tv_ and
         * vp_, with a few bare names in between. The list is sorted by full name, so these do not
         * stay grouped by prefix.
         */
        public static int btn_back = 0x7f0900a3;
        public static int btn_calc_crc = 0x7f0900a4;
        public static int btn_cancel = 0x7f0900a5;
        public static int btn_close = 0x7f0900a6;
        public static int btn_confirm = 0x7f0900a7;
        public static int btn_connect = 0x7f0900a8;
        public static int btn_current = 0x7f0900aa;
        public static int btn_execute = 0x7f0900ad;
        public static int btn_refresh = 0x7f0900b2;
        public static int btn_send = 0x7f0900b3;
        public static int btn_show_pwd = 0x7f0900b4;
        public static int btn_submit = 0x7f0900b6;
        /**
         * day, hour, min, month, second and year are scattered through the list by sort order
         * rather than kept together.
         */
        public static int day = 0x7f0900f7;
        public static int et_command = 0x7f09013f;
        public static int et_pwd = 0x7f090140;
        public static int et_value = 0x7f090141;
        public static int hour = 0x7f09019e;
        public static int iv_category_icon = 0x7f0901e8;
        public static int iv_communication_icon = 0x7f0901e9;
        public static int iv_connection_status = 0x7f0901ea;
        public static int iv_copy_reply = 0x7f0901eb;
        public static int iv_copy_send = 0x7f0901ec;
        public static int iv_divider = 0x7f0901ed;
        public static int iv_end = 0x7f0901ee;
        public static int iv_entrance = 0x7f0901ef;
        public static int iv_lock = 0x7f0901f2;
        public static int iv_select = 0x7f0901f4;
        public static int iv_selected = 0x7f0901f5;
        public static int iv_start = 0x7f0901f6;
        public static int iv_unfold = 0x7f0901f8;
        public static int layout_batch_setting = 0x7f090216;
        public static int lv_catrgory_list = 0x7f09023f;
        public static int lv_command_list = 0x7f090240;
        public static int lv_item_list = 0x7f090241;
        public static int lv_option_list = 0x7f090243;
        public static int lv_value_list = 0x7f090245;
        public static int ly_command = 0x7f090268;
        public static int ly_communication_item2 = 0x7f090269;
        public static int ly_communicationbar = 0x7f09026a;
        public static int ly_debug = 0x7f09026b;
        /**
         * ly_debugCategory comes right after ly_debug because its name extends that one.
         * Mixed-case names such as this one and spDebugGoals sort by character code like the rest.
         */
        public static int ly_debugCategory = 0x7f09026c;
        public static int ly_fault = 0x7f09026d;
        public static int ly_faultCategory = 0x7f09026e;
        public static int ly_flow = 0x7f09026f;
        public static int ly_flowCategory = 0x7f090270;
        public static int ly_pwd = 0x7f090273;
        public static int ly_send = 0x7f090274;
        public static int ly_tab = 0x7f090275;
        public static int ly_titlebar = 0x7f090276;
        public static int ly_value = 0x7f090277;
        public static int min = 0x7f090295;
        public static int month = 0x7f090298;
        public static int on_off = 0x7f0902d2;
        public static int rv_topbar = 0x7f09031b;
        public static int sb_progress = 0x7f09031f;
        public static int second = 0x7f090333;
        public static int spDebugGoals = 0x7f090349;
        public static int target = 0x7f09037f;
        public static int timepicker = 0x7f09039d;
        public static int tv_cancel = 0x7f090421;
        public static int tv_command_reply = 0x7f090426;
        public static int tv_command_reply_time = 0x7f090427;
        public static int tv_command_send = 0x7f090428;
        public static int tv_communication_item0 = 0x7f090429;
        public static int tv_communication_item2 = 0x7f09042a;
        public static int tv_confirm = 0x7f09042b;
        public static int tv_connection_status = 0x7f09042c;
        public static int tv_debug = 0x7f09042e;
        public static int tv_end = 0x7f090432;
        public static int tv_fault = 0x7f090433;
        public static int tv_flow = 0x7f090434;
        public static int tv_log = 0x7f090443;
        public static int tv_menu = 0x7f090445;
        public static int tv_message = 0x7f090446;
        public static int tv_range_key = 0x7f09044a;
        public static int tv_range_value = 0x7f09044b;
        public static int tv_send_time = 0x7f090450;
        public static int tv_sn = 0x7f090451;
        public static int tv_start = 0x7f090454;
        public static int tv_tip = 0x7f090457;
        public static int tv_title = 0x7f090458;
        public static int tv_unit = 0x7f09045a;
        public static int tv_unit_key = 0x7f09045b;
        public static int tv_value = 0x7f09045e;
        public static int tv_warning = 0x7f09045f;
        public static int vp_item_list = 0x7f09047e;
        public static int year = 0x7f090493;
    }

    /**
     * Layout identifiers, 36 of them with contiguous values. Eleven plain regerakit_ layouts have
     * a regerakit_pro_ twin with the same remainder. pro_adapter_optionlist is spelled optionlist
     * where the plain entry has option_list, so those two differ by more than the pro_ prefix.
     */
    public static final class layout {
        private layout() {}

        public static int regerakit_activity_debug = 0x7f0c0192;
        public static int regerakit_activity_item_list = 0x7f0c0193;
        public static int regerakit_activity_main = 0x7f0c0194;
        public static int regerakit_adapter_category_list = 0x7f0c0195;
        public static int regerakit_adapter_debug_command_list = 0x7f0c0196;
        public static int regerakit_adapter_item_list = 0x7f0c0197;
        public static int regerakit_adapter_item_value = 0x7f0c0198;
        public static int regerakit_adapter_menu_list = 0x7f0c0199;
        public static int regerakit_adapter_option_list = 0x7f0c019a;
        public static int regerakit_fragment_item_list_pager = 0x7f0c019b;
        public static int regerakit_layout_communicationbar = 0x7f0c019c;
        public static int regerakit_layout_divider = 0x7f0c019d;
        public static int regerakit_layout_titlebar = 0x7f0c019e;
        /**
         * The pro_ run starts here. It sorts between the plain layout_ entries and the plain
         * widget_ entries, so the plain layouts are split into two blocks around it.
         */
        public static int regerakit_pro_activity_debug = 0x7f0c019f;
        public static int regerakit_pro_activity_item_list = 0x7f0c01a0;
        public static int regerakit_pro_activity_main = 0x7f0c01a1;
        public static int regerakit_pro_adapter_category_list = 0x7f0c01a2;
        public static int regerakit_pro_adapter_item_list = 0x7f0c01a3;
        public static int regerakit_pro_adapter_menu_list = 0x7f0c01a4;
        public static int regerakit_pro_adapter_optionlist = 0x7f0c01a5;
        public static int regerakit_pro_fragment_item_list_pager = 0x7f0c01a6;
        public static int regerakit_pro_layout_communicationbar = 0x7f0c01a7;
        /**
         * pro_widget_datetime has no plain counterpart, because no widget_datetime entry exists in
         * the plain run.
         */
        public static int regerakit_pro_widget_datetime = 0x7f0c01a8;
        public static int regerakit_pro_widget_dialog_input_num = 0x7f0c01a9;
        public static int regerakit_pro_widget_dialog_option = 0x7f0c01aa;
        public static int regerakit_pro_widget_slider_dialog = 0x7f0c01ab;
        public static int regerakit_widget_date_wheel = 0x7f0c01ac;
        public static int regerakit_widget_default_toast = 0x7f0c01ad;
        public static int regerakit_widget_dialog_input_num = 0x7f0c01ae;
        public static int regerakit_widget_dialog_input_txt = 0x7f0c01af;
        public static int regerakit_widget_dialog_loading = 0x7f0c01b0;
        public static int regerakit_widget_dialog_option = 0x7f0c01b1;
        public static int regerakit_widget_dialog_password = 0x7f0c01b2;
        public static int regerakit_widget_dialog_write_success = 0x7f0c01b3;
        public static int regerakit_widget_slider_dialog = 0x7f0c01b4;
        public static int regerakit_widget_time_quantum_picker = 0x7f0c01b5;
    }

    /**
     * String identifiers, 48 of them with contiguous values. Several names form numbered series
     * starting at 0, such as communication_btn0 to btn2, loading0 to loading2 and tab0 to tab3.
     * Because the number is part of the field name, code cannot choose one by a runtime index
     * without an explicit mapping or reflection.
     */
    public static final class string {
        private string() {}

        public static int regerakit_batch_setting = 0x7f1005f1;
        public static int regerakit_calc_crc = 0x7f1005f2;
        public static int regerakit_cancel = 0x7f1005f3;
        /**
         * The connection_status0 and connection_status1 pair appears twice, once under
         * communication_ble_ and once under communication_wifi_.
         */
        public static int regerakit_communication_ble_connection_status0 = 0x7f1005f4;
        public static int regerakit_communication_ble_connection_status1 = 0x7f1005f5;
        public static int regerakit_communication_btn0 = 0x7f1005f6;
        public static int regerakit_communication_btn1 = 0x7f1005f7;
        public static int regerakit_communication_btn2 = 0x7f1005f8;
        public static int regerakit_communication_item0 = 0x7f1005f9;
        public static int regerakit_communication_item1 = 0x7f1005fa;
        public static int regerakit_communication_item2 = 0x7f1005fb;
        public static int regerakit_communication_wifi_connection_status0 = 0x7f1005fc;
        public static int regerakit_communication_wifi_connection_status1 = 0x7f1005fd;
        public static int regerakit_confirm = 0x7f1005fe;
        /**
         * debug_digits, debug_goal and debug_toast are three separate numbered series, each
         * starting at 0.
         */
        public static int regerakit_debug_digits0 = 0x7f1005ff;
        public static int regerakit_debug_digits1 = 0x7f100600;
        public static int regerakit_debug_goal0 = 0x7f100601;
        public static int regerakit_debug_goal1 = 0x7f100602;
        public static int regerakit_debug_toast0 = 0x7f100603;
        public static int regerakit_debug_toast1 = 0x7f100604;
        public static int regerakit_debug_toast2 = 0x7f100605;
        public static int regerakit_dialog_pwd_tip = 0x7f100606;
        public static int regerakit_dialog_pwd_title = 0x7f100607;
        public static int regerakit_dialog_pwd_warning = 0x7f100608;
        public static int regerakit_dialog_slider_tip = 0x7f100609;
        public static int regerakit_dialog_time_picker_end_time = 0x7f10060a;
        public static int regerakit_dialog_time_picker_start_time = 0x7f10060b;
        public static int regerakit_execute = 0x7f10060c;
        public static int regerakit_hint = 0x7f10060d;
        /**
         * input_num_warning0 to input_num_warning2 form another series starting at 0.
         */
        public static int regerakit_input_num_warning0 = 0x7f10060e;
        public static int regerakit_input_num_warning1 = 0x7f10060f;
        public static int regerakit_input_num_warning2 = 0x7f100610;
        public static int regerakit_loading0 = 0x7f100611;
        public static int regerakit_loading1 = 0x7f100612;
        public static int regerakit_loading2 = 0x7f100613;
        public static int regerakit_range = 0x7f100614;
        public static int regerakit_send = 0x7f100615;
        public static int regerakit_submit = 0x7f100616;
        public static int regerakit_tab0 = 0x7f100617;
        public static int regerakit_tab1 = 0x7f100618;
        public static int regerakit_tab2 = 0x7f100619;
        public static int regerakit_tab3 = 0x7f10061a;
        public static int regerakit_timepicker_current = 0x7f10061b;
        public static int regerakit_title = 0x7f10061c;
        public static int regerakit_toast_copy_success = 0x7f10061d;
        public static int regerakit_unit = 0x7f10061e;
        /**
         * write_failed and write_success close the list because text ordering puts names starting
         * with w last.
         */
        public static int regerakit_write_failed = 0x7f10061f;
        public static int regerakit_write_success = 0x7f100620;
    }

    /**
     * Style identifiers, 21 of them with contiguous values, listed in the same text order as the
     * other groups.
     */
    public static final class style {
        private style() {}

        /**
         * Every entry ends in _style except regerakit_theme, which sorts between
         * module_title_style and timepicker_cancel_btn_style.
         */
        public static int regerakit_common_button_style = 0x7f11052e;
        public static int regerakit_common_input_style = 0x7f11052f;
        public static int regerakit_common_small_text_style = 0x7f110530;
        public static int regerakit_communication_key_text_style = 0x7f110531;
        public static int regerakit_communication_value_text_style = 0x7f110532;
        public static int regerakit_connect_button_style = 0x7f110533;
        public static int regerakit_debug_command_reply_text_style = 0x7f110534;
        public static int regerakit_debug_command_send_text_style = 0x7f110535;
        public static int regerakit_debug_crc_btn_style = 0x7f110536;
        public static int regerakit_default_text_style = 0x7f110537;
        public static int regerakit_dialog_cancel_text_style = 0x7f110538;
        public static int regerakit_dialog_confirm_text_style = 0x7f110539;
        public static int regerakit_dialog_style = 0x7f11053a;
        public static int regerakit_execute_btn_style = 0x7f11053b;
        public static int regerakit_item_key_text_style = 0x7f11053c;
        public static int regerakit_item_value_text_style = 0x7f11053d;
        public static int regerakit_module_title_style = 0x7f11053e;
        public static int regerakit_theme = 0x7f11053f;
        public static int regerakit_timepicker_cancel_btn_style = 0x7f110540;
        public static int regerakit_timepicker_confirm_btn_style = 0x7f110541;
        public static int regerakit_titlebar_text_style = 0x7f110542;
    }
}
