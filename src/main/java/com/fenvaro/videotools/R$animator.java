/*
 * Maps animator resource names to int ids for loaders such as AnimatorInflater.loadAnimator or
 * AnimatorInflater.loadStateListAnimator, which take a Context and the id and return the built
 * animator. The values all begin with 0x7f02 and rise strictly down the file, so no two fields
 * here share a value.
 */
package com.fenvaro.videotools;

public final class R$animator {

    /**
     * As a static final int with a constant initializer, this value is copied by javac into every
     * class that reads it, so a changed number reaches compiled callers only after they are
     * rebuilt.
     */
    public final static int design_appbar_state_list_animator = 0x7f020000;

    public final static int design_fab_hide_motion_spec = 0x7f020001;

    public final static int design_fab_show_motion_spec = 0x7f020002;

    public final static int fragment_close_enter = 0x7f020003;

    public final static int fragment_close_exit = 0x7f020004;

    public final static int fragment_fade_enter = 0x7f020005;

    public final static int fragment_fade_exit = 0x7f020006;

    public final static int fragment_open_enter = 0x7f020007;

    public final static int fragment_open_exit = 0x7f020008;

    public final static int m3_appbar_state_list_animator = 0x7f020009;

    public final static int m3_btn_elevated_btn_state_list_anim = 0x7f02000a;

    public final static int m3_btn_state_list_anim = 0x7f02000b;

    public final static int m3_card_elevated_state_list_anim = 0x7f02000c;

    public final static int m3_card_state_list_anim = 0x7f02000d;

    public final static int m3_chip_state_list_anim = 0x7f02000e;

    public final static int m3_elevated_chip_state_list_anim = 0x7f02000f;

    /**
     * The collapse and expand specs are neighbours, 0x7f020010 and 0x7f020011 (2130837520 and
     * 2130837521 in decimal), yet each is its own resource and neither can be reached from the
     * other by arithmetic.
     */
    public final static int m3_extended_fab_change_size_collapse_motion_spec = 0x7f020010;

    public final static int m3_extended_fab_change_size_expand_motion_spec = 0x7f020011;

    public final static int m3_extended_fab_hide_motion_spec = 0x7f020012;

    public final static int m3_extended_fab_show_motion_spec = 0x7f020013;

    public final static int m3_extended_fab_state_list_animator = 0x7f020014;

    public final static int mtrl_btn_state_list_anim = 0x7f020015;

    public final static int mtrl_btn_unelevated_state_list_anim = 0x7f020016;

    public final static int mtrl_card_state_list_anim = 0x7f020017;

    public final static int mtrl_chip_state_list_anim = 0x7f020018;

    public final static int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020019;

    public final static int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f02001a;

    public final static int mtrl_extended_fab_hide_motion_spec = 0x7f02001b;

    public final static int mtrl_extended_fab_show_motion_spec = 0x7f02001c;

    public final static int mtrl_extended_fab_state_list_animator = 0x7f02001d;

    public final static int mtrl_fab_hide_motion_spec = 0x7f02001e;

    public final static int mtrl_fab_show_motion_spec = 0x7f02001f;

    public final static int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020020;

    public final static int mtrl_fab_transformation_sheet_expand_spec = 0x7f020021;

    /**
     * These four nav_default_ names also exist in the anim class as 0x7f01003b to 0x7f01003e,
     * while here they run 0x7f020022 to 0x7f020025, so the class name picks the resource.
     */
    public final static int nav_default_enter_anim = 0x7f020022;

    public final static int nav_default_exit_anim = 0x7f020023;

    public final static int nav_default_pop_enter_anim = 0x7f020024;

    public final static int nav_default_pop_exit_anim = 0x7f020025;

    /**
     * Private and empty, so the class serves as a namespace for its constants and is never
     * instantiated.
     */
    private R$animator() {
    }
}
