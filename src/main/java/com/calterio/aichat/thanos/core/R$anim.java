/*
 * Holds one public static final int for each animation name, and each one is set by its own
 * constant initializer. That makes every field a compile-time constant, with no methods or
 * changing state behind it. Java copies such values into any class that reads them when that class
 * is compiled, so a changed number here reaches those classes only after they are recompiled. The
 * values rise with the alphabetical order of the names, from 2130771968 to 2130772018, so no two
 * fields share a value.
 */
package com.calterio.aichat.thanos.core;

public final class R$anim {

	/**
	 * The first twelve fields run without a break from 2130771968 to 2130771979, each one more
	 * than the field above it.
	 */
	public static final int abc_fade_in = 2130771968;
	public static final int abc_fade_out = 2130771969;
	public static final int abc_grow_fade_in_from_bottom = 2130771970;
	public static final int abc_popup_enter = 2130771971;
	public static final int abc_popup_exit = 2130771972;
	public static final int abc_shrink_fade_out_from_bottom = 2130771973;
	public static final int abc_slide_in_bottom = 2130771974;
	public static final int abc_slide_in_top = 2130771975;
	public static final int abc_slide_out_bottom = 2130771976;
	public static final int abc_slide_out_top = 2130771977;
	public static final int abc_tooltip_enter = 2130771978;
	public static final int abc_tooltip_exit = 2130771979;
	/**
	 * The values jump here from 2130771979 to 2130771986, so an id cannot be found by adding one
	 * to the field above it across such a jump; this run of sixteen ends at 2130772001.
	 */
	public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771986;
	public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771987;
	public static final int btn_checkbox_to_checked_icon_null_animation = 2130771988;
	public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771989;
	public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771990;
	public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771991;
	public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771992;
	public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771993;
	public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771994;
	public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771995;
	public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771996;
	public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771997;
	public static final int design_bottom_sheet_slide_in = 2130771998;
	public static final int design_bottom_sheet_slide_out = 2130771999;
	public static final int design_snackbar_in = 2130772000;
	public static final int design_snackbar_out = 2130772001;
	/**
	 * Another jump, from 2130772001 to 2130772005, starts the last run of fourteen values, which
	 * ends at 2130772018 on mtrl_card_lowers_interpolator.
	 */
	public static final int fragment_fast_out_extra_slow_in = 2130772005;
	public static final int linear_indeterminate_line1_head_interpolator = 2130772006;
	public static final int linear_indeterminate_line1_tail_interpolator = 2130772007;
	public static final int linear_indeterminate_line2_head_interpolator = 2130772008;
	public static final int linear_indeterminate_line2_tail_interpolator = 2130772009;
	public static final int m3_bottom_sheet_slide_in = 2130772010;
	public static final int m3_bottom_sheet_slide_out = 2130772011;
	public static final int m3_motion_fade_enter = 2130772012;
	public static final int m3_motion_fade_exit = 2130772013;
	public static final int m3_side_sheet_slide_in = 2130772014;
	public static final int m3_side_sheet_slide_out = 2130772015;
	public static final int mtrl_bottom_sheet_slide_in = 2130772016;
	public static final int mtrl_bottom_sheet_slide_out = 2130772017;
	public static final int mtrl_card_lowers_interpolator = 2130772018;
}
