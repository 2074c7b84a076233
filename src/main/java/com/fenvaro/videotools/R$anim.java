/*
 * Gives each animation resource of the app a fixed int handle that Android code passes to a loader
 * such as AnimationUtils.loadAnimation(context, id), which reads that resource and returns the
 * animation it describes. The class holds no mutable state and runs no code: each field is a
 * compile-time constant, and the private constructor keeps it from being instantiated. Every value
 * begins with 0x7f01, so none of these ids equals one in the animator, bool or drawable classes.
 */
package com.fenvaro.videotools;

public final class R$anim {

    /**
     * In decimal, the form an int takes when printed in logs or a debugger, this is 2130771968:
     * 0x7f000000 is 2130706432, and 0x10000 adds 65536.
     */
    public final static int abc_fade_in = 0x7f010000;

    public final static int abc_fade_out = 0x7f010001;

    public final static int abc_grow_fade_in_from_bottom = 0x7f010002;

    public final static int abc_popup_enter = 0x7f010003;

    public final static int abc_popup_exit = 0x7f010004;

    public final static int abc_shrink_fade_out_from_bottom = 0x7f010005;

    public final static int abc_slide_in_bottom = 0x7f010006;

    public final static int abc_slide_in_top = 0x7f010007;

    public final static int abc_slide_out_bottom = 0x7f010008;

    public final static int abc_slide_out_top = 0x7f010009;

    public final static int abc_tooltip_enter = 0x7f01000a;

    public final static int abc_tooltip_exit = 0x7f01000b;

    /**
     * Values rise down the file but not always by one, as from 0x7f01000b for abc_tooltip_exit to
     * 0x7f010016 here, so code must use the names and never derive an id by adding to another.
     */
    public final static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010016;

    public final static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010017;

    public final static int btn_checkbox_to_checked_icon_null_animation = 0x7f010018;

    public final static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010019;

    public final static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001a;

    public final static int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001b;

    public final static int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001c;

    public final static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001d;

    public final static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001e;

    public final static int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001f;

    public final static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010020;

    public final static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010021;

    public final static int design_bottom_sheet_slide_in = 0x7f010022;

    public final static int design_bottom_sheet_slide_out = 0x7f010023;

    public final static int design_snackbar_in = 0x7f010024;

    public final static int design_snackbar_out = 0x7f010025;

    public final static int fragment_fast_out_extra_slow_in = 0x7f010029;

    public final static int linear_indeterminate_line1_head_interpolator = 0x7f01002a;

    public final static int linear_indeterminate_line1_tail_interpolator = 0x7f01002b;

    public final static int linear_indeterminate_line2_head_interpolator = 0x7f01002c;

    public final static int linear_indeterminate_line2_tail_interpolator = 0x7f01002d;

    public final static int m3_bottom_sheet_slide_in = 0x7f010030;

    public final static int m3_bottom_sheet_slide_out = 0x7f010031;

    public final static int m3_motion_fade_enter = 0x7f010032;

    public final static int m3_motion_fade_exit = 0x7f010033;

    public final static int mtrl_bottom_sheet_slide_in = 0x7f010038;

    public final static int mtrl_bottom_sheet_slide_out = 0x7f010039;

    public final static int mtrl_card_lowers_interpolator = 0x7f01003a;

    /**
     * The animator class has a field with this same name but the value 0x7f020022, so the class
     * prefix decides which resource a call reaches; keep it matched to the loader in use.
     */
    public final static int nav_default_enter_anim = 0x7f01003b;

    public final static int nav_default_exit_anim = 0x7f01003c;

    public final static int nav_default_pop_enter_anim = 0x7f01003d;

    public final static int nav_default_pop_exit_anim = 0x7f01003e;

    /**
     * Empty and private, so the constants are read statically and no R$anim object is ever made.
     */
    private R$anim() {
    }
}
