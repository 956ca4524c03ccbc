/*
 * Maps each name below to a fixed int identifier for a drawable resource, so code can refer to an
 * image or shape through a checked Java name rather than a raw number. All fields are static final
 * ints read straight off the class, and the private constructor means no instance is ever
 * involved. The values run in steps of exactly one, from 0x7f070028 up to 0x7f07025e, while the
 * names ascend in character order. That gives 567 distinct identifiers that share the same upper
 * sixteen bits. The class holds no mutable state, and the order in which fields are read makes no
 * difference.
 */
package com.tools.app;

/**
 * Final, with only static members: there is nothing to subclass or construct, and every lookup is
 * a plain static field read such as R$drawable.close. Each field is a primitive compile-time
 * constant, so the Java compiler copies its value into any class that reads it. A class compiled
 * against an older copy of this file therefore keeps the old number until that class is itself
 * recompiled.
 */
public final class R$drawable {
  /**
   * Lowest value in the class, 2131165224 in decimal. Every following field is exactly one higher
   * than the one before it: 0x7f070028 here, 0x7f070029 next, and so on. The top byte 0x7f leaves
   * the int sign bit clear, so every value in this class is positive. Signed comparison or sorting
   * on them therefore gives the same order as their hex form.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070028;

  /**
   * In the Android resource identifier layout, the top byte is the package, the next byte is the
   * type and the low sixteen bits are the entry index. Every field here shares 0x7f07 in the upper
   * half, so only the low half tells them apart. Here that low half is 0x0029, one past the field
   * above.
   */
  public static final int abc_action_bar_item_background_material = 0x7f070029;

  public static final int abc_btn_borderless_material = 0x7f07002a;

  public static final int abc_btn_check_material = 0x7f07002b;

  public static final int abc_btn_check_material_anim = 0x7f07002c;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07002d;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07002e;

  public static final int abc_btn_colored_material = 0x7f07002f;

  public static final int abc_btn_default_mtrl_shape = 0x7f070030;

  public static final int abc_btn_radio_material = 0x7f070031;

  public static final int abc_btn_radio_material_anim = 0x7f070032;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070033;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070034;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070035;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070036;

  public static final int abc_cab_background_internal_bg = 0x7f070037;

  public static final int abc_cab_background_top_material = 0x7f070038;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070039;

  public static final int abc_control_background_material = 0x7f07003a;

  public static final int abc_dialog_material_background = 0x7f07003b;

  public static final int abc_edit_text_material = 0x7f07003c;

  public static final int abc_ic_ab_back_material = 0x7f07003d;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07003e;

  public static final int abc_ic_clear_material = 0x7f07003f;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070040;

  public static final int abc_ic_go_search_api_material = 0x7f070041;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070042;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070043;

  public static final int abc_ic_menu_overflow_material = 0x7f070044;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070045;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070046;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070047;

  public static final int abc_ic_search_api_material = 0x7f070048;

  public static final int abc_ic_voice_search_api_material = 0x7f070049;

  public static final int abc_item_background_holo_dark = 0x7f07004a;

  public static final int abc_item_background_holo_light = 0x7f07004b;

  public static final int abc_list_divider_material = 0x7f07004c;

  public static final int abc_list_divider_mtrl_alpha = 0x7f07004d;

  public static final int abc_list_focused_holo = 0x7f07004e;

  public static final int abc_list_longpressed_holo = 0x7f07004f;

  public static final int abc_list_pressed_holo_dark = 0x7f070050;

  public static final int abc_list_pressed_holo_light = 0x7f070051;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070052;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070053;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070054;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070055;

  public static final int abc_list_selector_holo_dark = 0x7f070056;

  public static final int abc_list_selector_holo_light = 0x7f070057;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070058;

  public static final int abc_popup_background_mtrl_mult = 0x7f070059;

  public static final int abc_ratingbar_indicator_material = 0x7f07005a;

  public static final int abc_ratingbar_material = 0x7f07005b;

  public static final int abc_ratingbar_small_material = 0x7f07005c;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07005d;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07005e;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07005f;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070060;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070061;

  public static final int abc_seekbar_thumb_material = 0x7f070062;

  public static final int abc_seekbar_tick_mark_material = 0x7f070063;

  public static final int abc_seekbar_track_material = 0x7f070064;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070065;

  public static final int abc_spinner_textfield_background_material = 0x7f070066;

  public static final int abc_star_black_48dp = 0x7f070067;

  public static final int abc_star_half_black_48dp = 0x7f070068;

  public static final int abc_switch_thumb_material = 0x7f070069;

  public static final int abc_switch_track_mtrl_alpha = 0x7f07006a;

  public static final int abc_tab_indicator_material = 0x7f07006b;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07006c;

  public static final int abc_text_cursor_material = 0x7f07006d;

  public static final int abc_text_select_handle_left_mtrl = 0x7f07006e;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f07006f;

  public static final int abc_text_select_handle_right_mtrl = 0x7f070070;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070071;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070072;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070073;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070074;

  public static final int abc_textfield_search_material = 0x7f070075;

  /**
   * The value follows purely from position in the sorted list. This field comes right after
   * abc_textfield_search_material (0x7f070075), so it takes 0x7f070076. Code that stores or
   * hardcodes the raw number instead of reading the field ties itself to this exact numbering,
   * while code that reads the field gets whatever value it holds at compile time.
   */
  public static final int abc_vector_test = 0x7f070076;

  /**
   * Worked position check: subtracting the first field's value gives the zero-based place in this
   * list. Here 0x7f070077 minus 0x7f070028 is 0x4f, which is 79, so this is the 80th constant,
   * counting abc_ab_share_pack_mtrl_alpha as the first.
   */
  public static final int about = 0x7f070077;

  public static final int agree_vip = 0x7f070078;

  public static final int ai_t1 = 0x7f070079;

  public static final int ai_t2 = 0x7f07007a;

  public static final int ai_t3 = 0x7f07007b;

  public static final int ai_vip_guide_bg = 0x7f07007c;

  public static final int ai_vip_title = 0x7f07007d;

  public static final int alipay_large = 0x7f07007e;

  public static final int alipay_white = 0x7f07007f;

  public static final int app_upgrade_background = 0x7f070080;

  public static final int app_upgrade_button = 0x7f070081;

  public static final int app_upgrade_close = 0x7f070082;

  public static final int app_upgrade_title_background = 0x7f070083;

  public static final int arrow_down = 0x7f070084;

  public static final int arrow_down_black = 0x7f070085;

  public static final int arrow_down_grey = 0x7f070086;

  public static final int arrow_down_pink = 0x7f070087;

  public static final int arrow_down_white = 0x7f070088;

  public static final int authsdk_bg_loading_dialog = 0x7f070089;

  public static final int authsdk_checkbox_checked_bg = 0x7f07008a;

  public static final int authsdk_checkbox_uncheck_bg = 0x7f07008b;

  public static final int authsdk_dialog_login_btn_bg = 0x7f07008c;

  public static final int authsdk_dialog_shape_corner = 0x7f07008d;

  public static final int authsdk_load_dot_white = 0x7f07008e;

  public static final int authsdk_privacy_btn = 0x7f07008f;

  public static final int authsdk_privacy_btn_normal = 0x7f070090;

  public static final int authsdk_privacy_btn_press = 0x7f070091;

  public static final int authsdk_privacyclose_bg = 0x7f070092;

  public static final int authsdk_return_bg = 0x7f070093;

  public static final int authsdk_waiting_icon = 0x7f070094;

  /**
   * The fields avatar (0x7f070095), ic_avatar_default (0x7f070135) and pay_sdk_avatar_default
   * (0x7f0701ec) are three different identifiers. Similar-looking names never share a value in
   * this class, so a caller must pick the exact field it means; one will not stand in for another.
   */
  public static final int avatar = 0x7f070095;

  public static final int avd_hide_password = 0x7f070096;

  public static final int avd_show_password = 0x7f070097;

  public static final int badge_new = 0x7f070098;

  public static final int badge_pay_btn = 0x7f070099;

  public static final int banner_indicator = 0x7f07009a;

  public static final int bg_agree_dialog = 0x7f07009b;

  public static final int bg_blue_border_corner_4 = 0x7f07009c;

  public static final int bg_blue_corner_2 = 0x7f07009d;

  public static final int bg_blue_round = 0x7f07009e;

  public static final int bg_cancel_border_btn = 0x7f07009f;

  public static final int bg_cancel_sub = 0x7f0700a0;

  public static final int bg_capture_btn = 0x7f0700a1;

  public static final int bg_capture_center_btn = 0x7f0700a2;

  public static final int bg_capture_image_count = 0x7f0700a3;

  public static final int bg_chat_left = 0x7f0700a4;

  public static final int bg_chat_right = 0x7f0700a5;

  public static final int bg_chat_time = 0x7f0700a6;

  public static final int bg_circle = 0x7f0700a7;

  public static final int bg_circle_dot = 0x7f0700a8;

  public static final int bg_dialog_cancel = 0x7f0700a9;

  public static final int bg_doc_arc = 0x7f0700aa;

  public static final int bg_doc_trans_progress = 0x7f0700ab;

  public static final int bg_flash_chooser = 0x7f0700ac;

  public static final int bg_grey_top_corner20 = 0x7f0700ad;

  public static final int bg_home_capture = 0x7f0700ae;

  public static final int bg_home_doc = 0x7f0700af;

  public static final int bg_home_input = 0x7f0700b0;

  public static final int bg_home_line = 0x7f0700b1;

  public static final int bg_home_menu = 0x7f0700b2;

  public static final int bg_home_pic = 0x7f0700b3;

  public static final int bg_home_realtime = 0x7f0700b4;

  public static final int bg_home_road = 0x7f0700b5;

  public static final int bg_index = 0x7f0700b6;

  public static final int bg_input = 0x7f0700b7;

  /**
   * bg_input (0x7f0700b7) and bg_input2 (0x7f0700b8) sit next to each other. When one name is a
   * prefix of another, the shorter one sorts first, and the longer follows at once unless some
   * other name falls between them.
   */
  public static final int bg_input2 = 0x7f0700b8;

  public static final int bg_lang_bar_dark = 0x7f0700b9;

  public static final int bg_lang_recyclerview = 0x7f0700ba;

  public static final int bg_lang_recyclerview_dark = 0x7f0700bb;

  public static final int bg_light = 0x7f0700bc;

  public static final int bg_multi_image_result_page = 0x7f0700bd;

  public static final int bg_ocr_scaning = 0x7f0700be;

  public static final int bg_page = 0x7f0700bf;

  public static final int bg_page_grey = 0x7f0700c0;

  public static final int bg_panel = 0x7f0700c1;

  public static final int bg_pay_item_line = 0x7f0700c2;

  public static final int bg_pay_top = 0x7f0700c3;

  public static final int bg_primary_border_btn = 0x7f0700c4;

  public static final int bg_primary_btn = 0x7f0700c5;

  public static final int bg_progress = 0x7f0700c6;

  public static final int bg_radio_btn = 0x7f0700c7;

  public static final int bg_recognize_progress = 0x7f0700c8;

  public static final int bg_rect = 0x7f0700c9;

  public static final int bg_side_select = 0x7f0700ca;

  public static final int bg_splash = 0x7f0700cb;

  public static final int bg_tag = 0x7f0700cc;

  public static final int bg_text_dark = 0x7f0700cd;

  public static final int bg_time = 0x7f0700ce;

  public static final int bg_title = 0x7f0700cf;

  public static final int bg_title_tab = 0x7f0700d0;

  public static final int bg_toast = 0x7f0700d1;

  public static final int bg_translate_card = 0x7f0700d2;

  public static final int bg_translate_lang = 0x7f0700d3;

  public static final int bg_translate_lang_dark = 0x7f0700d4;

  public static final int bg_vip_item_name = 0x7f0700d5;

  public static final int bg_vip_pay = 0x7f0700d6;

  public static final int bg_vip_shadow = 0x7f0700d7;

  public static final int bg_white_bottom_corner = 0x7f0700d8;

  public static final int bg_white_circle = 0x7f0700d9;

  public static final int bg_white_corner_10 = 0x7f0700da;

  public static final int bg_white_corner_12 = 0x7f0700db;

  public static final int bg_white_corner_15 = 0x7f0700dc;

  public static final int bg_white_corner_20 = 0x7f0700dd;

  /**
   * Sorting is character by character, not numeric. The bg_white_corner_ fields run _10
   * (0x7f0700da), _12, _15, _20 and then _5 (0x7f0700de), because the character '2' sorts before
   * '5'. Code that assumes the numeric suffix predicts the value order would get this group wrong.
   */
  public static final int bg_white_corner_5 = 0x7f0700de;

  public static final int bg_white_round = 0x7f0700df;

  public static final int bg_white_top_corner20 = 0x7f0700e0;

  /**
   * bg_white_top_corner20 (0x7f0700e0) comes before bg_white_top_corner_10 (0x7f0700e1) because
   * the digit '2' sorts ahead of the underscore. This is the same character ordering that governs
   * the whole list.
   */
  public static final int bg_white_top_corner_10 = 0x7f0700e1;

  public static final int btn_checkbox_checked_mtrl = 0x7f0700e2;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700e3;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0700e4;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700e5;

  public static final int btn_radio_off_mtrl = 0x7f0700e6;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700e7;

  /**
   * The radio on/off fields and their transition fields form a run of four separate values,
   * 0x7f0700e6 to 0x7f0700e9. All are compile-time constants with no two alike, so they can appear
   * together as case labels in one switch without a duplicate-label error.
   */
  public static final int btn_radio_on_mtrl = 0x7f0700e8;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700e9;

  public static final int chat = 0x7f0700ea;

  public static final int chat_gpt = 0x7f0700eb;

  public static final int chat_left_guide = 0x7f0700ec;

  public static final int chat_right_guide = 0x7f0700ed;

  /**
   * Every field is a plain int, so the compiler accepts any int where one of these is expected.
   * Passing check_no (0x7f0700ee) where check_yes (0x7f0700f1) was meant still compiles. So does
   * passing an int that matches no field here. Neither mistake can surface until the value is used
   * at run time.
   */
  public static final int check_no = 0x7f0700ee;

  public static final int check_no_rect = 0x7f0700ef;

  public static final int check_no_red = 0x7f0700f0;

  public static final int check_yes = 0x7f0700f1;

  public static final int check_yes_rect = 0x7f0700f2;

  public static final int check_yes_red = 0x7f0700f3;

  public static final int close = 0x7f0700f4;

  /**
   * comment_avatar0 through comment_avatar5 are contiguous, 0x7f0700f5 to 0x7f0700fa, so with
   * these values comment_avatar0 + 3 equals comment_avatar3 (0x7f0700f8). That arithmetic holds
   * only while no other field's value falls between them. Reading the named field for each index
   * does not depend on the spacing at all.
   */
  public static final int comment_avatar0 = 0x7f0700f5;

  public static final int comment_avatar1 = 0x7f0700f6;

  public static final int comment_avatar2 = 0x7f0700f7;

  public static final int comment_avatar3 = 0x7f0700f8;

  public static final int comment_avatar4 = 0x7f0700f9;

  public static final int comment_avatar5 = 0x7f0700fa;

  public static final int common_arrow_right = 0x7f0700fb;

  public static final int contact = 0x7f0700fc;

  public static final int copy = 0x7f0700fd;

  public static final int default_scroll_handle_bottom = 0x7f0700fe;

  /**
   * The low sixteen bits here are 0x00ff, and the next field rolls over to 0x0100. The step is
   * still one and the upper half 0x7f07 stays the same, so the byte boundary changes nothing about
   * how these values compare or are used.
   */
  public static final int default_scroll_handle_left = 0x7f0700ff;

  public static final int default_scroll_handle_right = 0x7f070100;

  public static final int default_scroll_handle_top = 0x7f070101;

  public static final int delete = 0x7f070102;

  public static final int design_fab_background = 0x7f070103;

  public static final int design_ic_visibility = 0x7f070104;

  public static final int design_ic_visibility_off = 0x7f070105;

  public static final int design_password_eye = 0x7f070106;

  public static final int design_snackbar_background = 0x7f070107;

  public static final int dialog_insert_bg = 0x7f070108;

  public static final int dialog_origin_shape = 0x7f070109;

  public static final int doc = 0x7f07010a;

  public static final int doc_record = 0x7f07010b;

  public static final int edit = 0x7f07010c;

  public static final int element = 0x7f07010d;

  public static final int empty = 0x7f07010e;

  public static final int exchange = 0x7f07010f;

  public static final int exchange_blue = 0x7f070110;

  public static final int exchange_small = 0x7f070111;

  public static final int exchange_thin = 0x7f070112;

  /**
   * explain_step1 to explain_step3 run 0x7f070113 to 0x7f070115, one apart. Single-digit suffixes
   * like these do sort in numeric order. A suffix of 10 would sort before 2, as the
   * bg_white_corner_ group shows.
   */
  public static final int explain_step1 = 0x7f070113;

  public static final int explain_step2 = 0x7f070114;

  public static final int explain_step3 = 0x7f070115;

  public static final int feedback = 0x7f070116;

  public static final int feedback_card = 0x7f070117;

  public static final int history = 0x7f070118;

  public static final int hms_core_icon = 0x7f070119;

  public static final int home_bg = 0x7f07011a;

  public static final int home_capture = 0x7f07011b;

  public static final int home_doc = 0x7f07011c;

  public static final int home_menu = 0x7f07011d;

  public static final int home_mic = 0x7f07011e;

  public static final int home_pic = 0x7f07011f;

  public static final int home_realtime = 0x7f070120;

  public static final int home_road = 0x7f070121;

  public static final int huawei = 0x7f070122;

  public static final int hw_cloud_dialog_bg = 0x7f070123;

  public static final int hw_cloud_dialog_button_bg = 0x7f070124;

  public static final int hw_cloud_dialog_button_bg_blue = 0x7f070125;

  public static final int hw_cloud_dialog_button_bg_without_insert = 0x7f070126;

  public static final int hw_cloud_dialog_button_bg_without_insert_blue = 0x7f070127;

  public static final int hw_cloud_dialog_button_normal = 0x7f070128;

  public static final int hw_cloud_dialog_button_normal_blue = 0x7f070129;

  public static final int hw_cloud_dialog_button_pressed = 0x7f07012a;

  public static final int hw_cloud_dialog_button_pressed_blue = 0x7f07012b;

  public static final int hw_cloud_dialog_divider = 0x7f07012c;

  public static final int hw_cloud_dialog_insert = 0x7f07012d;

  public static final int hwid_auth_button_background = 0x7f07012e;

  public static final int hwid_auth_button_normal = 0x7f07012f;

  public static final int hwid_auth_button_round_black = 0x7f070130;

  public static final int hwid_auth_button_round_normal = 0x7f070131;

  public static final int hwid_auth_button_round_white = 0x7f070132;

  public static final int hwid_auth_button_white = 0x7f070133;

  /**
   * Position check near the middle of the list: 0x7f070134 minus 0x7f070028 is 0x10c, which is
   * 268, so this is the 269th field. The same subtraction applied to any field gives its
   * zero-based place.
   */
  public static final int ic_arrow_back_black_24 = 0x7f070134;

  public static final int ic_avatar_default = 0x7f070135;

  public static final int ic_back = 0x7f070136;

  public static final int ic_back_white = 0x7f070137;

  public static final int ic_call_answer = 0x7f070138;

  public static final int ic_call_answer_low = 0x7f070139;

  public static final int ic_call_answer_video = 0x7f07013a;

  public static final int ic_call_answer_video_low = 0x7f07013b;

  public static final int ic_call_decline = 0x7f07013c;

  public static final int ic_call_decline_low = 0x7f07013d;

  public static final int ic_capture = 0x7f07013e;

  public static final int ic_choose_lang = 0x7f07013f;

  public static final int ic_choose_language = 0x7f070140;

  public static final int ic_choose_language_dark = 0x7f070141;

  public static final int ic_choose_next = 0x7f070142;

  public static final int ic_choose_previous = 0x7f070143;

  public static final int ic_clear_black_24 = 0x7f070144;

  public static final int ic_clock_black_24dp = 0x7f070145;

  public static final int ic_close = 0x7f070146;

  public static final int ic_crop = 0x7f070147;

  public static final int ic_dialog_close = 0x7f070148;

  public static final int ic_doc_dowload = 0x7f070149;

  public static final int ic_doc_f = 0x7f07014a;

  public static final int ic_doc_h = 0x7f07014b;

  public static final int ic_doc_lang = 0x7f07014c;

  public static final int ic_doc_p = 0x7f07014d;

  public static final int ic_doc_record_warning = 0x7f07014e;

  public static final int ic_doc_t = 0x7f07014f;

  public static final int ic_doc_trans_exchange_lang = 0x7f070150;

  public static final int ic_doc_trans_exchange_lang_disable = 0x7f070151;

  public static final int ic_doc_trans_forward = 0x7f070152;

  public static final int ic_doc_trans_forward_disable = 0x7f070153;

  public static final int ic_doc_trans_upload = 0x7f070154;

  public static final int ic_doc_w = 0x7f070155;

  public static final int ic_doc_x = 0x7f070156;

  /**
   * The four ic_flash_ fields take 0x7f070157 to 0x7f07015a in the order auto, light, off, on.
   * That is alphabetical order, not any order of modes, so code that cycles through these states
   * must list the fields explicitly rather than step through the values.
   */
  public static final int ic_flash_auto = 0x7f070157;

  public static final int ic_flash_light = 0x7f070158;

  public static final int ic_flash_off = 0x7f070159;

  public static final int ic_flash_on = 0x7f07015a;

  public static final int ic_fullscreen = 0x7f07015b;

  public static final int ic_gallery = 0x7f07015c;

  public static final int ic_halfscreen = 0x7f07015d;

  public static final int ic_help = 0x7f07015e;

  public static final int ic_history = 0x7f07015f;

  public static final int ic_history_light = 0x7f070160;

  public static final int ic_history_white = 0x7f070161;

  public static final int ic_keyboard_black_24dp = 0x7f070162;

  public static final int ic_launcher_background = 0x7f070163;

  public static final int ic_left = 0x7f070164;

  public static final int ic_loading = 0x7f070165;

  /**
   * ic_m3_chip_check (0x7f070166) comes before ic_mtrl_checked_circle (0x7f070169) because the
   * digit '3' sorts ahead of the letter 't'. The same rule puts the m3_ block, starting at
   * 0x7f070198, ahead of material_ at 0x7f0701a3.
   */
  public static final int ic_m3_chip_check = 0x7f070166;

  public static final int ic_m3_chip_checked_circle = 0x7f070167;

  public static final int ic_m3_chip_close = 0x7f070168;

  public static final int ic_mtrl_checked_circle = 0x7f070169;

  public static final int ic_mtrl_chip_checked_black = 0x7f07016a;

  public static final int ic_mtrl_chip_checked_circle = 0x7f07016b;

  public static final int ic_mtrl_chip_close_circle = 0x7f07016c;

  public static final int ic_multi_image_action = 0x7f07016d;

  public static final int ic_no_net = 0x7f07016e;

  public static final int ic_one_key_login_selected = 0x7f07016f;

  public static final int ic_one_key_login_unselect = 0x7f070170;

  public static final int ic_op_copy = 0x7f070171;

  public static final int ic_op_excel = 0x7f070172;

  public static final int ic_op_pdf = 0x7f070173;

  public static final int ic_op_show_image = 0x7f070174;

  public static final int ic_op_show_text = 0x7f070175;

  public static final int ic_op_split = 0x7f070176;

  public static final int ic_op_translate = 0x7f070177;

  public static final int ic_op_word = 0x7f070178;

  public static final int ic_permission_audio = 0x7f070179;

  public static final int ic_permission_camera = 0x7f07017a;

  public static final int ic_permission_device = 0x7f07017b;

  public static final int ic_permission_storage = 0x7f07017c;

  public static final int ic_pl_alipay_login = 0x7f07017d;

  public static final int ic_pl_one_key_login_close = 0x7f07017e;

  public static final int ic_pl_sms_login = 0x7f07017f;

  public static final int ic_privacy = 0x7f070180;

  public static final int ic_radio_off = 0x7f070181;

  public static final int ic_radio_on = 0x7f070182;

  public static final int ic_recognize_progress_bg = 0x7f070183;

  public static final int ic_right = 0x7f070184;

  public static final int ic_search_black_24 = 0x7f070185;

  public static final int ic_selected_mode = 0x7f070186;

  public static final int ic_translate_change = 0x7f070187;

  public static final int ic_translate_change_dark = 0x7f070188;

  public static final int ic_translation_copy = 0x7f070189;

  public static final int ic_user_agreement = 0x7f07018a;

  public static final int ic_video_close = 0x7f07018b;

  public static final int ic_vip_hat = 0x7f07018c;

  public static final int icon_clear_input_img = 0x7f07018d;

  public static final int icon_edit_sel_normal_state = 0x7f07018e;

  public static final int icon_edit_sel_state = 0x7f07018f;

  public static final int icon_pl_back_black = 0x7f070190;

  public static final int icon_pl_back_white = 0x7f070191;

  public static final int icon_pl_code_verify_ali_img = 0x7f070192;

  public static final int icon_ts_back_black = 0x7f070193;

  public static final int indicator_blue = 0x7f070194;

  public static final int indicator_white = 0x7f070195;

  public static final int input_del = 0x7f070196;

  public static final int keyboard = 0x7f070197;

  public static final int m3_avd_hide_password = 0x7f070198;

  public static final int m3_avd_show_password = 0x7f070199;

  public static final int m3_bottom_sheet_drag_handle = 0x7f07019a;

  public static final int m3_password_eye = 0x7f07019b;

  public static final int m3_popupmenu_background_overlay = 0x7f07019c;

  public static final int m3_radiobutton_ripple = 0x7f07019d;

  public static final int m3_selection_control_ripple = 0x7f07019e;

  public static final int m3_tabs_background = 0x7f07019f;

  public static final int m3_tabs_line_indicator = 0x7f0701a0;

  public static final int m3_tabs_rounded_line_indicator = 0x7f0701a1;

  public static final int m3_tabs_transparent_background = 0x7f0701a2;

  /**
   * 0x7f0701a3 minus 0x7f070028 is 0x17b, which is 379, so this is the 380th constant. The low
   * half, 0x01a3, stays far below the 0xffff ceiling of the entry field.
   */
  public static final int material_cursor_drawable = 0x7f0701a3;

  public static final int material_ic_calendar_black_24dp = 0x7f0701a4;

  public static final int material_ic_clear_black_24dp = 0x7f0701a5;

  public static final int material_ic_edit_black_24dp = 0x7f0701a6;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0701a7;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0701a8;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0701a9;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0701aa;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0701ab;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0701ac;

  public static final int mic_dark = 0x7f0701ad;

  public static final int mic_grey = 0x7f0701ae;

  public static final int mic_left = 0x7f0701af;

  public static final int mic_right = 0x7f0701b0;

  public static final int mic_white = 0x7f0701b1;

  public static final int more = 0x7f0701b2;

  public static final int more_fuc = 0x7f0701b3;

  public static final int more_pic = 0x7f0701b4;

  public static final int more_pop = 0x7f0701b5;

  /**
   * mtrl_bottomsheet_drag_handle (0x7f0701b6) and m3_bottom_sheet_drag_handle (0x7f07019a) differ
   * in both prefix and spelling. They are separate identifiers 28 apart, and code must use
   * whichever field it actually means.
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7f0701b6;

  public static final int mtrl_checkbox_button = 0x7f0701b7;

  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0701b8;

  public static final int mtrl_checkbox_button_icon = 0x7f0701b9;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0701ba;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0701bb;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0701bc;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0701bd;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0701be;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0701bf;

  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0701c0;

  public static final int mtrl_dialog_background = 0x7f0701c1;

  public static final int mtrl_dropdown_arrow = 0x7f0701c2;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0701c3;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0701c4;

  public static final int mtrl_ic_cancel = 0x7f0701c5;

  public static final int mtrl_ic_check_mark = 0x7f0701c6;

  public static final int mtrl_ic_checkbox_checked = 0x7f0701c7;

  public static final int mtrl_ic_checkbox_unchecked = 0x7f0701c8;

  public static final int mtrl_ic_error = 0x7f0701c9;

  public static final int mtrl_ic_indeterminate = 0x7f0701ca;

  public static final int mtrl_navigation_bar_item_background = 0x7f0701cb;

  public static final int mtrl_popupmenu_background = 0x7f0701cc;

  public static final int mtrl_popupmenu_background_overlay = 0x7f0701cd;

  /**
   * The ten mtrl_switch_thumb fields fill 0x7f0701ce through 0x7f0701d7 without a gap. Within the
   * group, the order follows the suffix text (checked, checked_pressed, checked_unchecked and so
   * on), not any sequence of switch states.
   */
  public static final int mtrl_switch_thumb = 0x7f0701ce;

  public static final int mtrl_switch_thumb_checked = 0x7f0701cf;

  public static final int mtrl_switch_thumb_checked_pressed = 0x7f0701d0;

  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0701d1;

  public static final int mtrl_switch_thumb_pressed = 0x7f0701d2;

  public static final int mtrl_switch_thumb_pressed_checked = 0x7f0701d3;

  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f0701d4;

  public static final int mtrl_switch_thumb_unchecked = 0x7f0701d5;

  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f0701d6;

  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f0701d7;

  public static final int mtrl_switch_track = 0x7f0701d8;

  public static final int mtrl_switch_track_decoration = 0x7f0701d9;

  public static final int mtrl_tabs_default_indicator = 0x7f0701da;

  public static final int navigation_empty_icon = 0x7f0701db;

  public static final int notification_action_background = 0x7f0701dc;

  public static final int notification_bg = 0x7f0701dd;

  public static final int notification_bg_low = 0x7f0701de;

  public static final int notification_bg_low_normal = 0x7f0701df;

  public static final int notification_bg_low_pressed = 0x7f0701e0;

  public static final int notification_bg_normal = 0x7f0701e1;

  public static final int notification_bg_normal_pressed = 0x7f0701e2;

  public static final int notification_icon_background = 0x7f0701e3;

  public static final int notification_oversize_large_icon_bg = 0x7f0701e4;

  public static final int notification_template_icon_bg = 0x7f0701e5;

  public static final int notification_template_icon_low_bg = 0x7f0701e6;

  public static final int notification_tile_bg = 0x7f0701e7;

  public static final int notify_panel_notification_icon_bg = 0x7f0701e8;

  /**
   * 0x7f0701e9 minus 0x7f070028 is 0x1c1, which is 449, so this is the 450th field. That leaves
   * 117 fields after it up to the last one.
   */
  public static final int ok = 0x7f0701e9;

  public static final int pay_sdk_alipay_s = 0x7f0701ea;

  public static final int pay_sdk_alipay_select = 0x7f0701eb;

  public static final int pay_sdk_avatar_default = 0x7f0701ec;

  public static final int pay_sdk_back = 0x7f0701ed;

  public static final int pay_sdk_bg_sub = 0x7f0701ee;

  public static final int pay_sdk_bg_sub_title = 0x7f0701ef;

  public static final int pay_sdk_check_no = 0x7f0701f0;

  public static final int pay_sdk_check_sel = 0x7f0701f1;

  public static final int pay_sdk_check_yes = 0x7f0701f2;

  public static final int pay_sdk_dialog_close = 0x7f0701f3;

  public static final int pay_sdk_empty = 0x7f0701f4;

  public static final int pay_sdk_loading = 0x7f0701f5;

  public static final int pay_sdk_not_select = 0x7f0701f6;

  public static final int pay_sdk_pay_item_line = 0x7f0701f7;

  public static final int pay_sdk_pay_item_name = 0x7f0701f8;

  public static final int pay_sdk_pay_item_top = 0x7f0701f9;

  public static final int pay_sdk_sub_vip = 0x7f0701fa;

  public static final int pay_sdk_vip_1 = 0x7f0701fb;

  public static final int pay_sdk_vip_2 = 0x7f0701fc;

  public static final int pay_sdk_vip_3 = 0x7f0701fd;

  public static final int pay_sdk_vip_4 = 0x7f0701fe;

  /**
   * The low half reaches 0x01ff here, and the field below rolls to 0x0200. This is the second byte
   * rollover in the list, and like the first one at 0x00ff it is just a step of one.
   */
  public static final int pay_sdk_vip_badge = 0x7f0701ff;

  public static final int pay_sdk_wechat_select = 0x7f070200;

  public static final int pay_sdk_wx_s = 0x7f070201;

  public static final int pay_style2_card = 0x7f070202;

  public static final int pic = 0x7f070203;

  public static final int pl_bg_write_radius_six = 0x7f070204;

  public static final int pl_dialog_one_key_page_background = 0x7f070205;

  public static final int pl_shape_one_key_login_btn_normal = 0x7f070206;

  public static final int pl_shape_one_key_login_btn_unselect = 0x7f070207;

  public static final int pl_shape_second_dialog_cancel_bg = 0x7f070208;

  public static final int pl_shape_second_dialog_done_btn = 0x7f070209;

  public static final int pl_web_loading_progress = 0x7f07020a;

  public static final int pop = 0x7f07020b;

  public static final int pop_menu = 0x7f07020c;

  public static final int pop_menu_bg = 0x7f07020d;

  public static final int real_time_mic = 0x7f07020e;

  public static final int realtime = 0x7f07020f;

  public static final int realtime_arrow = 0x7f070210;

  public static final int ripple_blue_big_btn = 0x7f070211;

  public static final int ripple_blue_btn = 0x7f070212;

  public static final int save = 0x7f070213;

  public static final int sel_arrow_down = 0x7f070214;

  public static final int sel_cell = 0x7f070215;

  public static final int sel_chat_en = 0x7f070216;

  public static final int sel_chat_zh = 0x7f070217;

  public static final int sel_check = 0x7f070218;

  public static final int sel_check_rect = 0x7f070219;

  public static final int sel_check_red = 0x7f07021a;

  public static final int sel_code_verify_state = 0x7f07021b;

  public static final int sel_doc_trans_arrow = 0x7f07021c;

  public static final int sel_guide_indicator = 0x7f07021d;

  public static final int sel_language_exchange = 0x7f07021e;

  public static final int sel_mic = 0x7f07021f;

  public static final int sel_pay_alipay = 0x7f070220;

  public static final int sel_pay_btn = 0x7f070221;

  public static final int sel_pay_card = 0x7f070222;

  public static final int sel_pay_item_card = 0x7f070223;

  public static final int sel_pay_wechat = 0x7f070224;

  /**
   * The four sel_tab_ fields (0x7f070225 to 0x7f070228) are distinct from the tab_ and tab_*_sel
   * fields that start at 0x7f07023a. Nothing in this class links a sel_ field to a tab_ field; any
   * pairing exists only where they are used.
   */
  public static final int sel_tab_ai = 0x7f070225;

  public static final int sel_tab_chat = 0x7f070226;

  public static final int sel_tab_home = 0x7f070227;

  public static final int sel_tab_me = 0x7f070228;

  public static final int sel_title_tab = 0x7f070229;

  public static final int setting = 0x7f07022a;

  public static final int shape_code_gradient_enable = 0x7f07022b;

  public static final int shape_code_gradient_normal = 0x7f07022c;

  public static final int shape_f5f5f5_radius25 = 0x7f07022d;

  public static final int shape_second_dialog_cancel_bg = 0x7f07022e;

  public static final int shape_second_dialog_done_btn = 0x7f07022f;

  public static final int shape_top_white_radius_16 = 0x7f070230;

  /**
   * shapw_white_radius10 sorts after every shape_ name because its fifth character, 'w', follows
   * 'e'. That is why it sits at 0x7f070231, directly after shape_top_white_radius_16 at
   * 0x7f070230.
   */
  public static final int shapw_white_radius10 = 0x7f070231;

  public static final int share_copy = 0x7f070232;

  public static final int share_more = 0x7f070233;

  public static final int share_save = 0x7f070234;

  public static final int speak = 0x7f070235;

  public static final int speak_active = 0x7f070236;

  public static final int splash_bottom = 0x7f070237;

  public static final int splash_logo = 0x7f070238;

  public static final int splash_top = 0x7f070239;

  /**
   * tab_ai (0x7f07023a) and tab_ai_sel (0x7f07023b) are adjacent, and so are the chat, home and me
   * pairs after them, by the prefix rule. tab_voice (0x7f070242) has no _sel partner in this
   * class.
   */
  public static final int tab_ai = 0x7f07023a;

  public static final int tab_ai_sel = 0x7f07023b;

  public static final int tab_chat = 0x7f07023c;

  public static final int tab_chat_sel = 0x7f07023d;

  public static final int tab_home = 0x7f07023e;

  public static final int tab_home_sel = 0x7f07023f;

  public static final int tab_me = 0x7f070240;

  public static final int tab_me_sel = 0x7f070241;

  public static final int tab_voice = 0x7f070242;

  /**
   * 0x7f070243 minus 0x7f070028 is 0x21b, which is 539, so this is the 540th constant. The field
   * name contains "test", but it is an ordinary constant like the rest, with its own distinct
   * value.
   */
  public static final int test_level_drawable = 0x7f070243;

  public static final int title_indicator = 0x7f070244;

  public static final int to = 0x7f070245;

  public static final int tooltip_frame_dark = 0x7f070246;

  public static final int tooltip_frame_light = 0x7f070247;

  public static final int ts_sim_state_bg = 0x7f070248;

  public static final int unregister = 0x7f070249;

  public static final int upsdk_cancel_bg = 0x7f07024a;

  public static final int upsdk_cancel_normal = 0x7f07024b;

  public static final int upsdk_cancel_pressed_bg = 0x7f07024c;

  public static final int upsdk_third_download_bg = 0x7f07024d;

  /**
   * vip_badge (0x7f07024e) and pay_sdk_vip_badge (0x7f0701ff) are unrelated values 79 apart. The
   * shared suffix in the names carries no numeric relationship.
   */
  public static final int vip_badge = 0x7f07024e;

  public static final int vip_card = 0x7f07024f;

  public static final int vip_card_home = 0x7f070250;

  public static final int vip_close = 0x7f070251;

  public static final int vip_icon = 0x7f070252;

  public static final int vip_info_top = 0x7f070253;

  public static final int vip_privilege = 0x7f070254;

  public static final int vip_title = 0x7f070255;

  public static final int vip_top = 0x7f070256;

  public static final int voice = 0x7f070257;

  public static final int voice_bg = 0x7f070258;

  public static final int voice_cancel = 0x7f070259;

  public static final int voice_cancel_sel = 0x7f07025a;

  public static final int voice_icon = 0x7f07025b;

  public static final int wechat = 0x7f07025c;

  public static final int wechat_large = 0x7f07025d;

  /**
   * Highest value in the class. 0x7f07025e minus 0x7f070028 is 0x236, which is 566, so counting
   * from zero there are 567 fields in all. The entry half stops at 0x025e, well short of 0xffff,
   * so the whole range stays within the shared 0x7f07 upper half.
   */
  public static final int wechat_pyq = 0x7f07025e;

  /**
   * Private and empty, so code outside this class cannot write new R$drawable(). All access stays
   * on the static fields, and the class has no instance state for an object to carry.
   */
  private R$drawable() {}
}
