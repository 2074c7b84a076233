/*
 * Holds a fixed table of named int identifiers as public static final fields. Nothing else
 * declared here reads or writes them. Callers read a field and compare or pass the int, so the
 * whole contract is the mapping from name to value. Every value begins with 0x7f09 and the values
 * strictly rise down the list, so all of them are distinct. They rise in the same order as the
 * names sorted by character code, which is why uppercase names come first and why numeric suffixes
 * in names do not predict values.
 */
package com.fenvaro.ui.cast;

/**
 * Every member is a static final int fixed once the class is loaded. There is no mutable state and
 * nothing to reset between uses, and reads from any number of threads need no locking.
 */
public final class R$id {
  /**
   * Each field is a constant variable in the Java sense: a static final primitive set from a
   * constant expression. The compiler therefore copies the number, such as 0x7f090001, into every
   * class that reads it. A changed value reaches only callers that are recompiled, and stale
   * copies keep comparing against the old number.
   */
  public static final int BOTTOM_END = 0x7f090001;

  /**
   * BOTTOM_START is exactly BOTTOM_END + 1 (0x7f090002 against 0x7f090001), yet the next field
   * jumps to 0x7f090014. Adjacency here comes from name order, not from any pairing of start and
   * end variants, so code cannot assume such pairs sit side by side.
   */
  public static final int BOTTOM_START = 0x7f090002;

  public static final int NO_DEBUG = 0x7f090014;

  public static final int SHOW_ALL = 0x7f09001a;

  public static final int SHOW_PATH = 0x7f09001b;

  public static final int SHOW_PROGRESS = 0x7f09001c;

  public static final int TOP_END = 0x7f090021;

  public static final int TOP_START = 0x7f090022;

  /**
   * The lowercase names start at 0x7f09004f, above every uppercase one, the highest of which is
   * TOP_START at 0x7f090022. This is because uppercase letters have lower character codes than
   * lowercase ones.
   */
  public static final int accelerate = 0x7f09004f;

  public static final int accessibility_action_clickable_span = 0x7f090050;

  /**
   * accessibility_custom_action_0 through _31 fill the 32 consecutive values 0x7f090051 to
   * 0x7f090070 with no gap. They are assigned in string order of the full names, not in numeric
   * order of the suffix.
   */
  public static final int accessibility_custom_action_0 = 0x7f090051;

  public static final int accessibility_custom_action_1 = 0x7f090052;

  public static final int accessibility_custom_action_10 = 0x7f090053;

  public static final int accessibility_custom_action_11 = 0x7f090054;

  public static final int accessibility_custom_action_12 = 0x7f090055;

  public static final int accessibility_custom_action_13 = 0x7f090056;

  public static final int accessibility_custom_action_14 = 0x7f090057;

  public static final int accessibility_custom_action_15 = 0x7f090058;

  public static final int accessibility_custom_action_16 = 0x7f090059;

  public static final int accessibility_custom_action_17 = 0x7f09005a;

  public static final int accessibility_custom_action_18 = 0x7f09005b;

  public static final int accessibility_custom_action_19 = 0x7f09005c;

  /**
   * Worked example of that ordering: accessibility_custom_action_0 + 2 gives 0x7f090053, which is
   * accessibility_custom_action_10. The value of _2 itself is 0x7f09005d, right after _19 at
   * 0x7f09005c. Getting the n-th action id therefore means choosing the named field, for instance
   * from an array built from these constants, rather than adding n to _0.
   */
  public static final int accessibility_custom_action_2 = 0x7f09005d;

  public static final int accessibility_custom_action_20 = 0x7f09005e;

  public static final int accessibility_custom_action_21 = 0x7f09005f;

  public static final int accessibility_custom_action_22 = 0x7f090060;

  public static final int accessibility_custom_action_23 = 0x7f090061;

  public static final int accessibility_custom_action_24 = 0x7f090062;

  public static final int accessibility_custom_action_25 = 0x7f090063;

  public static final int accessibility_custom_action_26 = 0x7f090064;

  public static final int accessibility_custom_action_27 = 0x7f090065;

  public static final int accessibility_custom_action_28 = 0x7f090066;

  public static final int accessibility_custom_action_29 = 0x7f090067;

  public static final int accessibility_custom_action_3 = 0x7f090068;

  public static final int accessibility_custom_action_30 = 0x7f090069;

  public static final int accessibility_custom_action_31 = 0x7f09006a;

  public static final int accessibility_custom_action_4 = 0x7f09006b;

  public static final int accessibility_custom_action_5 = 0x7f09006c;

  public static final int accessibility_custom_action_6 = 0x7f09006d;

  public static final int accessibility_custom_action_7 = 0x7f09006e;

  public static final int accessibility_custom_action_8 = 0x7f09006f;

  /**
   * accessibility_custom_action_9 holds the top of the 32-value block, 0x7f090070, while _31 is
   * only 0x7f09006a. A range test written as >= _0 and <= _31 would miss _4 through _9, whose
   * values 0x7f09006b to 0x7f090070 lie above that bound.
   */
  public static final int accessibility_custom_action_9 = 0x7f090070;

  /**
   * After the block the values resume at 0x7f090076, so 0x7f090071 to 0x7f090075 belong to no
   * field in this class. Similar holes recur, for example 0x7f09007d and 0x7f09007e between
   * action_bar_title and action_container. The fields therefore cannot be visited by stepping
   * through a numeric range.
   */
  public static final int action_bar = 0x7f090076;

  public static final int action_bar_activity_content = 0x7f090077;

  public static final int action_bar_container = 0x7f090078;

  public static final int action_bar_root = 0x7f090079;

  public static final int action_bar_spinner = 0x7f09007a;

  public static final int action_bar_subtitle = 0x7f09007b;

  public static final int action_bar_title = 0x7f09007c;

  public static final int action_container = 0x7f09007f;

  public static final int action_context_bar = 0x7f090080;

  public static final int action_divider = 0x7f090082;

  public static final int action_image = 0x7f090085;

  public static final int action_menu_divider = 0x7f090087;

  public static final int action_menu_presenter = 0x7f090088;

  public static final int action_mode_bar = 0x7f090089;

  public static final int action_mode_bar_stub = 0x7f09008a;

  public static final int action_mode_close_button = 0x7f09008b;

  public static final int action_text = 0x7f090090;

  public static final int actions = 0x7f090091;

  public static final int activity_chooser_view_content = 0x7f090092;

  public static final int add = 0x7f090097;

  public static final int after_iv = 0x7f0900a7;

  public static final int after_layout = 0x7f0900a8;

  public static final int alertTitle = 0x7f0900ae;

  public static final int aligned = 0x7f0900af;

  public static final int animateToEnd = 0x7f0900b6;

  public static final int animateToStart = 0x7f0900b7;

  public static final int arc = 0x7f0900bc;

  public static final int asConfigured = 0x7f0900c2;

  public static final int async = 0x7f0900c3;

  public static final int auto = 0x7f0900dc;

  /**
   * autoComplete (0x7f0900dd), autoCompleteToEnd and autoCompleteToStart come before automatic
   * (0x7f0900e0). The uppercase C in those names has a lower character code than the m in
   * automatic, and the rising values follow that order.
   */
  public static final int autoComplete = 0x7f0900dd;

  public static final int autoCompleteToEnd = 0x7f0900de;

  public static final int autoCompleteToStart = 0x7f0900df;

  public static final int automatic = 0x7f0900e0;

  public static final int barrier = 0x7f0900e1;

  public static final int baseline = 0x7f0900e2;

  public static final int before_iv = 0x7f0900e3;

  public static final int before_layout = 0x7f0900e4;

  public static final int bg_view = 0x7f0900e8;

  public static final int blocking = 0x7f0900e9;

  public static final int blur_iv = 0x7f0900ea;

  /**
   * bottom (0x7f0900eb) and BOTTOM_END or BOTTOM_START (0x7f090001, 0x7f090002) are separate
   * identifiers because Java names are case-sensitive. Using one in place of another compiles
   * without complaint but yields an unrelated number.
   */
  public static final int bottom = 0x7f0900eb;

  public static final int bounce = 0x7f0900ef;

  public static final int buttonPanel = 0x7f090101;

  public static final int cancel_button = 0x7f090105;

  /**
   * center, centerCrop and centerInside take the three consecutive values 0x7f090116 to 0x7f090118
   * because no other name here sorts between them. The fitCenter to fitXY group further down is
   * not fully contiguous: fitXY (0x7f09020d) skips 0x7f09020c.
   */
  public static final int center = 0x7f090116;

  public static final int centerCrop = 0x7f090117;

  public static final int centerInside = 0x7f090118;

  public static final int chain = 0x7f09011c;

  public static final int checkbox = 0x7f090120;

  public static final int checked = 0x7f090121;

  public static final int chronometer = 0x7f090122;

  public static final int circle_center = 0x7f090124;

  public static final int clear_text = 0x7f090133;

  public static final int clockwise = 0x7f090140;

  public static final int close_connect_layout = 0x7f090141;

  public static final int close_layout = 0x7f090143;

  public static final int compress = 0x7f090148;

  public static final int confirm_button = 0x7f09014a;

  public static final int connect_container_layout = 0x7f09014b;

  /**
   * The four connect_device_* fields and the two connect_* fields after them run contiguously from
   * 0x7f09014c to 0x7f090151, six distinct values. As compile-time constants they are valid case
   * labels, and all six can share one switch without a duplicate-label error.
   */
  public static final int connect_device_available_list_view = 0x7f09014c;

  public static final int connect_device_list_inner_layout = 0x7f09014d;

  public static final int connect_device_more_list_view = 0x7f09014e;

  public static final int connect_device_search_iv = 0x7f09014f;

  public static final int connect_tip_layout = 0x7f090150;

  public static final int connect_top_layout = 0x7f090151;

  public static final int container = 0x7f090153;

  public static final int content = 0x7f090155;

  public static final int contentPanel = 0x7f090156;

  public static final int content_container_layout = 0x7f090157;

  public static final int content_layout = 0x7f090158;

  public static final int contiguous = 0x7f090159;

  public static final int coordinator = 0x7f09015b;

  public static final int cos = 0x7f09015c;

  public static final int counterclockwise = 0x7f09015e;

  public static final int custom = 0x7f090163;

  public static final int customPanel = 0x7f090164;

  public static final int cut = 0x7f090165;

  public static final int dataBinding = 0x7f09016b;

  public static final int date_picker_actions = 0x7f09016c;

  public static final int decelerate = 0x7f09016d;

  public static final int decelerateAndComplete = 0x7f09016e;

  public static final int decor_content_parent = 0x7f09016f;

  public static final int default_activity_button = 0x7f090170;

  public static final int deltaRelative = 0x7f090173;

  public static final int design_bottom_sheet = 0x7f090175;

  public static final int design_menu_item_action_area = 0x7f090176;

  public static final int design_menu_item_action_area_stub = 0x7f090177;

  public static final int design_menu_item_text = 0x7f090178;

  public static final int design_navigation_view = 0x7f090179;

  public static final int device_available_no_tip_tv = 0x7f09017f;

  public static final int device_list_layout = 0x7f090180;

  public static final int device_more_no_tip_tv = 0x7f090181;

  public static final int device_name_tv = 0x7f090182;

  public static final int dialog_button = 0x7f090184;

  public static final int disjoint = 0x7f090195;

  /**
   * dragDown to dragUp occupy 0x7f09019e to 0x7f0901a3 in the order Down, End, Left, Right, Start,
   * Up, so opposite directions are not paired by value. dragLeft (0x7f0901a0) and dragRight
   * (0x7f0901a1) happen to be adjacent, while dragDown and dragUp are five apart.
   */
  public static final int dragDown = 0x7f09019e;

  public static final int dragEnd = 0x7f09019f;

  public static final int dragLeft = 0x7f0901a0;

  public static final int dragRight = 0x7f0901a1;

  public static final int dragStart = 0x7f0901a2;

  public static final int dragUp = 0x7f0901a3;

  public static final int dropdown_menu = 0x7f0901a6;

  public static final int easeIn = 0x7f0901a7;

  public static final int easeInOut = 0x7f0901a8;

  public static final int easeOut = 0x7f0901a9;

  public static final int edit_query = 0x7f0901b7;

  public static final int elastic = 0x7f0901cb;

  public static final int end = 0x7f0901ce;

  public static final int endToStart = 0x7f0901cf;

  public static final int expand_activities_button = 0x7f0901db;

  public static final int expanded_menu = 0x7f0901dc;

  public static final int fade = 0x7f0901ed;

  public static final int fill = 0x7f090202;

  public static final int filled = 0x7f090208;

  public static final int fitCenter = 0x7f090209;

  public static final int fitEnd = 0x7f09020a;

  public static final int fitStart = 0x7f09020b;

  public static final int fitXY = 0x7f09020d;

  public static final int fixed = 0x7f09020f;

  public static final int flip = 0x7f090214;

  public static final int floating = 0x7f090215;

  public static final int forever = 0x7f090217;

  public static final int fragment_container_view_tag = 0x7f09021b;

  public static final int frameLayout = 0x7f09021c;

  public static final int friendly_name_tv = 0x7f09021d;

  public static final int fullPopupContainer = 0x7f09021f;

  public static final int fullscreen_header = 0x7f090220;

  public static final int ghost_view = 0x7f090221;

  public static final int ghost_view_holder = 0x7f090222;

  public static final int glide_custom_view_target_tag = 0x7f09023f;

  public static final int gone = 0x7f090241;

  public static final int google_bottom_ad_fl = 0x7f090242;

  public static final int group_divider = 0x7f09024a;

  public static final int hardware = 0x7f090257;

  public static final int header_title = 0x7f090258;

  public static final int home = 0x7f09025b;

  public static final int honorRequest = 0x7f09025d;

  public static final int icon = 0x7f090260;

  public static final int icon_group = 0x7f090261;

  public static final int ignore = 0x7f090264;

  public static final int ignoreRequest = 0x7f090265;

  public static final int image = 0x7f090266;

  public static final int image_list_vp = 0x7f09026a;

  public static final int info = 0x7f090271;

  public static final int invisible = 0x7f09027b;

  public static final int inward = 0x7f09027c;

  public static final int italic = 0x7f09027f;

  public static final int item_layout = 0x7f09028a;

  public static final int item_touch_helper_previous_elevation = 0x7f09028e;

  public static final int jumpToEnd = 0x7f090321;

  public static final int jumpToStart = 0x7f090322;

  public static final int labeled = 0x7f090323;

  public static final int layout = 0x7f090324;

  public static final int left = 0x7f09034d;

  public static final int leftToRight = 0x7f09034e;

  /**
   * line1 (0x7f090352) and line3 (0x7f090353) are consecutive although no line2 field exists here.
   * It is another case where a numeric suffix says nothing about the value.
   */
  public static final int line1 = 0x7f090352;

  public static final int line3 = 0x7f090353;

  public static final int linear = 0x7f090354;

  public static final int listMode = 0x7f090355;

  public static final int list_item = 0x7f090356;

  public static final int loading_view = 0x7f090372;

  public static final int lottie_layer_name = 0x7f090375;

  public static final int main_sv = 0x7f09037c;

  public static final int masked = 0x7f09037e;

  /**
   * material_clock_display is 0x7f090381 and material_clock_face is 0x7f090383, and 0x7f090382
   * belongs to no field in this class. The material_clock_* values are therefore not contiguous,
   * unlike the six material_timepicker_* ones, which run from 0x7f09038e through 0x7f090393
   * counting material_textinput_timepicker.
   */
  public static final int material_clock_display = 0x7f090381;

  public static final int material_clock_face = 0x7f090383;

  public static final int material_clock_hand = 0x7f090384;

  public static final int material_clock_period_am_button = 0x7f090386;

  public static final int material_clock_period_pm_button = 0x7f090387;

  public static final int material_clock_period_toggle = 0x7f090388;

  public static final int material_hour_text_input = 0x7f090389;

  public static final int material_hour_tv = 0x7f09038a;

  public static final int material_label = 0x7f09038b;

  public static final int material_minute_text_input = 0x7f09038c;

  public static final int material_minute_tv = 0x7f09038d;

  public static final int material_textinput_timepicker = 0x7f09038e;

  public static final int material_timepicker_cancel_button = 0x7f09038f;

  public static final int material_timepicker_container = 0x7f090390;

  public static final int material_timepicker_mode_button = 0x7f090391;

  public static final int material_timepicker_ok_button = 0x7f090392;

  public static final int material_timepicker_view = 0x7f090393;

  public static final int material_value_index = 0x7f090394;

  public static final int matrix = 0x7f090395;

  public static final int media_album_iv = 0x7f09039a;

  public static final int media_current_duration_tv = 0x7f09039d;

  public static final int media_info_layout = 0x7f09039f;

  public static final int media_loading_layout = 0x7f0903a0;

  public static final int media_music_album2_iv = 0x7f0903a1;

  public static final int media_name_tv = 0x7f0903a2;

  public static final int media_seek_bar = 0x7f0903a3;

  public static final int media_seek_layout = 0x7f0903a4;

  public static final int media_title_tv = 0x7f0903a6;

  public static final int media_total_duration_tv = 0x7f0903a7;

  /**
   * The four menu_* fields are consecutive, from 0x7f0903a8 to 0x7f0903ab. Because every value in
   * the class differs from every other, a switch over any mix of these constants never has two
   * labels that collide.
   */
  public static final int menu_controller_device_manager = 0x7f0903a8;

  public static final int menu_help = 0x7f0903a9;

  public static final int menu_layout = 0x7f0903aa;

  public static final int menu_select_file = 0x7f0903ab;

  public static final int message = 0x7f0903ac;

  public static final int middle = 0x7f0903ad;

  public static final int mini = 0x7f0903ae;

  public static final int ml_menu_gift = 0x7f0903af;

  public static final int month_grid = 0x7f0903b6;

  public static final int month_navigation_bar = 0x7f0903b7;

  public static final int month_navigation_fragment_toggle = 0x7f0903b8;

  public static final int month_navigation_next = 0x7f0903b9;

  public static final int month_navigation_previous = 0x7f0903ba;

  public static final int month_title = 0x7f0903bb;

  public static final int motion_base = 0x7f0903bc;

  public static final int mtrl_anchor_parent = 0x7f0903cc;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0903cd;

  public static final int mtrl_calendar_days_of_week = 0x7f0903ce;

  public static final int mtrl_calendar_frame = 0x7f0903cf;

  public static final int mtrl_calendar_main_pane = 0x7f0903d0;

  public static final int mtrl_calendar_months = 0x7f0903d1;

  public static final int mtrl_calendar_selection_frame = 0x7f0903d2;

  public static final int mtrl_calendar_text_input_frame = 0x7f0903d3;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0903d4;

  public static final int mtrl_card_checked_layer_id = 0x7f0903d5;

  public static final int mtrl_child_content_container = 0x7f0903d6;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0903d7;

  public static final int mtrl_motion_snapshot_view = 0x7f0903d8;

  public static final int mtrl_picker_fullscreen = 0x7f0903d9;

  public static final int mtrl_picker_header = 0x7f0903da;

  public static final int mtrl_picker_header_selection_text = 0x7f0903db;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0903dc;

  public static final int mtrl_picker_header_toggle = 0x7f0903dd;

  public static final int mtrl_picker_text_input_date = 0x7f0903de;

  public static final int mtrl_picker_text_input_range_end = 0x7f0903df;

  public static final int mtrl_picker_text_input_range_start = 0x7f0903e0;

  public static final int mtrl_picker_title_text = 0x7f0903e1;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0903e2;

  public static final int multiply = 0x7f0903e3;

  public static final int navigation_bar_item_active_indicator_view = 0x7f0903f2;

  public static final int navigation_bar_item_icon_container = 0x7f0903f3;

  public static final int navigation_bar_item_icon_view = 0x7f0903f4;

  public static final int navigation_bar_item_labels_group = 0x7f0903f5;

  public static final int navigation_bar_item_large_label_view = 0x7f0903f6;

  public static final int navigation_bar_item_small_label_view = 0x7f0903f7;

  public static final int navigation_header_container = 0x7f0903f9;

  public static final int next_layout = 0x7f090402;

  public static final int none = 0x7f09040b;

  public static final int normal = 0x7f09040c;

  public static final int notification_background = 0x7f09040e;

  public static final int notification_main_column = 0x7f09040f;

  public static final int notification_main_column_container = 0x7f090410;

  /**
   * off (0x7f090411) and on (0x7f090415) are four apart, with onAttachStateChangeListener and
   * onDateChanged following at 0x7f090416 and 0x7f090417. The difference between off and on
   * carries no meaning of its own, so code that maps a state to one of them has to name each
   * field.
   */
  public static final int off = 0x7f090411;

  public static final int on = 0x7f090415;

  public static final int onAttachStateChangeListener = 0x7f090416;

  public static final int onDateChanged = 0x7f090417;

  public static final int outline = 0x7f090428;

  public static final int outward = 0x7f09042b;

  public static final int packed = 0x7f09042e;

  public static final int parallax = 0x7f090430;

  public static final int parent = 0x7f090431;

  public static final int parentPanel = 0x7f090432;

  public static final int parentRelative = 0x7f090433;

  public static final int parent_matrix = 0x7f090434;

  public static final int password_toggle = 0x7f090435;

  public static final int path = 0x7f090436;

  public static final int pathRelative = 0x7f090437;

  public static final int percent = 0x7f090439;

  public static final int pin = 0x7f09043e;

  public static final int position = 0x7f090443;

  public static final int postLayout = 0x7f090446;

  public static final int previous_layout = 0x7f09044a;

  public static final int progress_circular = 0x7f09044d;

  public static final int progress_horizontal = 0x7f09044e;

  public static final int radio = 0x7f09045c;

  public static final int rectangles = 0x7f090472;

  public static final int restart = 0x7f090479;

  public static final int reverse = 0x7f09047a;

  public static final int reverseSawtooth = 0x7f09047b;

  public static final int right = 0x7f09047c;

  public static final int rightToLeft = 0x7f09047d;

  public static final int right_icon = 0x7f09047e;

  public static final int right_side = 0x7f09047f;

  public static final int rounded = 0x7f0904b0;

  public static final int row_index_key = 0x7f0904b1;

  public static final int save_non_transition_alpha = 0x7f0904b6;

  public static final int save_overlay_view = 0x7f0904b7;

  public static final int sawtooth = 0x7f0904be;

  public static final int scale = 0x7f0904c8;

  public static final int screen = 0x7f0904c9;

  /**
   * scrollView (0x7f0904ce) sorts before scrollable (0x7f0904cf) because uppercase V has a lower
   * code than lowercase a. The same rule puts scrollIndicatorDown and scrollIndicatorUp, at
   * 0x7f0904cc and 0x7f0904cd, ahead of both.
   */
  public static final int scrollIndicatorDown = 0x7f0904cc;

  public static final int scrollIndicatorUp = 0x7f0904cd;

  public static final int scrollView = 0x7f0904ce;

  public static final int scrollable = 0x7f0904cf;

  public static final int search_badge = 0x7f0904d2;

  public static final int search_bar = 0x7f0904d3;

  public static final int search_button = 0x7f0904d4;

  public static final int search_close_btn = 0x7f0904d5;

  public static final int search_edit_frame = 0x7f0904d6;

  public static final int search_go_btn = 0x7f0904d8;

  public static final int search_layout = 0x7f0904d9;

  public static final int search_mag_icon = 0x7f0904da;

  public static final int search_plate = 0x7f0904dd;

  public static final int search_src_text = 0x7f0904df;

  public static final int search_voice_btn = 0x7f0904e2;

  public static final int select_dialog_listview = 0x7f0904e9;

  public static final int selected = 0x7f0904ea;

  public static final int selection_type = 0x7f0904fd;

  public static final int shortcut = 0x7f09050a;

  public static final int sin = 0x7f09051f;

  public static final int slide = 0x7f090522;

  public static final int snackbar_action = 0x7f090525;

  public static final int snackbar_text = 0x7f090526;

  public static final int software = 0x7f090529;

  public static final int spacer = 0x7f09052b;

  public static final int special_effects_controller_view_tag = 0x7f09052c;

  public static final int spline = 0x7f090537;

  public static final int split_action_bar = 0x7f090538;

  public static final int spread = 0x7f090539;

  public static final int spread_inside = 0x7f09053a;

  public static final int square = 0x7f09053c;

  public static final int src_atop = 0x7f09053d;

  public static final int src_in = 0x7f09053e;

  public static final int src_over = 0x7f09053f;

  public static final int standard = 0x7f090540;

  public static final int start = 0x7f090543;

  public static final int startHorizontal = 0x7f090544;

  public static final int startToEnd = 0x7f090545;

  public static final int startVertical = 0x7f090546;

  public static final int state_tv = 0x7f09054a;

  public static final int staticLayout = 0x7f09054b;

  public static final int staticPostLayout = 0x7f09054c;

  public static final int stop = 0x7f090550;

  public static final int stop_iv = 0x7f090551;

  public static final int stop_layout = 0x7f090552;

  public static final int stretch = 0x7f09055f;

  public static final int submenuarrow = 0x7f090561;

  public static final int submit_area = 0x7f090562;

  public static final int switch_bg_layout = 0x7f090564;

  public static final int switch_layout = 0x7f090565;

  /**
   * switch_pause_iv (0x7f090566) and switch_play_iv (0x7f090567) differ by one. Swapping them
   * compiles and the numbers look nearly the same, so a mix-up is easy to miss when only raw
   * values are compared.
   */
  public static final int switch_pause_iv = 0x7f090566;

  public static final int switch_play_iv = 0x7f090567;

  public static final int tabMode = 0x7f090568;

  /**
   * The thirteen tag_* fields run without a gap from 0x7f090569 to 0x7f090575, directly after
   * tabMode at 0x7f090568.
   */
  public static final int tag_accessibility_actions = 0x7f090569;

  public static final int tag_accessibility_clickable_spans = 0x7f09056a;

  public static final int tag_accessibility_heading = 0x7f09056b;

  public static final int tag_accessibility_pane_title = 0x7f09056c;

  public static final int tag_on_apply_window_listener = 0x7f09056d;

  public static final int tag_on_receive_content_listener = 0x7f09056e;

  public static final int tag_on_receive_content_mime_types = 0x7f09056f;

  public static final int tag_screen_reader_focusable = 0x7f090570;

  public static final int tag_state_description = 0x7f090571;

  public static final int tag_transition_group = 0x7f090572;

  public static final int tag_unhandled_key_event_manager = 0x7f090573;

  public static final int tag_unhandled_key_listeners = 0x7f090574;

  public static final int tag_window_insets_animation_callback = 0x7f090575;

  /**
   * text is 0x7f09057d and text2 is 0x7f09057e, because the digit 2 sorts before any letter.
   * textSpacerNoButtons follows at 0x7f090580, which leaves 0x7f09057f unused by this class.
   */
  public static final int text = 0x7f09057d;

  public static final int text2 = 0x7f09057e;

  public static final int textSpacerNoButtons = 0x7f090580;

  public static final int textSpacerNoTitle = 0x7f090581;

  public static final int textWatcher = 0x7f090584;

  public static final int text_input_end_icon = 0x7f090589;

  public static final int text_input_error_icon = 0x7f09058a;

  public static final int text_input_start_icon = 0x7f09058b;

  public static final int textinput_counter = 0x7f09058d;

  public static final int textinput_error = 0x7f09058e;

  public static final int textinput_helper_text = 0x7f09058f;

  public static final int textinput_placeholder = 0x7f090590;

  public static final int textinput_prefix_text = 0x7f090591;

  public static final int textinput_suffix_text = 0x7f090592;

  public static final int time = 0x7f090596;

  public static final int title = 0x7f090599;

  public static final int titleDividerNoCustom = 0x7f09059a;

  public static final int title_template = 0x7f09059c;

  public static final int toolbar = 0x7f0905a0;

  public static final int top = 0x7f0905a1;

  public static final int topPanel = 0x7f0905a2;

  public static final int touch_outside = 0x7f0905a4;

  public static final int transition_current_scene = 0x7f0905af;

  public static final int transition_layout_save = 0x7f0905b1;

  public static final int transition_position = 0x7f0905b3;

  public static final int transition_scene_layoutid_cache = 0x7f0905b4;

  public static final int transition_transform = 0x7f0905b5;

  public static final int triangle = 0x7f0905b6;

  /**
   * From triangle (0x7f0905b6) to unchecked (0x7f090694) the value jumps by 0xde, that is 222. The
   * step between neighbouring fields therefore ranges from 1 to well over a hundred, so nothing
   * can be inferred from the distance between two values.
   */
  public static final int unchecked = 0x7f090694;

  public static final int uniform = 0x7f090695;

  public static final int unlabeled = 0x7f090696;

  public static final int up = 0x7f090697;

  public static final int view_offset_helper = 0x7f0906e2;

  public static final int view_tree_lifecycle_owner = 0x7f0906e9;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f0906ea;

  public static final int view_tree_saved_state_registry_owner = 0x7f0906eb;

  public static final int view_tree_view_model_store_owner = 0x7f0906ec;

  public static final int visible = 0x7f0906ee;

  public static final int visible_removing_fragment_view_tag = 0x7f0906ef;

  public static final int volume_loud_layout = 0x7f0906f7;

  public static final int volume_whisper_layout = 0x7f0906fc;

  public static final int wifi_bg_iv = 0x7f090703;

  public static final int wifi_desc_tv = 0x7f090704;

  public static final int wifi_iv = 0x7f090705;

  public static final int wifi_layout = 0x7f090706;

  public static final int wifi_name_tv = 0x7f090707;

  public static final int withinBounds = 0x7f09070a;

  public static final int wrap = 0x7f09070b;

  /**
   * wrap_content holds the largest value, 0x7f09070c. Every value lies below 0x80000000, so each
   * is positive as a Java int, and signed comparison or sorting by value keeps exactly the order
   * shown in this list.
   */
  public static final int wrap_content = 0x7f09070c;

  /**
   * This private constructor is the only one, so outside code cannot create instances. None are
   * needed, since every member is static and is read through the class name.
   */
  private R$id() {}
}
