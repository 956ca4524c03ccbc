/*
 * Holds a flat table of int identifiers, one per animation or interpolator resource, so code can
 * pass a resource by number to Android APIs that take an anim id. Every value sits in the
 * 0x7f01xxxx range. The constants are listed in alphabetical order of name, with values rising
 * alongside, from abc_fade_in at 0x7f010000 up to nav_default_pop_exit_anim at 0x7f01003c. The
 * class has no state or behaviour beyond these constants.
 */
package com.tools.app.base;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor
 * instantiated, and callers reach the ids only through static access such as R$anim.abc_fade_in.
 * Each field is a static final int with a literal initializer, which makes it a compile-time
 * constant that javac copies into every class that reads it; a changed value here takes effect
 * elsewhere only after those classes are recompiled.
 */
public final class R$anim {
  /**
   * Under the standard Android resource-id layout, the top byte 0x7f marks the app package, the
   * next byte 0x01 marks the resource type shared by this whole table, and the low 16 bits give
   * the entry, so 0x7f010000 is entry 0 and 0x7f01000c is entry 12.
   */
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

  public static final int anim_alpha_in = 0x7f01000c;

  public static final int anim_alpha_out = 0x7f01000d;

  public static final int anim_bottom_in = 0x7f01000e;

  public static final int anim_bottom_out = 0x7f01000f;

  public static final int anim_left_in = 0x7f010010;

  public static final int anim_left_out = 0x7f010011;

  public static final int anim_top_in = 0x7f010012;

  public static final int anim_top_out = 0x7f010013;

  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010015;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010016;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010017;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010018;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010019;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001a;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001b;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001c;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001d;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001e;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001f;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010020;

  public static final int design_bottom_sheet_slide_in = 0x7f010021;

  public static final int design_bottom_sheet_slide_out = 0x7f010022;

  public static final int design_snackbar_in = 0x7f010023;

  public static final int design_snackbar_out = 0x7f010024;

  public static final int dialog_zoom_in = 0x7f010025;

  public static final int dialog_zoom_out = 0x7f010026;

  public static final int fragment_fast_out_extra_slow_in = 0x7f010027;

  public static final int linear_indeterminate_line1_head_interpolator = 0x7f01002a;

  public static final int linear_indeterminate_line1_tail_interpolator = 0x7f01002b;

  public static final int linear_indeterminate_line2_head_interpolator = 0x7f01002c;

  public static final int linear_indeterminate_line2_tail_interpolator = 0x7f01002d;

  public static final int m3_bottom_sheet_slide_in = 0x7f01002e;

  public static final int m3_bottom_sheet_slide_out = 0x7f01002f;

  public static final int m3_motion_fade_enter = 0x7f010030;

  public static final int m3_motion_fade_exit = 0x7f010031;

  public static final int m3_side_sheet_enter_from_left = 0x7f010032;

  public static final int m3_side_sheet_enter_from_right = 0x7f010033;

  public static final int m3_side_sheet_exit_to_left = 0x7f010034;

  public static final int m3_side_sheet_exit_to_right = 0x7f010035;

  public static final int mtrl_bottom_sheet_slide_in = 0x7f010036;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f010037;

  public static final int mtrl_card_lowers_interpolator = 0x7f010038;

  public static final int nav_default_enter_anim = 0x7f010039;

  public static final int nav_default_exit_anim = 0x7f01003a;

  public static final int nav_default_pop_enter_anim = 0x7f01003b;

  public static final int nav_default_pop_exit_anim = 0x7f01003c;

  /**
   * Kept private and empty so the class acts only as a namespace for these constants.
   */
  private R$anim() {}
}
