/*
 * Maps each drawable name to a public static final int. All but five fields get their value from a
 * constant initializer; mt_common_dialog_bg, mt_corner_grey_19000000_stroke_white_bg,
 * mt_event_upload_info_icon, mt_selector_bg_event and mt_server_change_info_icon are declared
 * blank and assigned in the static block at the top. The constant-initialized fields are
 * compile-time constants that other classes copy in when compiled, so reading them does not
 * initialize this class. The five blank ones are not constants: each read goes to the field
 * itself, the first such read runs the static block, and none of them can serve as a switch case
 * label. Values ascend with the alphabetical order of the names, from 2131230791 to 2131231590,
 * and the five are included in that order.
 */
package com.calterio.aichat.thanos.core;

/**
 * Only static fields live here, and every one is final, so nothing changes once class
 * initialization has run.
 */
public final class R$drawable {

	static {
		// Java allows these assignments before the declarations below because a simple name on the
		// left of an assignment is not a forbidden forward reference. The compiler also demands
		// that each blank final field be assigned exactly once here, so adding a blank field
		// without an assignment, or assigning one twice, fails to compile. Here 2131231443 fits
		// between mt_close_icon_big at 2131231442 and mt_confirm_button_background at 2131231444.
		mt_common_dialog_bg = 2131231443;
		// Each assigned value keeps the ascending order of its neighbours: 2131231449 lies between
		// mt_corner99_stroke_bdbfc2_bg at 2131231448 and mt_corner_org_stroke_1dp at 2131231450.
		mt_corner_grey_19000000_stroke_white_bg = 2131231449;
		// 2131231455 sits between mt_divider_meature_4dp at 2131231454 and mt_guide_success_icon
		// at 2131231456.
		mt_event_upload_info_icon = 2131231455;
		// The last two assignments take 2131231476 and 2131231477, following mt_scoop_info_icon at
		// 2131231475 and preceding mt_shadow_bottom at 2131231478.
		mt_selector_bg_event = 2131231476;
		mt_server_change_info_icon = 2131231477;
	}

	/**
	 * The abc_ fields form one unbroken run of 79 values: 2131230869 on abc_vector_test minus
	 * 2131230791 here is 78, plus one for this first field.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230791;
	public static final int abc_action_bar_item_background_material = 2131230792;
	public static final int abc_btn_borderless_material = 2131230793;
	public static final int abc_btn_check_material = 2131230794;
	public static final int abc_btn_check_material_anim = 2131230795;
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230796;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131230797;
	public static final int abc_btn_colored_material = 2131230798;
	public static final int abc_btn_default_mtrl_shape = 2131230799;
	public static final int abc_btn_radio_material = 2131230800;
	public static final int abc_btn_radio_material_anim = 2131230801;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230802;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230803;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230804;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230805;
	public static final int abc_cab_background_internal_bg = 2131230806;
	public static final int abc_cab_background_top_material = 2131230807;
	public static final int abc_cab_background_top_mtrl_alpha = 2131230808;
	public static final int abc_control_background_material = 2131230809;
	public static final int abc_dialog_material_background = 2131230810;
	public static final int abc_edit_text_material = 2131230811;
	public static final int abc_ic_ab_back_material = 2131230812;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230813;
	public static final int abc_ic_clear_material = 2131230814;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230815;
	public static final int abc_ic_go_search_api_material = 2131230816;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230817;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230818;
	public static final int abc_ic_menu_overflow_material = 2131230819;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230820;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230821;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131230822;
	public static final int abc_ic_search_api_material = 2131230823;
	public static final int abc_ic_voice_search_api_material = 2131230824;
	public static final int abc_item_background_holo_dark = 2131230825;
	public static final int abc_item_background_holo_light = 2131230826;
	public static final int abc_list_divider_material = 2131230827;
	public static final int abc_list_divider_mtrl_alpha = 2131230828;
	public static final int abc_list_focused_holo = 2131230829;
	public static final int abc_list_longpressed_holo = 2131230830;
	public static final int abc_list_pressed_holo_dark = 2131230831;
	public static final int abc_list_pressed_holo_light = 2131230832;
	public static final int abc_list_selector_background_transition_holo_dark = 2131230833;
	public static final int abc_list_selector_background_transition_holo_light = 2131230834;
	public static final int abc_list_selector_disabled_holo_dark = 2131230835;
	public static final int abc_list_selector_disabled_holo_light = 2131230836;
	public static final int abc_list_selector_holo_dark = 2131230837;
	public static final int abc_list_selector_holo_light = 2131230838;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230839;
	public static final int abc_popup_background_mtrl_mult = 2131230840;
	public static final int abc_ratingbar_indicator_material = 2131230841;
	public static final int abc_ratingbar_material = 2131230842;
	public static final int abc_ratingbar_small_material = 2131230843;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230844;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230845;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230846;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131230847;
	public static final int abc_scrubber_track_mtrl_alpha = 2131230848;
	public static final int abc_seekbar_thumb_material = 2131230849;
	public static final int abc_seekbar_tick_mark_material = 2131230850;
	public static final int abc_seekbar_track_material = 2131230851;
	public static final int abc_spinner_mtrl_am_alpha = 2131230852;
	public static final int abc_spinner_textfield_background_material = 2131230853;
	public static final int abc_star_black_48dp = 2131230854;
	public static final int abc_star_half_black_48dp = 2131230855;
	public static final int abc_switch_thumb_material = 2131230856;
	public static final int abc_switch_track_mtrl_alpha = 2131230857;
	public static final int abc_tab_indicator_material = 2131230858;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230859;
	public static final int abc_text_cursor_material = 2131230860;
	public static final int abc_text_select_handle_left_mtrl = 2131230861;
	public static final int abc_text_select_handle_middle_mtrl = 2131230862;
	public static final int abc_text_select_handle_right_mtrl = 2131230863;
	public static final int abc_textfield_activated_mtrl_alpha = 2131230864;
	public static final int abc_textfield_default_mtrl_alpha = 2131230865;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230866;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230867;
	public static final int abc_textfield_search_material = 2131230868;
	public static final int abc_vector_test = 2131230869;
	/**
	 * After abc_vector_test the values jump from 2131230869 to 2131231000, so ids are not
	 * contiguous across the class and none can be worked out from a neighbour's value across such
	 * a jump.
	 */
	public static final int avd_hide_password = 2131231000;
	public static final int avd_show_password = 2131231001;
	/**
	 * bg_setting_login stands alone at 2131231101, and the next field starts again at 2131231128.
	 */
	public static final int bg_setting_login = 2131231101;
	/**
	 * The four btn_checkbox_ fields take 2131231128 to 2131231131 in name order.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131231128;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231129;
	public static final int btn_checkbox_unchecked_mtrl = 2131231130;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231131;
	/**
	 * The run breaks by one here, going from 2131231131 to 2131231133, then continues to
	 * capture_flash_selector at 2131231137.
	 */
	public static final int btn_radio_off_mtrl = 2131231133;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131231134;
	public static final int btn_radio_on_mtrl = 2131231135;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131231136;
	public static final int capture_flash_selector = 2131231137;
	/**
	 * custom_toast_bg at 2131231167 starts a run of six that ends with design_snackbar_background
	 * at 2131231172.
	 */
	public static final int custom_toast_bg = 2131231167;
	public static final int design_fab_background = 2131231168;
	public static final int design_ic_visibility = 2131231169;
	public static final int design_ic_visibility_off = 2131231170;
	public static final int design_password_eye = 2131231171;
	public static final int design_snackbar_background = 2131231172;
	/**
	 * The ic_ fields are mostly separate values, 2131231245, 2131231269, 2131231271 and
	 * 2131231325, followed by short runs starting at 2131231330 and 2131231335.
	 */
	public static final int ic_arrow_back_black_24 = 2131231245;
	public static final int ic_clear_black_24 = 2131231269;
	public static final int ic_clock_black_24dp = 2131231271;
	public static final int ic_keyboard_black_24dp = 2131231325;
	public static final int ic_m3_chip_check = 2131231330;
	public static final int ic_m3_chip_checked_circle = 2131231331;
	public static final int ic_m3_chip_close = 2131231332;
	public static final int ic_mtrl_checked_circle = 2131231335;
	public static final int ic_mtrl_chip_checked_black = 2131231336;
	public static final int ic_mtrl_chip_checked_circle = 2131231337;
	public static final int ic_mtrl_chip_close_circle = 2131231338;
	/**
	 * ic_search_black_24 at 2131231353 and the two icon_flash_ fields at 2131231372 and 2131231373
	 * each come after a jump.
	 */
	public static final int ic_search_black_24 = 2131231353;
	public static final int icon_flash_close = 2131231372;
	public static final int icon_flash_open = 2131231373;
	/**
	 * The m3_ fields run without a break from 2131231410 to 2131231420, eleven values.
	 */
	public static final int m3_appbar_background = 2131231410;
	public static final int m3_avd_hide_password = 2131231411;
	public static final int m3_avd_show_password = 2131231412;
	public static final int m3_password_eye = 2131231413;
	public static final int m3_popupmenu_background_overlay = 2131231414;
	public static final int m3_radiobutton_ripple = 2131231415;
	public static final int m3_selection_control_ripple = 2131231416;
	public static final int m3_tabs_background = 2131231417;
	public static final int m3_tabs_line_indicator = 2131231418;
	public static final int m3_tabs_rounded_line_indicator = 2131231419;
	public static final int m3_tabs_transparent_background = 2131231420;
	/**
	 * The material_ fields restart at 2131231424 and run through 2131231433, ten values.
	 */
	public static final int material_cursor_drawable = 2131231424;
	public static final int material_ic_calendar_black_24dp = 2131231425;
	public static final int material_ic_clear_black_24dp = 2131231426;
	public static final int material_ic_edit_black_24dp = 2131231427;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231428;
	public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231429;
	public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231430;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231431;
	public static final int material_ic_menu_arrow_down_black_24dp = 2131231432;
	public static final int material_ic_menu_arrow_up_black_24dp = 2131231433;
	/**
	 * From here to navigation_empty_icon the values run unbroken from 2131231435 to 2131231529, 95
	 * in all, including the five fields set in the static block.
	 */
	public static final int mt_app_toast_shape = 2131231435;
	public static final int mt_back_arrow = 2131231436;
	public static final int mt_bg_80ffffff_ffffffff = 2131231437;
	public static final int mt_biz_tools_default_icon = 2131231438;
	public static final int mt_bottom_corner6_solid_ffffff_bg = 2131231439;
	public static final int mt_checkbox_checked = 2131231440;
	public static final int mt_checkbox_unchecked = 2131231441;
	public static final int mt_close_icon_big = 2131231442;
	/**
	 * Declared without an initializer, this field gets 2131231443 from the static block. Since it
	 * is not a constant variable, a class that reads it fetches it at run time, and the first such
	 * read triggers this class's initialization; it also cannot serve as a case label in a switch.
	 */
	public static final int mt_common_dialog_bg;
	public static final int mt_confirm_button_background = 2131231444;
	public static final int mt_corner2_ffdb26_solid = 2131231445;
	public static final int mt_corner4_org_stroke_light = 2131231446;
	public static final int mt_corner99_ffe24c_ffdb26_bg = 2131231447;
	public static final int mt_corner99_stroke_bdbfc2_bg = 2131231448;
	/**
	 * Another blank final, assigned 2131231449 in the static block. Giving it an initializer here
	 * as well would not compile, because a final field may be assigned only once.
	 */
	public static final int mt_corner_grey_19000000_stroke_white_bg;
	public static final int mt_corner_org_stroke_1dp = 2131231450;
	public static final int mt_dialog_button_background = 2131231451;
	public static final int mt_divider = 2131231452;
	public static final int mt_divider_gray = 2131231453;
	public static final int mt_divider_meature_4dp = 2131231454;
	/**
	 * A blank final set to 2131231455 by the static block, so it behaves like the other four
	 * uninitialized fields.
	 */
	public static final int mt_event_upload_info_icon;
	public static final int mt_guide_success_icon = 2131231456;
	public static final int mt_icon_arrow = 2131231457;
	public static final int mt_icon_arrow_l = 2131231458;
	public static final int mt_icon_window_close = 2131231459;
	public static final int mt_img_weng_water_mark_logo = 2131231460;
	public static final int mt_input_cursor = 2131231461;
	public static final int mt_log_filter_background = 2131231462;
	public static final int mt_log_info_icon = 2131231463;
	public static final int mt_performance_down_arrow = 2131231464;
	public static final int mt_performance_up_arrow = 2131231465;
	public static final int mt_radio_button_background = 2131231466;
	public static final int mt_radio_button_background_left = 2131231467;
	public static final int mt_radio_button_background_right = 2131231468;
	public static final int mt_radio_button_checked_background = 2131231469;
	public static final int mt_radio_button_checked_background_left = 2131231470;
	public static final int mt_radio_button_checked_background_right = 2131231471;
	public static final int mt_radio_button_normal_background = 2131231472;
	public static final int mt_radio_button_normal_background_left = 2131231473;
	public static final int mt_radio_button_normal_background_right = 2131231474;
	public static final int mt_scoop_info_icon = 2131231475;
	/**
	 * This field and the next are both blank finals, set to 2131231476 and 2131231477 by the
	 * static block.
	 */
	public static final int mt_selector_bg_event;
	public static final int mt_server_change_info_icon;
	/**
	 * mt_shadow_bottom at 2131231478 resumes the constant-initialized fields right after the last
	 * static-block value, 2131231477.
	 */
	public static final int mt_shadow_bottom = 2131231478;
	public static final int mt_switch_background = 2131231479;
	public static final int mt_system_jump_info_icon = 2131231480;
	/**
	 * mt_thanos_group_background and mt_thanos_icon are ordinary constants, 2131231481 and
	 * 2131231482, so classes that read them get the values copied in at compile time.
	 */
	public static final int mt_thanos_group_background = 2131231481;
	public static final int mt_thanos_icon = 2131231482;
	public static final int mt_title_back = 2131231483;
	public static final int mt_top_bar_shadow = 2131231484;
	public static final int mt_vw_setting_item_background = 2131231485;
	public static final int mt_widget_check_bg_circle = 2131231486;
	public static final int mt_widget_check_bg_rect = 2131231487;
	public static final int mt_widget_checkbox_bt = 2131231488;
	public static final int mt_widget_checkbox_bt_checked = 2131231489;
	public static final int mt_widget_radio_bt = 2131231490;
	public static final int mt_widget_radio_bt_checked = 2131231491;
	/**
	 * The mtrl_ fields carry the same run on from mt_widget_radio_bt_checked, going from
	 * 2131231491 to 2131231492.
	 */
	public static final int mtrl_bottomsheet_drag_handle = 2131231492;
	public static final int mtrl_checkbox_button = 2131231493;
	public static final int mtrl_checkbox_button_checked_unchecked = 2131231494;
	public static final int mtrl_checkbox_button_icon = 2131231495;
	public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231496;
	public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231497;
	public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231498;
	public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231499;
	public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231500;
	public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231501;
	public static final int mtrl_checkbox_button_unchecked_checked = 2131231502;
	/**
	 * mtrl_dialog_background at 2131231503 follows mtrl_checkbox_button_unchecked_checked at
	 * 2131231502, so name order holds across the whole checkbox group.
	 */
	public static final int mtrl_dialog_background = 2131231503;
	public static final int mtrl_dropdown_arrow = 2131231504;
	public static final int mtrl_ic_arrow_drop_down = 2131231505;
	public static final int mtrl_ic_arrow_drop_up = 2131231506;
	public static final int mtrl_ic_cancel = 2131231507;
	public static final int mtrl_ic_check_mark = 2131231508;
	public static final int mtrl_ic_checkbox_checked = 2131231509;
	public static final int mtrl_ic_checkbox_unchecked = 2131231510;
	public static final int mtrl_ic_error = 2131231511;
	public static final int mtrl_ic_indeterminate = 2131231512;
	public static final int mtrl_navigation_bar_item_background = 2131231513;
	public static final int mtrl_popupmenu_background = 2131231514;
	public static final int mtrl_popupmenu_background_overlay = 2131231515;
	/**
	 * The ten mtrl_switch_thumb fields take 2131231516 through 2131231525 in name order, so
	 * sorting decides each one's place: pressed_checked at 2131231521 comes before
	 * pressed_unchecked at 2131231522.
	 */
	public static final int mtrl_switch_thumb = 2131231516;
	public static final int mtrl_switch_thumb_checked = 2131231517;
	public static final int mtrl_switch_thumb_checked_pressed = 2131231518;
	public static final int mtrl_switch_thumb_checked_unchecked = 2131231519;
	public static final int mtrl_switch_thumb_pressed = 2131231520;
	public static final int mtrl_switch_thumb_pressed_checked = 2131231521;
	public static final int mtrl_switch_thumb_pressed_unchecked = 2131231522;
	public static final int mtrl_switch_thumb_unchecked = 2131231523;
	public static final int mtrl_switch_thumb_unchecked_checked = 2131231524;
	public static final int mtrl_switch_thumb_unchecked_pressed = 2131231525;
	public static final int mtrl_switch_track = 2131231526;
	public static final int mtrl_switch_track_decoration = 2131231527;
	public static final int mtrl_tabs_default_indicator = 2131231528;
	public static final int navigation_empty_icon = 2131231529;
	/**
	 * A gap of one, from 2131231529 to 2131231531, starts the notification run of twelve values,
	 * which ends at 2131231542.
	 */
	public static final int notification_action_background = 2131231531;
	public static final int notification_bg = 2131231532;
	public static final int notification_bg_low = 2131231533;
	public static final int notification_bg_low_normal = 2131231534;
	public static final int notification_bg_low_pressed = 2131231535;
	public static final int notification_bg_normal = 2131231536;
	public static final int notification_bg_normal_pressed = 2131231537;
	public static final int notification_icon_background = 2131231538;
	public static final int notification_template_icon_bg = 2131231539;
	public static final int notification_template_icon_low_bg = 2131231540;
	public static final int notification_tile_bg = 2131231541;
	public static final int notify_panel_notification_icon_bg = 2131231542;
	/**
	 * scan_line at 2131231557 opens a run of twenty values that includes every scankit_ field and
	 * ends with scanningframe at 2131231576.
	 */
	public static final int scan_line = 2131231557;
	public static final int scankit_appbar_pressed_selected = 2131231558;
	public static final int scankit_appbar_pressed_shape = 2131231559;
	public static final int scankit_back = 2131231560;
	public static final int scankit_dialog_bg = 2131231561;
	public static final int scankit_flash_selected_selector2 = 2131231562;
	public static final int scankit_flash_selector = 2131231563;
	public static final int scankit_flashlight_layer_off = 2131231564;
	public static final int scankit_flashlight_layer_on = 2131231565;
	public static final int scankit_flashlight_off = 2131231566;
	public static final int scankit_flashlight_on = 2131231567;
	public static final int scankit_hivision_light = 2131231568;
	public static final int scankit_ic_back = 2131231569;
	public static final int scankit_ic_light_off = 2131231570;
	public static final int scankit_ic_light_on = 2131231571;
	public static final int scankit_ic_photo = 2131231572;
	public static final int scankit_photo = 2131231573;
	public static final int scankit_scan_light = 2131231574;
	public static final int scankit_scan_tail = 2131231575;
	public static final int scanningframe = 2131231576;
	/**
	 * The last three fields, 2131231588 to 2131231590, close the class, with its highest value on
	 * tooltip_frame_light.
	 */
	public static final int test_level_drawable = 2131231588;
	public static final int tooltip_frame_dark = 2131231589;
	public static final int tooltip_frame_light = 2131231590;
}
