package com.didi.app.nova.assemblyunit;

import android.support.annotation.StringRes;

import com.didi.hotpatch.Hack;

/**
 * Holds only compile-time int constants, one per string resource name. Every field is a static
 * final int literal, so javac copies the value into each class that reads it. A changed value here
 * reaches already-compiled callers only after they are rebuilt.
 */
public final class R2 {

    /**
     * Values rise by exactly one in the same order as the names, with no gaps. They run from A =
     * 2132082689 to drop_down_list_header_pull_text = 2132083003, which makes 2132083003 -
     * 2132082689 + 1 = 315 ids. Keep that pairing if entries are edited by hand, or two names can
     * end up sharing one id.
     */
    public static final class string {
        @StringRes
        public static final int A = 2132082689;
        @StringRes
        public static final int B = 2132082690;
        @StringRes
        public static final int C = 2132082691;
        @StringRes
        public static final int D = 2132082692;
        @StringRes
        public static final int E = 2132082693;
        @StringRes
        public static final int F = 2132082694;
        @StringRes
        public static final int G = 2132082695;
        @StringRes
        public static final int H = 2132082696;
        @StringRes
        public static final int I = 2132082697;
        @StringRes
        public static final int J = 2132082698;
        @StringRes
        public static final int K = 2132082699;
        @StringRes
        public static final int L = 2132082700;
        @StringRes
        public static final int M = 2132082701;
        @StringRes
        public static final int N = 2132082702;
        @StringRes
        public static final int O = 2132082703;
        @StringRes
        public static final int P = 2132082704;
        @StringRes
        public static final int Q = 2132082705;
        @StringRes
        public static final int R = 2132082706;
        @StringRes
        public static final int S = 2132082707;
        @StringRes
        public static final int T = 2132082708;
        @StringRes
        public static final int U = 2132082709;
        @StringRes
        public static final int V = 2132082710;
        @StringRes
        public static final int W = 2132082711;
        @StringRes
        public static final int X = 2132082712;
        @StringRes
        public static final int Y = 2132082713;
        @StringRes
        public static final int Z = 2132082714;
        /**
         * Names sort by character code, so every upper-case name sorts before this first
         * lower-case one. The ids keep counting across that boundary: Z is 2132082714 and this one
         * is 2132082715.
         */
        @StringRes
        public static final int abc_action_bar_home_description = 2132082715;
        @StringRes
        public static final int abc_action_bar_home_description_format = 2132082716;
        @StringRes
        public static final int abc_action_bar_home_subtitle_description_format = 2132082717;
        @StringRes
        public static final int abc_action_bar_up_description = 2132082718;
        @StringRes
        public static final int abc_action_menu_overflow_description = 2132082719;
        @StringRes
        public static final int abc_action_mode_done = 2132082720;
        @StringRes
        public static final int abc_activity_chooser_view_see_all = 2132082721;
        @StringRes
        public static final int abc_activitychooserview_choose_application = 2132082722;
        @StringRes
        public static final int abc_capital_off = 2132082723;
        @StringRes
        public static final int abc_capital_on = 2132082724;
        @StringRes
        public static final int abc_font_family_body_1_material = 2132082725;
        @StringRes
        public static final int abc_font_family_body_2_material = 2132082726;
        @StringRes
        public static final int abc_font_family_button_material = 2132082727;
        @StringRes
        public static final int abc_font_family_caption_material = 2132082728;
        @StringRes
        public static final int abc_font_family_display_1_material = 2132082729;
        @StringRes
        public static final int abc_font_family_display_2_material = 2132082730;
        @StringRes
        public static final int abc_font_family_display_3_material = 2132082731;
        @StringRes
        public static final int abc_font_family_display_4_material = 2132082732;
        @StringRes
        public static final int abc_font_family_headline_material = 2132082733;
        @StringRes
        public static final int abc_font_family_menu_material = 2132082734;
        @StringRes
        public static final int abc_font_family_subhead_material = 2132082735;
        @StringRes
        public static final int abc_font_family_title_material = 2132082736;
        @StringRes
        public static final int abc_search_hint = 2132082737;
        @StringRes
        public static final int abc_searchview_description_clear = 2132082738;
        @StringRes
        public static final int abc_searchview_description_query = 2132082739;
        @StringRes
        public static final int abc_searchview_description_search = 2132082740;
        @StringRes
        public static final int abc_searchview_description_submit = 2132082741;
        @StringRes
        public static final int abc_searchview_description_voice = 2132082742;
        @StringRes
        public static final int abc_shareactionprovider_share_with = 2132082743;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 2132082744;
        @StringRes
        public static final int abc_toolbar_collapse_description = 2132082745;
        /**
         * The abc_ group ends on the line above at 2132082745. The count goes straight on here at
         * 2132082746, so the prefix groups share one unbroken range.
         */
        @StringRes
        public static final int abnormal = 2132082746;
        @StringRes
        public static final int accept = 2132082747;
        @StringRes
        public static final int acquired = 2132082748;
        @StringRes
        public static final int add_tag = 2132082749;
        @StringRes
        public static final int add_tag_error_black_list = 2132082750;
        @StringRes
        public static final int add_tag_error_count = 2132082751;
        @StringRes
        public static final int add_tag_error_exceed = 2132082752;
        @StringRes
        public static final int add_tag_error_frequency = 2132082753;
        @StringRes
        public static final int add_tag_error_not_online = 2132082754;
        @StringRes
        public static final int add_tag_error_null = 2132082755;
        @StringRes
        public static final int add_tag_error_repeat = 2132082756;
        @StringRes
        public static final int add_tag_error_unbind = 2132082757;
        @StringRes
        public static final int add_tag_success = 2132082758;
        @StringRes
        public static final int add_tag_unknown_exception = 2132082759;
        @StringRes
        public static final int afanty_cancel_button = 2132082760;
        @StringRes
        public static final int afanty_close_smile = 2132082761;
        @StringRes
        public static final int afanty_loading_please_wait = 2132082762;
        @StringRes
        public static final int afanty_my_feedback = 2132082763;
        @StringRes
        public static final int afanty_myfeedback_bug_detail = 2132082764;
        @StringRes
        public static final int afanty_myfeedback_bug_num = 2132082765;
        @StringRes
        public static final int afanty_myfeedback_bug_num_in_this_month = 2132082766;
        @StringRes
        public static final int afanty_myfeedback_my_feedback = 2132082767;
        @StringRes
        public static final int afanty_myfeedback_order_num_in_this_month = 2132082768;
        @StringRes
        public static final int afanty_myfeedback_sug_num = 2132082769;
        @StringRes
        public static final int afanty_net_unreachable = 2132082770;
        @StringRes
        public static final int afanty_ok_button = 2132082771;
        @StringRes
        public static final int afanty_report_bug = 2132082772;
        @StringRes
        public static final int afanty_report_bug_choose_bug_type = 2132082773;
        @StringRes
        public static final int afanty_report_bug_empty = 2132082774;
        @StringRes
        public static final int afanty_report_bug_err_device_info = 2132082775;
        @StringRes
        public static final int afanty_report_bug_err_phone = 2132082776;
        @StringRes
        public static final int afanty_report_bug_err_system_info = 2132082777;
        @StringRes
        public static final int afanty_report_bug_hint_input_desc = 2132082778;
        @StringRes
        public static final int afanty_report_bug_info_sending = 2132082779;
        @StringRes
        public static final int afanty_report_bug_input_info_hint = 2132082780;
        @StringRes
        public static final int afanty_report_bug_polist_not_in_list = 2132082781;
        @StringRes
        public static final int afanty_report_bug_send_fail_by_neterr = 2132082782;
        @StringRes
        public static final int afanty_report_bug_send_success = 2132082783;
        @StringRes
        public static final int afanty_report_bug_title_choose_problem_type = 2132082784;
        @StringRes
        public static final int afanty_report_bug_title_submit_bug = 2132082785;
        @StringRes
        public static final int afanty_report_huidu = 2132082786;
        @StringRes
        public static final int afanty_report_sug = 2132082787;
        @StringRes
        public static final int afanty_report_title_sug_report_sug = 2132082788;
        @StringRes
        public static final int afanty_send = 2132082789;
        @StringRes
        public static final int afanty_title = 2132082790;
        @StringRes
        public static final int afanty_webview_error_busy = 2132082791;
        @StringRes
        public static final int afanty_webview_error_connectfail = 2132082792;
        @StringRes
        public static final int afanty_webview_error_notfound = 2132082793;
        @StringRes
        public static final int afanty_webview_loading = 2132082794;
        @StringRes
        public static final int airport = 2132082795;
        @StringRes
        public static final int alert_cancel = 2132082796;
        @StringRes
        public static final int alert_checkbox_text = 2132082797;
        @StringRes
        public static final int alert_gps_text = 2132082798;
        @StringRes
        public static final int alert_gps_title = 2132082799;
        @StringRes
        public static final int alert_open = 2132082800;
        @StringRes
        public static final int alert_setting = 2132082801;
        @StringRes
        public static final int alert_wifi_and_gps_unopened_text = 2132082802;
        @StringRes
        public static final int alert_wifi_unopened_text = 2132082803;
        @StringRes
        public static final int alipay_install_tip = 2132082804;
        @StringRes
        public static final int alipay_low_version_tip = 2132082805;
        @StringRes
        public static final int app_mainactivity_action = 2132082806;
        @StringRes
        public static final int app_name = 2132082807;
        @StringRes
        public static final int appbar_scrolling_view_behavior = 2132082808;
        @StringRes
        public static final int appeal_I_know = 2132082809;
        @StringRes
        public static final int appeal_again = 2132082810;
        @StringRes
        public static final int appeal_result_failed_title = 2132082811;
        @StringRes
        public static final int appeal_result_title = 2132082812;
        @StringRes
        public static final int appeal_result_underway_hint = 2132082813;
        @StringRes
        public static final int appeal_result_underway_title = 2132082814;
        @StringRes
        public static final int appeal_result_upload_success_hint = 2132082815;
        @StringRes
        public static final int appeal_result_upload_success_title = 2132082816;
        @StringRes
        public static final int appid = 2132082817;
        @StringRes
        public static final int appkey = 2132082818;
        @StringRes
        public static final int appsecret = 2132082819;
        @StringRes
        public static final int ata = 2132082820;
        @StringRes
        public static final int aufail = 2132082821;
        @StringRes
        public static final int auth_alipay_not_installed = 2132082822;
        @StringRes
        public static final int auth_btn_retry = 2132082823;
        @StringRes
        public static final int auth_loading = 2132082824;
        @StringRes
        public static final int auth_net_work_fail = 2132082825;
        @StringRes
        public static final int auth_verify_failed = 2132082826;
        @StringRes
        public static final int auth_verify_item_alipay = 2132082827;
        @StringRes
        public static final int auth_verify_item_cash = 2132082828;
        @StringRes
        public static final int auth_verify_item_credit_card = 2132082829;
        @StringRes
        public static final int auth_verify_item_wechat = 2132082830;
        @StringRes
        public static final int auth_verify_jumping = 2132082831;
        @StringRes
        public static final int auth_verify_querying = 2132082832;
        @StringRes
        public static final int auth_wechat_not_installed = 2132082833;
        @StringRes
        public static final int authok = 2132082834;
        @StringRes
        public static final int avoid_back_brightness = 2132082835;
        @StringRes
        public static final int back = 2132082836;
        @StringRes
        public static final int bank_card_auth_start = 2132082837;
        @StringRes
        public static final int bank_card_auth_start_hint = 2132082838;
        @StringRes
        public static final int bank_card_auth_title = 2132082839;
        @StringRes
        public static final int begin = 2132082840;
        @StringRes
        public static final int bind_alias = 2132082841;
        @StringRes
        public static final int bind_alias_error_alias_invalid = 2132082842;
        @StringRes
        public static final int bind_alias_error_cid_lost = 2132082843;
        @StringRes
        public static final int bind_alias_error_connect_lost = 2132082844;
        @StringRes
        public static final int bind_alias_error_frequency = 2132082845;
        @StringRes
        public static final int bind_alias_error_param_error = 2132082846;
        @StringRes
        public static final int bind_alias_error_request_filter = 2132082847;
        @StringRes
        public static final int bind_alias_error_sn_invalid = 2132082848;
        @StringRes
        public static final int bind_alias_success = 2132082849;
        @StringRes
        public static final int bind_alias_unknown_exception = 2132082850;
        @StringRes
        public static final int bindcell = 2132082851;
        @StringRes
        public static final int blink = 2132082852;
        @StringRes
        public static final int blink_detection = 2132082853;
        @StringRes
        public static final int bottom_sheet_behavior = 2132082854;
        @StringRes
        public static final int camera_closed_by_third = 2132082855;
        @StringRes
        public static final int cancel = 2132082856;
        @StringRes
        public static final int cast_ad_label = 2132082857;
        @StringRes
        public static final int cast_casting_to_device = 2132082858;
        @StringRes
        public static final int cast_closed_captions = 2132082859;
        @StringRes
        public static final int cast_closed_captions_unavailable = 2132082860;
        @StringRes
        public static final int cast_disconnect = 2132082861;
        @StringRes
        public static final int cast_expanded_controller_ad_image_description = 2132082862;
        @StringRes
        public static final int cast_expanded_controller_ad_in_progress = 2132082863;
        @StringRes
        public static final int cast_expanded_controller_background_image = 2132082864;
        @StringRes
        public static final int cast_expanded_controller_live_stream_indicator = 2132082865;
        @StringRes
        public static final int cast_expanded_controller_loading = 2132082866;
        @StringRes
        public static final int cast_expanded_controller_skip_ad_label = 2132082867;
        @StringRes
        public static final int cast_forward = 2132082868;
        @StringRes
        public static final int cast_forward_10 = 2132082869;
        @StringRes
        public static final int cast_forward_30 = 2132082870;
        @StringRes
        public static final int cast_intro_overlay_button_text = 2132082871;
        @StringRes
        public static final int cast_invalid_stream_duration_text = 2132082872;
        @StringRes
        public static final int cast_invalid_stream_position_text = 2132082873;
        @StringRes
        public static final int cast_mute = 2132082874;
        @StringRes
        public static final int cast_notification_connected_message = 2132082875;
        @StringRes
        public static final int cast_notification_connecting_message = 2132082876;
        @StringRes
        public static final int cast_notification_disconnect = 2132082877;
        @StringRes
        public static final int cast_pause = 2132082878;
        @StringRes
        public static final int cast_play = 2132082879;
        @StringRes
        public static final int cast_rewind = 2132082880;
        @StringRes
        public static final int cast_rewind_10 = 2132082881;
        @StringRes
        public static final int cast_rewind_30 = 2132082882;
        @StringRes
        public static final int cast_seek_bar = 2132082883;
        @StringRes
        public static final int cast_skip_next = 2132082884;
        @StringRes
        public static final int cast_skip_prev = 2132082885;
        @StringRes
        public static final int cast_stop = 2132082886;
        @StringRes
        public static final int cast_stop_live_stream = 2132082887;
        @StringRes
        public static final int cast_tracks_chooser_dialog_audio = 2132082888;
        @StringRes
        public static final int cast_tracks_chooser_dialog_cancel = 2132082889;
        @StringRes
        public static final int cast_tracks_chooser_dialog_closed_captions = 2132082890;
        @StringRes
        public static final int cast_tracks_chooser_dialog_default_track_name = 2132082891;
        @StringRes
        public static final int cast_tracks_chooser_dialog_no_audio_tracks = 2132082892;
        @StringRes
        public static final int cast_tracks_chooser_dialog_no_text_tracks = 2132082893;
        @StringRes
        public static final int cast_tracks_chooser_dialog_none = 2132082894;
        @StringRes
        public static final int cast_tracks_chooser_dialog_ok = 2132082895;
        @StringRes
        public static final int cast_tracks_chooser_dialog_subtitles = 2132082896;
        @StringRes
        public static final int cast_unmute = 2132082897;
        @StringRes
        public static final int character_counter_pattern = 2132082898;
        @StringRes
        public static final int china_mobile = 2132082899;
        @StringRes
        public static final int china_telecom = 2132082900;
        @StringRes
        public static final int china_unicom = 2132082901;
        @StringRes
        public static final int chuxing_pay_uninstall_or_lowversion_tip = 2132082902;
        @StringRes
        public static final int city_group_hot = 2132082903;
        @StringRes
        public static final int clear = 2132082904;
        @StringRes
        public static final int clientid = 2132082905;
        @StringRes
        public static final int close = 2132082906;
        /**
         * closly sorts before common_ because 'l' comes before 'm'. The values follow that same
         * order, 2132082907 then 2132082908.
         */
        @StringRes
        public static final int closly = 2132082907;
        @StringRes
        public static final int common_google_play_services_enable_button = 2132082908;
        @StringRes
        public static final int common_google_play_services_enable_text = 2132082909;
        @StringRes
        public static final int common_google_play_services_enable_title = 2132082910;
        @StringRes
        public static final int common_google_play_services_install_button = 2132082911;
        @StringRes
        public static final int common_google_play_services_install_text = 2132082912;
        @StringRes
        public static final int common_google_play_services_install_title = 2132082913;
        @StringRes
        public static final int common_google_play_services_notification_ticker = 2132082914;
        @StringRes
        public static final int common_google_play_services_unknown_issue = 2132082915;
        @StringRes
        public static final int common_google_play_services_unsupported_text = 2132082916;
        @StringRes
        public static final int common_google_play_services_update_button = 2132082917;
        @StringRes
        public static final int common_google_play_services_update_text = 2132082918;
        @StringRes
        public static final int common_google_play_services_update_title = 2132082919;
        @StringRes
        public static final int common_google_play_services_updating_text = 2132082920;
        @StringRes
        public static final int common_google_play_services_wear_update_text = 2132082921;
        @StringRes
        public static final int common_location_disabled = 2132082922;
        @StringRes
        public static final int common_network_disabled = 2132082923;
        @StringRes
        public static final int common_open_on_phone = 2132082924;
        @StringRes
        public static final int common_signin_button_text = 2132082925;
        @StringRes
        public static final int common_signin_button_text_long = 2132082926;
        @StringRes
        public static final int confirm = 2132082927;
        @StringRes
        public static final int content_description_close = 2132082928;
        @StringRes
        public static final int content_description_msg_center = 2132082929;
        @StringRes
        public static final int create_calendar_message = 2132082930;
        @StringRes
        public static final int create_calendar_title = 2132082931;
        @StringRes
        public static final int cube_ptr_click_load = 2132082932;
        @StringRes
        public static final int cube_ptr_hours_ago = 2132082933;
        @StringRes
        public static final int cube_ptr_last_update = 2132082934;
        @StringRes
        public static final int cube_ptr_minutes_ago = 2132082935;
        @StringRes
        public static final int cube_ptr_no_data = 2132082936;
        @StringRes
        public static final int cube_ptr_pull_down = 2132082937;
        @StringRes
        public static final int cube_ptr_pull_down_to_refresh = 2132082938;
        @StringRes
        public static final int cube_ptr_refresh_complete = 2132082939;
        @StringRes
        public static final int cube_ptr_refreshing = 2132082940;
        @StringRes
        public static final int cube_ptr_release_to_refresh = 2132082941;
        @StringRes
        public static final int cube_ptr_seconds_ago = 2132082942;
        @StringRes
        public static final int current_app = 2132082943;
        @StringRes
        public static final int day = 2132082944;
        @StringRes
        public static final int ddriver_sign_error = 2132082945;
        @StringRes
        public static final int debug_menu_ad_information = 2132082946;
        @StringRes
        public static final int debug_menu_creative_preview = 2132082947;
        @StringRes
        public static final int debug_menu_title = 2132082948;
        @StringRes
        public static final int debug_menu_troubleshooting = 2132082949;
        @StringRes
        public static final int decline = 2132082950;
        @StringRes
        public static final int delete_tips = 2132082951;
        @StringRes
        public static final int denied_permission_toast = 2132082952;
        @StringRes
        public static final int description_long_short = 2132082953;
        @StringRes
        public static final int description_title_back = 2132082954;
        @StringRes
        public static final int detector_init_failed = 2132082955;
        @StringRes
        public static final int dialog_btn_good_comment = 2132082956;
        @StringRes
        public static final int dialog_btn_next_time_comment = 2132082957;
        @StringRes
        public static final int dialog_btn_reject = 2132082958;
        @StringRes
        public static final int dialog_remember_select = 2132082959;
        @StringRes
        public static final int didi_text_tip = 2132082960;
        @StringRes
        public static final int didipay_card_change = 2132082961;
        @StringRes
        public static final int didipay_card_list_title = 2132082962;
        @StringRes
        public static final int didipay_card_usenewcard = 2132082963;
        @StringRes
        public static final int didipay_error_cancel = 2132082964;
        @StringRes
        public static final int didipay_error_i_know = 2132082965;
        @StringRes
        public static final int didipay_error_reinput = 2132082966;
        @StringRes
        public static final int didipay_error_retry = 2132082967;
        @StringRes
        public static final int didipay_key_forget = 2132082968;
        @StringRes
        public static final int didipay_keyboard_confirm = 2132082969;
        @StringRes
        public static final int didipay_loding_main_text = 2132082970;
        @StringRes
        public static final int didipay_loding_psd_text = 2132082971;
        @StringRes
        public static final int didipay_main_newcard = 2132082972;
        @StringRes
        public static final int didipay_main_pay = 2132082973;
        @StringRes
        public static final int didipay_main_title = 2132082974;
        @StringRes
        public static final int didipay_psd_forgot = 2132082975;
        @StringRes
        public static final int didipay_psd_title = 2132082976;
        @StringRes
        public static final int didipay_query_error = 2132082977;
        @StringRes
        public static final int didipay_str_password_digits = 2132082978;
        @StringRes
        public static final int didipay_success_text = 2132082979;
        @StringRes
        public static final int dingding_alias = 2132082980;
        @StringRes
        public static final int display_info_alipay_session_alias = 2132082981;
        @StringRes
        public static final int display_info_alipay_session_productname = 2132082982;
        @StringRes
        public static final int display_info_alipay_timeline_alias = 2132082983;
        @StringRes
        public static final int display_info_alipay_timeline_productname = 2132082984;
        @StringRes
        public static final int display_info_qq_alias = 2132082985;
        @StringRes
        public static final int display_info_qq_productname = 2132082986;
        @StringRes
        public static final int display_info_qqzone_alias = 2132082987;
        @StringRes
        public static final int display_info_qqzone_productname = 2132082988;
        @StringRes
        public static final int display_info_sms_alias = 2132082989;
        @StringRes
        public static final int display_info_sms_productname = 2132082990;
        @StringRes
        public static final int display_info_wechat_favorite_alias = 2132082991;
        @StringRes
        public static final int display_info_wechat_favorite_productname = 2132082992;
        @StringRes
        public static final int display_info_wechat_session_alias = 2132082993;
        @StringRes
        public static final int display_info_wechat_session_productname = 2132082994;
        @StringRes
        public static final int display_info_wechat_timeline_alias = 2132082995;
        @StringRes
        public static final int display_info_wechat_timeline_productname = 2132082996;
        @StringRes
        public static final int download_fail_message = 2132082997;
        @StringRes
        public static final int drop_down_list_footer_default_text = 2132082998;
        @StringRes
        public static final int drop_down_list_footer_loading_text = 2132082999;
        @StringRes
        public static final int drop_down_list_footer_no_more_text = 2132083000;
        @StringRes
        public static final int drop_down_list_header_default_text = 2132083001;
        @StringRes
        public static final int drop_down_list_header_loading_text = 2132083002;
        /**
         * Last and highest id in the block. Its value 2132083003 is the upper bound of the range
         * and sits 314 above A.
         */
        @StringRes
        public static final int drop_down_list_header_pull_text = 2132083003;
    }

    /**
     * Public no-argument constructor, although the class only carries static nested constants.
     * Creating an R2 has no effect beyond the reference kept inside this body.
     */
    public R2() {
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            // The condition unboxes Boolean.FALSE, which is false, so this block never executes.
            // Boolean.FALSE is a field read, not a constant expression, so javac cannot treat the
            // condition as constant. The block therefore stays in the bytecode, and with it the
            // reference to Hack.class. A literal false would let the compiler drop the whole
            // block, and the reference would be lost.
            try {
                // Naming Hack.class here puts that class into this class's constant pool. The
                // println only gives the class literal somewhere to be used. The catch of
                // Throwable means a failure here would be swallowed rather than escape the
                // constructor, though the branch is never taken.
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
