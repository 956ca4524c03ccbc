/*
 * Maps string resource names to int Android resource IDs, so code can pass a constant to platform
 * APIs such as Resources.getString instead of looking a string up by name. Every field is a public
 * static final int, and every value shares the upper half 0x7f10 while the lower half is unique.
 * The values ascend in declaration order. All fields but one are compile-time constants that javac
 * copies into the classes that use them. empty_no_data_tips instead gets its value from the static
 * initializer at the end, so callers read it from this class at run time.
 */
package com.tools.app.base;

/**
 * Final with a private constructor, so it serves only as a namespace of IDs. Each number must
 * match the packaged resource table: a hand-edited value makes a lookup return a different string,
 * or fail with Resources.NotFoundException if no entry has that ID.
 */
public final class R$string {
  /**
   * Under the platform's resource ID layout, an ID splits into a package byte, a type byte and a
   * 16-bit entry index. 0x7f100000 gives package 0x7f, type 0x10 and entry 0, and the next field,
   * 0x7f100001, is entry 1 of the same type.
   */
  public static final int abc_action_bar_home_description = 0x7f100000;

  public static final int abc_action_bar_up_description = 0x7f100001;

  public static final int abc_action_menu_overflow_description = 0x7f100002;

  public static final int abc_action_mode_done = 0x7f100003;

  public static final int abc_activity_chooser_view_see_all = 0x7f100004;

  public static final int abc_activitychooserview_choose_application = 0x7f100005;

  public static final int abc_capital_off = 0x7f100006;

  public static final int abc_capital_on = 0x7f100007;

  public static final int abc_menu_alt_shortcut_label = 0x7f100008;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f100009;

  public static final int abc_menu_delete_shortcut_label = 0x7f10000a;

  public static final int abc_menu_enter_shortcut_label = 0x7f10000b;

  public static final int abc_menu_function_shortcut_label = 0x7f10000c;

  public static final int abc_menu_meta_shortcut_label = 0x7f10000d;

  public static final int abc_menu_shift_shortcut_label = 0x7f10000e;

  public static final int abc_menu_space_shortcut_label = 0x7f10000f;

  public static final int abc_menu_sym_shortcut_label = 0x7f100010;

  public static final int abc_prepend_shortcut_label = 0x7f100011;

  public static final int abc_search_hint = 0x7f100012;

  public static final int abc_searchview_description_clear = 0x7f100013;

  public static final int abc_searchview_description_query = 0x7f100014;

  public static final int abc_searchview_description_search = 0x7f100015;

  public static final int abc_searchview_description_submit = 0x7f100016;

  public static final int abc_searchview_description_voice = 0x7f100017;

  public static final int abc_shareactionprovider_share_with = 0x7f100018;

  public static final int abc_shareactionprovider_share_with_application = 0x7f100019;

  public static final int abc_toolbar_collapse_description = 0x7f10001a;

  /**
   * The entry index jumps here from 0x1a to 0x26. IDs in this class are unique but not contiguous,
   * so code must never derive one string's ID by adding an offset to another's.
   */
  public static final int androidx_startup = 0x7f100026;

  public static final int app_name = 0x7f100027;

  /**
   * Field order follows the ASCII order of the names, and the IDs ascend with it. Since '_' sorts
   * before 'b', app_name (0x7f100027) comes before appbar_scrolling_view_behavior (0x7f100032),
   * and bottom_sheet_behavior likewise precedes the bottomsheet_ entries.
   */
  public static final int appbar_scrolling_view_behavior = 0x7f100032;

  public static final int bottom_sheet_behavior = 0x7f100038;

  public static final int bottomsheet_action_collapse = 0x7f100039;

  public static final int bottomsheet_action_expand = 0x7f10003a;

  public static final int bottomsheet_action_expand_halfway = 0x7f10003b;

  public static final int bottomsheet_drag_handle_clicked = 0x7f10003c;

  public static final int bottomsheet_drag_handle_content_description = 0x7f10003d;

  public static final int call_notification_answer_action = 0x7f10003e;

  public static final int call_notification_answer_video_action = 0x7f10003f;

  public static final int call_notification_decline_action = 0x7f100040;

  public static final int call_notification_hang_up_action = 0x7f100041;

  public static final int call_notification_incoming_text = 0x7f100042;

  public static final int call_notification_ongoing_text = 0x7f100043;

  public static final int call_notification_screening_text = 0x7f100044;

  /**
   * Plain labels such as this one and ok further down sit between the prefixed groups only because
   * of that name ordering. Their IDs, 0x7f10004a and 0x7f10013d, carry no grouping meaning.
   */
  public static final int cancel = 0x7f10004a;

  public static final int character_counter_content_description = 0x7f10004e;

  public static final int character_counter_overflowed_content_description = 0x7f10004f;

  public static final int character_counter_pattern = 0x7f100050;

  public static final int clear_text_end_icon_content_description = 0x7f100057;

  public static final int dest_title = 0x7f10006a;

  /**
   * Declared without an initializer, so this is a blank final rather than a constant variable. It
   * cannot be a switch case label or an annotation value, and every read loads it from this class
   * instead of being inlined. Its value, 0x7f100088, is assigned in the static block below. It
   * still fits the ascending order, between dest_title at 0x7f10006a and empty_no_net_button at
   * 0x7f100089.
   */
  public static final int empty_no_data_tips;

  public static final int empty_no_net_button = 0x7f100089;

  public static final int empty_no_net_tips = 0x7f10008a;

  public static final int error_a11y_label = 0x7f10008b;

  public static final int error_icon_content_description = 0x7f10008c;

  public static final int exposed_dropdown_menu_content_description = 0x7f100090;

  public static final int fab_transformation_scrim_behavior = 0x7f100091;

  public static final int fab_transformation_sheet_behavior = 0x7f100092;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f10009d;

  public static final int icon_content_description = 0x7f1000c7;

  public static final int item_view_role_description = 0x7f1000c8;

  public static final int loading = 0x7f1000cb;

  /**
   * From here through the material_ and mtrl_ groups, the entry indices run without a gap from
   * 0xce to 0xf3. They then skip 0xf4 and 0xf5 and resume at 0xf6 with
   * mtrl_badge_numberless_content_description.
   */
  public static final int m3_exceed_max_badge_text_suffix = 0x7f1000ce;

  public static final int m3_ref_typeface_brand_medium = 0x7f1000cf;

  public static final int m3_ref_typeface_brand_regular = 0x7f1000d0;

  public static final int m3_ref_typeface_plain_medium = 0x7f1000d1;

  public static final int m3_ref_typeface_plain_regular = 0x7f1000d2;

  public static final int m3_sys_motion_easing_emphasized = 0x7f1000d3;

  public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f1000d4;

  public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f1000d5;

  public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f1000d6;

  public static final int m3_sys_motion_easing_legacy = 0x7f1000d7;

  public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f1000d8;

  public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f1000d9;

  public static final int m3_sys_motion_easing_linear = 0x7f1000da;

  public static final int m3_sys_motion_easing_standard = 0x7f1000db;

  public static final int m3_sys_motion_easing_standard_accelerate = 0x7f1000dc;

  public static final int m3_sys_motion_easing_standard_decelerate = 0x7f1000dd;

  public static final int material_clock_display_divider = 0x7f1000de;

  public static final int material_clock_toggle_content_description = 0x7f1000df;

  public static final int material_hour_24h_suffix = 0x7f1000e0;

  public static final int material_hour_selection = 0x7f1000e1;

  public static final int material_hour_suffix = 0x7f1000e2;

  public static final int material_minute_selection = 0x7f1000e3;

  public static final int material_minute_suffix = 0x7f1000e4;

  public static final int material_motion_easing_accelerated = 0x7f1000e5;

  public static final int material_motion_easing_decelerated = 0x7f1000e6;

  public static final int material_motion_easing_emphasized = 0x7f1000e7;

  public static final int material_motion_easing_linear = 0x7f1000e8;

  public static final int material_motion_easing_standard = 0x7f1000e9;

  public static final int material_slider_range_end = 0x7f1000ea;

  public static final int material_slider_range_start = 0x7f1000eb;

  public static final int material_slider_value = 0x7f1000ec;

  public static final int material_timepicker_am = 0x7f1000ed;

  public static final int material_timepicker_clock_mode_description = 0x7f1000ee;

  public static final int material_timepicker_hour = 0x7f1000ef;

  public static final int material_timepicker_minute = 0x7f1000f0;

  public static final int material_timepicker_pm = 0x7f1000f1;

  public static final int material_timepicker_select_time = 0x7f1000f2;

  public static final int material_timepicker_text_input_mode_description = 0x7f1000f3;

  public static final int mtrl_badge_numberless_content_description = 0x7f1000f6;

  public static final int mtrl_checkbox_button_icon_path_checked = 0x7f1000f7;

  public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f1000f8;

  public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f1000f9;

  public static final int mtrl_checkbox_button_icon_path_name = 0x7f1000fa;

  public static final int mtrl_checkbox_button_path_checked = 0x7f1000fb;

  public static final int mtrl_checkbox_button_path_group_name = 0x7f1000fc;

  public static final int mtrl_checkbox_button_path_name = 0x7f1000fd;

  public static final int mtrl_checkbox_button_path_unchecked = 0x7f1000fe;

  public static final int mtrl_checkbox_state_description_checked = 0x7f1000ff;

  public static final int mtrl_checkbox_state_description_indeterminate = 0x7f100100;

  public static final int mtrl_checkbox_state_description_unchecked = 0x7f100101;

  public static final int mtrl_chip_close_icon_content_description = 0x7f100102;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f100103;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f100104;

  public static final int mtrl_picker_a11y_next_month = 0x7f100105;

  public static final int mtrl_picker_a11y_prev_month = 0x7f100106;

  public static final int mtrl_picker_announce_current_range_selection = 0x7f100107;

  public static final int mtrl_picker_announce_current_selection = 0x7f100108;

  public static final int mtrl_picker_announce_current_selection_none = 0x7f100109;

  /**
   * This pair, 0x7f10010a and 0x7f10010b, and the mtrl_timepicker_cancel and
   * mtrl_timepicker_confirm pair, 0x7f100132 and 0x7f100133, are separate resource entries. Code
   * that compares IDs must not treat one pair as the other.
   */
  public static final int mtrl_picker_cancel = 0x7f10010a;

  public static final int mtrl_picker_confirm = 0x7f10010b;

  public static final int mtrl_picker_date_header_selected = 0x7f10010c;

  public static final int mtrl_picker_date_header_title = 0x7f10010d;

  public static final int mtrl_picker_date_header_unselected = 0x7f10010e;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f10010f;

  public static final int mtrl_picker_end_date_description = 0x7f100110;

  public static final int mtrl_picker_invalid_format = 0x7f100111;

  public static final int mtrl_picker_invalid_format_example = 0x7f100112;

  public static final int mtrl_picker_invalid_format_use = 0x7f100113;

  public static final int mtrl_picker_invalid_range = 0x7f100114;

  public static final int mtrl_picker_navigate_to_current_year_description = 0x7f100115;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f100116;

  public static final int mtrl_picker_out_of_range = 0x7f100117;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f100118;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f100119;

  public static final int mtrl_picker_range_header_selected = 0x7f10011a;

  public static final int mtrl_picker_range_header_title = 0x7f10011b;

  public static final int mtrl_picker_range_header_unselected = 0x7f10011c;

  public static final int mtrl_picker_save = 0x7f10011d;

  public static final int mtrl_picker_start_date_description = 0x7f10011e;

  public static final int mtrl_picker_text_input_date_hint = 0x7f10011f;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f100120;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f100121;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f100122;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f100123;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f100124;

  public static final int mtrl_picker_today_description = 0x7f100125;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f100126;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f100127;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f100128;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f100129;

  public static final int mtrl_switch_thumb_group_name = 0x7f10012a;

  public static final int mtrl_switch_thumb_path_checked = 0x7f10012b;

  public static final int mtrl_switch_thumb_path_morphing = 0x7f10012c;

  public static final int mtrl_switch_thumb_path_name = 0x7f10012d;

  public static final int mtrl_switch_thumb_path_pressed = 0x7f10012e;

  public static final int mtrl_switch_thumb_path_unchecked = 0x7f10012f;

  public static final int mtrl_switch_track_decoration_path = 0x7f100130;

  public static final int mtrl_switch_track_path = 0x7f100131;

  public static final int mtrl_timepicker_cancel = 0x7f100132;

  public static final int mtrl_timepicker_confirm = 0x7f100133;

  /**
   * The two nav_ IDs are adjacent, 0x136 and 0x137, but the entry before them is 0x133. As
   * elsewhere, only uniqueness of IDs holds, not continuity.
   */
  public static final int nav_app_bar_navigate_up_description = 0x7f100136;

  public static final int nav_app_bar_open_drawer_description = 0x7f100137;

  public static final int ok = 0x7f10013d;

  public static final int password_toggle_content_description = 0x7f100140;

  public static final int path_password_eye = 0x7f100141;

  public static final int path_password_eye_mask_strike_through = 0x7f100142;

  public static final int path_password_eye_mask_visible = 0x7f100143;

  public static final int path_password_strike_through = 0x7f100144;

  /**
   * The index jumps from 0x144 for path_password_strike_through to 0x1c1 here, the widest gap in
   * the class.
   */
  public static final int search_menu_title = 0x7f1001c1;

  public static final int searchbar_scrolling_view_behavior = 0x7f1001c2;

  public static final int searchview_clear_text_content_description = 0x7f1001c3;

  public static final int searchview_navigation_content_description = 0x7f1001c4;

  public static final int side_sheet_accessibility_pane_title = 0x7f1001c6;

  public static final int side_sheet_behavior = 0x7f1001c7;

  /**
   * The srl_ entries form one unbroken run from 0x7f1001d8 through 0x7f1001e8, seventeen IDs in
   * all. The footer set has a nothing entry that the header set lacks, while the header set adds
   * secondary and update. Code that pairs header and footer states cannot assume a matching ID on
   * both sides.
   */
  public static final int srl_component_falsify = 0x7f1001d8;

  public static final int srl_content_empty = 0x7f1001d9;

  public static final int srl_footer_failed = 0x7f1001da;

  public static final int srl_footer_finish = 0x7f1001db;

  public static final int srl_footer_loading = 0x7f1001dc;

  public static final int srl_footer_nothing = 0x7f1001dd;

  public static final int srl_footer_pulling = 0x7f1001de;

  public static final int srl_footer_refreshing = 0x7f1001df;

  public static final int srl_footer_release = 0x7f1001e0;

  public static final int srl_header_failed = 0x7f1001e1;

  public static final int srl_header_finish = 0x7f1001e2;

  public static final int srl_header_loading = 0x7f1001e3;

  public static final int srl_header_pulling = 0x7f1001e4;

  public static final int srl_header_refreshing = 0x7f1001e5;

  public static final int srl_header_release = 0x7f1001e6;

  public static final int srl_header_secondary = 0x7f1001e7;

  public static final int srl_header_update = 0x7f1001e8;

  /**
   * After the srl_ run the index skips 0x1e9 and 0x1ea. The remaining entries then jump to 0x211,
   * 0x214 and 0x25a.
   */
  public static final int status_bar_notification_info_overflow = 0x7f1001eb;

  public static final int tap_to_retry = 0x7f100211;

  public static final int tip_title = 0x7f100214;

  /**
   * Largest value in the class, 0x7f10025a. Code that sizes a table by entry index would need
   * 0x25a + 1 = 603 slots to cover every ID here.
   */
  public static final int warm_tip_title = 0x7f10025a;

  static {
    // Runs once, when the JVM initializes the class. Reads of the inlined constants elsewhere do
    // not trigger that initialization, because the compiler copied their values into the using
    // classes. A read of this blank final does trigger it. The field keeps this value from then
    // on.
    empty_no_data_tips = 0x7f100088;
  }

  /**
   * Private and empty, so no code outside the class can create an instance. All access goes
   * through the static fields.
   */
  private R$string() {}
}
