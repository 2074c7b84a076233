/*
 * Lists drawable resource IDs, all with type byte 0x08 under package 0x7f, for code that loads
 * images, icons, selectors and animated vectors through calls such as ContextCompat.getDrawable or
 * View.setBackgroundResource. Each field is an int constant, so its value is inlined into callers
 * and costs nothing to read at run time. Entries are ordered by name and their values rise in the
 * same order. The sequence has gaps, so no ID may be computed from another.
 */
package com.fenvaro.videotools.commomlib;

/**
 * Final and never instantiated: the fields are its only content.
 */
public final class R$drawable {
    /**
     * Worked example of the layout: 0x7f080064 splits into package 0x7f, type 0x08 and entry
     * 0x0064, which is entry 100 of the drawable type.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080064;
    public static final int abc_action_bar_item_background_material = 0x7f080065;
    public static final int abc_btn_borderless_material = 0x7f080066;
    public static final int abc_btn_check_material = 0x7f080067;
    public static final int abc_btn_check_material_anim = 0x7f080068;
    /**
     * The names ending _000 and _015 are two separate resources with adjacent IDs, 0x7f080069 and
     * 0x7f08006a. Nothing here links them, so code that wants either must name it directly.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080069;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08006a;
    public static final int abc_btn_colored_material = 0x7f08006b;
    public static final int abc_btn_default_mtrl_shape = 0x7f08006c;
    public static final int abc_btn_radio_material = 0x7f08006d;
    public static final int abc_btn_radio_material_anim = 0x7f08006e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08006f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080070;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080071;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080072;
    public static final int abc_cab_background_internal_bg = 0x7f080073;
    public static final int abc_cab_background_top_material = 0x7f080074;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080075;
    public static final int abc_control_background_material = 0x7f080076;
    public static final int abc_dialog_material_background = 0x7f080077;
    public static final int abc_edit_text_material = 0x7f080078;
    public static final int abc_ic_ab_back_material = 0x7f080079;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08007a;
    public static final int abc_ic_clear_material = 0x7f08007b;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08007c;
    public static final int abc_ic_go_search_api_material = 0x7f08007d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08007e;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08007f;
    public static final int abc_ic_menu_overflow_material = 0x7f080080;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080081;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080082;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080083;
    public static final int abc_ic_search_api_material = 0x7f080084;
    public static final int abc_ic_voice_search_api_material = 0x7f080085;
    /**
     * Names ending _dark and _light, such as 0x7f080086 and 0x7f080087, are separate IDs. Picking
     * one is up to the caller, since nothing in this class chooses between them.
     */
    public static final int abc_item_background_holo_dark = 0x7f080086;
    public static final int abc_item_background_holo_light = 0x7f080087;
    public static final int abc_list_divider_material = 0x7f080088;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080089;
    public static final int abc_list_focused_holo = 0x7f08008a;
    public static final int abc_list_longpressed_holo = 0x7f08008b;
    public static final int abc_list_pressed_holo_dark = 0x7f08008c;
    public static final int abc_list_pressed_holo_light = 0x7f08008d;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08008e;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08008f;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080090;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080091;
    public static final int abc_list_selector_holo_dark = 0x7f080092;
    public static final int abc_list_selector_holo_light = 0x7f080093;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080094;
    public static final int abc_popup_background_mtrl_mult = 0x7f080095;
    public static final int abc_ratingbar_indicator_material = 0x7f080096;
    public static final int abc_ratingbar_material = 0x7f080097;
    public static final int abc_ratingbar_small_material = 0x7f080098;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080099;
    /**
     * Here too, the _000 and _005 entries are the adjacent IDs 0x7f08009a and 0x7f08009b, not a
     * numbered range to iterate over.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08009a;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08009b;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08009c;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08009d;
    public static final int abc_seekbar_thumb_material = 0x7f08009e;
    public static final int abc_seekbar_tick_mark_material = 0x7f08009f;
    public static final int abc_seekbar_track_material = 0x7f0800a0;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f0800a1;
    public static final int abc_spinner_textfield_background_material = 0x7f0800a2;
    public static final int abc_star_black_48dp = 0x7f0800a3;
    public static final int abc_star_half_black_48dp = 0x7f0800a4;
    public static final int abc_switch_thumb_material = 0x7f0800a5;
    public static final int abc_switch_track_mtrl_alpha = 0x7f0800a6;
    public static final int abc_tab_indicator_material = 0x7f0800a7;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800a8;
    public static final int abc_text_cursor_material = 0x7f0800a9;
    public static final int abc_text_select_handle_left_mtrl = 0x7f0800aa;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f0800ab;
    public static final int abc_text_select_handle_right_mtrl = 0x7f0800ac;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800ad;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f0800ae;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800af;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800b0;
    public static final int abc_textfield_search_material = 0x7f0800b1;
    /**
     * abc_vector_test at 0x7f0800b2 is followed by avd_hide_password at 0x7f0800cb, a jump of 25
     * entries. This is another reason never to step through IDs by arithmetic.
     */
    public static final int abc_vector_test = 0x7f0800b2;
    /**
     * These avd_ names and the m3_avd_ names at 0x7f080264 and 0x7f080265 are distinct drawables.
     * Choosing one over the other changes which resource is loaded, even though the names end
     * alike.
     */
    public static final int avd_hide_password = 0x7f0800cb;
    public static final int avd_show_password = 0x7f0800cc;
    /**
     * Each btn_checkbox_ and btn_radio_ name has its own ID, for example 0x7f0800d5 and 0x7f0800d6
     * for the first two. The values jump from 0x7f0800d8 to 0x7f0800de between the two groups.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800d5;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800d6;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800d7;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800d8;
    public static final int btn_radio_off_mtrl = 0x7f0800de;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800df;
    public static final int btn_radio_on_mtrl = 0x7f0800e0;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800e1;
    /**
     * The design_ entries run without a gap from 0x7f080105 to 0x7f080109, five IDs.
     */
    public static final int design_fab_background = 0x7f080105;
    public static final int design_ic_visibility = 0x7f080106;
    public static final int design_ic_visibility_off = 0x7f080107;
    public static final int design_password_eye = 0x7f080108;
    public static final int design_snackbar_background = 0x7f080109;
    /**
     * The ic_ icons are spread widely: ic_arrow_back_black_24 at 0x7f08015c and ic_call_answer at
     * 0x7f080165 are already nine entries apart.
     */
    public static final int ic_arrow_back_black_24 = 0x7f08015c;
    public static final int ic_call_answer = 0x7f080165;
    public static final int ic_call_answer_low = 0x7f080166;
    public static final int ic_call_answer_video = 0x7f080167;
    public static final int ic_call_answer_video_low = 0x7f080168;
    public static final int ic_call_decline = 0x7f080169;
    public static final int ic_call_decline_low = 0x7f08016a;
    public static final int ic_clear_black_24 = 0x7f080179;
    public static final int ic_clock_black_24dp = 0x7f08017a;
    /**
     * Every ID here is positive because the top byte 0x7f is below 0x80. None can equal 0, which
     * Android treats as no resource (Resources.ID_NULL).
     */
    public static final int ic_common_back = 0x7f08017b;
    public static final int ic_keyboard_black_24dp = 0x7f0801b0;
    /**
     * The ic_m3_chip_ and ic_mtrl_ icons form two separate runs, 0x7f0801b1 to 0x7f0801b3 and
     * 0x7f0801b8 to 0x7f0801bb. Code must not assume the two sets line up entry by entry.
     */
    public static final int ic_m3_chip_check = 0x7f0801b1;
    public static final int ic_m3_chip_checked_circle = 0x7f0801b2;
    public static final int ic_m3_chip_close = 0x7f0801b3;
    public static final int ic_mtrl_checked_circle = 0x7f0801b8;
    public static final int ic_mtrl_chip_checked_black = 0x7f0801b9;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0801ba;
    public static final int ic_mtrl_chip_close_circle = 0x7f0801bb;
    public static final int ic_search_black_24 = 0x7f080205;
    /**
     * m3_avd_show_password at 0x7f080265 is followed by m3_password_eye at 0x7f080267. An ID read
     * back at run time and matched against these constants may therefore fall between fields and
     * match none.
     */
    public static final int m3_avd_hide_password = 0x7f080264;
    public static final int m3_avd_show_password = 0x7f080265;
    public static final int m3_password_eye = 0x7f080267;
    public static final int m3_popupmenu_background_overlay = 0x7f080268;
    public static final int m3_radiobutton_ripple = 0x7f080269;
    public static final int m3_selection_control_ripple = 0x7f08026a;
    public static final int m3_tabs_background = 0x7f08026b;
    public static final int m3_tabs_line_indicator = 0x7f08026c;
    public static final int m3_tabs_rounded_line_indicator = 0x7f08026d;
    public static final int m3_tabs_transparent_background = 0x7f08026e;
    /**
     * The material_ entries run without a gap from 0x7f080270 to 0x7f080279, ten IDs, each
     * referred to only by its own field.
     */
    public static final int material_cursor_drawable = 0x7f080270;
    public static final int material_ic_calendar_black_24dp = 0x7f080271;
    public static final int material_ic_clear_black_24dp = 0x7f080272;
    public static final int material_ic_edit_black_24dp = 0x7f080273;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080274;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080275;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080276;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080277;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080278;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080279;
    public static final int mtrl_bottomsheet_drag_handle = 0x7f08027a;
    /**
     * The mtrl_checkbox_button entries, 0x7f08027b through 0x7f080284, are ten separate drawables,
     * one ID per name. Picking one by state therefore means a switch over the fields, never an
     * offset from the first.
     */
    public static final int mtrl_checkbox_button = 0x7f08027b;
    public static final int mtrl_checkbox_button_checked_unchecked = 0x7f08027c;
    public static final int mtrl_checkbox_button_icon = 0x7f08027d;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f08027e;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f08027f;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080280;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080281;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080282;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080283;
    public static final int mtrl_checkbox_button_unchecked_checked = 0x7f080284;
    public static final int mtrl_dialog_background = 0x7f080285;
    public static final int mtrl_dropdown_arrow = 0x7f080286;
    public static final int mtrl_ic_arrow_drop_down = 0x7f080287;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080288;
    public static final int mtrl_ic_cancel = 0x7f080289;
    public static final int mtrl_ic_check_mark = 0x7f08028a;
    public static final int mtrl_ic_checkbox_checked = 0x7f08028b;
    public static final int mtrl_ic_checkbox_unchecked = 0x7f08028c;
    public static final int mtrl_ic_error = 0x7f08028d;
    public static final int mtrl_ic_indeterminate = 0x7f08028e;
    public static final int mtrl_navigation_bar_item_background = 0x7f08028f;
    public static final int mtrl_popupmenu_background = 0x7f080290;
    public static final int mtrl_popupmenu_background_overlay = 0x7f080291;
    /**
     * The mtrl_switch_thumb entries cover 0x7f080292 to 0x7f08029b, ten IDs. The two
     * mtrl_switch_track entries follow directly at 0x7f08029c and 0x7f08029d.
     */
    public static final int mtrl_switch_thumb = 0x7f080292;
    public static final int mtrl_switch_thumb_checked = 0x7f080293;
    public static final int mtrl_switch_thumb_checked_pressed = 0x7f080294;
    public static final int mtrl_switch_thumb_checked_unchecked = 0x7f080295;
    public static final int mtrl_switch_thumb_pressed = 0x7f080296;
    public static final int mtrl_switch_thumb_pressed_checked = 0x7f080297;
    public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080298;
    public static final int mtrl_switch_thumb_unchecked = 0x7f080299;
    public static final int mtrl_switch_thumb_unchecked_checked = 0x7f08029a;
    public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f08029b;
    public static final int mtrl_switch_track = 0x7f08029c;
    public static final int mtrl_switch_track_decoration = 0x7f08029d;
    public static final int mtrl_tabs_default_indicator = 0x7f08029e;
    /**
     * navigation_empty_icon sits at 0x7f0802a1, and the notification_ entries begin three values
     * later at 0x7f0802a4.
     */
    public static final int navigation_empty_icon = 0x7f0802a1;
    public static final int notification_action_background = 0x7f0802a4;
    public static final int notification_bg = 0x7f0802a5;
    public static final int notification_bg_low = 0x7f0802a6;
    public static final int notification_bg_low_normal = 0x7f0802a7;
    public static final int notification_bg_low_pressed = 0x7f0802a8;
    public static final int notification_bg_normal = 0x7f0802a9;
    public static final int notification_bg_normal_pressed = 0x7f0802aa;
    public static final int notification_icon_background = 0x7f0802ab;
    /**
     * Within the notification_ names, the IDs run from 0x7f0802a4 to 0x7f0802ab, skip 0x7f0802ac
     * and resume at 0x7f0802ad. Code that maps these values back to names must handle that gap.
     */
    public static final int notification_template_icon_bg = 0x7f0802ad;
    public static final int notification_template_icon_low_bg = 0x7f0802ae;
    public static final int notification_tile_bg = 0x7f0802af;
    public static final int notify_panel_notification_icon_bg = 0x7f0802b0;
    /**
     * The last three IDs, 0x7f0802f0, 0x7f0802f4 and 0x7f0802f5, are the highest drawable values
     * in this class. The entry part of the final one, 0x02f5, equals 757.
     */
    public static final int test_level_drawable = 0x7f0802f0;
    public static final int tooltip_frame_dark = 0x7f0802f4;
    public static final int tooltip_frame_light = 0x7f0802f5;

    /**
     * The private constructor keeps the class from being instantiated, as in the other resource
     * classes of this package.
     */
    private R$drawable() {}
}
