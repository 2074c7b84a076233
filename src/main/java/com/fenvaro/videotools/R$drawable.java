/*
 * Lists the int ids of the app's drawable resources; a caller hands one to a lookup such as
 * Resources.getDrawable(id, theme), or to a view setter like ImageView.setImageResource(id), and
 * the resource system returns the matching drawable. Nothing is computed here: each field is a
 * compile-time constant, and the constructor is private. Every value begins with 0x7f08, which
 * keeps these ids distinct from those in the anim, animator and bool classes.
 */
package com.fenvaro.videotools;

public final class R$drawable {

    /**
     * Values rise strictly from this one, 0x7f080064, to 0x7f0802f5 at the end, so no two names
     * share an id. In decimal this first id is 2131230820: 0x7f080000 is 2131230720, plus 0x64,
     * which is 100.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 0x7f080064;

    public final static int abc_action_bar_item_background_material = 0x7f080065;

    public final static int abc_btn_borderless_material = 0x7f080066;

    public final static int abc_btn_check_material = 0x7f080067;

    /**
     * This animated variant is a separate resource one id above abc_btn_check_material; choosing
     * one over the other means naming the other constant, never adding or subtracting one.
     */
    public final static int abc_btn_check_material_anim = 0x7f080068;

    /**
     * The 000 and 015 in these names have no numeric tie to the ids, which are 0x7f080069 and
     * 0x7f08006a.
     */
    public final static int abc_btn_check_to_on_mtrl_000 = 0x7f080069;

    public final static int abc_btn_check_to_on_mtrl_015 = 0x7f08006a;

    public final static int abc_btn_colored_material = 0x7f08006b;

    public final static int abc_btn_default_mtrl_shape = 0x7f08006c;

    public final static int abc_btn_radio_material = 0x7f08006d;

    public final static int abc_btn_radio_material_anim = 0x7f08006e;

    public final static int abc_btn_radio_to_on_mtrl_000 = 0x7f08006f;

    public final static int abc_btn_radio_to_on_mtrl_015 = 0x7f080070;

    /**
     * These switch frames carry the same style of suffix, 00001 and 00012, and again get plain
     * sequential ids, 0x7f080071 and 0x7f080072.
     */
    public final static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080071;

    public final static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080072;

    public final static int abc_cab_background_internal_bg = 0x7f080073;

    public final static int abc_cab_background_top_material = 0x7f080074;

    public final static int abc_cab_background_top_mtrl_alpha = 0x7f080075;

    public final static int abc_control_background_material = 0x7f080076;

    public final static int abc_dialog_material_background = 0x7f080077;

    public final static int abc_edit_text_material = 0x7f080078;

    public final static int abc_ic_ab_back_material = 0x7f080079;

    public final static int abc_ic_arrow_drop_right_black_24dp = 0x7f08007a;

    public final static int abc_ic_clear_material = 0x7f08007b;

    public final static int abc_ic_commit_search_api_mtrl_alpha = 0x7f08007c;

    public final static int abc_ic_go_search_api_material = 0x7f08007d;

    public final static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08007e;

    public final static int abc_ic_menu_cut_mtrl_alpha = 0x7f08007f;

    public final static int abc_ic_menu_overflow_material = 0x7f080080;

    public final static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080081;

    public final static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080082;

    public final static int abc_ic_menu_share_mtrl_alpha = 0x7f080083;

    public final static int abc_ic_search_api_material = 0x7f080084;

    public final static int abc_ic_voice_search_api_material = 0x7f080085;

    public final static int abc_item_background_holo_dark = 0x7f080086;

    public final static int abc_item_background_holo_light = 0x7f080087;

    public final static int abc_list_divider_material = 0x7f080088;

    public final static int abc_list_divider_mtrl_alpha = 0x7f080089;

    public final static int abc_list_focused_holo = 0x7f08008a;

    public final static int abc_list_longpressed_holo = 0x7f08008b;

    public final static int abc_list_pressed_holo_dark = 0x7f08008c;

    public final static int abc_list_pressed_holo_light = 0x7f08008d;

    public final static int abc_list_selector_background_transition_holo_dark = 0x7f08008e;

    public final static int abc_list_selector_background_transition_holo_light = 0x7f08008f;

    public final static int abc_list_selector_disabled_holo_dark = 0x7f080090;

    public final static int abc_list_selector_disabled_holo_light = 0x7f080091;

    public final static int abc_list_selector_holo_dark = 0x7f080092;

    public final static int abc_list_selector_holo_light = 0x7f080093;

    public final static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080094;

    public final static int abc_popup_background_mtrl_mult = 0x7f080095;

    public final static int abc_ratingbar_indicator_material = 0x7f080096;

    public final static int abc_ratingbar_material = 0x7f080097;

    public final static int abc_ratingbar_small_material = 0x7f080098;

    public final static int abc_scrubber_control_off_mtrl_alpha = 0x7f080099;

    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08009a;

    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08009b;

    public final static int abc_scrubber_primary_mtrl_alpha = 0x7f08009c;

    public final static int abc_scrubber_track_mtrl_alpha = 0x7f08009d;

    public final static int abc_seekbar_thumb_material = 0x7f08009e;

    public final static int abc_seekbar_tick_mark_material = 0x7f08009f;

    public final static int abc_seekbar_track_material = 0x7f0800a0;

    public final static int abc_spinner_mtrl_am_alpha = 0x7f0800a1;

    public final static int abc_spinner_textfield_background_material = 0x7f0800a2;

    public final static int abc_star_black_48dp = 0x7f0800a3;

    public final static int abc_star_half_black_48dp = 0x7f0800a4;

    public final static int abc_switch_thumb_material = 0x7f0800a5;

    public final static int abc_switch_track_mtrl_alpha = 0x7f0800a6;

    public final static int abc_tab_indicator_material = 0x7f0800a7;

    public final static int abc_tab_indicator_mtrl_alpha = 0x7f0800a8;

    public final static int abc_text_cursor_material = 0x7f0800a9;

    public final static int abc_text_select_handle_left_mtrl = 0x7f0800aa;

    public final static int abc_text_select_handle_middle_mtrl = 0x7f0800ab;

    public final static int abc_text_select_handle_right_mtrl = 0x7f0800ac;

    public final static int abc_textfield_activated_mtrl_alpha = 0x7f0800ad;

    public final static int abc_textfield_default_mtrl_alpha = 0x7f0800ae;

    public final static int abc_textfield_search_activated_mtrl_alpha = 0x7f0800af;

    public final static int abc_textfield_search_default_mtrl_alpha = 0x7f0800b0;

    public final static int abc_textfield_search_material = 0x7f0800b1;

    public final static int abc_vector_test = 0x7f0800b2;

    /**
     * This comes right after abc_vector_test (0x7f0800b2) in the file, yet its id is 25 higher
     * (0xcb is 203, 0xb2 is 178), so an id can't be found by counting fields.
     */
    public final static int avd_hide_password = 0x7f0800cb;

    public final static int avd_show_password = 0x7f0800cc;

    /**
     * The static checked and unchecked images and the two transition drawables between them each
     * have their own id, 0x7f0800d5 through 0x7f0800d8; to get a transition resource, pass the
     * _animation id.
     */
    public final static int btn_checkbox_checked_mtrl = 0x7f0800d5;

    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800d6;

    public final static int btn_checkbox_unchecked_mtrl = 0x7f0800d7;

    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800d8;

    /**
     * The radio set follows the same pattern at 0x7f0800de to 0x7f0800e1: off, off to on, on, then
     * on to off.
     */
    public final static int btn_radio_off_mtrl = 0x7f0800de;

    public final static int btn_radio_off_to_on_mtrl_animation = 0x7f0800df;

    public final static int btn_radio_on_mtrl = 0x7f0800e0;

    public final static int btn_radio_on_to_off_mtrl_animation = 0x7f0800e1;

    /**
     * From 0x7f0800e1 above, the ids jump to 0x7f080105 here, a step of 36 (0x105 is 261, 0xe1 is
     * 225).
     */
    public final static int design_fab_background = 0x7f080105;

    public final static int design_ic_visibility = 0x7f080106;

    public final static int design_ic_visibility_off = 0x7f080107;

    /**
     * design_password_eye and m3_password_eye (0x7f080267), further down, are two resources with
     * different ids, so moving between them is a change of constant.
     */
    public final static int design_password_eye = 0x7f080108;

    public final static int design_snackbar_background = 0x7f080109;

    /**
     * In decimal this is 2131231068: 2131230720 plus 0x15c, which is 348.
     */
    public final static int ic_arrow_back_black_24 = 0x7f08015c;

    /**
     * The six call icons take consecutive ids, 0x7f080165 to 0x7f08016a, each _low name directly
     * after its base name; that closeness is only ordering and gives no link that code may use.
     */
    public final static int ic_call_answer = 0x7f080165;

    public final static int ic_call_answer_low = 0x7f080166;

    public final static int ic_call_answer_video = 0x7f080167;

    public final static int ic_call_answer_video_low = 0x7f080168;

    public final static int ic_call_decline = 0x7f080169;

    public final static int ic_call_decline_low = 0x7f08016a;

    /**
     * Three clear icons have separate ids: abc_ic_clear_material is 0x7f08007b, this one is
     * 0x7f080179 and material_ic_clear_black_24dp is 0x7f080272.
     */
    public final static int ic_clear_black_24 = 0x7f080179;

    public final static int ic_clock_black_24dp = 0x7f08017a;

    public final static int ic_common_back = 0x7f08017b;

    public final static int ic_keyboard_black_24dp = 0x7f0801b0;

    public final static int ic_m3_chip_check = 0x7f0801b1;

    public final static int ic_m3_chip_checked_circle = 0x7f0801b2;

    public final static int ic_m3_chip_close = 0x7f0801b3;

    public final static int ic_mtrl_checked_circle = 0x7f0801b8;

    public final static int ic_mtrl_chip_checked_black = 0x7f0801b9;

    public final static int ic_mtrl_chip_checked_circle = 0x7f0801ba;

    public final static int ic_mtrl_chip_close_circle = 0x7f0801bb;

    /**
     * Likewise abc_ic_search_api_material is 0x7f080084, not this 0x7f080205, so the two are not
     * interchangeable.
     */
    public final static int ic_search_black_24 = 0x7f080205;

    /**
     * These two, 0x7f080264 and 0x7f080265, are apart from avd_hide_password and avd_show_password
     * at 0x7f0800cb and 0x7f0800cc, despite the shared name endings.
     */
    public final static int m3_avd_hide_password = 0x7f080264;

    public final static int m3_avd_show_password = 0x7f080265;

    public final static int m3_password_eye = 0x7f080267;

    public final static int m3_popupmenu_background_overlay = 0x7f080268;

    public final static int m3_radiobutton_ripple = 0x7f080269;

    public final static int m3_selection_control_ripple = 0x7f08026a;

    public final static int m3_tabs_background = 0x7f08026b;

    public final static int m3_tabs_line_indicator = 0x7f08026c;

    public final static int m3_tabs_rounded_line_indicator = 0x7f08026d;

    public final static int m3_tabs_transparent_background = 0x7f08026e;

    /**
     * abc_text_cursor_material is 0x7f0800a9 and this one is 0x7f080270, so each caller must name
     * the cursor it should draw.
     */
    public final static int material_cursor_drawable = 0x7f080270;

    public final static int material_ic_calendar_black_24dp = 0x7f080271;

    public final static int material_ic_clear_black_24dp = 0x7f080272;

    public final static int material_ic_edit_black_24dp = 0x7f080273;

    public final static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080274;

    public final static int material_ic_keyboard_arrow_next_black_24dp = 0x7f080275;

    public final static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080276;

    public final static int material_ic_keyboard_arrow_right_black_24dp = 0x7f080277;

    public final static int material_ic_menu_arrow_down_black_24dp = 0x7f080278;

    public final static int material_ic_menu_arrow_up_black_24dp = 0x7f080279;

    public final static int mtrl_bottomsheet_drag_handle = 0x7f08027a;

    /**
     * The mtrl_checkbox_button names occupy ten consecutive ids, 0x7f08027b to 0x7f080284.
     */
    public final static int mtrl_checkbox_button = 0x7f08027b;

    public final static int mtrl_checkbox_button_checked_unchecked = 0x7f08027c;

    public final static int mtrl_checkbox_button_icon = 0x7f08027d;

    public final static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f08027e;

    public final static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f08027f;

    public final static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080280;

    public final static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080281;

    public final static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080282;

    public final static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080283;

    public final static int mtrl_checkbox_button_unchecked_checked = 0x7f080284;

    public final static int mtrl_dialog_background = 0x7f080285;

    public final static int mtrl_dropdown_arrow = 0x7f080286;

    public final static int mtrl_ic_arrow_drop_down = 0x7f080287;

    public final static int mtrl_ic_arrow_drop_up = 0x7f080288;

    public final static int mtrl_ic_cancel = 0x7f080289;

    public final static int mtrl_ic_check_mark = 0x7f08028a;

    public final static int mtrl_ic_checkbox_checked = 0x7f08028b;

    public final static int mtrl_ic_checkbox_unchecked = 0x7f08028c;

    public final static int mtrl_ic_error = 0x7f08028d;

    public final static int mtrl_ic_indeterminate = 0x7f08028e;

    public final static int mtrl_navigation_bar_item_background = 0x7f08028f;

    public final static int mtrl_popupmenu_background = 0x7f080290;

    public final static int mtrl_popupmenu_background_overlay = 0x7f080291;

    /**
     * The ten mtrl_switch_thumb ids run 0x7f080292 to 0x7f08029b, and the track and its decoration
     * follow at 0x7f08029c and 0x7f08029d.
     */
    public final static int mtrl_switch_thumb = 0x7f080292;

    public final static int mtrl_switch_thumb_checked = 0x7f080293;

    public final static int mtrl_switch_thumb_checked_pressed = 0x7f080294;

    public final static int mtrl_switch_thumb_checked_unchecked = 0x7f080295;

    public final static int mtrl_switch_thumb_pressed = 0x7f080296;

    public final static int mtrl_switch_thumb_pressed_checked = 0x7f080297;

    public final static int mtrl_switch_thumb_pressed_unchecked = 0x7f080298;

    public final static int mtrl_switch_thumb_unchecked = 0x7f080299;

    public final static int mtrl_switch_thumb_unchecked_checked = 0x7f08029a;

    public final static int mtrl_switch_thumb_unchecked_pressed = 0x7f08029b;

    public final static int mtrl_switch_track = 0x7f08029c;

    public final static int mtrl_switch_track_decoration = 0x7f08029d;

    public final static int mtrl_tabs_default_indicator = 0x7f08029e;

    public final static int navigation_empty_icon = 0x7f0802a1;

    /**
     * The notification group runs 0x7f0802a4 to 0x7f0802ab, then resumes at 0x7f0802ad for
     * notification_template_icon_bg, so again ids must come from the names.
     */
    public final static int notification_action_background = 0x7f0802a4;

    public final static int notification_bg = 0x7f0802a5;

    public final static int notification_bg_low = 0x7f0802a6;

    public final static int notification_bg_low_normal = 0x7f0802a7;

    public final static int notification_bg_low_pressed = 0x7f0802a8;

    public final static int notification_bg_normal = 0x7f0802a9;

    public final static int notification_bg_normal_pressed = 0x7f0802aa;

    public final static int notification_icon_background = 0x7f0802ab;

    public final static int notification_template_icon_bg = 0x7f0802ad;

    public final static int notification_template_icon_low_bg = 0x7f0802ae;

    public final static int notification_tile_bg = 0x7f0802af;

    public final static int notify_panel_notification_icon_bg = 0x7f0802b0;

    /**
     * In decimal this is 2131231411: 2131230720 plus 0x2b3, which is 691.
     */
    public final static int old_photo = 0x7f0802b3;

    /**
     * In decimal this is 2131231472: 2131230720 plus 0x2f0, which is 752.
     */
    public final static int test_level_drawable = 0x7f0802f0;

    public final static int tooltip_frame_dark = 0x7f0802f4;

    /**
     * This is the largest value here, still below Integer.MAX_VALUE (0x7fffffff), so like every id
     * in the class it is a positive int and never negative when logged or compared.
     */
    public final static int tooltip_frame_light = 0x7f0802f5;

    /**
     * Private and empty, so no instance is made. Because each field is a constant with a literal
     * initializer, javac inlines it into callers, and a changed value needs those callers rebuilt.
     */
    private R$drawable() {
    }
}
