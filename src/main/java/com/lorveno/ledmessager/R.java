package com.lorveno.ledmessager;

public final class R {

    public static final class anim {
        public static int slide_in_right = 2130772016;
        public static int slide_out_left = 2130772017;

        private anim() {
        }
    }

    public static final class array {
        public static int fragment_setting_language_select = 2130903040;
        public static int language_entries = 2130903041;
        public static int language_values = 2130903042;

        private array() {
        }
    }

    public static final class color {
        public static int background_light = 2131099679;
        public static int background_light_gray = 2131099680;
        public static int background_night = 2131099683;
        public static int background_white = 2131099684;
        public static int black = 2131099685;
        public static int blue = 2131099686;
        public static int blue_2174C = 2131099687;
        public static int blue_2995C = 2131099688;
        public static int blue_primary = 2131099689;
        public static int blue_primary_dark = 2131099690;
        public static int blue_primary_light = 2131099691;
        public static int colorAccent = 2131099706;
        public static int colorLightGray = 2131099707;
        public static int colorOnPrimary = 2131099708;
        public static int colorPrimary = 2131099709;
        public static int colorPrimaryDark = 2131099710;
        public static int colorSecondary = 2131099711;
        public static int colorStatusBar = 2131099712;
        public static int color_grid_view_background = 2131099713;
        public static int color_orange_yellow = 2131099714;
        public static int cool_Gray1 = 2131099715;
        public static int cool_Gray11 = 2131099716;
        public static int cool_Gray5 = 2131099717;
        public static int cool_Gray6 = 2131099718;
        public static int divider_light = 2131099761;
        public static int divider_night = 2131099762;
        public static int green = 2131099767;
        public static int green_300 = 2131099768;
        public static int green_348 = 2131099769;
        public static int green_354 = 2131099770;
        public static int green_500 = 2131099771;
        public static int green_7488C = 2131099772;
        public static int green_success = 2131099773;
        public static int hgm_text_btn_background_color_selector = 2131099774;
        public static int hgm_text_btn_text_color_selector = 2131099775;
        public static int ic_launcher_background = 2131099778;
        public static int navy_500 = 2131100604;
        public static int navy_700 = 2131100605;
        public static int navy_900 = 2131100606;
        public static int orange_7548C = 2131100609;
        public static int orange_warning = 2131100610;
        public static int outline_light = 2131100611;
        public static int outline_night = 2131100612;
        public static int purple_200 = 2131100622;
        public static int purple_500 = 2131100623;
        public static int purple_700 = 2131100624;
        public static int red = 2131100625;
        public static int red_178C = 2131100626;
        public static int red_7416C = 2131100627;
        public static int red_7425C = 2131100628;
        public static int red_error = 2131100629;
        public static int surface_light = 2131100636;
        public static int surface_night = 2131100637;
        public static int surface_variant_light = 2131100638;
        public static int surface_variant_night = 2131100639;
        public static int teal_200 = 2131100646;
        public static int teal_700 = 2131100647;
        public static int text_hint_light = 2131100648;
        public static int text_hint_night = 2131100649;
        public static int text_primary_light = 2131100650;
        public static int text_primary_night = 2131100651;
        public static int text_secondary_light = 2131100652;
        public static int text_secondary_night = 2131100653;
        public static int white = 2131100656;
        public static int white_trans = 2131100657;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int fab_margin = 2131165332;
        public static int rippleRadius = 2131166217;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int baseline_add_24 = 2131230842;
        public static int baseline_arrow_back_ios_new_24 = 2131230843;
        public static int baseline_article_24 = 2131230844;
        public static int baseline_bluetooth_24 = 2131230845;
        public static int baseline_check_24 = 2131230846;
        public static int baseline_check_circle_24 = 2131230847;
        public static int baseline_delete_forever_24 = 2131230848;
        public static int baseline_image_24 = 2131230849;
        public static int baseline_movie_24 = 2131230850;
        public static int baseline_network_wifi_1_bar_24 = 2131230851;
        public static int baseline_network_wifi_24 = 2131230852;
        public static int baseline_network_wifi_2_bar_24 = 2131230853;
        public static int baseline_network_wifi_3_bar_24 = 2131230854;
        public static int baseline_playlist_add_24 = 2131230855;
        public static int baseline_search_24 = 2131230856;
        public static int baseline_settings_24 = 2131230857;
        public static int baseline_video_file_24 = 2131230858;
        public static int bottom_nav_color = 2131230859;
        public static int button_border_no_bg = 2131230868;
        public static int color_item_border = 2131230869;
        public static int color_item_border_dark = 2131230870;
        public static int color_item_border_light = 2131230871;
        public static int edit_text_border = 2131230877;
        public static int grid_layer_list = 2131230878;
        public static int gv_ledboard_selector = 2131230879;
        public static int ic_add = 2131230880;
        public static int ic_dashboard_black_24dp = 2131230891;
        public static int ic_display = 2131230892;
        public static int ic_home_black_24dp = 2131230895;
        public static int ic_info = 2131230896;
        public static int ic_language = 2131230898;
        public static int ic_launcher_background = 2131230899;
        public static int ic_launcher_foreground = 2131230900;
        public static int ic_notifications_black_24dp = 2131230909;
        public static int ic_privacy = 2131230910;
        public static int ic_remove = 2131230911;
        public static int ic_terms = 2131230913;
        public static int image_border = 2131230914;
        public static int list_item_bg = 2131230915;
        public static int playlist_item_selector = 2131230989;
        public static int progressbar_layer_list = 2131230991;
        public static int wait_circle = 2131230995;

        private drawable() {
        }
    }

    public static final class id {
        public static int btConnectWifi = 2131296362;
        public static int btSaveSetting = 2131296363;
        public static int bt_add_demo = 2131296364;
        public static int bt_add_picture = 2131296365;
        public static int bt_add_text = 2131296366;
        public static int bt_add_video = 2131296367;
        public static int bt_decrease_time = 2131296368;
        public static int bt_find_led_device = 2131296369;
        public static int bt_increase_time = 2131296370;
        public static int bt_move_down = 2131296371;
        public static int bt_move_up = 2131296372;
        public static int bt_select_picture = 2131296373;
        public static int bt_select_video = 2131296374;
        public static int btn_bg_color = 2131296375;
        public static int btn_cancel = 2131296376;
        public static int btn_confirm = 2131296377;
        public static int btn_font = 2131296378;
        public static int btn_horizontal_align = 2131296379;
        public static int btn_preview = 2131296380;
        public static int btn_send = 2131296381;
        public static int btn_text_color = 2131296382;
        public static int btn_vertical_align = 2131296383;
        public static int button_add_led_board = 2131296385;
        public static int button_add_picture = 2131296386;
        public static int button_add_video = 2131296387;
        public static int color_view = 2131296410;
        public static int container = 2131296414;
        public static int content_text = 2131296417;
        public static int divider2 = 2131296448;
        public static int edLedBoardName = 2131296462;
        public static int edWifiPassword = 2131296463;
        public static int edWifiSsid = 2131296464;
        public static int editText_PauseTime = 2131296466;
        public static int editText_RepeatTimes = 2131296467;
        public static int et_font_size = 2131296478;
        public static int et_picute_description_label = 2131296479;
        public static int et_text_description_label = 2131296480;
        public static int et_text_input = 2131296481;
        public static int et_video_description_label = 2131296482;
        public static int gv_led_board_info = 2131296511;
        public static int gv_preset_colors = 2131296512;
        public static int ib_remove_content = 2131296522;
        public static int item_delete_button = 2131296537;
        public static int item_ledboard_name = 2131296538;
        public static int item_panel_size = 2131296539;
        public static int ivWifiStatus = 2131296541;
        public static int iv_ble_signal_STR = 2131296542;
        public static int iv_color_preview = 2131296543;
        public static int iv_content_type = 2131296544;
        public static int iv_pictue_to_be_add = 2131296545;
        public static int iv_preview = 2131296546;
        public static int iv_signal_STR = 2131296547;
        public static int iv_video_to_be_add = 2131296548;
        public static int labelDiskFreeSpace = 2131296551;
        public static int layout_Ap_Ssid = 2131296554;
        public static int layout_add_picture_button = 2131296555;
        public static int layout_add_video_button = 2131296556;
        public static int layout_board_name = 2131296557;
        public static int layout_bottom_button = 2131296558;
        public static int layout_button = 2131296559;
        public static int layout_description_label = 2131296560;
        public static int layout_led_board_main_button = 2131296561;
        public static int layout_led_board_main_button2 = 2131296562;
        public static int layout_led_board_main_listview = 2131296563;
        public static int layout_move_up_down = 2131296564;
        public static int layout_password = 2131296565;
        public static int layout_pause_time = 2131296566;
        public static int layout_progress = 2131296567;
        public static int layout_repeat_times = 2131296568;
        public static int layout_scale_mode = 2131296569;
        public static int layout_ssid = 2131296570;
        public static int layout_status = 2131296571;
        public static int layout_status_and_ssid = 2131296572;
        public static int layout_video_label = 2131296573;
        public static int led_board_page_controller = 2131296574;
        public static int led_board_tool_bar = 2131296575;
        public static int linear_layout_progress = 2131296582;
        public static int ll_link_status = 2131296585;
        public static int lv_WifiSsid = 2131296588;
        public static int lv_device_find = 2131296589;
        public static int lv_play_list = 2131296590;
        public static int main = 2131296592;
        public static int main_bot_nav = 2131296593;
        public static int main_page_controller = 2131296594;
        public static int main_tool_bar = 2131296595;
        public static int navigation_home = 2131296665;
        public static int navigation_setting = 2131296667;
        public static int password_layout = 2131296708;
        public static int progressBarVideo = 2131296721;
        public static int progress_bar = 2131296722;
        public static int progress_indicator = 2131296725;
        public static int progress_led_board_main = 2131296726;
        public static int progress_set_parameter = 2131296727;
        public static int progress_text = 2131296728;
        public static int radioCenterCrop = 2131296730;
        public static int radioFitXY = 2131296731;
        public static int sb_blue = 2131296748;
        public static int sb_green = 2131296749;
        public static int sb_red = 2131296750;
        public static int scaleTypeGroup = 2131296752;
        public static int scan_tool_bar = 2131296753;
        public static int set_parameter_tool_bar = 2131296775;
        public static int textViewApSsidLabel = 2131296840;
        public static int textViewLedBoardLabel = 2131296841;
        public static int textViewSsidLabel = 2131296842;
        public static int toolbar = 2131296857;
        public static int tvProgressHint = 2131296873;
        public static int tv_Ap_SSID = 2131296874;
        public static int tv_Ble_Mac = 2131296875;
        public static int tv_Ble_Name = 2131296876;
        public static int tv_bg_color = 2131296877;
        public static int tv_blue_value = 2131296878;
        public static int tv_color_value = 2131296879;
        public static int tv_device_found = 2131296880;
        public static int tv_file_name = 2131296881;
        public static int tv_font_size = 2131296882;
        public static int tv_green_value = 2131296883;
        public static int tv_item_id = 2131296884;
        public static int tv_main_tool_bar = 2131296885;
        public static int tv_prompt = 2131296886;
        public static int tv_red_value = 2131296887;
        public static int tv_status_msg = 2131296888;
        public static int tv_status_msg_ledboard = 2131296889;
        public static int tv_text_color = 2131296890;
        public static int tv_text_label = 2131296891;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_agreement = 2131492892;
        public static int activity_color_picker = 2131492893;
        public static int activity_led_board = 2131492894;
        public static int activity_main = 2131492895;
        public static int activity_scan_bluetooth = 2131492896;
        public static int activity_set_parameter = 2131492897;
        public static int dialog_progress = 2131492914;
        public static int fragment_add_picture = 2131492916;
        public static int fragment_add_video = 2131492917;
        public static int fragment_home = 2131492918;
        public static int fragment_led_board_main = 2131492919;
        public static int fragment_text_to_image = 2131492920;
        public static int item_ap_scan_info = 2131492924;
        public static int item_ble_scan_info = 2131492925;
        public static int item_color = 2131492926;
        public static int item_led_board_info = 2131492927;
        public static int item_play_list_info = 2131492928;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int privacy_policy_en = 2131820544;
        public static int privacy_policy_zh = 2131820545;
        public static int terms_of_service_en = 2131820546;
        public static int terms_of_service_zh = 2131820547;

        private raw() {
        }
    }

    public static final class string {
        public static int Home = 2131886080;
        public static int Setting = 2131886081;
        public static int Sure = 2131886082;
        public static int about = 2131886110;
        public static int activity_led_board_file_upload_fail = 2131886111;
        public static int activity_led_board_wifi_comu_error1 = 2131886112;
        public static int activity_scan_bluetooth_led_board_found = 2131886113;
        public static int activity_scan_bluetooth_step1_scan_device = 2131886114;
        public static int activity_set_parameter_add_led_board = 2131886115;
        public static int activity_set_parameter_bluetooth_not_find = 2131886116;
        public static int activity_set_parameter_connect_error = 2131886117;
        public static int activity_set_parameter_connect_wifi = 2131886118;
        public static int activity_set_parameter_connecting_to_led_board = 2131886119;
        public static int activity_set_parameter_led_board_connect_wifi_success = 2131886120;
        public static int activity_set_parameter_led_board_connected = 2131886121;
        public static int activity_set_parameter_led_board_connecting_wifi = 2131886122;
        public static int activity_set_parameter_network_arround = 2131886123;
        public static int activity_set_parameter_step2_set_wifi = 2131886124;
        public static int activity_set_parameter_wifi_comu_error = 2131886125;
        public static int activity_set_parameter_wifi_password_error = 2131886126;
        public static int add_pictiure = 2131886127;
        public static int add_text = 2131886128;
        public static int add_video = 2131886129;
        public static int alignment_bottom = 2131886130;
        public static int alignment_center = 2131886131;
        public static int alignment_left = 2131886132;
        public static int alignment_right = 2131886133;
        public static int alignment_top = 2131886134;
        public static int app_name = 2131886136;
        public static int background_color = 2131886138;
        public static int bluetooth_setting = 2131886139;
        public static int cancel = 2131886152;
        public static int click_display_in_list = 2131886157;
        public static int color_black = 2131886158;
        public static int color_blue = 2131886159;
        public static int color_gray = 2131886160;
        public static int color_green = 2131886161;
        public static int color_orange = 2131886162;
        public static int color_purple = 2131886163;
        public static int color_red = 2131886164;
        public static int color_white = 2131886165;
        public static int color_yellow = 2131886166;
        public static int crop_to_fill = 2131886168;
        public static int demo_device = 2131886169;
        public static int demo_device_disabled_summary = 2131886170;
        public static int demo_device_enabled = 2131886171;
        public static int demo_device_enabled_summary = 2131886172;
        public static int demo_device_summary = 2131886173;
        public static int description_label = 2131886174;
        public static int disk_free = 2131886176;
        public static int display_time = 2131886177;
        public static int fail_to_save_file = 2131886193;
        public static int font = 2131886194;
        public static int font_bold = 2131886195;
        public static int font_italic = 2131886196;
        public static int font_size = 2131886197;
        public static int font_system = 2131886198;
        public static int fragment_setting_change_language = 2131886199;
        public static int fragment_setting_effect_after_restart = 2131886200;
        public static int fragment_setting_language_select_label = 2131886201;
        public static int general_settings = 2131886202;
        public static int hello_blank_fragment = 2131886203;
        public static int home_fragment_cancel = 2131886205;
        public static int home_fragment_new_led_board = 2131886206;
        public static int home_fragment_please_select = 2131886207;
        public static int home_fragment_sure = 2131886208;
        public static int home_fragment_sure_to_remove_the_led_board = 2131886209;
        public static int horizontal = 2131886210;
        public static int horizontal_alignment = 2131886211;
        public static int horizontal_center = 2131886212;
        public static int importing_picture = 2131886214;
        public static int importing_video = 2131886215;
        public static int importing_video_error = 2131886216;
        public static int importing_video_finished = 2131886217;
        public static int input_text_multiline_support = 2131886218;
        public static int language = 2131886220;
        public static int led_board_list_xml_name = 2131886221;
        public static int led_display_locked_message = 2131886222;
        public static int legal_and_agreements = 2131886223;
        public static int mac_address = 2131886241;
        public static int main_activity_led_board_list = 2131886242;
        public static int move_down = 2131886265;
        public static int move_up = 2131886266;
        public static int name = 2131886333;
        public static int ok = 2131886339;
        public static int password = 2131886340;
        public static int pixel = 2131886346;
        public static int play_list_xml_name = 2131886347;
        public static int playlist = 2131886348;
        public static int please_input_multiline_text = 2131886349;
        public static int please_input_text = 2131886350;
        public static int preview = 2131886352;
        public static int privacy_policy = 2131886353;
        public static int prompt = 2131886354;
        public static int repeat_play_times = 2131886355;
        public static int restart_app_to_apply_language = 2131886356;
        public static int restart_required = 2131886357;
        public static int scale_mode = 2131886358;
        public static int scan = 2131886359;
        public static int select_background_color = 2131886364;
        public static int select_font = 2131886365;
        public static int select_language = 2131886366;
        public static int select_picture = 2131886367;
        public static int select_text_color = 2131886368;
        public static int select_video = 2131886369;
        public static int send = 2131886370;
        public static int send_original_picture = 2131886371;
        public static int sending_picture = 2131886372;
        public static int sending_video = 2131886373;
        public static int settings = 2131886374;
        public static int size = 2131886377;
        public static int software_version = 2131886378;
        public static int stretch_to_fill = 2131886380;
        public static int sure = 2131886382;
        public static int system_default = 2131886383;
        public static int terms_of_service = 2131886384;
        public static int text_color = 2131886385;
        public static int title_dashboard = 2131886386;
        public static int title_home = 2131886387;
        public static int title_notifications = 2131886388;
        public static int uploading_file = 2131886389;
        public static int version_info = 2131886392;
        public static int vertical = 2131886393;
        public static int vertical_alignment = 2131886394;
        public static int vertical_center = 2131886395;
        public static int wifi_setting = 2131886396;
        public static int wifi_ssid = 2131886397;

        private string() {
        }
    }

    public static final class style {
        public static int AppButton = 2131951627;
        public static int Theme_LEDMessager = 2131952268;
        public static int Theme_LEDMessager_AppBarOverlay = 2131952269;
        public static int Theme_LEDMessager_PopupOverlay = 2131952270;
        public static int Toolbar_TitleText = 2131952468;
        public static int bot_nava_text_icon_style = 2131952882;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int root_preferences = 2132082694;

        private xml() {
        }
    }

    private R() {
    }
}
