package com.fenvaro.videotoolui;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int abc_action_bar_title_item = 2131492894;
        public static final int abc_action_bar_up_container = 2131492895;
        public static final int abc_action_menu_item_layout = 2131492896;
        public static final int abc_action_menu_layout = 2131492897;
        public static final int abc_action_mode_bar = 2131492898;
        public static final int abc_action_mode_close_item_material = 2131492899;
        public static final int abc_activity_chooser_view = 2131492900;
        public static final int abc_activity_chooser_view_list_item = 2131492901;
        public static final int abc_alert_dialog_button_bar_material = 2131492902;
        public static final int abc_alert_dialog_material = 2131492903;
        public static final int abc_alert_dialog_title_material = 2131492904;
        public static final int abc_cascading_menu_item_layout = 2131492905;
        public static final int abc_dialog_title_material = 2131492906;
        public static final int abc_expanded_menu_layout = 2131492907;
        public static final int abc_list_menu_item_checkbox = 2131492908;
        public static final int abc_list_menu_item_icon = 2131492909;
        public static final int abc_list_menu_item_layout = 2131492910;
        public static final int abc_list_menu_item_radio = 2131492911;
        public static final int abc_popup_menu_header_item_layout = 2131492912;
        public static final int abc_popup_menu_item_layout = 2131492913;
        public static final int abc_screen_content_include = 2131492914;
        public static final int abc_screen_simple = 2131492915;
        public static final int abc_screen_simple_overlay_action_mode = 2131492916;
        public static final int abc_screen_toolbar = 2131492917;
        public static final int abc_search_dropdown_item_icons_2line = 2131492918;
        public static final int abc_search_view = 2131492919;
        public static final int abc_select_dialog_material = 2131492920;
        public static final int abc_tooltip = 2131492921;
        public static final int activity_exit_rate = 2131492925;
        public static final int activity_gift = 2131492926;
        public static final int activity_gift_list = 2131492927;
        public static final int activity_gift_with_game = 2131492928;
        public static final int activity_launcher = 2131492932;
        public static final int activity_privacy = 2131492935;
        public static final int activity_promotion_interstitial = 2131492936;
        public static final int activity_promotion_interstitial_without_banner = 2131492937;

        public static final int albums_select_item_list;
        public static final int arts_select_item_list;
        public static final int audio_output_item;

        public static final int audio_transcode_item_list;

        public static final int confirm_dialog_layout;
        public static final int custom_dialog = 2131492956;
        public static final int design_bottom_navigation_item = 2131492959;
        public static final int design_bottom_sheet_dialog = 2131492960;
        public static final int design_layout_snackbar = 2131492961;
        public static final int design_layout_snackbar_include = 2131492962;
        public static final int design_layout_tab_icon = 2131492963;
        public static final int design_layout_tab_text = 2131492964;
        public static final int design_menu_item_action_area = 2131492965;
        public static final int design_navigation_item = 2131492966;
        public static final int design_navigation_item_header = 2131492967;
        public static final int design_navigation_item_separator = 2131492968;
        public static final int design_navigation_item_subheader = 2131492969;
        public static final int design_navigation_menu = 2131492970;
        public static final int design_navigation_menu_item = 2131492971;
        public static final int design_text_input_end_icon = 2131492972;
        public static final int design_text_input_start_icon = 2131492973;

        public static final int output_format_drop_layout;

        public static final int fade_dialog_layout;

        public static final int fragment_gift_game = 2131493016;

        public static final int grid_view_gift_item = 2131493031;

        public static final int item_exit_fullscreen_gift = 2131493037;

        public static final int item_gift_game = 2131493039;
        public static final int item_gift_list = 2131493040;
        public static final int item_gift_rate = 2131493041;

        public static final int layout_dialog_bottom_exit = 2131493049;
        public static final int layout_dialog_bottom_exit_rate = 2131493050;
        public static final int layout_dialog_bottom_exit_rate_random = 2131493051;
        public static final int layout_dialog_bottom_rate = 2131493052;
        public static final int layout_dialog_rewarded_video = 2131493053;
        public static final int layout_dialog_start = 2131493054;
        public static final int layout_dialog_start_up = 2131493055;
        public static final int layout_dialog_start_up_without_banner = 2131493056;
        public static final int layout_dialog_term_of_service = 2131493057;
        public static final int layout_dialog_update = 2131493059;

        public static final int layout_dialog_video_editor_ad = 2131493060;

        public static final int layout_item_video_thumb = 2131493068;
        public static final int layout_item_warp_video_thumb = 2131493069;

        public static final int layout_navigation_gift_badge = 2131493071;

        public static final int loading_dialog = 2131493082;
        public static final int m3_alert_dialog = 2131493083;
        public static final int m3_alert_dialog_actions = 2131493084;
        public static final int m3_alert_dialog_title = 2131493085;
        public static final int m3_auto_complete_simple_item = 2131493086;
        public static final int m3_side_sheet_dialog = 2131493087;

        public static final int material_chip_input_combo = 2131493089;
        public static final int material_clock_display = 2131493090;
        public static final int material_clock_display_divider = 2131493091;
        public static final int material_clock_period_toggle = 2131493092;
        public static final int material_clock_period_toggle_land = 2131493093;
        public static final int material_clockface_textview = 2131493094;
        public static final int material_clockface_view = 2131493095;
        public static final int material_radial_view_group = 2131493096;
        public static final int material_textinput_timepicker = 2131493097;
        public static final int material_time_chip = 2131493098;
        public static final int material_time_input = 2131493099;
        public static final int material_timepicker = 2131493100;
        public static final int material_timepicker_dialog = 2131493101;
        public static final int material_timepicker_textinput_display = 2131493102;
        public static final int media_editor_activity = 2131493103;
        public static final int media_explore_item_list;
        public static final int media_explore_selected_item_list;
        public static final int media_player_layout;
        public static final int mtrl_alert_dialog = 2131493112;
        public static final int mtrl_alert_dialog_actions = 2131493113;
        public static final int mtrl_alert_dialog_title = 2131493114;
        public static final int mtrl_alert_select_dialog_item = 2131493115;
        public static final int mtrl_alert_select_dialog_multichoice = 2131493116;
        public static final int mtrl_alert_select_dialog_singlechoice = 2131493117;
        public static final int mtrl_auto_complete_simple_item = 2131493118;
        public static final int mtrl_calendar_day = 2131493119;
        public static final int mtrl_calendar_day_of_week = 2131493120;
        public static final int mtrl_calendar_days_of_week = 2131493121;
        public static final int mtrl_calendar_horizontal = 2131493122;
        public static final int mtrl_calendar_month = 2131493123;
        public static final int mtrl_calendar_month_labeled = 2131493124;
        public static final int mtrl_calendar_month_navigation = 2131493125;
        public static final int mtrl_calendar_months = 2131493126;
        public static final int mtrl_calendar_vertical = 2131493127;
        public static final int mtrl_calendar_year = 2131493128;
        public static final int mtrl_layout_snackbar = 2131493129;
        public static final int mtrl_layout_snackbar_include = 2131493130;
        public static final int mtrl_navigation_rail_item = 2131493131;
        public static final int mtrl_picker_actions = 2131493132;
        public static final int mtrl_picker_dialog = 2131493133;
        public static final int mtrl_picker_fullscreen = 2131493134;
        public static final int mtrl_picker_header_dialog = 2131493135;
        public static final int mtrl_picker_header_fullscreen = 2131493136;
        public static final int mtrl_picker_header_selection_text = 2131493137;
        public static final int mtrl_picker_header_title_text = 2131493138;
        public static final int mtrl_picker_header_toggle = 2131493139;
        public static final int mtrl_picker_text_input_date = 2131493140;
        public static final int mtrl_picker_text_input_date_range = 2131493141;
        public static final int mtrl_search_bar = 2131493142;
        public static final int mtrl_search_view = 2131493143;

        public static final int notification_action = 2131493144;
        public static final int notification_action_tombstone = 2131493145;

        public static final int notification_template_custom_big = 2131493147;
        public static final int notification_template_icon_group = 2131493148;
        public static final int notification_template_part_chronometer = 2131493149;
        public static final int notification_template_part_time = 2131493150;

        public static final int play_icon_layout = 2131493153;

        public static final int progress_dialog_layout;

        public static final int promotion_activity_feedback = 2131493157;
        public static final int promotion_ads_activity_app_open_ads = 2131493158;

        public static final int promotion_ads_layout_native_content_banner_type = 2131493160;
        public static final int promotion_ads_layout_native_content_details_type = 2131493161;
        public static final int promotion_ads_layout_native_content_exit_type = 2131493162;
        public static final int promotion_ads_layout_native_content_fullscreen_type_1 = 2131493163;
        public static final int promotion_ads_layout_native_content_fullscreen_type_2 = 2131493164;
        public static final int promotion_ads_layout_native_content_item_type = 2131493165;
        public static final int promotion_ads_layout_native_content_medium_type_1 = 2131493166;
        public static final int promotion_ads_layout_native_content_medium_type_2 = 2131493167;
        public static final int promotion_ads_layout_native_content_small_type = 2131493168;

        public static final int promotion_icon_layout = 2131493169;
        public static final int promotion_item_feedback_image = 2131493170;
        public static final int promotion_layout_dialog_exit_ads = 2131493171;
        public static final int promotion_layout_dialog_rate = 2131493172;

        public static final int remove_ads = 2131493175;
        public static final int rename_dialog_layout;
        public static final int select_dialog_item_material = 2131493177;
        public static final int select_dialog_multichoice_material = 2131493178;
        public static final int select_dialog_singlechoice_material = 2131493179;

        public static final int support_simple_spinner_dropdown_item = 2131493183;
        public static final int unlock_ads = 2131493185;

        public static final int video_fps_item;

        public static final int video_player_controls = 2131493191;

        public static final int z_loading_dialog = 2131493196;

        public static final int fragment_media_store;

        public static final int fragment_media_list;
        public static final int fragment_audio_clip;

        public static final int fragment_video_gif_editor;

        public static final int fragment_video_clip_editor;

        public static final int fragment_media_saved;

        public static final int fragment_media_explore;

        public static final int fragment_media_transcode;

        public static final int media_store_item_list;

        public static final int media_list_item_list;

        public static final int video_clip_activity;

        public static final int video_gif_activity;

        public static final int audio_clip_activity;

        public static final int ratio_dialog_layout;

        public static final int ratio_item;

        public static final int layout_toolbar_gift_item;

        public static final int spinner_dropdown_item;

        public static final int volume_dialog_layout;

        public static final int video_dialog_layout;

        public static final int video_speed_item;

        public static final int video_rotate_item;

        public static final int speed_custom_dialog_layout;

        public static final int media_saved_item_list;

        public static final int exit_dialog_layout;

        public static final int video_quality_item;

        public static final int image_dialog_layout;

        public static final int layout_toolbar_hot_app = 2131493077;

        public static final int layout_toolbar_switch_view = 2131493078;
        public static final int msg_dialog_layout;

        static {
            albums_select_item_list = 2131492946;
            arts_select_item_list = 2131492948;
            audio_clip_activity = 2131492949;
            audio_output_item = 2131492950;
            audio_transcode_item_list = 2131492951;
            confirm_dialog_layout = 2131492955;
            exit_dialog_layout = 2131493011;
            fade_dialog_layout = 2131493012;
            fragment_audio_clip = 2131493014;
            fragment_media_explore = 2131493019;
            fragment_media_list = 2131493020;
            fragment_media_saved = 2131493021;
            fragment_media_store = 2131493022;
            fragment_media_transcode = 2131493023;
            fragment_video_clip_editor = 2131493027;
            fragment_video_gif_editor = 2131493028;
            image_dialog_layout = 2131493032;
            layout_toolbar_gift_item = 2131493076;
            media_explore_item_list = 2131493104;
            media_explore_selected_item_list = 2131493105;
            media_list_item_list = 2131493106;
            media_player_layout = 2131493107;
            media_saved_item_list = 2131493108;
            media_store_item_list = 2131493109;
            msg_dialog_layout = 2131493111;
            output_format_drop_layout = 2131493152;
            progress_dialog_layout = 2131493156;
            ratio_dialog_layout = 2131493173;
            ratio_item = 2131493174;
            rename_dialog_layout = 2131493176;
            speed_custom_dialog_layout = 2131493180;
            spinner_dropdown_item = 2131493181;
            video_clip_activity = 2131493187;
            video_dialog_layout = 2131493188;
            video_fps_item = 2131493189;
            video_gif_activity = 2131493190;
            video_quality_item = 2131493192;
            video_rotate_item = 2131493193;
            video_speed_item = 2131493194;
            volume_dialog_layout = 2131493195;
        }

        private layout() {
        }
    }

    public static final class menu {

        public static final int promotion_menu_gift = 2131623945;

        public static final int media_store_popup_menu;

        public static final int media_store_menu = 2131623941;

        public static final int media_explore_menu = 2131623939;

        public static final int media_saved_menu = 2131623940;

        public static final int media_edit_menu = 2131623938;

        static {
            media_store_popup_menu = 2131623942;
        }

        private menu() {
        }
    }

    public static final class raw {
        public static final int search_nothing_black = 2131886084;
        public static final int search_nothing_white = 2131886085;

        private raw() {
        }
    }

    public static final class navigation {

        public static final int nav_audio_clip = 2131755011;

        public static final int nav_media_2_list = 2131755013;

        public static final int nav_video_clip = 2131755017;

        public static final int nav_third_video_gif = 2131755016;

        public static final int nav_arts_store = 2131755009;

        public static final int nav_third_video_clip = 2131755015;

        public static final int nav_arts_video_clip = 2131755010;

        public static final int nav_arts_audio_clip = 2131755008;

        public static final int nav_third_audio_clip = 2131755014;
        public static final int nav_audio_concat = 2131755012;

        private navigation() {
        }
    }

    public static final class plurals {
        public static final int fenvaro_delete_selection = 2131820544;
        public static final int fenvaro_duration_days_relative = 2131820545;
        public static final int fenvaro_duration_days_relative_future = 2131820546;
        public static final int fenvaro_duration_days_shortest = 2131820547;
        public static final int fenvaro_duration_days_shortest_future = 2131820548;
        public static final int fenvaro_duration_hours_relative = 2131820549;
        public static final int fenvaro_duration_hours_relative_future = 2131820550;
        public static final int fenvaro_duration_hours_shortest = 2131820551;
        public static final int fenvaro_duration_hours_shortest_future = 2131820552;
        public static final int fenvaro_duration_minutes_relative = 2131820553;
        public static final int fenvaro_duration_minutes_relative_future = 2131820554;
        public static final int fenvaro_duration_minutes_shortest = 2131820555;
        public static final int fenvaro_duration_minutes_shortest_future = 2131820556;
        public static final int fenvaro_duration_years_relative = 2131820557;
        public static final int fenvaro_duration_years_relative_future = 2131820558;
        public static final int fenvaro_duration_years_shortest = 2131820559;
        public static final int fenvaro_duration_years_shortest_future = 2131820560;
        public static final int fenvaro_file_count = 2131820561;
        public static final int fenvaro_ingest_number_of_items_scanned = 2131820562;
        public static final int fenvaro_last_num_days = 2131820563;
        public static final int fenvaro_matches_found = 2131820564;
        public static final int fenvaro_number_of_groups_selected = 2131820565;
        public static final int fenvaro_number_of_items_selected = 2131820566;
        public static final int fenvaro_pref_camera_timer_entry = 2131820567;
        public static final int fenvaro_selected_count;
        public static final int mtrl_badge_content_description = 2131820569;

        static {
            fenvaro_selected_count = 2131820568;
        }

        private plurals() {
        }
    }
}
