package com.didi.app.nova.assemblyunit;

/**
 * Holds compile-time constants only. Every field is static final with a literal initializer, so
 * javac copies each value into the class that reads it. That lets the fields appear where Java
 * demands a constant expression, such as annotation arguments and switch case labels, which a
 * non-final field could not. The other side is that changing a value here does not reach callers
 * that are already compiled until they are rebuilt too.
 */
public final class R2 {

    /**
     * Grouped by resource type, so callers write R2.drawable.name, and the lower-case class name
     * mirrors that type. Inside it the names run in ascending ASCII order, and the values climb by
     * exactly one, from 2131296280 to 2131296534: 255 distinct IDs with no gap and no repeat.
     * Javac checks neither the order nor uniqueness, so a hand edit that duplicates or skips a
     * value still compiles. The mismatch would only surface when the ID is resolved at run time.
     */
    public static final class drawable {
        @android.support.annotation.DrawableRes
        public static final int abc_btn_radio_material = 2131296280;
        @android.support.annotation.DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131296281;
        @android.support.annotation.DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131296282;
        @android.support.annotation.DrawableRes
        public static final int abc_btn_rating_star_off_mtrl_alpha = 2131296283;
        @android.support.annotation.DrawableRes
        public static final int abc_btn_rating_star_on_mtrl_alpha = 2131296284;
        @android.support.annotation.DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131296285;
        @android.support.annotation.DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131296286;
        @android.support.annotation.DrawableRes
        public static final int abc_cab_background_internal_bg = 2131296287;
        @android.support.annotation.DrawableRes
        public static final int abc_cab_background_top_material = 2131296288;
        @android.support.annotation.DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 2131296289;
        @android.support.annotation.DrawableRes
        public static final int abc_control_background_material = 2131296290;
        @android.support.annotation.DrawableRes
        public static final int abc_dialog_material_background = 2131296291;
        @android.support.annotation.DrawableRes
        public static final int abc_dialog_material_background_dark = 2131296292;
        @android.support.annotation.DrawableRes
        public static final int abc_dialog_material_background_light = 2131296293;
        @android.support.annotation.DrawableRes
        public static final int abc_edit_text_material = 2131296294;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_ab_back_material = 2131296295;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2131296296;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131296297;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_clear_material = 2131296298;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_clear_mtrl_alpha = 2131296299;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131296300;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_go_search_api_material = 2131296301;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_go_search_api_mtrl_alpha = 2131296302;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131296303;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131296304;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2131296305;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_menu_overflow_material = 2131296306;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131296307;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131296308;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 2131296309;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_search_api_material = 2131296310;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_search_api_mtrl_alpha = 2131296311;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_star_black_16dp = 2131296312;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_star_black_36dp = 2131296313;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_star_black_48dp = 2131296314;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_star_half_black_16dp = 2131296315;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_star_half_black_36dp = 2131296316;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_star_half_black_48dp = 2131296317;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_voice_search_api_material = 2131296318;
        @android.support.annotation.DrawableRes
        public static final int abc_ic_voice_search_api_mtrl_alpha = 2131296319;
        @android.support.annotation.DrawableRes
        public static final int abc_item_background_holo_dark = 2131296320;
        @android.support.annotation.DrawableRes
        public static final int abc_item_background_holo_light = 2131296321;
        @android.support.annotation.DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 2131296322;
        @android.support.annotation.DrawableRes
        public static final int abc_list_focused_holo = 2131296323;
        @android.support.annotation.DrawableRes
        public static final int abc_list_longpressed_holo = 2131296324;
        @android.support.annotation.DrawableRes
        public static final int abc_list_pressed_holo_dark = 2131296325;
        @android.support.annotation.DrawableRes
        public static final int abc_list_pressed_holo_light = 2131296326;
        @android.support.annotation.DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2131296327;
        @android.support.annotation.DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2131296328;
        @android.support.annotation.DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2131296329;
        @android.support.annotation.DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2131296330;
        @android.support.annotation.DrawableRes
        public static final int abc_list_selector_holo_dark = 2131296331;
        @android.support.annotation.DrawableRes
        public static final int abc_list_selector_holo_light = 2131296332;
        @android.support.annotation.DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131296333;
        @android.support.annotation.DrawableRes
        public static final int abc_popup_background_mtrl_mult = 2131296334;
        @android.support.annotation.DrawableRes
        public static final int abc_ratingbar_full_material = 2131296335;
        @android.support.annotation.DrawableRes
        public static final int abc_ratingbar_indicator_material = 2131296336;
        @android.support.annotation.DrawableRes
        public static final int abc_ratingbar_material = 2131296337;
        @android.support.annotation.DrawableRes
        public static final int abc_ratingbar_small_material = 2131296338;
        @android.support.annotation.DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131296339;
        @android.support.annotation.DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131296340;
        @android.support.annotation.DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131296341;
        @android.support.annotation.DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 2131296342;
        @android.support.annotation.DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 2131296343;
        @android.support.annotation.DrawableRes
        public static final int abc_seekbar_thumb_material = 2131296344;
        @android.support.annotation.DrawableRes
        public static final int abc_seekbar_tick_mark_material = 2131296345;
        @android.support.annotation.DrawableRes
        public static final int abc_seekbar_track_material = 2131296346;
        @android.support.annotation.DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 2131296347;
        @android.support.annotation.DrawableRes
        public static final int abc_spinner_textfield_background_material = 2131296348;
        @android.support.annotation.DrawableRes
        public static final int abc_switch_thumb_material = 2131296349;
        @android.support.annotation.DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 2131296350;
        @android.support.annotation.DrawableRes
        public static final int abc_tab_indicator_material = 2131296351;
        @android.support.annotation.DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 2131296352;
        @android.support.annotation.DrawableRes
        public static final int abc_text_cursor_material = 2131296353;
        @android.support.annotation.DrawableRes
        public static final int abc_text_cursor_mtrl_alpha = 2131296354;
        @android.support.annotation.DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 2131296355;
        @android.support.annotation.DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 2131296356;
        @android.support.annotation.DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131296357;
        @android.support.annotation.DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 2131296358;
        @android.support.annotation.DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 2131296359;
        @android.support.annotation.DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 2131296360;
        /**
         * ASCII order puts '_' (0x5F) before 'f' (0x66). That is why every
         * abc_text_select_handle_* name sorts ahead of abc_textfield_*, and this field gets
         * 2131296361, right after abc_text_select_handle_right_mtrl_light at 2131296360.
         */
        @android.support.annotation.DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 2131296361;
        @android.support.annotation.DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 2131296362;
        @android.support.annotation.DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131296363;
        @android.support.annotation.DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 2131296364;
        @android.support.annotation.DrawableRes
        public static final int abc_textfield_search_material = 2131296365;
        @android.support.annotation.DrawableRes
        public static final int abc_vector_test = 2131296366;
        /**
         * The value steps from 2131296366 to 2131296367 across the change of prefix from abc_ to
         * activity_. Nothing in the number marks where one name prefix ends and the next begins,
         * so a range of IDs cannot stand in for a name prefix.
         */
        @android.support.annotation.DrawableRes
        public static final int activity_background_drawable = 2131296367;
        @android.support.annotation.DrawableRes
        public static final int afanty_common_title_bar_btn_back_selector = 2131296368;
        @android.support.annotation.DrawableRes
        public static final int afanty_common_title_bar_ic_back_normal = 2131296369;
        @android.support.annotation.DrawableRes
        public static final int afanty_common_title_bar_ic_back_pressed = 2131296370;
        @android.support.annotation.DrawableRes
        public static final int afanty_icon_webview_error_busy = 2131296371;
        @android.support.annotation.DrawableRes
        public static final int afanty_icon_webview_error_connectfail = 2131296372;
        @android.support.annotation.DrawableRes
        public static final int afanty_icon_webview_error_notfound = 2131296373;
        @android.support.annotation.DrawableRes
        public static final int afanty_round_edittext = 2131296374;
        @android.support.annotation.DrawableRes
        public static final int alpha_star = 2131296375;
        @android.support.annotation.DrawableRes
        public static final int auth_btn_check_select = 2131296376;
        @android.support.annotation.DrawableRes
        public static final int auth_btn_check_unselect = 2131296377;
        @android.support.annotation.DrawableRes
        public static final int auth_btn_close = 2131296378;
        @android.support.annotation.DrawableRes
        public static final int auth_icon_alipay = 2131296379;
        @android.support.annotation.DrawableRes
        public static final int auth_icon_cash = 2131296380;
        @android.support.annotation.DrawableRes
        public static final int auth_icon_credit_card = 2131296381;
        @android.support.annotation.DrawableRes
        public static final int auth_icon_wechat = 2131296382;
        @android.support.annotation.DrawableRes
        public static final int auth_main_btn_bg_selector = 2131296383;
        @android.support.annotation.DrawableRes
        public static final int auth_network_err = 2131296384;
        @android.support.annotation.DrawableRes
        public static final int auth_second_btn_bg_selector = 2131296385;
        @android.support.annotation.DrawableRes
        public static final int avd_hide_password = 2131296386;
        /**
         * The numeric suffix does not feed into the value. avd_hide_password is 2131296386, and _1
         * through _3 land at 2131296387 to 2131296389 only because those names sort straight after
         * it. avd_show_password then picks up at 2131296390. Refer to each field by name rather
         * than adding an offset to the base one.
         */
        @android.support.annotation.DrawableRes
        public static final int avd_hide_password_1 = 2131296387;
        @android.support.annotation.DrawableRes
        public static final int avd_hide_password_2 = 2131296388;
        @android.support.annotation.DrawableRes
        public static final int avd_hide_password_3 = 2131296389;
        @android.support.annotation.DrawableRes
        public static final int avd_show_password = 2131296390;
        @android.support.annotation.DrawableRes
        public static final int avd_show_password_1 = 2131296391;
        @android.support.annotation.DrawableRes
        public static final int avd_show_password_2 = 2131296392;
        @android.support.annotation.DrawableRes
        public static final int avd_show_password_3 = 2131296393;
        @android.support.annotation.DrawableRes
        public static final int banner_indicator_gray_dot = 2131296394;
        @android.support.annotation.DrawableRes
        public static final int banner_indicator_white_dot = 2131296395;
        @android.support.annotation.DrawableRes
        public static final int bg_guide = 2131296396;
        @android.support.annotation.DrawableRes
        public static final int bg_guide_hint = 2131296397;
        @android.support.annotation.DrawableRes
        public static final int bg_nothing = 2131296398;
        @android.support.annotation.DrawableRes
        public static final int bioassay_head_mask = 2131296399;
        @android.support.annotation.DrawableRes
        public static final int bioassay_head_mask_finish = 2131296400;
        @android.support.annotation.DrawableRes
        public static final int bioassay_mask = 2131296401;
        @android.support.annotation.DrawableRes
        public static final int btn_common_dialog_bg_normal = 2131296402;
        @android.support.annotation.DrawableRes
        public static final int btn_common_dialog_bg_pressed = 2131296403;
        @android.support.annotation.DrawableRes
        public static final int btn_common_dialog_bg_selector = 2131296404;
        @android.support.annotation.DrawableRes
        public static final int btn_orangeshape_selector = 2131296405;
        @android.support.annotation.DrawableRes
        public static final int bug = 2131296406;
        @android.support.annotation.DrawableRes
        public static final int cardscan_back_btn_bg = 2131296407;
        @android.support.annotation.DrawableRes
        public static final int cardscan_bottom_btn_bg = 2131296408;
        @android.support.annotation.DrawableRes
        public static final int cardscan_btn_bg_normal = 2131296409;
        @android.support.annotation.DrawableRes
        public static final int cardscan_btn_bg_pressed = 2131296410;
        /**
         * Sharing a suffix with an abc_ entry does not mean sharing its ID.
         * cast_abc_scrubber_control_off_mtrl_alpha is 2131296411, while
         * abc_scrubber_control_off_mtrl_alpha is 2131296339, so the two are never interchangeable.
         */
        @android.support.annotation.DrawableRes
        public static final int cast_abc_scrubber_control_off_mtrl_alpha = 2131296411;
        @android.support.annotation.DrawableRes
        public static final int cast_abc_scrubber_control_to_pressed_mtrl_000 = 2131296412;
        @android.support.annotation.DrawableRes
        public static final int cast_abc_scrubber_control_to_pressed_mtrl_005 = 2131296413;
        @android.support.annotation.DrawableRes
        public static final int cast_abc_scrubber_primary_mtrl_alpha = 2131296414;
        @android.support.annotation.DrawableRes
        public static final int cast_album_art_placeholder = 2131296415;
        @android.support.annotation.DrawableRes
        public static final int cast_album_art_placeholder_large = 2131296416;
        @android.support.annotation.DrawableRes
        public static final int cast_expanded_controller_actionbar_bg_gradient_light = 2131296417;
        @android.support.annotation.DrawableRes
        public static final int cast_expanded_controller_bg_gradient_light = 2131296418;
        @android.support.annotation.DrawableRes
        public static final int cast_expanded_controller_seekbar_thumb = 2131296419;
        @android.support.annotation.DrawableRes
        public static final int cast_expanded_controller_seekbar_track = 2131296420;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_expanded_controller_closed_caption = 2131296421;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_expanded_controller_forward30 = 2131296422;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_expanded_controller_mute = 2131296423;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_expanded_controller_pause = 2131296424;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_expanded_controller_play = 2131296425;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_expanded_controller_rewind30 = 2131296426;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_expanded_controller_skip_next = 2131296427;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_expanded_controller_skip_previous = 2131296428;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_expanded_controller_stop = 2131296429;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_mini_controller_closed_caption = 2131296430;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_mini_controller_forward30 = 2131296431;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_mini_controller_mute = 2131296432;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_mini_controller_pause = 2131296433;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_mini_controller_pause_large = 2131296434;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_mini_controller_play = 2131296435;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_mini_controller_play_large = 2131296436;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_mini_controller_rewind30 = 2131296437;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_mini_controller_skip_next = 2131296438;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_mini_controller_skip_prev = 2131296439;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_mini_controller_stop = 2131296440;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_mini_controller_stop_large = 2131296441;
        /**
         * Digits sort ahead of lower-case letters ('0' is 0x30, 'c' is 0x63). So
         * cast_ic_notification_0 to _2 take 2131296442 to 2131296444, before
         * cast_ic_notification_connecting at 2131296445.
         */
        @android.support.annotation.DrawableRes
        public static final int cast_ic_notification_0 = 2131296442;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_notification_1 = 2131296443;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_notification_2 = 2131296444;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_notification_connecting = 2131296445;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_notification_disconnect = 2131296446;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_notification_forward = 2131296447;
        /**
         * A name that is a prefix of another sorts first. cast_ic_notification_forward is
         * 2131296447 and forward10 follows at 2131296448, with forward30 at 2131296449. The digits
         * in the name match nothing in the value.
         */
        @android.support.annotation.DrawableRes
        public static final int cast_ic_notification_forward10 = 2131296448;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_notification_forward30 = 2131296449;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_notification_on = 2131296450;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_notification_pause = 2131296451;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_notification_play = 2131296452;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_notification_rewind = 2131296453;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_notification_rewind10 = 2131296454;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_notification_rewind30 = 2131296455;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_notification_skip_next = 2131296456;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_notification_skip_prev = 2131296457;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_notification_small_icon = 2131296458;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_notification_stop_live_stream = 2131296459;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_stop_circle_filled_grey600 = 2131296460;
        @android.support.annotation.DrawableRes
        public static final int cast_ic_stop_circle_filled_white = 2131296461;
        @android.support.annotation.DrawableRes
        public static final int cast_mini_controller_gradient_light = 2131296462;
        @android.support.annotation.DrawableRes
        public static final int cast_mini_controller_progress_drawable = 2131296463;
        @android.support.annotation.DrawableRes
        public static final int cast_skip_ad_label_border = 2131296464;
        @android.support.annotation.DrawableRes
        public static final int checkbox_check_status = 2131296465;
        @android.support.annotation.DrawableRes
        public static final int circle = 2131296466;
        @android.support.annotation.DrawableRes
        public static final int close_btn_normal1 = 2131296467;
        @android.support.annotation.DrawableRes
        public static final int common_bg_area_normal = 2131296468;
        @android.support.annotation.DrawableRes
        public static final int common_bg_area_pressed = 2131296469;
        @android.support.annotation.DrawableRes
        public static final int common_bg_area_selector = 2131296470;
        @android.support.annotation.DrawableRes
        public static final int common_btn_close_nine = 2131296471;
        @android.support.annotation.DrawableRes
        public static final int common_btn_orange_normal = 2131296472;
        @android.support.annotation.DrawableRes
        public static final int common_btn_orange_pressed = 2131296473;
        @android.support.annotation.DrawableRes
        public static final int common_btn_orange_selector = 2131296474;
        @android.support.annotation.DrawableRes
        public static final int common_btn_selector = 2131296475;
        @android.support.annotation.DrawableRes
        public static final int common_btn_white_normal = 2131296476;
        @android.support.annotation.DrawableRes
        public static final int common_btn_white_pressed = 2131296477;
        @android.support.annotation.DrawableRes
        public static final int common_btn_white_selector = 2131296478;
        @android.support.annotation.DrawableRes
        public static final int common_btn_white_selector_not_recommend = 2131296479;
        @android.support.annotation.DrawableRes
        public static final int common_btn_white_selector_recommend = 2131296480;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_bg = 2131296481;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_bg_shape = 2131296482;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_l_nonrecommend_press = 2131296483;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_l_nonrecommend_selector = 2131296484;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_l_normal = 2131296485;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_l_recommend_press = 2131296486;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_l_recommend_selector = 2131296487;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_lr_nonrecommend_press = 2131296488;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_lr_nonrecommend_selector = 2131296489;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_lr_normal = 2131296490;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_lr_recommend_press = 2131296491;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_lr_recommend_selector = 2131296492;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_n_nonrecommend_press = 2131296493;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_n_nonrecommend_selector = 2131296494;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_n_normal = 2131296495;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_n_recommend_press = 2131296496;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_n_recommend_selector = 2131296497;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_r_nonrecommend_press = 2131296498;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_r_nonrecommend_selector = 2131296499;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_r_normal = 2131296500;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_r_recommend_press = 2131296501;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_bg_shape_r_recommend_selector = 2131296502;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_btn_close_selector = 2131296503;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_cancel_guide_icon = 2131296504;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_address = 2131296505;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_anzhi = 2131296506;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_baidu = 2131296507;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_bus_service = 2131296508;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_channel = 2131296509;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_correct = 2131296510;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_crash = 2131296511;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_gps_error = 2131296512;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_heart = 2131296513;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_hongbao = 2131296514;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_huawei = 2131296515;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_info = 2131296516;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_jinli = 2131296517;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_lenovo = 2131296518;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_meizu = 2131296519;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_micro_error = 2131296520;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_pay = 2131296521;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_price_rising = 2131296522;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_prompt = 2131296523;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_rongyao = 2131296524;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_samsung = 2131296525;
        /**
         * The same prefix rule applies here. common_dialog_icon_samsung (2131296525) is directly
         * followed by common_dialog_icon_samsung_s6 (2131296526), and the next name sorting after
         * both, smartisan, takes 2131296527.
         */
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_samsung_s6 = 2131296526;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_smartisan = 2131296527;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_success = 2131296528;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_thanks = 2131296529;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_tianyu = 2131296530;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_time = 2131296531;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_tuxing = 2131296532;
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_txshoujiguanjia = 2131296533;
        /**
         * Highest ID in the class: 2131296534 is 0x7F090116, entry 0x0116 (278). With the first
         * field at entry 24, that gives 278 - 24 + 1 = 255 fields, one per value in the range.
         */
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_wandoujia = 2131296534;
    }
}
