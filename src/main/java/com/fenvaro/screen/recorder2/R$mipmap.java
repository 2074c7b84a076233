/*
 * Declares a flat table of named int constants that other code reads as static fields; there is no
 * behavior, no changing state and no required call order. The 304 values run without gaps from
 * 2131689472 to 2131689775. They are assigned in the ASCII order of the field names, so a field's
 * value is the first value plus its position minus one. This range does not overlap the ranges in
 * R$navigation, R$plurals, R$raw or R$xml, so a number alone tells which of these classes it
 * belongs to.
 */
package com.fenvaro.screen.recorder2;

/**
 * Final, so no subclass can add or hide fields; the dollar sign is part of this top-level class's
 * simple name, so source code refers to it as R$mipmap exactly.
 */
public final class R$mipmap {
    /**
     * Private and empty, so no instance can be made from outside; every member is static and
     * reached through the class name.
     */
    private R$mipmap() {}

    /**
     * Each field is a constant variable initialized from a literal, so javac copies the number
     * into every class that reads it, and it may serve as a switch case label. Changing a value
     * here without recompiling those readers leaves them with the old number.
     */
    public static final int bg_guide_page_01 = 2131689472;

    /**
     * bg_guide_page_01 through _04 hold 2131689472 to 2131689475; the two-digit suffixes keep
     * numeric order and ASCII order in step.
     */
    public static final int bg_guide_page_02 = 2131689473;

    public static final int bg_guide_page_03 = 2131689474;

    public static final int bg_guide_page_04 = 2131689475;

    /**
     * bg_home_grey, bg_home_orange, bg_record_orange and bg_vip_v follow as 2131689476 to
     * 2131689479, ordered by 'h' before 'r' before 'v'.
     */
    public static final int bg_home_grey = 2131689476;

    public static final int bg_home_orange = 2131689477;

    public static final int bg_record_orange = 2131689478;

    public static final int bg_vip_v = 2131689479;

    /**
     * The btn_vip pair takes 2131689480 and 2131689481; bg_ sorts before btn_ because 'g' precedes
     * 't'.
     */
    public static final int btn_vip_bg = 2131689480;

    public static final int btn_vip_default = 2131689481;

    public static final int desktop_pop_up = 2131689482;

    /**
     * Despite its name, empty holds an ordinary nonzero value, 2131689483, exactly one above
     * desktop_pop_up; nothing in this class treats it as a special marker.
     */
    public static final int empty = 2131689483;

    /**
     * The eight facecam_ fields span 2131689484 to 2131689491; each _selected variant sorts
     * straight after its base name, so facecam_ic_round and facecam_ic_round_selected differ by
     * one.
     */
    public static final int facecam_ic_bright = 2131689484;

    public static final int facecam_ic_dark = 2131689485;

    public static final int facecam_ic_ok = 2131689486;

    public static final int facecam_ic_round = 2131689487;

    public static final int facecam_ic_round_selected = 2131689488;

    public static final int facecam_ic_square = 2131689489;

    public static final int facecam_ic_square_selected = 2131689490;

    public static final int facecam_ic_warm = 2131689491;

    /**
     * The 18 floating_ fields span 2131689492 to 2131689509.
     */
    public static final int floating_bg = 2131689492;

    public static final int floating_bg_screen_recording = 2131689493;

    public static final int floating_camera = 2131689494;

    public static final int floating_cancel = 2131689495;

    public static final int floating_continue = 2131689496;

    public static final int floating_end = 2131689497;

    public static final int floating_exit = 2131689498;

    public static final int floating_home = 2131689499;

    /**
     * floating_painted, floating_painted2 and floating_painted_shut come in that order because in
     * ASCII the digit 2 (0x32) sorts before the underscore (0x5F), giving 2131689500, 2131689501
     * and 2131689502.
     */
    public static final int floating_painted = 2131689500;

    public static final int floating_painted2 = 2131689501;

    public static final int floating_painted_shut = 2131689502;

    public static final int floating_record = 2131689503;

    public static final int floating_recording = 2131689504;

    public static final int floating_screen_recording2 = 2131689505;

    public static final int floating_screen_recording_r = 2131689506;

    public static final int floating_setting = 2131689507;

    public static final int floating_streaming = 2131689508;

    public static final int floating_streaming_shut = 2131689509;

    /**
     * The 28 home_ fields span 2131689510 to 2131689537; the home_ic1_ and home_ic2_ names precede
     * home_ic_bg because digits sort before the underscore.
     */
    public static final int home_bg = 2131689510;

    public static final int home_ic1_select_no = 2131689511;

    public static final int home_ic1_select_on = 2131689512;

    public static final int home_ic2_delete = 2131689513;

    public static final int home_ic2_delete_on = 2131689514;

    public static final int home_ic2_pause = 2131689515;

    public static final int home_ic2_select_no = 2131689516;

    public static final int home_ic2_select_on = 2131689517;

    public static final int home_ic2_share = 2131689518;

    public static final int home_ic2_share_on = 2131689519;

    public static final int home_ic_bg = 2131689520;

    public static final int home_ic_end = 2131689521;

    public static final int home_ic_more = 2131689522;

    public static final int home_ic_pause = 2131689523;

    public static final int home_ic_recording = 2131689524;

    public static final int home_ic_rename = 2131689525;

    public static final int home_ic_share = 2131689526;

    public static final int home_ic_time = 2131689527;

    public static final int home_picture_enlarge = 2131689528;

    public static final int home_picture_normal = 2131689529;

    public static final int home_picture_pressed = 2131689530;

    public static final int home_picture_selected = 2131689531;

    public static final int home_picture_unselected = 2131689532;

    public static final int home_screen_bg = 2131689533;

    public static final int home_screen_recording = 2131689534;

    public static final int home_screen_recording_remove = 2131689535;

    public static final int home_video_normal = 2131689536;

    public static final int home_video_pressed = 2131689537;

    /**
     * The ic_ group is the largest, 141 fields from 2131689538 to 2131689678, nearly half of the
     * 304 entries here; its four ic_authorize_ names open it at 2131689538 to 2131689541.
     */
    public static final int ic_authorize_camera = 2131689538;

    public static final int ic_authorize_floating = 2131689539;

    public static final int ic_authorize_mike = 2131689540;

    public static final int ic_authorize_save = 2131689541;

    public static final int ic_back_black = 2131689542;

    public static final int ic_back_white = 2131689543;

    public static final int ic_ball_brush = 2131689544;

    public static final int ic_ball_camera_left = 2131689545;

    public static final int ic_ball_camera_right = 2131689546;

    public static final int ic_ball_closure = 2131689547;

    public static final int ic_ball_recording = 2131689548;

    public static final int ic_ball_screenshot = 2131689549;

    /**
     * ic_bruch_curve is placed by its spelling as written: 'c' sorts before 's', so it takes
     * 2131689550, with its _on variant at 2131689551 and ic_brush_arrow at 2131689552.
     */
    public static final int ic_bruch_curve = 2131689550;

    public static final int ic_bruch_curve_on = 2131689551;

    /**
     * Each ic_brush_ base name that has an _on variant is directly followed by it, so every such
     * pair differs by exactly one, for example 2131689552 and 2131689553. Depending on that offset
     * ties callers to the current set of names.
     */
    public static final int ic_brush_arrow = 2131689552;

    public static final int ic_brush_arrow_on = 2131689553;

    public static final int ic_brush_back = 2131689554;

    public static final int ic_brush_back_on = 2131689555;

    public static final int ic_brush_brush = 2131689556;

    public static final int ic_brush_brush_on = 2131689557;

    public static final int ic_brush_drag = 2131689558;

    public static final int ic_brush_forth = 2131689559;

    public static final int ic_brush_forth_on = 2131689560;

    public static final int ic_brush_record = 2131689561;

    public static final int ic_brush_record_on = 2131689562;

    public static final int ic_brush_rectangle = 2131689563;

    public static final int ic_brush_rectangle_on = 2131689564;

    public static final int ic_brush_round = 2131689565;

    public static final int ic_brush_round_on = 2131689566;

    public static final int ic_brush_rubber = 2131689567;

    public static final int ic_brush_rubber_on = 2131689568;

    public static final int ic_brush_screenshot = 2131689569;

    public static final int ic_brush_screenshot_on = 2131689570;

    public static final int ic_brush_slider_orange = 2131689571;

    public static final int ic_brush_straight = 2131689572;

    public static final int ic_brush_straight_on = 2131689573;

    public static final int ic_camera_camera = 2131689574;

    public static final int ic_camera_close = 2131689575;

    public static final int ic_camera_regulate = 2131689576;

    public static final int ic_camera_setting = 2131689577;

    public static final int ic_camera_switching_lenses = 2131689578;

    public static final int ic_cast = 2131689579;

    /**
     * ic_checkbox_on comes before ic_checked because after the shared "check" prefix 'b' sorts
     * before 'e'.
     */
    public static final int ic_checkbox = 2131689580;

    public static final int ic_checkbox_on = 2131689581;

    public static final int ic_checked = 2131689582;

    public static final int ic_clear = 2131689583;

    public static final int ic_closure = 2131689584;

    public static final int ic_closure_white = 2131689585;

    public static final int ic_custom_colors = 2131689586;

    public static final int ic_delete = 2131689587;

    public static final int ic_delete_black = 2131689588;

    public static final int ic_float_exit = 2131689589;

    public static final int ic_float_home = 2131689590;

    public static final int ic_float_pause = 2131689591;

    public static final int ic_float_play = 2131689592;

    public static final int ic_float_record = 2131689593;

    public static final int ic_float_setting_brush = 2131689594;

    public static final int ic_float_setting_camera = 2131689595;

    public static final int ic_float_setting_more = 2131689596;

    public static final int ic_float_setting_screenshot = 2131689597;

    public static final int ic_float_setting_setting = 2131689598;

    /**
     * ic_float_setting_setting sorts before ic_float_settings because '_' (0x5F) precedes 's'
     * (0x73), giving 2131689598 and 2131689599.
     */
    public static final int ic_float_settings = 2131689599;

    public static final int ic_float_stop = 2131689600;

    /**
     * The 16 ic_home_ fields span 2131689601 to 2131689616.
     */
    public static final int ic_home_brush = 2131689601;

    public static final int ic_home_camera = 2131689602;

    public static final int ic_home_floatingball = 2131689603;

    public static final int ic_home_gallery = 2131689604;

    public static final int ic_home_landscape = 2131689605;

    public static final int ic_home_line = 2131689606;

    public static final int ic_home_microphone = 2131689607;

    public static final int ic_home_mute = 2131689608;

    public static final int ic_home_mute_on = 2131689609;

    public static final int ic_home_phone = 2131689610;

    public static final int ic_home_portrait = 2131689611;

    public static final int ic_home_record = 2131689612;

    public static final int ic_home_screenshot = 2131689613;

    public static final int ic_home_sd = 2131689614;

    public static final int ic_home_settings = 2131689615;

    public static final int ic_home_video_edit = 2131689616;

    public static final int ic_icannel_stretch = 2131689617;

    /**
     * Worked example of the position rule: ic_launcher is the 147th field, so its value is
     * 2131689472 + 146 = 2131689618.
     */
    public static final int ic_launcher = 2131689618;

    public static final int ic_launcher_foreground = 2131689619;

    public static final int ic_launcher_round = 2131689620;

    public static final int ic_more_black = 2131689621;

    public static final int ic_more_white = 2131689622;

    public static final int ic_pause = 2131689623;

    public static final int ic_picture_enlarge = 2131689624;

    public static final int ic_picture_unchecked = 2131689625;

    public static final int ic_play = 2131689626;

    /**
     * The 27 ic_pop_ fields span 2131689627 to 2131689653; each base that has a _selected or
     * _enabled variant is followed directly by it.
     */
    public static final int ic_pop_arrow = 2131689627;

    public static final int ic_pop_arrow_selected = 2131689628;

    public static final int ic_pop_back = 2131689629;

    public static final int ic_pop_back_enabled = 2131689630;

    public static final int ic_pop_beeline = 2131689631;

    public static final int ic_pop_beeline_selected = 2131689632;

    public static final int ic_pop_box = 2131689633;

    public static final int ic_pop_box_selected = 2131689634;

    public static final int ic_pop_brush = 2131689635;

    public static final int ic_pop_brush_selected = 2131689636;

    public static final int ic_pop_camera = 2131689637;

    public static final int ic_pop_cancel = 2131689638;

    public static final int ic_pop_clear = 2131689639;

    public static final int ic_pop_close = 2131689640;

    public static final int ic_pop_color = 2131689641;

    public static final int ic_pop_curve = 2131689642;

    public static final int ic_pop_curve_selected = 2131689643;

    public static final int ic_pop_erase = 2131689644;

    public static final int ic_pop_erase_selected = 2131689645;

    public static final int ic_pop_move = 2131689646;

    public static final int ic_pop_nomoreasking = 2131689647;

    public static final int ic_pop_pause = 2131689648;

    public static final int ic_pop_record = 2131689649;

    public static final int ic_pop_return = 2131689650;

    public static final int ic_pop_return_enabled = 2131689651;

    public static final int ic_pop_round = 2131689652;

    public static final int ic_pop_round_selected = 2131689653;

    public static final int ic_prompt_hand = 2131689654;

    public static final int ic_prompt_switch = 2131689655;

    public static final int ic_prompt_switch_on = 2131689656;

    public static final int ic_record_pause = 2131689657;

    public static final int ic_record_play = 2131689658;

    public static final int ic_record_stop = 2131689659;

    public static final int ic_screenshot_share = 2131689660;

    public static final int ic_search_close = 2131689661;

    public static final int ic_search_unfold = 2131689662;

    public static final int ic_settings_ball = 2131689663;

    public static final int ic_settings_more = 2131689664;

    public static final int ic_settings_panel = 2131689665;

    public static final int ic_share = 2131689666;

    public static final int ic_share_black = 2131689667;

    public static final int ic_share_white = 2131689668;

    public static final int ic_shot_close = 2131689669;

    public static final int ic_shot_cutover = 2131689670;

    public static final int ic_shot_expand = 2131689671;

    public static final int ic_storage_phone = 2131689672;

    public static final int ic_storage_picture = 2131689673;

    public static final int ic_storage_sd = 2131689674;

    public static final int ic_storage_video = 2131689675;

    public static final int ic_toggle = 2131689676;

    public static final int ic_unchecked = 2131689677;

    public static final int ic_video_play = 2131689678;

    /**
     * The 24 img_ fields span 2131689679 to 2131689702. img_guidepages_1 to _8 use one-digit
     * suffixes, which keep numeric order under ASCII sorting only up to 9; a name ending _10 would
     * sort between _1 and _2.
     */
    public static final int img_guidepages_1 = 2131689679;

    public static final int img_guidepages_2 = 2131689680;

    public static final int img_guidepages_3 = 2131689681;

    public static final int img_guidepages_4 = 2131689682;

    public static final int img_guidepages_5 = 2131689683;

    public static final int img_guidepages_6 = 2131689684;

    public static final int img_guidepages_7 = 2131689685;

    public static final int img_guidepages_8 = 2131689686;

    /**
     * img_guidepages_notificationbar follows img_guidepages_8 because letters sort after digits,
     * so it takes 2131689687.
     */
    public static final int img_guidepages_notificationbar = 2131689687;

    public static final int img_multimedia_bg_no_record = 2131689688;

    public static final int img_multimedia_bg_nopermissionmap = 2131689689;

    public static final int img_multimedia_bg_norecord = 2131689690;

    public static final int img_multimedia_bg_norecord2 = 2131689691;

    /**
     * img_null is a normal entry with the nonzero value 2131689692, not a null or absent marker.
     */
    public static final int img_null = 2131689692;

    public static final int img_pop_bg = 2131689693;

    public static final int img_pop_bg_home = 2131689694;

    public static final int img_pop_bg_open = 2131689695;

    public static final int img_pop_bg_record = 2131689696;

    public static final int img_pop_bg_screen_recording_1 = 2131689697;

    public static final int img_pop_bg_screen_recording_2 = 2131689698;

    public static final int img_pop_bg_setting = 2131689699;

    public static final int img_pop_bg_shake = 2131689700;

    public static final int img_store_bg_nopermissionmap = 2131689701;

    public static final int img_title = 2131689702;

    /**
     * The nine notification_bar_ fields span 2131689703 to 2131689711.
     */
    public static final int notification_bar_continue = 2131689703;

    public static final int notification_bar_end = 2131689704;

    public static final int notification_bar_exit = 2131689705;

    public static final int notification_bar_home = 2131689706;

    public static final int notification_bar_record = 2131689707;

    public static final int notification_bar_recording = 2131689708;

    public static final int notification_bar_screen_recording = 2131689709;

    public static final int notification_bar_screen_recording_r = 2131689710;

    public static final int notification_bar_setting = 2131689711;

    /**
     * The 18 pop_ fields span 2131689712 to 2131689729; pop_audio_path and pop_save_path precede
     * every pop_up_ name because 'a' and 's' sort before 'u'.
     */
    public static final int pop_audio_path = 2131689712;

    public static final int pop_save_path = 2131689713;

    public static final int pop_up_allowed_close = 2131689714;

    public static final int pop_up_allowed_close1 = 2131689715;

    public static final int pop_up_allowed_open = 2131689716;

    public static final int pop_up_allowed_open1 = 2131689717;

    public static final int pop_up_bg = 2131689718;

    public static final int pop_up_camera = 2131689719;

    public static final int pop_up_floating = 2131689720;

    public static final int pop_up_floating_brush = 2131689721;

    public static final int pop_up_floating_exit = 2131689722;

    public static final int pop_up_floating_home = 2131689723;

    public static final int pop_up_floating_record = 2131689724;

    public static final int pop_up_floating_setting = 2131689725;

    public static final int pop_up_hand = 2131689726;

    public static final int pop_up_instructions = 2131689727;

    public static final int pop_up_logo = 2131689728;

    public static final int pop_up_logo2 = 2131689729;

    /**
     * The five saved_ fields take 2131689730 to 2131689734, and screenshot_details_record_position
     * after them stands alone at 2131689735.
     */
    public static final int saved_bg = 2131689730;

    public static final int saved_ic_back = 2131689731;

    public static final int saved_ic_delete = 2131689732;

    public static final int saved_ic_pause = 2131689733;

    public static final int saved_ic_share = 2131689734;

    public static final int screenshot_details_record_position = 2131689735;

    /**
     * The 33 setting fields span 2131689736 to 2131689768; setting1_ through setting4_ come first
     * because digits sort before the underscore.
     */
    public static final int setting1_painted = 2131689736;

    public static final int setting2_picture = 2131689737;

    public static final int setting3_more = 2131689738;

    public static final int setting4_camera = 2131689739;

    public static final int setting4_next = 2131689740;

    public static final int setting_about_us = 2131689741;

    public static final int setting_allow = 2131689742;

    public static final int setting_back = 2131689743;

    public static final int setting_click_prompt = 2131689744;

    public static final int setting_close = 2131689745;

    public static final int setting_edition_v100 = 2131689746;

    public static final int setting_floating_screen_recording = 2131689747;

    public static final int setting_fps = 2131689748;

    public static final int setting_hd = 2131689749;

    public static final int setting_hq = 2131689750;

    public static final int setting_invite_friends = 2131689751;

    public static final int setting_kbps = 2131689752;

    public static final int setting_next = 2131689753;

    public static final int setting_not_selected = 2131689754;

    public static final int setting_open = 2131689755;

    public static final int setting_opinion = 2131689756;

    public static final int setting_pop_up_prompt = 2131689757;

    public static final int setting_privacy_policy = 2131689758;

    public static final int setting_recording_audio = 2131689759;

    public static final int setting_save_path = 2131689760;

    public static final int setting_screen_capture_prompt = 2131689761;

    public static final int setting_screen_orientation = 2131689762;

    public static final int setting_select = 2131689763;

    public static final int setting_shake_pause_recording_screen = 2131689764;

    public static final int setting_shot_screen = 2131689765;

    public static final int setting_streaming_mode = 2131689766;

    public static final int setting_t_minus = 2131689767;

    public static final int setting_t_painted = 2131689768;

    /**
     * The seven video_ fields close the table at 2131689769 to 2131689775.
     */
    public static final int video_back = 2131689769;

    public static final int video_details_date = 2131689770;

    public static final int video_details_record_position = 2131689771;

    public static final int video_editor_icon = 2131689772;

    public static final int video_note = 2131689773;

    public static final int video_pause = 2131689774;

    /**
     * Last of the 304 fields: 2131689472 + 303 = 2131689775, the top of this class's range.
     */
    public static final int video_recording = 2131689775;
}
