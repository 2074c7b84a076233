/*
 * Holds the integer IDs of anim resources, one public static final int per entry, for code to pass
 * to Android calls that load a view animation or interpolator, such as
 * AnimationUtils.loadAnimation. Each value follows the Android resource ID layout 0xPPTTEEEE. For
 * abc_fade_in, 0x7f010000 splits into package byte 0x7f, type byte 0x01 (shared by every entry
 * here) and entry index 0x0000. The fields are constant variables, so Java copies their values
 * into any class that reads them at compile time.
 */
package com.fenvaro.videotools.commomlib;

/**
 * Final and made up only of static constants, so the class serves purely as a namespace for the
 * IDs.
 */
public final class R$anim {
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * Values jump here from 0x7f01000b to 0x7f010016, so an ID must never be derived from a
     * neighbour by adding an offset. Always name the field.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010016;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010017;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010018;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010019;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001a;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001b;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001c;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001d;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001e;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001f;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010020;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010021;
    public static final int design_bottom_sheet_slide_in = 0x7f010022;
    public static final int design_bottom_sheet_slide_out = 0x7f010023;
    public static final int design_snackbar_in = 0x7f010024;
    public static final int design_snackbar_out = 0x7f010025;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010029;
    public static final int linear_indeterminate_line1_head_interpolator = 0x7f01002a;
    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f01002b;
    public static final int linear_indeterminate_line2_head_interpolator = 0x7f01002c;
    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f01002d;
    public static final int m3_bottom_sheet_slide_in = 0x7f010030;
    public static final int m3_bottom_sheet_slide_out = 0x7f010031;
    public static final int m3_motion_fade_enter = 0x7f010032;
    public static final int m3_motion_fade_exit = 0x7f010033;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010038;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010039;
    public static final int mtrl_card_lowers_interpolator = 0x7f01003a;
    /**
     * The four nav_default_ names also appear in R$animator under type byte 0x02: 0x7f01003b here
     * and 0x7f020022 there. They are different resources, and one cannot stand in for the other.
     */
    public static final int nav_default_enter_anim = 0x7f01003b;
    public static final int nav_default_exit_anim = 0x7f01003c;
    public static final int nav_default_pop_enter_anim = 0x7f01003d;
    public static final int nav_default_pop_exit_anim = 0x7f01003e;

    /**
     * The private constructor blocks instantiation, since nothing here needs an instance.
     */
    private R$anim() {}
}
