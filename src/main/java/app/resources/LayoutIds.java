/*
 * Holds integer ids for layouts as public static final compile-time constants, which the compiler
 * inlines into each class that reads them, so a changed value needs those classes recompiled.
 * Values rise alphabetically from 2131492864 to 2131493012 and never repeat. They all lie above
 * every drawable id and below every string id in this package.
 */
package app.resources;

/**
 * Layout resource ids.
 */
public final class LayoutIds {
  /**
   * The abc_ layouts take 28 consecutive values, 2131492864 through 2131492891, in the
   * alphabetical order of their names.
   */
  public static final int abc_action_bar_title_item = 2131492864;
  public static final int abc_action_bar_up_container = 2131492865;
  public static final int abc_action_menu_item_layout = 2131492866;
  public static final int abc_action_menu_layout = 2131492867;
  public static final int abc_action_mode_bar = 2131492868;
  public static final int abc_action_mode_close_item_material = 2131492869;
  public static final int abc_activity_chooser_view = 2131492870;
  public static final int abc_activity_chooser_view_list_item = 2131492871;
  public static final int abc_alert_dialog_button_bar_material = 2131492872;
  public static final int abc_alert_dialog_material = 2131492873;
  public static final int abc_alert_dialog_title_material = 2131492874;
  public static final int abc_cascading_menu_item_layout = 2131492875;
  public static final int abc_dialog_title_material = 2131492876;
  public static final int abc_expanded_menu_layout = 2131492877;
  public static final int abc_list_menu_item_checkbox = 2131492878;
  public static final int abc_list_menu_item_icon = 2131492879;
  public static final int abc_list_menu_item_layout = 2131492880;
  public static final int abc_list_menu_item_radio = 2131492881;
  public static final int abc_popup_menu_header_item_layout = 2131492882;
  public static final int abc_popup_menu_item_layout = 2131492883;
  public static final int abc_screen_content_include = 2131492884;
  public static final int abc_screen_simple = 2131492885;
  public static final int abc_screen_simple_overlay_action_mode = 2131492886;
  public static final int abc_screen_toolbar = 2131492887;
  public static final int abc_search_dropdown_item_icons_2line = 2131492888;
  public static final int abc_search_view = 2131492889;
  public static final int abc_select_dialog_material = 2131492890;
  public static final int abc_tooltip = 2131492891;
  /**
   * custom_dialog sits alone at 2131492908, 17 values past abc_tooltip, which leaves 2131492892
   * through 2131492907 (16 values) unused.
   */
  public static final int custom_dialog = 2131492908;
  /**
   * notification_action and its tombstone variant are adjacent. The next id, 2131493002, leaves
   * 2131492996 through 2131493001 (6 values) unused.
   */
  public static final int notification_action = 2131492994;
  public static final int notification_action_tombstone = 2131492995;
  public static final int notification_template_custom_big = 2131493002;
  public static final int notification_template_icon_group = 2131493003;
  /**
   * The chronometer and time parts, at 2131493007 and 2131493008, skip 3 values after icon_group.
   * From here the ids run without a gap to support_simple_spinner_dropdown_item at 2131493012,
   * which is 6 values for 6 names.
   */
  public static final int notification_template_part_chronometer = 2131493007;
  public static final int notification_template_part_time = 2131493008;
  public static final int select_dialog_item_material = 2131493009;
  public static final int select_dialog_multichoice_material = 2131493010;
  public static final int select_dialog_singlechoice_material = 2131493011;
  public static final int support_simple_spinner_dropdown_item = 2131493012;
}
