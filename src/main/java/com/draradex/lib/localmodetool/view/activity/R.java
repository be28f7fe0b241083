package com.draradex.lib.localmodetool.view.activity;

public final class R {
  private R() {
  }

  public static final class color {
    public static int lmt_basic = 2131099920;

    public static int lmt_basic_dark = 2131099921;

    public static int lmt_basic_white = 2131099922;

    public static int lmt_defText = 2131099923;

    public static int lmt_dialog_bg = 2131099924;

    public static int lmt_divider = 2131099925;

    public static int lmt_fault_divider = 2131099926;

    public static int lmt_fault_header_bg = 2131099927;

    public static int lmt_fault_header_text = 2131099928;

    public static int lmt_fault_value_text = 2131099929;

    public static int lmt_hint = 2131099930;

    public static int lmt_input_bg = 2131099931;

    public static int lmt_item_bg = 2131099932;

    public static int lmt_item_title = 2131099933;

    public static int lmt_item_unit = 2131099934;

    public static int lmt_item_value = 2131099935;

    public static int lmt_paramTitle = 2131099936;

    public static int lmt_paramValue = 2131099937;

    public static int lmt_parentText = 2131099938;

    public static int lmt_status_normal = 2131099939;

    public static int lmt_status_standby = 2131099940;

    public static int lmt_switch_disable = 2131099941;

    public static int lmt_switch_enable = 2131099942;

    public static int lmt_text_label = 2131099943;

    public static int lmt_text_title = 2131099944;

    public static int lmt_text_value = 2131099945;

    public static int lmt_title = 2131099946;

    public static int lmt_view_bg = 2131099947;

    public static int lmt_warning = 2131099948;

    public static int lmt_white = 2131099949;

    public static int lmt_window = 2131099950;

    public static int lmt_window_bg = 2131099951;

    private color() {
    }
  }

  public static final class dimen {
    public static int lmt_divider_h = 2131165416;

    public static int lmt_divider_height = 2131165417;

    public static int lmt_divider_height_half = 2131165418;

    public static int lmt_dot_size_default = 2131165419;

    public static int lmt_fault_item_header_height = 2131165420;

    public static int lmt_fault_item_value_height = 2131165421;

    public static int lmt_fault_item_width_1 = 2131165422;

    public static int lmt_fault_item_width_2 = 2131165423;

    public static int lmt_fault_item_width_3 = 2131165424;

    public static int lmt_fault_item_width_4 = 2131165425;

    public static int lmt_fault_item_width_5 = 2131165426;

    public static int lmt_fault_item_width_6 = 2131165427;

    public static int lmt_fault_item_width_left = 2131165428;

    public static int lmt_ic_back_w = 2131165429;

    public static int lmt_image_arrow_height = 2131165430;

    public static int lmt_image_arrow_width = 2131165431;

    public static int lmt_image_size_default = 2131165432;

    public static int lmt_item_padding_horizontal_8 = 2131165433;

    public static int lmt_item_padding_horizontal_default = 2131165434;

    public static int lmt_item_padding_vertical_8 = 2131165435;

    public static int lmt_item_padding_vertical_default = 2131165436;

    public static int lmt_radius2 = 2131165437;

    public static int lmt_radius4 = 2131165438;

    public static int lmt_radius8 = 2131165439;

    public static int lmt_space_12 = 2131165440;

    public static int lmt_space_16 = 2131165441;

    public static int lmt_switch_thumb = 2131165442;

    public static int lmt_switch_track_h = 2131165443;

    public static int lmt_switch_track_w = 2131165444;

    public static int lmt_text_size12 = 2131165445;

    public static int lmt_text_size13 = 2131165446;

    public static int lmt_text_size14 = 2131165447;

    public static int lmt_text_size16 = 2131165448;

    public static int lmt_text_size18 = 2131165449;

    public static int lmt_titlebar_h = 2131165450;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int lmt_anim_loading = 2131231035;

    public static int lmt_bg_button = 2131231036;

    public static int lmt_bg_crc = 2131231037;

    public static int lmt_bg_datetimepicker = 2131231038;

    public static int lmt_bg_dialog = 2131231039;

    public static int lmt_bg_grouplist = 2131231040;

    public static int lmt_bg_input = 2131231041;

    public static int lmt_bg_loading = 2131231042;

    public static int lmt_bg_writefinish = 2131231043;

    public static int lmt_ic_back = 2131231044;

    public static int lmt_ic_ble_state0 = 2131231045;

    public static int lmt_ic_ble_state1 = 2131231046;

    public static int lmt_ic_close = 2131231047;

    public static int lmt_ic_connect = 2131231048;

    public static int lmt_ic_connection_status0 = 2131231049;

    public static int lmt_ic_connection_status1 = 2131231050;

    public static int lmt_ic_copy = 2131231051;

    public static int lmt_ic_enter = 2131231052;

    public static int lmt_ic_failed = 2131231053;

    public static int lmt_ic_loading = 2131231054;

    public static int lmt_ic_lock = 2131231055;

    public static int lmt_ic_refresh = 2131231056;

    public static int lmt_ic_selected1 = 2131231057;

    public static int lmt_ic_selected2 = 2131231058;

    public static int lmt_ic_success = 2131231059;

    public static int lmt_ic_unfold = 2131231060;

    public static int lmt_ic_unselected = 2131231061;

    public static int lmt_ic_wifi_state0 = 2131231062;

    public static int lmt_ic_wifi_state1 = 2131231063;

    public static int lmt_ic_withdraw = 2131231064;

    public static int lmt_icon_back_disable = 2131231065;

    public static int lmt_icon_back_enable = 2131231066;

    public static int lmt_icon_next_disable = 2131231067;

    public static int lmt_icon_next_enable = 2131231068;

    public static int lmt_icon_time = 2131231069;

    public static int lmt_light_ic_back = 2131231070;

    public static int lmt_light_ic_refresh = 2131231071;

    public static int lmt_s1216_icon_arrow_left = 2131231072;

    public static int lmt_s1216_icon_arrow_right = 2131231073;

    public static int lmt_s1216_icon_flow_map_battery = 2131231074;

    public static int lmt_s1216_icon_flow_map_consumption = 2131231075;

    public static int lmt_s1216_icon_flow_map_dc_ac = 2131231076;

    public static int lmt_s1216_icon_flow_map_generador = 2131231077;

    public static int lmt_s1216_icon_flow_map_grid = 2131231078;

    public static int lmt_s1216_icon_flow_map_microinverter = 2131231079;

    public static int lmt_s1216_icon_flow_map_production = 2131231080;

    public static int lmt_s1216_icon_flow_map_smart_load = 2131231081;

    public static int lmt_s1216_icon_flow_map_ups = 2131231082;

    public static int lmt_s1216_selector_back_enable_or_not = 2131231083;

    public static int lmt_s1216_selector_next_enable_or_not = 2131231084;

    public static int lmt_s1216_shape_dot_normal = 2131231085;

    public static int lmt_s1216_shape_dot_standby = 2131231086;

    public static int lmt_s1216_shape_item_bg = 2131231087;

    public static int lmt_slider_ic_thumb_disable = 2131231088;

    public static int lmt_slider_ic_thumb_enable = 2131231089;

    public static int lmt_slider_progress = 2131231090;

    public static int lmt_slider_thumb = 2131231091;

    public static int lmt_switch_thumb_disable = 2131231092;

    public static int lmt_switch_thumb_enable = 2131231093;

    public static int lmt_switch_thumb_selector = 2131231094;

    public static int lmt_switch_track_disable = 2131231095;

    public static int lmt_switch_track_enable = 2131231096;

    public static int lmt_switch_track_selector = 2131231097;

    private drawable() {
    }
  }

  public static final class id {
    public static int abilityVersionLayout = 2131296280;

    public static int back = 2131296374;

    public static int bottomLayout = 2131296386;

    public static int btn_back = 2131296419;

    public static int btn_close = 2131296422;

    public static int btn_current = 2131296426;

    public static int btn_refresh = 2131296434;

    public static int cancel = 2131296445;

    public static int childGroupLayout = 2131296460;

    public static int childGroupList = 2131296461;

    public static int commandList = 2131296476;

    public static int confirm = 2131296479;

    public static int crc = 2131296495;

    public static int day = 2131296503;

    public static int debug = 2131296504;

    public static int dividerLine = 2131296528;

    public static int divider_bottomLine = 2131296529;

    public static int endView = 2131296555;

    public static int enter = 2131296557;

    public static int enter1 = 2131296558;

    public static int enter2 = 2131296559;

    public static int et_command = 2131296575;

    public static int et_value = 2131296577;

    public static int faultLog = 2131296582;

    public static int flow = 2131296604;

    public static int flow_diagram = 2131296606;

    public static int groupList = 2131296648;

    public static int hour = 2131296670;

    public static int hs_content = 2131296671;

    public static int hs_header = 2131296672;

    public static int icon = 2131296673;

    public static int iv_copy_reply = 2131296747;

    public static int iv_copy_send = 2131296748;

    public static int iv_divider = 2131296749;

    public static int iv_end = 2131296750;

    public static int iv_left = 2131296753;

    public static int iv_right = 2131296755;

    public static int iv_start = 2131296758;

    public static int lock = 2131296813;

    public static int lv_left = 2131296834;

    public static int lv_right = 2131296836;

    public static int ly_bottom = 2131296871;

    public static int ly_command = 2131296872;

    public static int ly_itemLeft = 2131296881;

    public static int ly_itemRight = 2131296882;

    public static int ly_send = 2131296884;

    public static int min = 2131296917;

    public static int month = 2131296920;

    public static int onOff = 2131296977;

    public static int optionList = 2131296979;

    public static int paramList = 2131296990;

    public static int password = 2131296995;

    public static int reconnect = 2131297020;

    public static int refresh = 2131297022;

    public static int rl_content = 2131297033;

    public static int rootView = 2131297044;

    public static int rv_topbar = 2131297051;

    public static int sb_progress = 2131297055;

    public static int second = 2131297075;

    public static int send = 2131297079;

    public static int snLayout = 2131297090;

    public static int state = 2131297116;

    public static int stateIcon = 2131297117;

    public static int stateView = 2131297118;

    public static int sv_data = 2131297131;

    public static int tab = 2131297134;

    public static int timepicker = 2131297181;

    public static int title = 2131297182;

    public static int titleBar = 2131297183;

    public static int trigger = 2131297202;

    public static int tv_NoData = 2131297310;

    public static int tv_buy_unit = 2131297311;

    public static int tv_buy_value = 2131297312;

    public static int tv_cancel = 2131297313;

    public static int tv_charge_unit = 2131297314;

    public static int tv_charge_value = 2131297315;

    public static int tv_command_reply = 2131297318;

    public static int tv_command_reply_time = 2131297319;

    public static int tv_command_send = 2131297320;

    public static int tv_confirm = 2131297323;

    public static int tv_count = 2131297325;

    public static int tv_discharge_unit = 2131297328;

    public static int tv_discharge_value = 2131297329;

    public static int tv_end = 2131297330;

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

    public static int tv_log = 2131297347;

    public static int tv_range_key = 2131297354;

    public static int tv_range_value = 2131297355;

    public static int tv_running_status = 2131297356;

    public static int tv_running_status_label = 2131297357;

    public static int tv_sell_unit = 2131297358;

    public static int tv_sell_value = 2131297359;

    public static int tv_send_time = 2131297360;

    public static int tv_solar_unit = 2131297362;

    public static int tv_solar_value = 2131297363;

    public static int tv_start = 2131297364;

    public static int tv_time = 2131297366;

    public static int tv_tip = 2131297367;

    public static int tv_title = 2131297368;

    public static int tv_total = 2131297369;

    public static int tv_unit_key = 2131297371;

    public static int tv_use_unit = 2131297372;

    public static int tv_use_value = 2131297373;

    public static int tv_warning = 2131297375;

    public static int tv_work_mode = 2131297376;

    public static int tv_work_mode_label = 2131297377;

    public static int unit = 2131297383;

    public static int view_running_status = 2131297393;

    public static int year = 2131297427;

    private id() {
    }
  }

  public static final class layout {
    public static int lmt_activity_debug = 2131492989;

    public static int lmt_activity_fault_log_s1216 = 2131492990;

    public static int lmt_activity_flow_s1046 = 2131492991;

    public static int lmt_activity_flow_s1216 = 2131492992;

    public static int lmt_activity_grouplist = 2131492993;

    public static int lmt_activity_paramlist = 2131492994;

    public static int lmt_adapter_childgrouplist = 2131492995;

    public static int lmt_adapter_debug_command_list = 2131492996;

    public static int lmt_adapter_grouplist = 2131492997;

    public static int lmt_adapter_optionlist = 2131492998;

    public static int lmt_adapter_paramlist = 2131492999;

    public static int lmt_fault_log_left_item_s1216 = 2131493000;

    public static int lmt_fault_log_right_item_s1216 = 2131493001;

    public static int lmt_widget_datetimepicker = 2131493002;

    public static int lmt_widget_dialog_inputnum = 2131493003;

    public static int lmt_widget_dialog_inputpwd = 2131493004;

    public static int lmt_widget_dialog_inputtxt = 2131493005;

    public static int lmt_widget_dialog_loading = 2131493006;

    public static int lmt_widget_dialog_option = 2131493007;

    public static int lmt_widget_dialog_slider = 2131493008;

    public static int lmt_widget_dialog_writefinish = 2131493009;

    public static int lmt_widget_timequantumpicker = 2131493010;

    private layout() {
    }
  }

  public static final class string {
    public static int lmt_ability_version = 2131755978;

    public static int lmt_cancel = 2131755979;

    public static int lmt_communication_ble_state0 = 2131755980;

    public static int lmt_communication_ble_state1 = 2131755981;

    public static int lmt_communication_reconnect = 2131755982;

    public static int lmt_communication_sn = 2131755983;

    public static int lmt_communication_state = 2131755984;

    public static int lmt_communication_wifi_state0 = 2131755985;

    public static int lmt_communication_wifi_state1 = 2131755986;

    public static int lmt_confirm = 2131755987;

    public static int lmt_copy = 2131755988;

    public static int lmt_current = 2131755989;

    public static int lmt_defTitle = 2131755990;

    public static int lmt_end_time = 2131755991;

    public static int lmt_execute = 2131755992;

    public static int lmt_execute_tip = 2131755993;

    public static int lmt_fault_log = 2131755994;

    public static int lmt_fault_log_1 = 2131755995;

    public static int lmt_fault_log_2 = 2131755996;

    public static int lmt_fault_log_3 = 2131755997;

    public static int lmt_fault_log_4 = 2131755998;

    public static int lmt_fault_log_5 = 2131755999;

    public static int lmt_fault_log_6 = 2131756000;

    public static int lmt_fault_log_7 = 2131756001;

    public static int lmt_fault_log_8 = 2131756002;

    public static int lmt_flow_alarm = 2131756003;

    public static int lmt_flow_energy = 2131756004;

    public static int lmt_flow_inverter_mode = 2131756005;

    public static int lmt_flow_normal = 2131756006;

    public static int lmt_flow_power_flow = 2131756007;

    public static int lmt_flow_run_status = 2131756008;

    public static int lmt_flow_title1 = 2131756009;

    public static int lmt_flow_unit_energy = 2131756010;

    public static int lmt_flow_unit_power = 2131756011;

    public static int lmt_flow_work_mode = 2131756012;

    public static int lmt_flow_work_status = 2131756013;

    public static int lmt_hint = 2131756014;

    public static int lmt_input_warning0 = 2131756015;

    public static int lmt_input_warning1 = 2131756016;

    public static int lmt_input_warning2 = 2131756017;

    public static int lmt_input_warning3 = 2131756018;

    public static int lmt_input_warning4 = 2131756019;

    public static int lmt_input_warning5 = 2131756020;

    public static int lmt_novalue = 2131756021;

    public static int lmt_range = 2131756022;

    public static int lmt_send = 2131756023;

    public static int lmt_start_time = 2131756024;

    public static int lmt_tab0 = 2131756025;

    public static int lmt_tab1 = 2131756026;

    public static int lmt_tab2 = 2131756027;

    public static int lmt_tab3 = 2131756028;

    public static int lmt_tab4 = 2131756029;

    public static int lmt_unit = 2131756030;

    public static int lmt_write_failed = 2131756031;

    public static int lmt_write_success = 2131756032;

    private string() {
    }
  }

  public static final class style {
    public static int LmtS1216theme = 2131820884;

    public static int lmt_FlowCategoryStyle = 2131821836;

    public static int lmt_FlowFaultHeaderStyle = 2131821837;

    public static int lmt_FlowFaultValueStyle = 2131821838;

    public static int lmt_FlowItemTitleStyle = 2131821839;

    public static int lmt_FlowItemUnitStyle = 2131821840;

    public static int lmt_FlowItemValueStyle = 2131821841;

    public static int lmt_FlowLabelStyle = 2131821842;

    public static int lmt_FlowTabStyle = 2131821843;

    public static int lmt_FlowTextStyle = 2131821844;

    public static int lmt_FlowTitleStyle = 2131821845;

    public static int lmt_FlowValueStyle = 2131821846;

    public static int lmt_cancelDialog = 2131821847;

    public static int lmt_category = 2131821848;

    public static int lmt_childTitle = 2131821849;

    public static int lmt_confirmDialog = 2131821850;

    public static int lmt_defDialog = 2131821851;

    public static int lmt_defText = 2131821852;

    public static int lmt_localModeTool = 2131821853;

    public static int lmt_paramTitle = 2131821854;

    public static int lmt_paramValue = 2131821855;

    public static int lmt_parentTitle = 2131821856;

    public static int lmt_smallText = 2131821857;

    public static int lmt_tab = 2131821858;

    private style() {
    }
  }

  public static final class xml {
    public static int lmt_network_security_config = 2131951618;

    private xml() {
    }
  }
}
