/*
 * Holds int constants that name app resources, split into nested static classes by resource kind:
 * strings, view IDs, integers, drawables, dimensions, colors, attributes, booleans and arrays.
 * Each field carries the matching support annotation, so lint can warn when a constant of one kind
 * is passed where another kind is expected. All fields are compile-time constants, so code that
 * uses them gets the number copied in when it is compiled; a changed value here reaches callers
 * only after they recompile. No method does real work, so no call order matters. Every constructor
 * body sits behind a runtime-false test, so building an instance has no effect.
 */
package com.didi.app.nova.assemblyunit;

import android.support.annotation.StringRes;
import com.didi.hotpatch.Hack;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.ColorRes;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ArrayRes;

/**
 * Only static nested classes and a constructor live here, so code names a constant as
 * R2.string.cancel without any R2 instance. The final modifier rules out subclasses that could add
 * members reachable through the same path. Within the shown code, each nested class keeps its
 * values under its own upper 16 bits. Arrays start at 0x7F030001, attrs at 0x7F040001, bools at
 * 0x7F050001, colors at 0x7F060001, dimens at 0x7F080001, drawables at 0x7F090018, ids at
 * 0x7F0C0001, integers at 0x7F0D0001 and strings at 0x7F150001. So a value from one group never
 * equals a value from another.
 */
public final class R2 {


    /**
     * Each field holds the ID of a string resource, not the text itself. The text is read at
     * runtime through the platform's Resources, for example getString with this value, so it can
     * change with locale while the ID stays fixed. Values rise by one per field in the order
     * written, which is the sort order of the names by character code. The first value,
     * 2132082689, is 0x7F150001 in hex.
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
         * Capital letters (codes 65 to 90) sort before lowercase ones (97 to 122). That is why
         * this lowercase name takes 2132082715, directly after the last capital-letter name above
         * at 2132082714.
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
        @StringRes
        public static final int abnormal = 2132082746;
        @StringRes
        public static final int accept = 2132082747;
        @StringRes
        public static final int acquired = 2132082748;
        /**
         * A name that is a prefix of another sorts first. So add_tag gets 2132082749 and
         * add_tag_error_black_list gets the next value, 2132082750.
         */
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
        /**
         * The capital I (73) sorts before the lowercase a (97). So appeal_I_know takes 2132082809
         * and appeal_again takes 2132082810, even though "again" would come first in a case-blind
         * sort.
         */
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
        /**
         * This value only locates the string. Whatever text the resource holds is not in this
         * class and is fetched with a Resources lookup using 2132082817.
         */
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
        /**
         * Prefix-first ordering again: cast_forward is 2132082868, cast_forward_10 is 2132082869
         * and cast_forward_30 is 2132082870. The digits in the names play no part beyond their
         * character codes.
         */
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
        @StringRes
        public static final int closly = 2132082907;
        /**
         * The common_google_play_services_ names form a contiguous run from 2132082908 to
         * 2132082921, one value per field. Inserting a name into the middle of a sorted list like
         * this would shift every later value by one, which is why callers must be recompiled
         * rather than relying on old numbers.
         */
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
         * From the top of this class down to this field there are 315 fields. They take the 315
         * consecutive values 2132082689 through 2132083003, with no value skipped or repeated.
         */
        @StringRes
        public static final int drop_down_list_header_pull_text = 2132083003;
    
    

        /**
         * From this field to the end of the class, the values again rise by one per field. They
         * run from 2132083589 (0x7F150385) here to 2132083775 at zxing_msg_default_status: 187
         * values for 187 fields.
         */
        @StringRes
        public static final int paymethod_str_set_freepay_title = 2132083589;
        @StringRes
        public static final int paymethod_the_one_dialog_qq_not_install_content = 2132083590;
        @StringRes
        public static final int paymethod_to_download = 2132083591;
        @StringRes
        public static final int paymethod_toast_bind_credit_card_fail = 2132083592;
        @StringRes
        public static final int paymethod_toast_invalid_card_type = 2132083593;
        @StringRes
        public static final int paymethod_waiting_pay = 2132083594;
        @StringRes
        public static final int paymethod_wexin_uninstall_tip = 2132083595;
        @StringRes
        public static final int paymethod_whether_open_nopassword_pay = 2132083596;
        @StringRes
        public static final int paymethod_wxSign_jumping = 2132083597;
        @StringRes
        public static final int paymethod_wxagent_binded = 2132083598;
        @StringRes
        public static final int paymethod_wxagent_binded_confirm_title = 2132083599;
        @StringRes
        public static final int paymethod_wxagent_binded_fail = 2132083600;
        @StringRes
        public static final int paymethod_wxagent_binded_fail_retry = 2132083601;
        @StringRes
        public static final int paymethod_wxagent_pay_bind_tips_confirm = 2132083602;
        @StringRes
        public static final int paymethod_wxagent_release_fail = 2132083603;
        @StringRes
        public static final int paymethod_zft_sign_detail = 2132083604;
        @StringRes
        public static final int permission_camera = 2132083605;
        @StringRes
        public static final int permission_desp = 2132083606;
        @StringRes
        public static final int permission_dialog_exit = 2132083607;
        @StringRes
        public static final int permission_dialog_message = 2132083608;
        @StringRes
        public static final int permission_dialog_ok = 2132083609;
        @StringRes
        public static final int permission_dialog_title = 2132083610;
        @StringRes
        public static final int permission_microphone = 2132083611;
        @StringRes
        public static final int photo_example_title = 2132083612;
        /**
         * The string place_autocomplete_clear_button (2132083613) has the same simple name as a
         * field in the id class (0x7f0c02d3). The enclosing class chosen in R2.string.X versus
         * R2.id.X decides which constant is meant.
         */
        @StringRes
        public static final int place_autocomplete_clear_button = 2132083613;
        @StringRes
        public static final int place_autocomplete_search_hint = 2132083614;
        @StringRes
        public static final int pmsg = 2132083615;
        @StringRes
        public static final int pos_detection = 2132083616;
        @StringRes
        public static final int pos_pitch = 2132083617;
        @StringRes
        public static final int pos_yaw = 2132083618;
        @StringRes
        public static final int progess_dialog_message = 2132083619;
        @StringRes
        public static final int psmsg = 2132083620;
        @StringRes
        public static final int pull_to_refresh = 2132083621;
        @StringRes
        public static final int push_notification_msg_content = 2132083622;
        @StringRes
        public static final int push_notification_msg_title = 2132083623;
        @StringRes
        public static final int push_notification_title = 2132083624;
        @StringRes
        public static final int push_transmission_data = 2132083625;
        @StringRes
        public static final int put_face_in_mask = 2132083626;
        @StringRes
        public static final int qr_code_flash_text = 2132083627;
        @StringRes
        public static final int qr_code_scanner_fail_dialog_cancel_txt = 2132083628;
        @StringRes
        public static final int qr_code_scanner_fail_dialog_confirm_txt = 2132083629;
        @StringRes
        public static final int qr_code_scanner_fail_dialog_title = 2132083630;
        @StringRes
        public static final int qr_code_scanner_loading_txt = 2132083631;
        @StringRes
        public static final int qr_code_scanner_tip_text = 2132083632;
        @StringRes
        public static final int qr_code_scanner_title_text = 2132083633;
        @StringRes
        public static final int qr_code_unauthed_dialog_confirm_txt = 2132083634;
        @StringRes
        public static final int qr_code_unauthed_dialog_title = 2132083635;
        @StringRes
        public static final int read_pin_text = 2132083636;
        @StringRes
        public static final int refreshing = 2132083637;
        @StringRes
        public static final int release_to_refresh = 2132083638;
        @StringRes
        public static final int safety_belt = 2132083639;
        @StringRes
        public static final int safety_belt_HK = 2132083640;
        @StringRes
        public static final int safety_belt_TW = 2132083641;
        @StringRes
        public static final int sdk_name = 2132083642;
        @StringRes
        public static final int search_menu_title = 2132083643;
        @StringRes
        public static final int select_a_friend = 2132083644;
        @StringRes
        public static final int select_one_plat_at_least = 2132083645;
        @StringRes
        public static final int send_faild = 2132083646;
        @StringRes
        public static final int send_msg = 2132083647;
        @StringRes
        public static final int sensor_data_permission = 2132083648;
        @StringRes
        public static final int sensor_data_permission_closed = 2132083649;
        @StringRes
        public static final int sensor_data_permission_goto = 2132083650;
        @StringRes
        public static final int sensor_data_permission_ingore = 2132083651;
        @StringRes
        public static final int set_heartbeat = 2132083652;
        @StringRes
        public static final int set_silenttime = 2132083653;
        @StringRes
        public static final int setting = 2132083654;
        @StringRes
        public static final int setting_about_title = 2132083655;
        @StringRes
        public static final int shake2share = 2132083656;
        @StringRes
        public static final int share = 2132083657;
        @StringRes
        public static final int share_alipay_circle = 2132083658;
        @StringRes
        public static final int share_alipay_friends = 2132083659;
        @StringRes
        public static final int share_canceled = 2132083660;
        @StringRes
        public static final int share_completed = 2132083661;
        @StringRes
        public static final int share_content_empty = 2132083662;
        @StringRes
        public static final int share_failed = 2132083663;
        @StringRes
        public static final int share_line_tip = 2132083664;
        @StringRes
        public static final int share_qq_txt = 2132083665;
        @StringRes
        public static final int share_qzone_txt = 2132083666;
        @StringRes
        public static final int share_sys_msg = 2132083667;
        @StringRes
        public static final int share_to = 2132083668;
        @StringRes
        public static final int share_weibo_default_content = 2132083669;
        @StringRes
        public static final int share_weibo_default_url = 2132083670;
        @StringRes
        public static final int share_weixin_circle_txt = 2132083671;
        @StringRes
        public static final int share_weixin_firends_txt = 2132083672;
        @StringRes
        public static final int shareing_getpic = 2132083673;
        @StringRes
        public static final int sharing = 2132083674;
        @StringRes
        public static final int show_cid = 2132083675;
        @StringRes
        public static final int show_version = 2132083676;
        @StringRes
        public static final int sidebar_finish = 2132083677;
        @StringRes
        public static final int sidebar_modify_error = 2132083678;
        @StringRes
        public static final int sidebar_modify_error2 = 2132083679;
        @StringRes
        public static final int silentime = 2132083680;
        @StringRes
        public static final int splash_googleservice_available = 2132083681;
        /**
         * star takes 2132083682 and start takes 2132083683. The shorter name sorts first because
         * it is a prefix of the longer one.
         */
        @StringRes
        public static final int star = 2132083682;
        @StringRes
        public static final int start = 2132083683;
        @StringRes
        public static final int status_bar_notification_info_overflow = 2132083684;
        @StringRes
        public static final int steps = 2132083685;
        @StringRes
        public static final int stop = 2132083686;
        @StringRes
        public static final int store_picture_message = 2132083687;
        @StringRes
        public static final int store_picture_title = 2132083688;
        @StringRes
        public static final int str_ac_success = 2132083689;
        @StringRes
        public static final int str_i_know = 2132083690;
        @StringRes
        public static final int success = 2132083691;
        @StringRes
        public static final int switch_en_cancel = 2132083692;
        @StringRes
        public static final int switch_en_ok = 2132083693;
        @StringRes
        public static final int tagmanager_preview_dialog_button = 2132083694;
        @StringRes
        public static final int tagmanager_preview_dialog_message = 2132083695;
        @StringRes
        public static final int tagmanager_preview_dialog_title = 2132083696;
        @StringRes
        public static final int take_photo_hint = 2132083697;
        @StringRes
        public static final int take_view_hint = 2132083698;
        @StringRes
        public static final int telcel = 2132083699;
        @StringRes
        public static final int tencent_brand = 2132083700;
        @StringRes
        public static final int time_picker_cancel = 2132083701;
        @StringRes
        public static final int time_picker_date_format = 2132083702;
        @StringRes
        public static final int time_picker_hour = 2132083703;
        @StringRes
        public static final int time_picker_leave_day = 2132083704;
        @StringRes
        public static final int time_picker_min = 2132083705;
        @StringRes
        public static final int time_picker_now = 2132083706;
        @StringRes
        public static final int time_picker_yes = 2132083707;
        @StringRes
        public static final int timeout = 2132083708;
        @StringRes
        public static final int tip_alipay_low_version = 2132083709;
        @StringRes
        public static final int tip_alipay_not_install = 2132083710;
        @StringRes
        public static final int tip_client_not_install = 2132083711;
        @StringRes
        public static final int tip_dingding_low_version = 2132083712;
        @StringRes
        public static final int tip_dingding_not_install = 2132083713;
        @StringRes
        public static final int tip_facebook_not_install = 2132083714;
        @StringRes
        public static final int tip_line_not_install = 2132083715;
        @StringRes
        public static final int tip_messsenger_not_install = 2132083716;
        @StringRes
        public static final int tip_twitter_not_install = 2132083717;
        @StringRes
        public static final int tip_weixin_low_version = 2132083718;
        @StringRes
        public static final int tip_weixin_not_install = 2132083719;
        @StringRes
        public static final int tip_whatsapp_not_install = 2132083720;
        @StringRes
        public static final int tipblink = 2132083721;
        @StringRes
        public static final int tippose = 2132083722;
        @StringRes
        public static final int tips = 2132083723;
        @StringRes
        public static final int tipsmouth = 2132083724;
        @StringRes
        public static final int today = 2132083725;
        @StringRes
        public static final int tomorrow = 2132083726;
        @StringRes
        public static final int tone_share_alipay_circle = 2132083727;
        @StringRes
        public static final int tone_share_alipay_friends = 2132083728;
        @StringRes
        public static final int tone_share_cancel = 2132083729;
        @StringRes
        public static final int tone_share_line_tip = 2132083730;
        @StringRes
        public static final int tone_share_qq_txt = 2132083731;
        @StringRes
        public static final int tone_share_qzone_txt = 2132083732;
        @StringRes
        public static final int tone_share_sina_txt = 2132083733;
        @StringRes
        public static final int tone_share_sys_msg = 2132083734;
        @StringRes
        public static final int tone_share_weixin_circle_txt = 2132083735;
        @StringRes
        public static final int tone_share_weixin_firends_txt = 2132083736;
        @StringRes
        public static final int transmit = 2132083737;
        @StringRes
        public static final int try_onemore_time = 2132083738;
        @StringRes
        public static final int twitter_alias = 2132083739;
        @StringRes
        public static final int unbind_alias = 2132083740;
        @StringRes
        public static final int unbind_alias_error_alias_invalid = 2132083741;
        @StringRes
        public static final int unbind_alias_error_cid_lost = 2132083742;
        @StringRes
        public static final int unbind_alias_error_connect_lost = 2132083743;
        @StringRes
        public static final int unbind_alias_error_frequency = 2132083744;
        @StringRes
        public static final int unbind_alias_error_param_error = 2132083745;
        @StringRes
        public static final int unbind_alias_error_request_filter = 2132083746;
        @StringRes
        public static final int unbind_alias_error_sn_invalid = 2132083747;
        @StringRes
        public static final int unbind_alias_success = 2132083748;
        @StringRes
        public static final int unbind_alias_unknown_exception = 2132083749;
        @StringRes
        public static final int unknow = 2132083750;
        @StringRes
        public static final int unknown = 2132083751;
        @StringRes
        public static final int updaloadding_for_compare = 2132083752;
        @StringRes
        public static final int upload_check_example = 2132083753;
        @StringRes
        public static final int upload_id_card_hint = 2132083754;
        @StringRes
        public static final int upload_id_card_title = 2132083755;
        @StringRes
        public static final int upload_self_photo_hint = 2132083756;
        @StringRes
        public static final int upload_self_photo_title = 2132083757;
        @StringRes
        public static final int upload_submit = 2132083758;
        @StringRes
        public static final int upload_title = 2132083759;
        @StringRes
        public static final int userinfo_load_fail = 2132083760;
        @StringRes
        public static final int userinfo_update = 2132083761;
        @StringRes
        public static final int verify_error = 2132083762;
        @StringRes
        public static final int verify_success = 2132083763;
        @StringRes
        public static final int version = 2132083764;
        @StringRes
        public static final int vetical_handle_phone = 2132083765;
        @StringRes
        public static final int video_example_title = 2132083766;
        @StringRes
        public static final int wallet_buy_button_place_holder = 2132083767;
        @StringRes
        public static final int webview_lowVer_content = 2132083768;
        @StringRes
        public static final int whatsapp_alias = 2132083769;
        @StringRes
        public static final int yes = 2132083770;
        @StringRes
        public static final int yesterday = 2132083771;
        @StringRes
        public static final int zxing_app_name = 2132083772;
        @StringRes
        public static final int zxing_button_ok = 2132083773;
        @StringRes
        public static final int zxing_msg_camera_framework_bug = 2132083774;
        /**
         * 2132083775 is the highest string value shown. Any string field added in sorted position
         * before it would take over some value used above, so stored copies of these numbers, for
         * example in persisted data, would no longer match.
         */
        @StringRes
        public static final int zxing_msg_default_status = 2132083775;

        /**
         * Instances of this class have no instance fields, so the public constructor only yields
         * an empty object. All of the data is in the static constants, which are read without
         * creating an instance.
         */
        public string()
        {
            // Boolean.FALSE is unboxed to false, so the block never runs. Because the test reads a
            // field instead of the literal false, it is not a constant expression, and javac must
            // keep the code rather than drop it as conditional compilation. That keeps the class
            // literal below in the compiled constructor.
            if (Boolean.FALSE) {
                try {
                    // Hack.class in the kept bytecode makes this class refer to Hack, even though
                    // the println never prints. The catch of Throwable is legal here because it
                    // also covers unchecked throwables, though it is never reached.
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * Unlike the other nested classes, this one declares no constructor. Java therefore supplies a
     * public no-argument default constructor, and that constructor has no reference to Hack. The
     * values are view IDs. Since they are constant expressions, they can serve as case labels in a
     * switch on a view's ID.
     */
    public static final class id
    {
        /**
         * Capitals sort first here too. ALT through SYM take 2131492865 (0x7F0C0001) to
         * 2131492870, and action0 follows at 2131492871.
         */
        @IdRes
        public static final int ALT = 2131492865;
        @IdRes
        public static final int CTRL = 2131492866;
        @IdRes
        public static final int FUNCTION = 2131492867;
        @IdRes
        public static final int META = 2131492868;
        @IdRes
        public static final int SHIFT = 2131492869;
        @IdRes
        public static final int SYM = 2131492870;
        /**
         * The digit 0 (48) sorts before the underscore (95). So action0 takes 2131492871, ahead of
         * action_bar at 2131492872.
         */
        @IdRes
        public static final int action0 = 2131492871;
        @IdRes
        public static final int action_bar = 2131492872;
        @IdRes
        public static final int action_bar_activity_content = 2131492873;
        @IdRes
        public static final int action_bar_container = 2131492874;
        @IdRes
        public static final int action_bar_root = 2131492875;
        @IdRes
        public static final int action_bar_spinner = 2131492876;
        @IdRes
        public static final int action_bar_subtitle = 2131492877;
        @IdRes
        public static final int action_bar_title = 2131492878;
        @IdRes
        public static final int action_button = 2131492879;
        @IdRes
        public static final int action_container = 2131492880;
        @IdRes
        public static final int action_context_bar = 2131492881;
        @IdRes
        public static final int action_divider = 2131492882;
        @IdRes
        public static final int action_image = 2131492883;
        @IdRes
        public static final int action_menu_divider = 2131492884;
        @IdRes
        public static final int action_menu_presenter = 2131492885;
        @IdRes
        public static final int action_mode_bar = 2131492886;
        @IdRes
        public static final int action_mode_bar_stub = 2131492887;
        @IdRes
        public static final int action_mode_close_button = 2131492888;
        @IdRes
        public static final int action_text = 2131492889;
        @IdRes
        public static final int actions = 2131492890;
        @IdRes
        public static final int activity_chooser_view_content = 2131492891;
        @IdRes
        public static final int activity_loading_rootRel = 2131492892;
        @IdRes
        public static final int activity_wxentry = 2131492893;
        @IdRes
        public static final int ad_container = 2131492894;
        @IdRes
        public static final int ad_image_view = 2131492895;
        @IdRes
        public static final int ad_in_progress_label = 2131492896;
        @IdRes
        public static final int ad_label = 2131492897;
        @IdRes
        public static final int add = 2131492898;
        @IdRes
        public static final int adjust_height = 2131492899;
        @IdRes
        public static final int adjust_width = 2131492900;
        @IdRes
        public static final int afanty_cancel_text = 2131492901;
        @IdRes
        public static final int afanty_common_title_bar_left_img = 2131492902;
        @IdRes
        public static final int afanty_common_title_bar_line = 2131492903;
        @IdRes
        public static final int afanty_common_title_bar_middle_tv = 2131492904;
        @IdRes
        public static final int afanty_common_title_bar_right_tv = 2131492905;
        @IdRes
        public static final int afanty_menu_item = 2131492906;
        @IdRes
        public static final int afanty_menu_list = 2131492907;
        @IdRes
        public static final int afanty_progressBarWebView = 2131492908;
        @IdRes
        public static final int afanty_root = 2131492909;
        @IdRes
        public static final int afanty_title_bar_layout_above = 2131492910;
        @IdRes
        public static final int afanty_web_error_image = 2131492911;
        @IdRes
        public static final int afanty_web_error_text = 2131492912;
        @IdRes
        public static final int afanty_web_error_view = 2131492913;
        @IdRes
        public static final int afanty_web_title_bar = 2131492914;
        @IdRes
        public static final int afanty_web_view = 2131492915;
        @IdRes
        public static final int afanty_webview_container = 2131492916;
        @IdRes
        public static final int alertTitle = 2131492917;
        @IdRes
        public static final int align = 2131492918;
        @IdRes
        public static final int alignBounds = 2131492919;
        @IdRes
        public static final int alignMargins = 2131492920;
        /**
         * Prefix first: all is 2131492921 and all_offline is 2131492922.
         */
        @IdRes
        public static final int all = 2131492921;
        @IdRes
        public static final int all_offline = 2131492922;
        @IdRes
        public static final int always = 2131492923;
        @IdRes
        public static final int android_pay = 2131492924;
        @IdRes
        public static final int android_pay_dark = 2131492925;
        @IdRes
        public static final int android_pay_light = 2131492926;
        @IdRes
        public static final int android_pay_light_with_border = 2131492927;
        @IdRes
        public static final int async = 2131492928;
        @IdRes
        public static final int audio_empty_message = 2131492929;
        @IdRes
        public static final int audio_list_view = 2131492930;
        @IdRes
        public static final int auto = 2131492931;
        @IdRes
        public static final int awj_myRelativeLayout = 2131492932;
        @IdRes
        public static final int awj_myWebView = 2131492933;
        @IdRes
        public static final int awj_titlebar = 2131492934;
        @IdRes
        public static final int background_image_view = 2131492935;
        @IdRes
        public static final int background_place_holder_image_view = 2131492936;
        @IdRes
        public static final int background_view = 2131492937;
        @IdRes
        public static final int banner_indicator_ll = 2131492938;
        @IdRes
        public static final int banner_viewpager = 2131492939;
        @IdRes
        public static final int bar_top_line = 2131492940;
        @IdRes
        public static final int basic = 2131492941;
        @IdRes
        public static final int beginning = 2131492942;
        @IdRes
        public static final int bindLayout = 2131492943;
        @IdRes
        public static final int bindRetryLayout = 2131492944;
        @IdRes
        public static final int blocking = 2131492945;
        @IdRes
        public static final int blurred_background_image_view = 2131492946;
        @IdRes
        public static final int book_now = 2131492947;
        @IdRes
        public static final int bottom = 2131492948;
        @IdRes
        public static final int bottom_btn = 2131492949;
        @IdRes
        public static final int bridge_info = 2131492950;
        @IdRes
        public static final int bridge_info_count = 2131492951;
        @IdRes
        public static final int bridge_info_list = 2131492952;
        @IdRes
        public static final int bridge_info_text = 2131492953;
        @IdRes
        public static final int bridge_version = 2131492954;
        @IdRes
        public static final int bridge_version_content = 2131492955;
        /**
         * bt_I_know takes 2131492956, before bt_exit at 2131492957, because I (73) is below e
         * (101).
         */
        @IdRes
        public static final int bt_I_know = 2131492956;
        @IdRes
        public static final int bt_exit = 2131492957;
        @IdRes
        public static final int bt_fetch_verify_code = 2131492958;
        @IdRes
        public static final int bt_re_appeal = 2131492959;
        @IdRes
        public static final int bt_start = 2131492960;
        @IdRes
        public static final int bt_start_auth = 2131492961;
        @IdRes
        public static final int bt_start_detect = 2131492962;
        @IdRes
        public static final int bt_stop = 2131492963;
        @IdRes
        public static final int bt_submit = 2131492964;
        /**
         * The camel-case names btnCancel through btnWebViewToolCancel (2131492965 to 2131492972)
         * all come before btn_cancel (2131492973). This is because capitals are below the
         * underscore in character code.
         */
        @IdRes
        public static final int btnCancel = 2131492965;
        @IdRes
        public static final int btnFirst = 2131492966;
        @IdRes
        public static final int btnOnlySubmit = 2131492967;
        @IdRes
        public static final int btnPayNoPwd = 2131492968;
        @IdRes
        public static final int btnSecond = 2131492969;
        @IdRes
        public static final int btnSubmit = 2131492970;
        @IdRes
        public static final int btnThird = 2131492971;
        @IdRes
        public static final int btnWebViewToolCancel = 2131492972;
        @IdRes
        public static final int btn_cancel = 2131492973;
        @IdRes
        public static final int btn_commit = 2131492974;
        @IdRes
        public static final int btn_continue = 2131492975;
        @IdRes
        public static final int btn_negative = 2131492976;
        @IdRes
        public static final int btn_offline_title_back = 2131492977;
        @IdRes
        public static final int btn_open = 2131492978;
        @IdRes
        public static final int btn_pay = 2131492979;
        @IdRes
        public static final int btn_positive = 2131492980;
        @IdRes
        public static final int btn_save_default = 2131492981;
        @IdRes
        public static final int btn_share = 2131492982;
        @IdRes
        public static final int btn_single = 2131492983;
        @IdRes
        public static final int btn_title_back = 2131492984;
        @IdRes
        public static final int btn_wxpay = 2131492985;
        @IdRes
        public static final int button = 2131492986;
        /**
         * 2131492987 is 0x7F0C007B. The 123 fields from ALT to here hold the 123 consecutive
         * values from 0x7F0C0001 to 0x7F0C007B.
         */
        @IdRes
        public static final int buttonPanel = 2131492987;
    
    

        /**
         * Values from here on are written in hex, but they are the same int type as the decimal
         * ones above: 0x7f0c01cd equals 2131493325. Equality tests and switch labels behave the
         * same whatever notation was used.
         */
        @IdRes
        public static final int image_rich_menu = 0x7f0c01cd;
        @IdRes
        public static final int image_rich_title = 0x7f0c01ce;
        @IdRes
        public static final int image_title_default = 0x7f0c01cf;
        @IdRes
        public static final int imgIcon = 0x7f0c01d0;
        @IdRes
        public static final int imgViewCloseDialog = 0x7f0c01d1;
        @IdRes
        public static final int imgViewIcon = 0x7f0c01d2;
        @IdRes
        public static final int img_logo = 0x7f0c01d3;
        @IdRes
        public static final int img_web_title_more = 0x7f0c01d4;
        @IdRes
        public static final int index_entity_types = 0x7f0c01d5;
        @IdRes
        public static final int info = 0x7f0c01d6;
        @IdRes
        public static final int input = 0x7f0c01d7;
        @IdRes
        public static final int inputView = 0x7f0c01d8;
        @IdRes
        public static final int instant_message = 0x7f0c01d9;
        @IdRes
        public static final int intent_action = 0x7f0c01da;
        @IdRes
        public static final int intent_activity = 0x7f0c01db;
        @IdRes
        public static final int intent_data = 0x7f0c01dc;
        @IdRes
        public static final int intent_data_id = 0x7f0c01dd;
        @IdRes
        public static final int intent_extra_data = 0x7f0c01de;
        @IdRes
        public static final int italic = 0x7f0c01df;
        @IdRes
        public static final int item_touch_helper_previous_elevation = 0x7f0c01e0;
        @IdRes
        public static final int iv = 0x7f0c01e1;
        @IdRes
        public static final int iv_agree_icon = 0x7f0c01e2;
        @IdRes
        public static final int iv_album_cover = 0x7f0c01e3;
        @IdRes
        public static final int iv_arrow = 0x7f0c01e4;
        @IdRes
        public static final int iv_back = 0x7f0c01e5;
        @IdRes
        public static final int iv_bc = 0x7f0c01e6;
        @IdRes
        public static final int iv_bkg = 0x7f0c01e7;
        @IdRes
        public static final int iv_bl = 0x7f0c01e8;
        @IdRes
        public static final int iv_br = 0x7f0c01e9;
        @IdRes
        public static final int iv_card = 0x7f0c01ea;
        @IdRes
        public static final int iv_card_select_left = 0x7f0c01eb;
        @IdRes
        public static final int iv_card_select_right = 0x7f0c01ec;
        @IdRes
        public static final int iv_check = 0x7f0c01ed;
        @IdRes
        public static final int iv_checkbox = 0x7f0c01ee;
        @IdRes
        public static final int iv_close = 0x7f0c01ef;
        @IdRes
        public static final int iv_confirm = 0x7f0c01f0;
        @IdRes
        public static final int iv_credit_card_icon = 0x7f0c01f1;
        @IdRes
        public static final int iv_cvv = 0x7f0c01f2;
        @IdRes
        public static final int iv_divider_1 = 0x7f0c01f3;
        @IdRes
        public static final int iv_gif = 0x7f0c01f4;
        @IdRes
        public static final int iv_guide = 0x7f0c01f5;
        @IdRes
        public static final int iv_guide_close = 0x7f0c01f6;
        @IdRes
        public static final int iv_guide_frame_close = 0x7f0c01f7;
        @IdRes
        public static final int iv_icon = 0x7f0c01f8;
        @IdRes
        public static final int iv_lc = 0x7f0c01f9;
        @IdRes
        public static final int iv_left = 0x7f0c01fa;
        @IdRes
        public static final int iv_module_item_desc_icon_1 = 0x7f0c01fb;
        @IdRes
        public static final int iv_module_item_desc_icon_2 = 0x7f0c01fc;
        @IdRes
        public static final int iv_module_item_hotpoint = 0x7f0c01fd;
        @IdRes
        public static final int iv_module_item_icon = 0x7f0c01fe;
        @IdRes
        public static final int iv_module_item_value = 0x7f0c01ff;
        @IdRes
        public static final int iv_module_main_bg = 0x7f0c0200;
        @IdRes
        public static final int iv_module_value_arrow = 0x7f0c0201;
        @IdRes
        public static final int iv_ocr = 0x7f0c0202;
        @IdRes
        public static final int iv_paymethod_check = 0x7f0c0203;
        @IdRes
        public static final int iv_paymethod_icon = 0x7f0c0204;
        @IdRes
        public static final int iv_pic_show = 0x7f0c0205;
        @IdRes
        public static final int iv_plus = 0x7f0c0206;
        @IdRes
        public static final int iv_prompt_icon = 0x7f0c0207;
        @IdRes
        public static final int iv_rc = 0x7f0c0208;
        @IdRes
        public static final int iv_replay = 0x7f0c0209;
        @IdRes
        public static final int iv_result = 0x7f0c020a;
        @IdRes
        public static final int iv_right = 0x7f0c020b;
        @IdRes
        public static final int iv_right_arrow = 0x7f0c020c;
        @IdRes
        public static final int iv_select = 0x7f0c020d;
        @IdRes
        public static final int iv_take_photo = 0x7f0c020e;
        @IdRes
        public static final int iv_take_video = 0x7f0c020f;
        @IdRes
        public static final int iv_tc = 0x7f0c0210;
        @IdRes
        public static final int iv_tl = 0x7f0c0211;
        @IdRes
        public static final int iv_to_take_photo = 0x7f0c0212;
        @IdRes
        public static final int iv_to_take_video = 0x7f0c0213;
        @IdRes
        public static final int iv_touch = 0x7f0c0214;
        @IdRes
        public static final int iv_tr = 0x7f0c0215;
        @IdRes
        public static final int iv_upload = 0x7f0c0216;
        @IdRes
        public static final int largeLabel = 0x7f0c0217;
        @IdRes
        public static final int large_icon_uri = 0x7f0c0218;
        @IdRes
        public static final int layoutOnlySubmitBtn = 0x7f0c0219;
        @IdRes
        public static final int layoutRoot = 0x7f0c021a;
        @IdRes
        public static final int layoutSubmitCancelBtn = 0x7f0c021b;
        @IdRes
        public static final int layoutThreeBtn = 0x7f0c021c;
        @IdRes
        public static final int layoutTitleContent = 0x7f0c021d;
        @IdRes
        public static final int layout_card_select_left = 0x7f0c021e;
        @IdRes
        public static final int layout_card_select_right = 0x7f0c021f;
        @IdRes
        public static final int layout_cash = 0x7f0c0220;
        @IdRes
        public static final int layout_company = 0x7f0c0221;
        @IdRes
        public static final int layout_content = 0x7f0c0222;
        @IdRes
        public static final int layout_cost_center = 0x7f0c0223;
        @IdRes
        public static final int layout_coupon = 0x7f0c0224;
        @IdRes
        public static final int layout_dot = 0x7f0c0225;
        @IdRes
        public static final int layout_empty = 0x7f0c0226;
        @IdRes
        public static final int layout_item = 0x7f0c0227;
        @IdRes
        public static final int layout_item_one_net = 0x7f0c0228;
        @IdRes
        public static final int layout_main = 0x7f0c0229;
        @IdRes
        public static final int layout_network_error = 0x7f0c022a;
        @IdRes
        public static final int layout_online = 0x7f0c022b;
        @IdRes
        public static final int layout_project = 0x7f0c022c;
        @IdRes
        public static final int layout_retry = 0x7f0c022d;
        @IdRes
        public static final int layout_rich_title = 0x7f0c022e;
        @IdRes
        public static final int layout_root = 0x7f0c022f;
        @IdRes
        public static final int layout_title = 0x7f0c0230;
        @IdRes
        public static final int layout_title_bar = 0x7f0c0231;
        /**
         * left is 0x7f0c0232, leftTop is 0x7f0c0233 and left_top_btn is 0x7f0c0234. The capital T
         * (84) falls between the end of the bare prefix and the underscore (95).
         */
        @IdRes
        public static final int left = 0x7f0c0232;
        @IdRes
        public static final int leftTop = 0x7f0c0233;
        @IdRes
        public static final int left_top_btn = 0x7f0c0234;
        @IdRes
        public static final int light = 0x7f0c0235;
        @IdRes
        public static final int line = 0x7f0c0236;
        /**
         * line1 takes 0x7f0c0237 and line3 takes the very next value, 0x7f0c0238. Values follow
         * only the names that exist, not the digits inside them.
         */
        @IdRes
        public static final int line1 = 0x7f0c0237;
        @IdRes
        public static final int line3 = 0x7f0c0238;
        @IdRes
        public static final int line_card_type_select = 0x7f0c0239;
        @IdRes
        public static final int line_divider_content = 0x7f0c023a;
        @IdRes
        public static final int line_divider_horizontal_btn = 0x7f0c023b;
        @IdRes
        public static final int line_layout = 0x7f0c023c;
        @IdRes
        public static final int link_layout = 0x7f0c023d;
        @IdRes
        public static final int listMode = 0x7f0c023e;
        @IdRes
        public static final int list_item = 0x7f0c023f;
        @IdRes
        public static final int listview_main = 0x7f0c0240;
        @IdRes
        public static final int live_stream_indicator = 0x7f0c0241;
        @IdRes
        public static final int live_stream_seek_bar = 0x7f0c0242;
        @IdRes
        public static final int liveness_layout_bottom_tips_head = 0x7f0c0243;
        @IdRes
        public static final int liveness_layout_facemask = 0x7f0c0244;
        @IdRes
        public static final int liveness_layout_first_layout = 0x7f0c0245;
        @IdRes
        public static final int liveness_layout_head_mask = 0x7f0c0246;
        @IdRes
        public static final int liveness_layout_progressbar = 0x7f0c0247;
        @IdRes
        public static final int liveness_layout_promptText = 0x7f0c0248;
        @IdRes
        public static final int liveness_layout_rootRel = 0x7f0c0249;
        @IdRes
        public static final int liveness_layout_second_layout = 0x7f0c024a;
        @IdRes
        public static final int liveness_layout_textureview = 0x7f0c024b;
        @IdRes
        public static final int ll_bank_card_num = 0x7f0c024c;
        @IdRes
        public static final int ll_bottom = 0x7f0c024d;
        @IdRes
        public static final int ll_btn_area_horizontal = 0x7f0c024e;
        @IdRes
        public static final int ll_btn_area_horizontal_1 = 0x7f0c024f;
        @IdRes
        public static final int ll_btn_area_horizontal_2 = 0x7f0c0250;
        @IdRes
        public static final int ll_btn_area_vertical = 0x7f0c0251;
        @IdRes
        public static final int ll_btn_multiple_area = 0x7f0c0252;
        @IdRes
        public static final int ll_content = 0x7f0c0253;
        @IdRes
        public static final int ll_content_root = 0x7f0c0254;
        @IdRes
        public static final int ll_empty = 0x7f0c0255;
        @IdRes
        public static final int ll_icon_root = 0x7f0c0256;
        @IdRes
        public static final int ll_module_container = 0x7f0c0257;
        @IdRes
        public static final int ll_module_item_desc = 0x7f0c0258;
        @IdRes
        public static final int ll_module_item_desc_1 = 0x7f0c0259;
        @IdRes
        public static final int ll_module_item_desc_2 = 0x7f0c025a;
        @IdRes
        public static final int ll_module_item_value = 0x7f0c025b;
        @IdRes
        public static final int ll_module_top_empty = 0x7f0c025c;
        @IdRes
        public static final int ll_module_value = 0x7f0c025d;
        @IdRes
        public static final int ll_pay = 0x7f0c025e;
        @IdRes
        public static final int ll_pay_way = 0x7f0c025f;
        @IdRes
        public static final int ll_pay_way_list = 0x7f0c0260;
        @IdRes
        public static final int ll_paymethod = 0x7f0c0261;
        @IdRes
        public static final int ll_paymethod_container = 0x7f0c0262;
        @IdRes
        public static final int ll_phone_num = 0x7f0c0263;
        @IdRes
        public static final int ll_progress_root = 0x7f0c0264;
        @IdRes
        public static final int ll_promotion = 0x7f0c0265;
        @IdRes
        public static final int ll_promotion_container = 0x7f0c0266;
        @IdRes
        public static final int ll_retry = 0x7f0c0267;
        @IdRes
        public static final int ll_root = 0x7f0c0268;
        @IdRes
        public static final int ll_row_first = 0x7f0c0269;
        @IdRes
        public static final int ll_row_second = 0x7f0c026a;
        @IdRes
        public static final int ll_single_btn_area = 0x7f0c026b;
        @IdRes
        public static final int ll_sum = 0x7f0c026c;
        @IdRes
        public static final int ll_title = 0x7f0c026d;
        @IdRes
        public static final int ll_title_bar = 0x7f0c026e;
        @IdRes
        public static final int ll_title_content_area = 0x7f0c026f;
        @IdRes
        public static final int ll_user_info = 0x7f0c0270;
        @IdRes
        public static final int loading_indicator = 0x7f0c0271;
        @IdRes
        public static final int loading_view = 0x7f0c0272;
        @IdRes
        public static final int logo_only = 0x7f0c0273;
        @IdRes
        public static final int lv_2_bt = 0x7f0c0274;
        @IdRes
        public static final int lv_content_list = 0x7f0c0275;
        @IdRes
        public static final int lv_wallet_main = 0x7f0c0276;
        @IdRes
        public static final int main_check = 0x7f0c0277;
        @IdRes
        public static final int main_go = 0x7f0c0278;
        @IdRes
        public static final int main_list = 0x7f0c0279;
        @IdRes
        public static final int main_name = 0x7f0c027a;
        @IdRes
        public static final int main_pos_layout = 0x7f0c027b;
        @IdRes
        public static final int main_price = 0x7f0c027c;
        @IdRes
        public static final int masked = 0x7f0c027d;
        @IdRes
        public static final int match_global_nicknames = 0x7f0c027e;
        @IdRes
        public static final int match_parent = 0x7f0c027f;
        @IdRes
        public static final int media_actions = 0x7f0c0280;
        @IdRes
        public static final int media_thumbnail = 0x7f0c0281;
        @IdRes
        public static final int merchant_tv_title = 0x7f0c0282;
        @IdRes
        public static final int message = 0x7f0c0283;
        @IdRes
        public static final int middle = 0x7f0c0284;
        @IdRes
        public static final int mini = 0x7f0c0285;
        @IdRes
        public static final int minute_picker = 0x7f0c0286;
        @IdRes
        public static final int monochrome = 0x7f0c0287;
        @IdRes
        public static final int multiply = 0x7f0c0288;
        @IdRes
        public static final int navigation_header_container = 0x7f0c0289;
        @IdRes
        public static final int need_pay = 0x7f0c028a;
        @IdRes
        public static final int never = 0x7f0c028b;
        @IdRes
        public static final int none = 0x7f0c028c;
        @IdRes
        public static final int normal = 0x7f0c028d;
        @IdRes
        public static final int notification_background = 0x7f0c028e;
        @IdRes
        public static final int notification_main_column = 0x7f0c028f;
        @IdRes
        public static final int notification_main_column_container = 0x7f0c0290;
        @IdRes
        public static final int nova_assembly_back = 0x7f0c0291;
        @IdRes
        public static final int nova_assembly_close = 0x7f0c0292;
        @IdRes
        public static final int nova_assembly_more = 0x7f0c0293;
        @IdRes
        public static final int nova_assembly_page_modal_dialogue_backdrop = 0x7f0c0294;
        @IdRes
        public static final int nova_assembly_page_modal_dialogue_background = 0x7f0c0295;
        @IdRes
        public static final int nova_assembly_page_modal_dialogue_include_backdrop = 0x7f0c0296;
        @IdRes
        public static final int nova_assembly_page_modal_dialogue_navigation_iv = 0x7f0c0297;
        @IdRes
        public static final int nova_assembly_page_modal_dialogue_subject = 0x7f0c0298;
        /**
         * The five fields ending in _bn0 to _bn4 hold the consecutive values 0x7f0c0299 to
         * 0x7f0c029d. Code that steps from one to the next by adding 1 would depend on this
         * ordering holding after any change to the names.
         */
        @IdRes
        public static final int nova_assembly_page_modal_dialogue_subject_bn0 = 0x7f0c0299;
        @IdRes
        public static final int nova_assembly_page_modal_dialogue_subject_bn1 = 0x7f0c029a;
        @IdRes
        public static final int nova_assembly_page_modal_dialogue_subject_bn2 = 0x7f0c029b;
        @IdRes
        public static final int nova_assembly_page_modal_dialogue_subject_bn3 = 0x7f0c029c;
        @IdRes
        public static final int nova_assembly_page_modal_dialogue_subject_bn4 = 0x7f0c029d;
        @IdRes
        public static final int nova_assembly_page_modal_dialogue_subject_iv = 0x7f0c029e;
        @IdRes
        public static final int nova_assembly_page_modal_dialogue_subject_ll = 0x7f0c029f;
        @IdRes
        public static final int nova_assembly_page_modal_dialogue_subject_ll1 = 0x7f0c02a0;
        @IdRes
        public static final int nova_assembly_page_modal_dialogue_subject_tv1 = 0x7f0c02a1;
        @IdRes
        public static final int nova_assembly_page_modal_dialogue_subject_tv2 = 0x7f0c02a2;
        @IdRes
        public static final int nova_assembly_page_modal_dialogue_subject_view = 0x7f0c02a3;
        @IdRes
        public static final int nova_assembly_page_modal_dialogue_tv = 0x7f0c02a4;
        @IdRes
        public static final int nova_assembly_popup_menu_item_tv = 0x7f0c02a5;
        @IdRes
        public static final int nova_assembly_popup_menu_list_btn_cancel = 0x7f0c02a6;
        @IdRes
        public static final int nova_assembly_popup_menu_list_rv = 0x7f0c02a7;
        @IdRes
        public static final int nova_support_search_input = 0x7f0c02a8;
        @IdRes
        public static final int nova_support_search_location = 0x7f0c02a9;
        @IdRes
        public static final int nova_support_soda_recycler_view_tag = 0x7f0c02aa;
        @IdRes
        public static final int numberPassword = 0x7f0c02ab;
        @IdRes
        public static final int oc_ll_fail_state_btn = 0x7f0c02ac;
        @IdRes
        public static final int oc_tv_fail_state_cancle = 0x7f0c02ad;
        @IdRes
        public static final int oc_tv_fail_state_ok = 0x7f0c02ae;
        @IdRes
        public static final int oc_tv_fail_state_str = 0x7f0c02af;
        @IdRes
        public static final int offline_bundle = 0x7f0c02b0;
        @IdRes
        public static final int offline_bundle_content = 0x7f0c02b1;
        @IdRes
        public static final int offline_bundle_size = 0x7f0c02b2;
        @IdRes
        public static final int offline_bundle_text = 0x7f0c02b3;
        @IdRes
        public static final int offline_bundle_title = 0x7f0c02b4;
        @IdRes
        public static final int offline_bundles_item = 0x7f0c02b5;
        @IdRes
        public static final int offline_title = 0x7f0c02b6;
        @IdRes
        public static final int omega_uic_dia_cancel = 0x7f0c02b7;
        @IdRes
        public static final int omega_uic_dia_confirm = 0x7f0c02b8;
        @IdRes
        public static final int omega_uic_dia_image = 0x7f0c02b9;
        @IdRes
        public static final int omega_uic_dia_title = 0x7f0c02ba;
        @IdRes
        public static final int omega_uic_node_header = 0x7f0c02bb;
        @IdRes
        public static final int omega_uic_node_items = 0x7f0c02bc;
        @IdRes
        public static final int omega_uic_tree_items = 0x7f0c02bd;
        @IdRes
        public static final int omnibox_title_section = 0x7f0c02be;
        @IdRes
        public static final int omnibox_url_section = 0x7f0c02bf;
        @IdRes
        public static final int one_payment_wallet_empty_tip_text = 0x7f0c02c0;
        @IdRes
        public static final int one_payment_wallet_tip_container = 0x7f0c02c1;
        @IdRes
        public static final int packed = 0x7f0c02c2;
        @IdRes
        public static final int page_picture_browser_vp = 0x7f0c02c3;
        @IdRes
        public static final int parallax = 0x7f0c02c4;
        @IdRes
        public static final int parent = 0x7f0c02c5;
        @IdRes
        public static final int parentPanel = 0x7f0c02c6;
        @IdRes
        public static final int patchVersionTextView = 0x7f0c02c7;
        @IdRes
        public static final int pay_line_left = 0x7f0c02c8;
        @IdRes
        public static final int pay_type_tip = 0x7f0c02c9;
        @IdRes
        public static final int pay_ways_container = 0x7f0c02ca;
        @IdRes
        public static final int payment_list = 0x7f0c02cb;
        @IdRes
        public static final int payway_extra = 0x7f0c02cc;
        @IdRes
        public static final int payway_image = 0x7f0c02cd;
        @IdRes
        public static final int payway_name = 0x7f0c02ce;
        @IdRes
        public static final int pb = 0x7f0c02cf;
        @IdRes
        public static final int pb_loading = 0x7f0c02d0;
        @IdRes
        public static final int picker = 0x7f0c02d1;
        @IdRes
        public static final int pin = 0x7f0c02d2;
        /**
         * This id shares its simple name with the string of the same name (2132083613). The two
         * values differ and lie in different ranges, so mixing them up fails at runtime rather
         * than at compile time.
         */
        @IdRes
        public static final int place_autocomplete_clear_button = 0x7f0c02d3;
        @IdRes
        public static final int place_autocomplete_powered_by_google = 0x7f0c02d4;
        @IdRes
        public static final int place_autocomplete_prediction_primary_text = 0x7f0c02d5;
        @IdRes
        public static final int place_autocomplete_prediction_secondary_text = 0x7f0c02d6;
        @IdRes
        public static final int place_autocomplete_progress = 0x7f0c02d7;
        @IdRes
        public static final int place_autocomplete_search_button = 0x7f0c02d8;
        @IdRes
        public static final int place_autocomplete_search_input = 0x7f0c02d9;
        @IdRes
        public static final int place_autocomplete_separator = 0x7f0c02da;
        @IdRes
        public static final int plain = 0x7f0c02db;
        @IdRes
        public static final int popup_cancel_btn = 0x7f0c02dc;
        @IdRes
        public static final int popup_item_container = 0x7f0c02dd;
        @IdRes
        public static final int prefix_tv = 0x7f0c02de;
        @IdRes
        public static final int production = 0x7f0c02df;
        @IdRes
        public static final int progressBar = 0x7f0c02e0;
        @IdRes
        public static final int progress_bar = 0x7f0c02e1;
        @IdRes
        public static final int progress_circular = 0x7f0c02e2;
        @IdRes
        public static final int progress_footer = 0x7f0c02e3;
        @IdRes
        public static final int progress_horizontal = 0x7f0c02e4;
        @IdRes
        public static final int ptr_classic_header_rotate_view = 0x7f0c02e5;
        @IdRes
        public static final int ptr_classic_header_rotate_view_header_last_update = 0x7f0c02e6;
        @IdRes
        public static final int ptr_classic_header_rotate_view_header_text = 0x7f0c02e7;
        @IdRes
        public static final int ptr_classic_header_rotate_view_header_title = 0x7f0c02e8;
        @IdRes
        public static final int ptr_classic_header_rotate_view_progressbar = 0x7f0c02e9;
        @IdRes
        public static final int qr_code_custom_view = 0x7f0c02ea;
        @IdRes
        public static final int qr_code_iv_flash_light = 0x7f0c02eb;
        @IdRes
        public static final int qr_code_iv_scanner_close = 0x7f0c02ec;
        @IdRes
        public static final int qr_code_ll_form_scanner_op = 0x7f0c02ed;
        @IdRes
        public static final int qr_code_rl_form_scanner_view = 0x7f0c02ee;
        @IdRes
        public static final int qr_code_rl_scanner_title_container = 0x7f0c02ef;
        @IdRes
        public static final int radio = 0x7f0c02f0;
        @IdRes
        public static final int recycler_view = 0x7f0c02f1;
        @IdRes
        public static final int recycler_view_cash = 0x7f0c02f2;
        @IdRes
        public static final int recycler_view_online = 0x7f0c02f3;
        @IdRes
        public static final int render_info = 0x7f0c02f4;
        @IdRes
        public static final int render_info_text = 0x7f0c02f5;
        @IdRes
        public static final int render_info_time = 0x7f0c02f6;
        @IdRes
        public static final int render_time_content = 0x7f0c02f7;
        @IdRes
        public static final int render_time_title = 0x7f0c02f8;
        @IdRes
        public static final int rfc822 = 0x7f0c02f9;
        @IdRes
        public static final int right = 0x7f0c02fa;
        @IdRes
        public static final int rightTop = 0x7f0c02fb;
        @IdRes
        public static final int right_icon = 0x7f0c02fc;
        @IdRes
        public static final int right_side = 0x7f0c02fd;
        @IdRes
        public static final int rl_container = 0x7f0c02fe;
        @IdRes
        public static final int rl_fee = 0x7f0c02ff;
        @IdRes
        public static final int rl_info = 0x7f0c0300;
        @IdRes
        public static final int rl_module_item_icon = 0x7f0c0301;
        @IdRes
        public static final int rl_module_main = 0x7f0c0302;
        @IdRes
        public static final int rl_module_top = 0x7f0c0303;
        @IdRes
        public static final int rl_prompt_info = 0x7f0c0304;
        @IdRes
        public static final int rl_root = 0x7f0c0305;
        @IdRes
        public static final int rl_text = 0x7f0c0306;
        @IdRes
        public static final int rl_timer_container = 0x7f0c0307;
        @IdRes
        public static final int rl_title = 0x7f0c0308;
        @IdRes
        public static final int rl_top_info = 0x7f0c0309;
        @IdRes
        public static final int rl_wallet_main_child_content = 0x7f0c030a;
        @IdRes
        public static final int root = 0x7f0c030b;
        @IdRes
        public static final int root_card_type_select = 0x7f0c030c;
        @IdRes
        public static final int rprtframe_main = 0x7f0c030d;
        @IdRes
        public static final int rv_media = 0x7f0c030e;
        @IdRes
        public static final int sandbox = 0x7f0c030f;
        @IdRes
        public static final int satellite = 0x7f0c0310;
        @IdRes
        public static final int screen = 0x7f0c0311;
        @IdRes
        public static final int scroll = 0x7f0c0312;
        @IdRes
        public static final int scrollIndicatorDown = 0x7f0c0313;
        @IdRes
        public static final int scrollIndicatorUp = 0x7f0c0314;
        @IdRes
        public static final int scrollView = 0x7f0c0315;
        @IdRes
        public static final int scrollable = 0x7f0c0316;
        @IdRes
        public static final int scrollview = 0x7f0c0317;
        @IdRes
        public static final int search_badge = 0x7f0c0318;
        @IdRes
        public static final int search_bar = 0x7f0c0319;
        @IdRes
        public static final int search_button = 0x7f0c031a;
        @IdRes
        public static final int search_close_btn = 0x7f0c031b;
        @IdRes
        public static final int search_edit_frame = 0x7f0c031c;
        /**
         * 0x7f0c031d is 2131493661. The hex-written run from image_rich_menu to here covers 337
         * fields and the 337 values 0x7f0c01cd to 0x7f0c031d.
         */
        @IdRes
        public static final int search_go_btn = 0x7f0c031d;
    }


    /**
     * Each field is the ID of an integer resource. The number itself is read through
     * Resources.getInteger, so abc_max_action_buttons is 2131558403 (0x7F0D0003) whatever count
     * the resource sets. The 17 fields take 2131558401 to 2131558417 in order.
     */
    public static final class integer
    {
        @IntegerRes
        public static final int abc_config_activityDefaultDur = 2131558401;
        @IntegerRes
        public static final int abc_config_activityShortDur = 2131558402;
        @IntegerRes
        public static final int abc_max_action_buttons = 2131558403;
        @IntegerRes
        public static final int app_bar_elevation_anim_duration = 2131558404;
        @IntegerRes
        public static final int bottom_sheet_slide_duration = 2131558405;
        @IntegerRes
        public static final int cancel_button_image_alpha = 2131558406;
        @IntegerRes
        public static final int cast_libraries_material_featurehighlight_pulse_base_alpha = 2131558407;
        @IntegerRes
        public static final int config_tooltipAnimTime = 2131558408;
        @IntegerRes
        public static final int design_snackbar_text_max_lines = 2131558409;
        /**
         * 2131558410 identifies where the version number is stored. Comparing this constant
         * directly against a version would compare against the ID, not against the stored value.
         */
        @IntegerRes
        public static final int google_play_services_version = 2131558410;
        @IntegerRes
        public static final int hide_password_duration = 2131558411;
        @IntegerRes
        public static final int show_password_duration = 2131558412;
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 2131558413;
        @IntegerRes
        public static final int tips_anim_in_duration_1 = 2131558414;
        @IntegerRes
        public static final int tips_anim_in_duration_2 = 2131558415;
        @IntegerRes
        public static final int tips_anim_out_duration_1 = 2131558416;
        @IntegerRes
        public static final int tips_anim_out_duration_2 = 2131558417;

        /**
         * The constructor is public, so new R2.integer() compiles, but the object it returns has
         * no instance state. The guarded block below never executes because Boolean.FALSE unboxes
         * to false.
         */
        public integer()
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }


    /**
     * Both the fully qualified android.support.annotation.DrawableRes used here and the imported
     * DrawableRes used further down name the same annotation type, so they mark fields
     * identically. The first value, 2131296280, is 0x7F090018, and the hex-written fields below
     * share the same 0x7F09 upper half.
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
        /**
         * In abc_btn_switch_to_on_mtrl_00001 (2131296285) and _00012 (2131296286), the zero-padded
         * digits make text order and numeric order agree. Unpadded names, as in the dimen class,
         * do not behave this way.
         */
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
        /**
         * The star icons sort by their name text: black_16dp, 36dp, 48dp take 2131296312 to
         * 2131296314. The half_ variants follow at 2131296315 to 2131296317, since b sorts before
         * h.
         */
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
        /**
         * abc_vector_test at 2131296366 is the last abc_ name. activity_background_drawable
         * follows at 2131296367, because c (99) comes after b (98).
         */
        @android.support.annotation.DrawableRes
        public static final int abc_vector_test = 2131296366;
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
        /**
         * avd_hide_password at 2131296386 precedes its _1, _2 and _3 forms at 2131296387 to
         * 2131296389, because a prefix sorts before its extensions.
         */
        @android.support.annotation.DrawableRes
        public static final int avd_hide_password = 2131296386;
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
         * 2131296534 is 0x7F090116. The decimal-written run from abc_btn_radio_material to here
         * has 255 fields over the 255 values 0x7F090018 to 0x7F090116.
         */
        @android.support.annotation.DrawableRes
        public static final int common_dialog_icon_wandoujia = 2131296534;
    
    


        /**
         * 0x7f09032a equals 2131297066, in the same 0x7F09 range as the decimal values above but
         * further along it. This annotation is the imported short form, with the same meaning as
         * the qualified form above.
         */
        @DrawableRes
        public static final int subway_519 = 0x7f09032a;

        @DrawableRes
        public static final int subway_520 = 0x7f09032b;

        @DrawableRes
        public static final int subway_521 = 0x7f09032c;

        /**
         * subway_521 is 0x7f09032c and subway_530 is 0x7f09032d. The values step by one even
         * though the numbers in the names jump.
         */
        @DrawableRes
        public static final int subway_530 = 0x7f09032d;

        @DrawableRes
        public static final int subway_station = 0x7f09032e;

        @DrawableRes
        public static final int swarm = 0x7f09032f;

        @DrawableRes
        public static final int tencentmapsdk_icon = 0x7f090330;

        @DrawableRes
        public static final int tencentmapsdk_icon_small = 0x7f090331;

        @DrawableRes
        public static final int tencentmapsdk_icon_trans = 0x7f090332;

        @DrawableRes
        public static final int tips_guide_circle = 0x7f090333;

        @DrawableRes
        public static final int tips_guide_icon = 0x7f090334;

        @DrawableRes
        public static final int tips_guide_ring = 0x7f090335;

        @DrawableRes
        public static final int tips_icon_close = 0x7f090336;

        @DrawableRes
        public static final int tips_pic_triangle = 0x7f090337;

        @DrawableRes
        public static final int titlebar1 = 0x7f090338;

        @DrawableRes
        public static final int titlebar_close_normal = 0x7f090339;

        @DrawableRes
        public static final int titlebar_close_press = 0x7f09033a;

        @DrawableRes
        public static final int titlebar_close_selector = 0x7f09033b;

        @DrawableRes
        public static final int tiyijian = 0x7f09033c;

        @DrawableRes
        public static final int toast_icon_right = 0x7f09033d;

        @DrawableRes
        public static final int toast_icon_time = 0x7f09033e;

        @DrawableRes
        public static final int toast_icon_warning = 0x7f09033f;

        /**
         * tone_shape_circle_btn_selector (0x7f090340) sorts ahead of every tone_share_ name,
         * because p (112) is below r (114).
         */
        @DrawableRes
        public static final int tone_shape_circle_btn_selector = 0x7f090340;

        @DrawableRes
        public static final int tone_share_btn_alipay_friends_selector = 0x7f090341;

        @DrawableRes
        public static final int tone_share_btn_alipay_timeline_selector = 0x7f090342;

        @DrawableRes
        public static final int tone_share_btn_cancel_selector = 0x7f090343;

        @DrawableRes
        public static final int tone_share_btn_message_selector = 0x7f090344;

        @DrawableRes
        public static final int tone_share_btn_qq_selector = 0x7f090345;

        @DrawableRes
        public static final int tone_share_btn_qzone_selector = 0x7f090346;

        @DrawableRes
        public static final int tone_share_btn_weixin_friends_gl_selector = 0x7f090347;

        @DrawableRes
        public static final int tone_share_btn_weixin_friends_selector = 0x7f090348;

        @DrawableRes
        public static final int tone_share_btn_weixin_moments_gl_selector = 0x7f090349;

        @DrawableRes
        public static final int tone_share_btn_weixin_moments_selector = 0x7f09034a;

        @DrawableRes
        public static final int tone_share_canael_button_bg_normal = 0x7f09034b;

        @DrawableRes
        public static final int tone_share_canael_button_bg_pressed = 0x7f09034c;

        @DrawableRes
        public static final int tone_share_close_dialog_icon = 0x7f09034d;

        @DrawableRes
        public static final int tone_share_dot_gray = 0x7f09034e;

        @DrawableRes
        public static final int tone_share_dot_orange = 0x7f09034f;

        @DrawableRes
        public static final int tone_share_ic_product_launcher = 0x7f090350;

        @DrawableRes
        public static final int tone_share_icon_alipay_normal = 0x7f090351;

        @DrawableRes
        public static final int tone_share_icon_alipay_pressed = 0x7f090352;

        @DrawableRes
        public static final int tone_share_icon_dingding_normal = 0x7f090353;

        @DrawableRes
        public static final int tone_share_icon_email_gl_selector = 0x7f090354;

        @DrawableRes
        public static final int tone_share_icon_email_normal = 0x7f090355;

        @DrawableRes
        public static final int tone_share_icon_email_normal_gl = 0x7f090356;

        @DrawableRes
        public static final int tone_share_icon_email_pressed_gl = 0x7f090357;

        @DrawableRes
        public static final int tone_share_icon_facebook_gl_selector = 0x7f090358;

        @DrawableRes
        public static final int tone_share_icon_facebook_normal = 0x7f090359;

        @DrawableRes
        public static final int tone_share_icon_facebook_normal_gl = 0x7f09035a;

        @DrawableRes
        public static final int tone_share_icon_facebook_pressed_gl = 0x7f09035b;

        @DrawableRes
        public static final int tone_share_icon_friends_normal = 0x7f09035c;

        @DrawableRes
        public static final int tone_share_icon_friends_normal_gl = 0x7f09035d;

        @DrawableRes
        public static final int tone_share_icon_friends_pressed = 0x7f09035e;

        @DrawableRes
        public static final int tone_share_icon_friends_pressed_gl = 0x7f09035f;

        @DrawableRes
        public static final int tone_share_icon_life_normal = 0x7f090360;

        @DrawableRes
        public static final int tone_share_icon_life_pressed = 0x7f090361;

        @DrawableRes
        public static final int tone_share_icon_line_gl_selector = 0x7f090362;

        @DrawableRes
        public static final int tone_share_icon_line_normal = 0x7f090363;

        @DrawableRes
        public static final int tone_share_icon_line_normal_gl = 0x7f090364;

        @DrawableRes
        public static final int tone_share_icon_line_pressed_gl = 0x7f090365;

        @DrawableRes
        public static final int tone_share_icon_message_gl_selector = 0x7f090366;

        @DrawableRes
        public static final int tone_share_icon_message_normal = 0x7f090367;

        @DrawableRes
        public static final int tone_share_icon_message_normal_gl = 0x7f090368;

        @DrawableRes
        public static final int tone_share_icon_message_pressed = 0x7f090369;

        @DrawableRes
        public static final int tone_share_icon_message_pressed_gl = 0x7f09036a;

        @DrawableRes
        public static final int tone_share_icon_messenger_gl_selector = 0x7f09036b;

        @DrawableRes
        public static final int tone_share_icon_messenger_normal = 0x7f09036c;

        @DrawableRes
        public static final int tone_share_icon_messenger_normal_gl = 0x7f09036d;

        @DrawableRes
        public static final int tone_share_icon_messenger_pressed_gl = 0x7f09036e;

        @DrawableRes
        public static final int tone_share_icon_qq_normal = 0x7f09036f;

        @DrawableRes
        public static final int tone_share_icon_qq_pressed = 0x7f090370;

        @DrawableRes
        public static final int tone_share_icon_qqzone_normal = 0x7f090371;

        @DrawableRes
        public static final int tone_share_icon_qqzone_pressed = 0x7f090372;

        /**
         * tone_share_icon_refresh is 0x7f090373. Its longer forms follow at 0x7f090374
         * (_gl_selector), 0x7f090375 (_normal) and 0x7f090376 (_pressed), in the order of the
         * letters after the shared prefix.
         */
        @DrawableRes
        public static final int tone_share_icon_refresh = 0x7f090373;

        @DrawableRes
        public static final int tone_share_icon_refresh_gl_selector = 0x7f090374;

        @DrawableRes
        public static final int tone_share_icon_refresh_normal = 0x7f090375;

        @DrawableRes
        public static final int tone_share_icon_refresh_pressed = 0x7f090376;

        @DrawableRes
        public static final int tone_share_icon_twitter_gl_selector = 0x7f090377;

        @DrawableRes
        public static final int tone_share_icon_twitter_normal = 0x7f090378;

        @DrawableRes
        public static final int tone_share_icon_twitter_normal_gl = 0x7f090379;

        @DrawableRes
        public static final int tone_share_icon_twitter_pressed_gl = 0x7f09037a;

        @DrawableRes
        public static final int tone_share_icon_wechat_normal = 0x7f09037b;

        @DrawableRes
        public static final int tone_share_icon_wechat_normal_gl = 0x7f09037c;

        @DrawableRes
        public static final int tone_share_icon_wechat_pressed = 0x7f09037d;

        @DrawableRes
        public static final int tone_share_icon_wechat_pressed_gl = 0x7f09037e;

        @DrawableRes
        public static final int tone_share_icon_whatsapp_gl_selector = 0x7f09037f;

        @DrawableRes
        public static final int tone_share_icon_whatsapp_normal = 0x7f090380;

        @DrawableRes
        public static final int tone_share_icon_whatsapp_normal_gl = 0x7f090381;

        @DrawableRes
        public static final int tone_share_icon_whatsapp_pressed_gl = 0x7f090382;

        @DrawableRes
        public static final int tooltip_frame_dark = 0x7f090383;

        @DrawableRes
        public static final int tooltip_frame_light = 0x7f090384;

        /**
         * drawable.transparent (0x7f090385) and color.transparent (2131100036) are separate
         * constants. Passing one where the other is expected compiles, since both are int, and
         * only the resource annotations let lint report it.
         */
        @DrawableRes
        public static final int transparent = 0x7f090385;

        @DrawableRes
        public static final int user = 0x7f090386;

        @DrawableRes
        public static final int webview_common_title_bar_btn_close_selector = 0x7f090387;

        @DrawableRes
        public static final int webview_common_title_bar_btn_more_selector = 0x7f090388;

        @DrawableRes
        public static final int webview_title_bar_close_normal = 0x7f090389;

        @DrawableRes
        public static final int webview_title_bar_close_pressed = 0x7f09038a;

        @DrawableRes
        public static final int webview_title_bar_more_normal = 0x7f09038b;

        @DrawableRes
        public static final int webview_title_bar_more_pressed = 0x7f09038c;

        @DrawableRes
        public static final int wodeyijian = 0x7f09038d;

        /**
         * 0x7f09038e is 2131297166. The hex-written run from subway_519 to here spans 101 fields
         * and 101 values.
         */
        @DrawableRes
        public static final int zxing_qr_code_loading_icon = 0x7f09038e;

        public drawable() {
            // Never taken; keeps a reference to the hotpatch marker class.
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }


    /**
     * Each field is a dimension resource ID. The size is read through Resources, for example
     * getDimensionPixelSize, at runtime. The first part of the class is written in hex, from
     * 0x7f080001 (2131230721) upward. Later parts are decimal and are not declared in value order,
     * so a field's position in this file says nothing about its value.
     */
    public static final class dimen {

        /**
         * An underscore (95) sorts before a (97). So the names starting with _ take the lowest
         * values, 0x7f080001 to 0x7f08000c, and abc_action_bar_content_inset_material follows at
         * 0x7f08000d.
         */
        @DimenRes
        public static final int _11dp = 0x7f080001;

        @DimenRes
        public static final int _12sp = 0x7f080002;

        @DimenRes
        public static final int _13dp = 0x7f080003;

        @DimenRes
        public static final int _14dp = 0x7f080004;

        @DimenRes
        public static final int _16dp = 0x7f080005;

        /**
         * _16dp is 0x7f080005 and _16sp is 0x7f080006, since d sorts before s.
         */
        @DimenRes
        public static final int _16sp = 0x7f080006;

        @DimenRes
        public static final int _20dp = 0x7f080007;

        @DimenRes
        public static final int _33dp = 0x7f080008;

        @DimenRes
        public static final int _50dp = 0x7f080009;

        @DimenRes
        public static final int _52dp = 0x7f08000a;

        @DimenRes
        public static final int _65dp = 0x7f08000b;

        @DimenRes
        public static final int _79dp = 0x7f08000c;

        @DimenRes
        public static final int abc_action_bar_content_inset_material = 0x7f08000d;

        @DimenRes
        public static final int abc_action_bar_content_inset_with_nav = 0x7f08000e;

        @DimenRes
        public static final int abc_action_bar_default_height_material = 0x7f08000f;

        @DimenRes
        public static final int abc_action_bar_default_padding_end_material = 0x7f080010;

        @DimenRes
        public static final int abc_action_bar_default_padding_material = 0x7f080011;

        @DimenRes
        public static final int abc_action_bar_default_padding_start_material = 0x7f080012;

        @DimenRes
        public static final int abc_action_bar_elevation_material = 0x7f080013;

        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material = 0x7f080014;

        @DimenRes
        public static final int abc_action_bar_navigation_padding_start_material = 0x7f080015;

        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material = 0x7f080016;

        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material = 0x7f080017;

        @DimenRes
        public static final int abc_action_bar_progress_bar_size = 0x7f080018;

        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 0x7f080019;

        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 0x7f08001a;

        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f08001b;

        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material = 0x7f08001c;

        @DimenRes
        public static final int abc_action_button_min_height_material = 0x7f08001d;

        @DimenRes
        public static final int abc_action_button_min_width_material = 0x7f08001e;

        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 0x7f08001f;

        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 0x7f080020;

        @DimenRes
        public static final int abc_button_inset_horizontal_material = 0x7f080021;

        @DimenRes
        public static final int abc_button_inset_vertical_material = 0x7f080022;

        @DimenRes
        public static final int abc_button_padding_horizontal_material = 0x7f080023;

        @DimenRes
        public static final int abc_button_padding_vertical_material = 0x7f080024;

        @DimenRes
        public static final int abc_cascading_menus_min_smallest_width = 0x7f080025;

        @DimenRes
        public static final int abc_config_prefDialogWidth = 0x7f080026;

        @DimenRes
        public static final int abc_control_corner_material = 0x7f080027;

        @DimenRes
        public static final int abc_control_inset_material = 0x7f080028;

        @DimenRes
        public static final int abc_control_padding_material = 0x7f080029;

        @DimenRes
        public static final int abc_dialog_fixed_height_major = 0x7f08002a;

        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 0x7f08002b;

        @DimenRes
        public static final int abc_dialog_fixed_width_major = 0x7f08002c;

        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 0x7f08002d;

        @DimenRes
        public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f08002e;

        @DimenRes
        public static final int abc_dialog_list_padding_top_no_title = 0x7f08002f;

        @DimenRes
        public static final int abc_dialog_list_padding_vertical_material = 0x7f080030;

        @DimenRes
        public static final int abc_dialog_min_width_major = 0x7f080031;

        @DimenRes
        public static final int abc_dialog_min_width_minor = 0x7f080032;

        @DimenRes
        public static final int abc_dialog_padding_material = 0x7f080033;

        @DimenRes
        public static final int abc_dialog_padding_top_material = 0x7f080034;

        @DimenRes
        public static final int abc_dialog_title_divider_material = 0x7f080035;

        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 0x7f080036;

        @DimenRes
        public static final int abc_disabled_alpha_material_light = 0x7f080037;

        @DimenRes
        public static final int abc_dropdownitem_icon_width = 0x7f080038;

        @DimenRes
        public static final int abc_dropdownitem_text_padding_left = 0x7f080039;

        @DimenRes
        public static final int abc_dropdownitem_text_padding_right = 0x7f08003a;

        @DimenRes
        public static final int abc_edit_text_inset_bottom_material = 0x7f08003b;

        @DimenRes
        public static final int abc_edit_text_inset_horizontal_material = 0x7f08003c;

        @DimenRes
        public static final int abc_edit_text_inset_top_material = 0x7f08003d;

        @DimenRes
        public static final int abc_floating_window_z = 0x7f08003e;

        @DimenRes
        public static final int abc_list_item_padding_horizontal_material = 0x7f08003f;

        @DimenRes
        public static final int abc_panel_menu_list_width = 0x7f080040;

        @DimenRes
        public static final int abc_progress_bar_height_material = 0x7f080041;

        @DimenRes
        public static final int abc_search_view_preferred_height = 0x7f080042;

        @DimenRes
        public static final int abc_search_view_preferred_width = 0x7f080043;

        @DimenRes
        public static final int abc_search_view_text_min_width = 0x7f080044;

        @DimenRes
        public static final int abc_seekbar_track_background_height_material = 0x7f080045;

        @DimenRes
        public static final int abc_seekbar_track_progress_height_material = 0x7f080046;

        @DimenRes
        public static final int abc_select_dialog_padding_start_material = 0x7f080047;

        @DimenRes
        public static final int abc_switch_padding = 0x7f080048;

        @DimenRes
        public static final int abc_text_size_body_1_material = 0x7f080049;

        @DimenRes
        public static final int abc_text_size_body_2_material = 0x7f08004a;

        @DimenRes
        public static final int abc_text_size_button_material = 0x7f08004b;

        @DimenRes
        public static final int abc_text_size_caption_material = 0x7f08004c;

        @DimenRes
        public static final int abc_text_size_display_1_material = 0x7f08004d;

        @DimenRes
        public static final int abc_text_size_display_2_material = 0x7f08004e;

        @DimenRes
        public static final int abc_text_size_display_3_material = 0x7f08004f;

        @DimenRes
        public static final int abc_text_size_display_4_material = 0x7f080050;

        @DimenRes
        public static final int abc_text_size_headline_material = 0x7f080051;

        @DimenRes
        public static final int abc_text_size_large_material = 0x7f080052;

        @DimenRes
        public static final int abc_text_size_medium_material = 0x7f080053;

        @DimenRes
        public static final int abc_text_size_menu_header_material = 0x7f080054;

        @DimenRes
        public static final int abc_text_size_menu_material = 0x7f080055;

        @DimenRes
        public static final int abc_text_size_small_material = 0x7f080056;

        @DimenRes
        public static final int abc_text_size_subhead_material = 0x7f080057;

        @DimenRes
        public static final int abc_text_size_subtitle_material_toolbar = 0x7f080058;

        @DimenRes
        public static final int abc_text_size_title_material = 0x7f080059;

        @DimenRes
        public static final int abc_text_size_title_material_toolbar = 0x7f08005a;

        @DimenRes
        public static final int activity_horizontal_margin = 0x7f08005b;

        @DimenRes
        public static final int activity_vertical_margin = 0x7f08005c;

        @DimenRes
        public static final int afanty_afwheel_margin = 0x7f08005d;

        @DimenRes
        public static final int afanty_common_title_bar_height = 0x7f08005e;

        @DimenRes
        public static final int afanty_common_title_bar_left_img_height = 0x7f08005f;

        @DimenRes
        public static final int afanty_common_title_bar_left_img_width = 0x7f080060;

        @DimenRes
        public static final int alert_dialog_btn_height = 0x7f080061;

        @DimenRes
        public static final int alert_dialog_btn_margin = 0x7f080062;

        @DimenRes
        public static final int alert_dialog_btn_width = 0x7f080063;

        @DimenRes
        public static final int alert_dialog_checkbox_margin_left = 0x7f080064;

        @DimenRes
        public static final int alert_dialog_checkbox_size = 0x7f080065;

        @DimenRes
        public static final int alert_dialog_common_margin = 0x7f080066;

        @DimenRes
        public static final int alert_dialog_content_bottom_margin = 0x7f080067;

        @DimenRes
        public static final int alert_dialog_icon_bottom_margin = 0x7f080068;

        @DimenRes
        public static final int alert_dialog_icon_size_normal = 0x7f080069;

        @DimenRes
        public static final int alert_dialog_icon_top_margin = 0x7f08006a;

        @DimenRes
        public static final int alert_dialog_title_bottom_margin = 0x7f08006b;

        @DimenRes
        public static final int alpha_index_text_size = 0x7f08006c;

        @DimenRes
        public static final int bts_bottom_layout_share_img_width = 0x7f08006d;

        @DimenRes
        public static final int bts_bottom_layout_share_txt_margin_top = 0x7f08006e;

        @DimenRes
        public static final int bts_bottom_share_btn_margin = 0x7f08006f;

        @DimenRes
        public static final int bts_common_btn_line_width = 0x7f080070;

        @DimenRes
        public static final int bts_common_btn_radius = 0x7f080071;

        @DimenRes
        public static final int bts_font_size_large = 0x7f080072;

        @DimenRes
        public static final int bts_font_size_medium = 0x7f080073;

        @DimenRes
        public static final int bts_font_size_small = 0x7f080074;

        @DimenRes
        public static final int bts_font_size_x_large = 0x7f080075;

        @DimenRes
        public static final int bts_font_size_xx_large = 0x7f080076;

        @DimenRes
        public static final int bts_font_size_xxx_large = 0x7f080077;

        @DimenRes
        public static final int bts_font_size_xxx_x_large = 0x7f080078;

        @DimenRes
        public static final int bts_font_size_xxxx_large = 0x7f080079;

        @DimenRes
        public static final int bts_font_size_xxxx_x_large = 0x7f08007a;

        @DimenRes
        public static final int bts_font_size_xxxxx_large = 0x7f08007b;

        @DimenRes
        public static final int bts_login_font_size_small = 0x7f08007c;

        @DimenRes
        public static final int cardview_compat_inset_shadow = 0x7f08007d;

        @DimenRes
        public static final int cardview_default_elevation = 0x7f08007e;

        @DimenRes
        public static final int cardview_default_radius = 0x7f08007f;

        @DimenRes
        public static final int cast_expanded_controller_ad_background_layout_height = 0x7f080080;

        @DimenRes
        public static final int cast_expanded_controller_ad_background_layout_width = 0x7f080081;

        @DimenRes
        public static final int cast_expanded_controller_ad_layout_height = 0x7f080082;

        @DimenRes
        public static final int cast_expanded_controller_ad_layout_width = 0x7f080083;

        @DimenRes
        public static final int cast_expanded_controller_control_button_margin = 0x7f080084;

        @DimenRes
        public static final int cast_expanded_controller_control_toolbar_min_height = 0x7f080085;

        @DimenRes
        public static final int cast_expanded_controller_margin_between_seek_bar_and_control_buttons = 0x7f080086;

        @DimenRes
        public static final int cast_expanded_controller_margin_between_status_text_and_seek_bar = 0x7f080087;

        @DimenRes
        public static final int cast_expanded_controller_seekbar_disabled_alpha = 0x7f080088;

        @DimenRes
        public static final int cast_intro_overlay_button_margin_bottom = 0x7f080089;

        @DimenRes
        public static final int cast_intro_overlay_focus_radius = 0x7f08008a;

        @DimenRes
        public static final int cast_intro_overlay_title_margin_top = 0x7f08008b;

        @DimenRes
        public static final int cast_libraries_material_featurehighlight_center_horizontal_offset = 0x7f08008c;

        @DimenRes
        public static final int cast_libraries_material_featurehighlight_center_threshold = 0x7f08008d;

        @DimenRes
        public static final int cast_libraries_material_featurehighlight_inner_margin = 0x7f08008e;

        @DimenRes
        public static final int cast_libraries_material_featurehighlight_inner_radius = 0x7f08008f;

        @DimenRes
        public static final int cast_libraries_material_featurehighlight_outer_padding = 0x7f080090;

        @DimenRes
        public static final int cast_libraries_material_featurehighlight_text_body_size = 0x7f080091;

        @DimenRes
        public static final int cast_libraries_material_featurehighlight_text_header_size = 0x7f080092;

        @DimenRes
        public static final int cast_libraries_material_featurehighlight_text_horizontal_margin = 0x7f080093;

        @DimenRes
        public static final int cast_libraries_material_featurehighlight_text_horizontal_offset = 0x7f080094;

        @DimenRes
        public static final int cast_libraries_material_featurehighlight_text_max_width = 0x7f080095;

        @DimenRes
        public static final int cast_libraries_material_featurehighlight_text_vertical_space = 0x7f080096;

        @DimenRes
        public static final int cast_mini_controller_control_button_margin = 0x7f080097;

        @DimenRes
        public static final int cast_mini_controller_icon_height = 0x7f080098;

        @DimenRes
        public static final int cast_mini_controller_icon_width = 0x7f080099;

        @DimenRes
        public static final int cast_notification_image_size = 0x7f08009a;

        @DimenRes
        public static final int cast_tracks_chooser_dialog_no_message_text_size = 0x7f08009b;

        @DimenRes
        public static final int cast_tracks_chooser_dialog_row_text_size = 0x7f08009c;

        @DimenRes
        public static final int common_dialog_body_margin = 0x7f08009d;

        @DimenRes
        public static final int common_dialog_btn_margin_24 = 0x7f08009e;

        @DimenRes
        public static final int common_dialog_btn_margin_60 = 0x7f08009f;

        @DimenRes
        public static final int common_dialog_cancel_btn_height = 0x7f0800a0;

        @DimenRes
        public static final int common_dialog_cancel_btn_wdith = 0x7f0800a1;

        @DimenRes
        public static final int common_dialog_comment_btn_height = 0x7f0800a2;

        /**
         * 0x7f0800a3 equals 2131230883, the last of 163 hex-written fields holding 0x7f080001 to
         * 0x7f0800a3. Its neighbour by value, common_dialog_content_txtview_margin_top at
         * 2131230884, is declared much further down. This is because o sorts before t.
         */
        @DimenRes
        public static final int common_dialog_content_only_txtview_margin_top = 0x7f0800a3;
    
	

		
		/* toast 相关*/
		@DimenRes
		public static final int common_toast_padding_bottom = 2131230915;
		/**
		 * Declared after padding_bottom (2131230915), but holding 2131230917, while the height
		 * field below holds 2131230916. Java does not care about declaration order among constants
		 * that do not refer to each other, so the fields can be reordered freely.
		 */
		@DimenRes
		public static final int common_toast_root_layout_wdith = 2131230917;
		@DimenRes
		public static final int common_toast_root_layout_height = 2131230916;
		@DimenRes
		public static final int common_toast_icon_img_margin_top = 2131230913;
		@DimenRes
		public static final int common_toast_icon_img_width = 2131230914;
		@DimenRes
		public static final int common_toast_icon_img_height = 2131230912;
		@DimenRes
		public static final int common_toast_content_textview_wdith = 2131230911;
		@DimenRes
		public static final int common_toast_content_textview_height = 2131230909;
		@DimenRes
		public static final int common_toast_content_textview_margin_60 = 2131230910;

		/*头部导航*/
		@DimenRes
		public static final int home_title_line_height = 2131231022;
		/**
		 * This group is written in falling order: 2131231022 for home_title_line_height down to
		 * 2131231017 for the left margin. The values still follow sorted name order, just read
		 * backwards.
		 */
		@DimenRes
		public static final int home_title_bar_img_width = 2131231021;
		@DimenRes
		public static final int home_title_bar_img_height = 2131231020;
		@DimenRes
		public static final int home_title_bar_height = 2131231019;
		@DimenRes
		public static final int home_title_bar_btn_margin_right = 2131231018;
		@DimenRes
		public static final int home_title_bar_btn_margin_left = 2131231017;
		/**
		 * text_size_28px (2131231169) is declared before text_size_24px (2131231168). Only the
		 * value assigned to a name matters, not its place in the file.
		 */
		@DimenRes
		public static final int splash_version_margin_bottom = 2131231167;
		@DimenRes
		public static final int text_size_28px = 2131231169;
		@DimenRes
		public static final int text_size_24px = 2131231168;

		/* 公共的头部导航 */
		@DimenRes
		public static final int common_title_line_height = 2131230908;
		/**
		 * Another falling run, 2131230907 down to common_redpoint_height at 2131230901. redpoint
		 * names come below title names in value, because r sorts before t.
		 */
		@DimenRes
		public static final int common_title_bar_left_img_width = 2131230907;
		@DimenRes
		public static final int common_title_bar_left_img_height = 2131230906;
		@DimenRes
		public static final int common_title_bar_icon_size = 2131230905;
		@DimenRes
		public static final int common_title_bar_height = 2131230904;
		@DimenRes
		public static final int common_redpoint_width = 2131230903;
		@DimenRes
		public static final int common_redpoint_margin = 2131230902;
		@DimenRes
		public static final int common_redpoint_height = 2131230901;

		/* 分享dialog */
		@DimenRes
		public static final int share_line_layout_margin_top = 2131231157;
		/**
		 * share_layout_width is 2131231156 and the list falls to share_btn_layout_height at
		 * 2131231152. The list then jumps back up to 2131231158 to 2131231160 for the name and
		 * text margins, which sort after "layout".
		 */
		@DimenRes
		public static final int share_layout_width = 2131231156;
		@DimenRes
		public static final int share_cancel_btn_margin = 2131231155;
		@DimenRes
		public static final int share_btn_size = 2131231154;
		@DimenRes
		public static final int share_btn_layout_margin_top = 2131231153;
		@DimenRes
		public static final int share_btn_layout_height = 2131231152;
		@DimenRes
		public static final int share_name_margin_top = 2131231158;
		@DimenRes
		public static final int share_text_margin_right = 2131231160;
		@DimenRes
		public static final int share_text_margin_left = 2131231159;

		/**
		 * dialog_fixed_height_major (2131230962) differs from abc_dialog_fixed_height_major
		 * (0x7f08002a = 2131230762). The two are separate resources despite the shared suffix.
		 */
		@DimenRes
		public static final int dialog_fixed_height_major = 2131230962;
		@DimenRes
		public static final int dialog_fixed_height_minor = 2131230963;
		@DimenRes
		public static final int dialog_fixed_width_major = 2131230964;
		@DimenRes
		public static final int dialog_fixed_width_minor = 2131230965;

		//omega
		@DimenRes
		public static final int omega_uic_tip_height = 2131231076;
		@DimenRes
		public static final int omega_uic_title_height = 2131231077;
		@DimenRes
		public static final int omega_uic_dialog_cornor = 2131231075;
		/**
		 * omega_huic_tip_width takes 2131231074, below the omega_uic_ fields at 2131231075 to
		 * 2131231077, because h sorts before u.
		 */
		@DimenRes
		public static final int omega_huic_tip_width = 2131231074;

		//nova
		@DimenRes
		public static final int nova_assembly_font_28sp = 2131231069;
		@DimenRes
		public static final int nova_assembly_font_18sp = 2131231068;
		@DimenRes
		public static final int nova_assembly_font_16sp = 2131231067;
		@DimenRes
		public static final int nova_assembly_font_14sp = 2131231066;
		@DimenRes
		public static final int nova_assembly_50dp = 2131231063;
		@DimenRes
		public static final int nova_assembly_40dp = 2131231062;
		@DimenRes
		public static final int nova_assembly_32dp = 2131231060;
		@DimenRes
		public static final int nova_assembly_30dp = 2131231059;
		@DimenRes
		public static final int nova_assembly_26dp = 2131231057;
		@DimenRes
		public static final int nova_assembly_22dp = 2131231056;
		@DimenRes
		public static final int nova_assembly_21dp = 2131231055;
		@DimenRes
		public static final int nova_assembly_20dp = 2131231054;
		@DimenRes
		public static final int nova_assembly_18dp = 2131231052;
		@DimenRes
		public static final int nova_assembly_16dp = 2131231051;
		@DimenRes
		public static final int nova_assembly_12dp = 2131231049;
		@DimenRes
		public static final int nova_assembly_15dp = 2131231050;
		@DimenRes
		public static final int nova_assembly_10dp = 2131231048;
		/**
		 * The numbers in these names are text, not amounts. Sorting gives 10dp 2131231048, 12dp
		 * 049, 15dp 050, 16dp 051, 18dp 052, 1px 053, 20dp 054 ... 50dp 063, 5dp 064, 8dp 065. So
		 * nova_assembly_8dp holds a higher ID than nova_assembly_50dp.
		 */
		@DimenRes
		public static final int nova_assembly_8dp = 2131231065;
		@DimenRes
		public static final int nova_assembly_5dp = 2131231064;
		@DimenRes
		public static final int nova_assembly_3dp = 2131231061;
		/**
		 * 2dp lands at 2131231058, between 26dp (057) and 30dp (059). This is because after "2",
		 * the d (100) sorts above the digit 6 (54).
		 */
		@DimenRes
		public static final int nova_assembly_2dp = 2131231058;
		/**
		 * 1px is 2131231053, after 18dp at 052, since p (112) is above every digit.
		 */
		@DimenRes
		public static final int nova_assembly_1px = 2131231053;

		@DimenRes
		public static final int nova_magazine_album_item_height = 2131231070;
		@DimenRes
		public static final int nova_magazine_album_media_grid_size = 2131231071;
		@DimenRes
		public static final int nova_magazine_album_media_grid_spacing = 2131231072;
		@DimenRes
		public static final int nova_magazine_album_title_bar_padding = 2131231073;
		//sidebar
		@DimenRes
		public static final int sidebar_setting_switch_width_dp = 2131231165;
		/**
		 * The _dp variants sort after the plain names: bg_height 2131231161, bg_height_dp 162,
		 * bg_width 163, bg_width_dp 164, and width_dp 165.
		 */
		@DimenRes
		public static final int sidebar_setting_switch_bg_width_dp = 2131231164;
		@DimenRes
		public static final int sidebar_setting_switch_bg_width = 2131231163;
		@DimenRes
		public static final int sidebar_setting_switch_bg_height_dp = 2131231162;
		@DimenRes
		public static final int sidebar_setting_switch_bg_height = 2131231161;

		@DimenRes
		public static final int fastscroll_minimum_range = 2131230995;
		@DimenRes
		public static final int fastscroll_margin = 2131230994;
		@DimenRes
		public static final int fastscroll_default_thickness = 2131230993;
		/**
		 * disabled_alpha_material_dark (2131230979) is not the same constant as
		 * abc_disabled_alpha_material_dark (0x7f080036). Each needs its own lookup.
		 */
		@DimenRes
		public static final int disabled_alpha_material_dark = 2131230979;
		@DimenRes
		public static final int disabled_alpha_material_light = 2131230980;
		@DimenRes
		public static final int hint_pressed_alpha_material_dark = 2131231015;
		@DimenRes
		public static final int hint_pressed_alpha_material_light = 2131231016;
		@DimenRes
		public static final int hint_alpha_material_dark = 2131231013;
		@DimenRes
		public static final int hint_alpha_material_light = 2131231014;
		@DimenRes
		public static final int highlight_alpha_material_colored = 2131231010;
		@DimenRes
		public static final int highlight_alpha_material_dark = 2131231011;
		@DimenRes
		public static final int highlight_alpha_material_light = 2131231012;
		@DimenRes
		public static final int notification_large_icon_height = 2131231037;
		@DimenRes
		public static final int notification_large_icon_width = 2131231038;
		@DimenRes
		public static final int notification_big_circle_margin = 2131231035;
		@DimenRes
		public static final int notification_small_icon_size_as_large = 2131231044;
		@DimenRes
		public static final int notification_small_icon_background_padding = 2131231043;
		@DimenRes
		public static final int notification_right_icon_size = 2131231041;
		@DimenRes
		public static final int notification_right_side_padding_top = 2131231042;
		@DimenRes
		public static final int notification_media_narrow_margin = 2131231040;
		@DimenRes
		public static final int notification_main_column_padding_top = 2131231039;
		@DimenRes
		public static final int notification_content_margin_start = 2131231036;
		@DimenRes
		public static final int notification_top_pad_large_text = 2131231047;
		@DimenRes
		public static final int notification_top_pad = 2131231046;
		@DimenRes
		public static final int default_gap = 2131230923;
		@DimenRes
		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131231023;
		@DimenRes
		public static final int item_touch_helper_swipe_escape_velocity = 2131231025;
		@DimenRes
		public static final int item_touch_helper_swipe_escape_max_velocity = 2131231024;
		@DimenRes
		public static final int compat_button_inset_horizontal_material = 2131230918;
		@DimenRes
		public static final int compat_button_inset_vertical_material = 2131230919;
		@DimenRes
		public static final int compat_button_padding_horizontal_material = 2131230920;
		@DimenRes
		public static final int compat_button_padding_vertical_material = 2131230921;
		@DimenRes
		public static final int compat_control_corner_material = 2131230922;

		@DimenRes
		public static final int navigation_drawer_width = 2131231032;
		@DimenRes
		public static final int design_tab_text_size_2line = 2131230961;
		@DimenRes
		public static final int design_tab_scrollable_min_width = 2131230959;
		@DimenRes
		public static final int design_tab_text_size = 2131230960;
		/**
		 * From design_tab_max_width at 2131230958 down to design_appbar_elevation at 2131230924,
		 * 35 fields hold 35 consecutive values in falling order. The three fields just above break
		 * that order: 2line 961, scrollable_min_width 959, text_size 960.
		 */
		@DimenRes
		public static final int design_tab_max_width = 2131230958;
		@DimenRes
		public static final int design_snackbar_text_size = 2131230957;
		@DimenRes
		public static final int design_snackbar_padding_vertical_2lines = 2131230956;
		@DimenRes
		public static final int design_snackbar_padding_vertical = 2131230955;
		@DimenRes
		public static final int design_snackbar_padding_horizontal = 2131230954;
		@DimenRes
		public static final int design_snackbar_min_width = 2131230953;
		@DimenRes
		public static final int design_snackbar_max_width = 2131230952;
		@DimenRes
		public static final int design_snackbar_extra_spacing_horizontal = 2131230951;
		@DimenRes
		public static final int design_snackbar_elevation = 2131230950;
		@DimenRes
		public static final int design_snackbar_background_corner_radius = 2131230949;
		@DimenRes
		public static final int design_snackbar_action_inline_max_width = 2131230948;
		@DimenRes
		public static final int design_navigation_separator_vertical_padding = 2131230947;
		@DimenRes
		public static final int design_navigation_padding_bottom = 2131230946;
		@DimenRes
		public static final int design_navigation_max_width = 2131230945;
		@DimenRes
		public static final int design_navigation_icon_size = 2131230944;
		@DimenRes
		public static final int design_navigation_icon_padding = 2131230943;
		@DimenRes
		public static final int design_navigation_elevation = 2131230942;
		@DimenRes
		public static final int design_fab_translation_z_pressed = 2131230941;
		@DimenRes
		public static final int design_fab_size_normal = 2131230940;
		@DimenRes
		public static final int design_fab_size_mini = 2131230939;
		@DimenRes
		public static final int design_fab_image_size = 2131230938;
		@DimenRes
		public static final int design_fab_elevation = 2131230937;
		@DimenRes
		public static final int design_fab_border_width = 2131230936;
		@DimenRes
		public static final int design_bottom_sheet_peek_height_min = 2131230935;
		@DimenRes
		public static final int design_bottom_sheet_modal_elevation = 2131230934;
		@DimenRes
		public static final int design_bottom_navigation_text_size = 2131230933;
		@DimenRes
		public static final int design_bottom_navigation_shadow_height = 2131230932;
		@DimenRes
		public static final int design_bottom_navigation_margin = 2131230931;
		@DimenRes
		public static final int design_bottom_navigation_item_min_width = 2131230930;
		@DimenRes
		public static final int design_bottom_navigation_item_max_width = 2131230929;
		@DimenRes
		public static final int design_bottom_navigation_height = 2131230928;
		@DimenRes
		public static final int design_bottom_navigation_elevation = 2131230927;
		@DimenRes
		public static final int design_bottom_navigation_active_text_size = 2131230926;
		@DimenRes
		public static final int design_bottom_navigation_active_item_max_width = 2131230925;
		@DimenRes
		public static final int design_appbar_elevation = 2131230924;

		@DimenRes
		public static final int drop_down_list_footer_progress_bar_height = 2131230988;
		@DimenRes
		public static final int drop_down_list_footer_button_margin_left = 2131230987;
		@DimenRes
		public static final int drop_down_list_footer_button_height = 2131230986;
		@DimenRes
		public static final int drop_down_list_header_release_min_distance = 2131230992;
		@DimenRes
		public static final int drop_down_list_header_progress_bar_height = 2131230991;
		@DimenRes
		public static final int drop_down_list_header_padding_top = 2131230990;
		@DimenRes
		public static final int drop_down_list_header_padding_bottom = 2131230989;
		@DimenRes
		public static final int slide_button_corner_radius = 2131231166;
		@DimenRes
		public static final int place_autocomplete_separator_start = 2131231132;
		@DimenRes
		public static final int place_autocomplete_progress_size = 2131231131;
		@DimenRes
		public static final int place_autocomplete_progress_horizontal_margin = 2131231130;
		@DimenRes
		public static final int place_autocomplete_prediction_height = 2131231126;
		@DimenRes
		public static final int place_autocomplete_prediction_primary_text = 2131231128;
		@DimenRes
		public static final int place_autocomplete_prediction_horizontal_margin = 2131231127;
		@DimenRes
		public static final int place_autocomplete_powered_by_google_start = 2131231125;
		@DimenRes
		public static final int place_autocomplete_powered_by_google_height = 2131231124;
		@DimenRes
		public static final int place_autocomplete_prediction_secondary_text = 2131231129;
		@DimenRes
		public static final int place_autocomplete_button_padding = 2131231123;
		/**
		 * The sizes here sort by word, not by magnitude: huge 2131231116, large 117, normal 118,
		 * small 119, tiny 120. The field order in the file is the reverse of that.
		 */
		@DimenRes
		public static final int padding_tiny = 2131231120;
		@DimenRes
		public static final int padding_small = 2131231119;
		@DimenRes
		public static final int padding_normal = 2131231118;
		@DimenRes
		public static final int padding_large = 2131231117;
		@DimenRes
		public static final int padding_huge = 2131231116;
		@DimenRes
		public static final int common_dialog_content_txtview_margin_top = 2131230884;

		/**
		 * The margin_ set follows the same word sort as padding_: huge 2131231026 up to tiny
		 * 2131231030. The blank line inside the group has no effect on the values.
		 */
		@DimenRes
		public static final int margin_tiny = 2131231030;
		@DimenRes
		public static final int margin_small = 2131231029;
		@DimenRes
		public static final int margin_normal = 2131231028;

		@DimenRes
		public static final int margin_large = 2131231027;
		@DimenRes
		public static final int margin_huge = 2131231026;
		@DimenRes
		public static final int font_size_xxxxx_large = 2131231009;

		@DimenRes
		public static final int font_size_xxxx_large = 2131231008;
		@DimenRes
		public static final int font_size_xxx_large = 2131231007;
		@DimenRes
		public static final int font_size_xx_large = 2131231006;
		@DimenRes
		public static final int font_size_x_large = 2131231005;

		@DimenRes
		public static final int didipay_marketing_font_size = 2131230977;
		@DimenRes
		public static final int didipay_marketing_view = 2131230978;
		@DimenRes
		public static final int didipay_loading_default_stroke_width = 2131230976;
		@DimenRes
		public static final int didipay_keyboard_number = 2131230975;
		@DimenRes
		public static final int didipay_keyboard_line = 2131230974;
		@DimenRes
		public static final int didipay_keyboard_confirm = 2131230973;
		@DimenRes
		public static final int didipay_dialog_psd_height = 2131230972;

		@DimenRes
		public static final int didipay_dialog_item_margin = 2131230971;
		@DimenRes
		public static final int didipay_dialog_item_height = 2131230970;

		@DimenRes
		public static final int didipay_dialog_height = 2131230969;
		@DimenRes
		public static final int didipay_dialog_cardlist_item_margin_top = 2131230968;
		@DimenRes
		public static final int didipay_dialog_cardlist_item_height = 2131230967;

		@DimenRes
		public static final int didipay_dialog_cardlist_divider_height = 2131230966;

		/**
		 * dp_16 981, dp_2 982, dp_4 983, dp_48 984, dp_8 985 (all 2131230xxx). dp_48 is declared
		 * last but its value falls between dp_4 and dp_8, again from text sorting.
		 */
		@DimenRes
		public static final int dp_16 = 2131230981;
		@DimenRes
		public static final int dp_2 = 2131230982;
		@DimenRes
		public static final int dp_4 = 2131230983;
		@DimenRes
		public static final int dp_8 = 2131230985;
		@DimenRes
		public static final int dp_48 = 2131230984;

		@DimenRes
		public static final int font_size_small_s = 2131231004;
		@DimenRes
		public static final int font_size_small = 2131231003;
		@DimenRes
		public static final int font_size_medium = 2131231002;
		/**
		 * font_size_large (2131230996) through font_size_large_xxxxx (2131231001) come before
		 * medium (002), small (003), small_s (004) and x_large (005). This is because the letters
		 * after font_size_ decide the order.
		 */
		@DimenRes
		public static final int font_size_large = 2131230996;
		@DimenRes
		public static final int font_size_large_x = 2131230997;
		@DimenRes
		public static final int font_size_large_xx = 2131230998;
		@DimenRes
		public static final int font_size_large_xxx = 2131230999;
		@DimenRes
		public static final int font_size_large_xxxx = 2131231000;
		@DimenRes
		public static final int font_size_large_xxxxx = 2131231001;



		@DimenRes
		public static final int one_fastframe_txt_large = 2131231083;
		@DimenRes
		public static final int one_fastframe_txt_middle = 2131231084;
		@DimenRes
		public static final int one_fastframe_txt_small = 2131231085;
		@DimenRes
		public static final int one_fastframe_image_error = 2131231078;
		@DimenRes
		public static final int one_fastframe_image_tip = 2131231082;
		@DimenRes
		public static final int one_fastframe_image_large = 2131231079;
		@DimenRes
		public static final int one_fastframe_image_middle = 2131231080;
		@DimenRes
		public static final int one_fastframe_image_small = 2131231081;

		@DimenRes
		public static final int one_payment_txt_large = 2131231102;
		@DimenRes
		public static final int one_payment_txt_middle = 2131231103;
		@DimenRes
		public static final int one_payment_txt_small = 2131231104;
		@DimenRes
		public static final int one_payment_txt_coupon_amount = 2131231101;
		@DimenRes
		public static final int one_payment_image_small = 2131231090;
		@DimenRes
		public static final int one_payment_image_middle = 2131231089;
		@DimenRes
		public static final int one_payment_image_large = 2131231088;
		@DimenRes
		public static final int one_payment_image_tip = 2131231091;
		@DimenRes
		public static final int one_payment_listview_small = 2131231094;
		@DimenRes
		public static final int one_payment_listview_middle = 2131231093;
		@DimenRes
		public static final int one_payment_listview_large = 2131231092;
		@DimenRes
		public static final int one_payment_common_padding = 2131231086;

		@DimenRes
		public static final int one_payment_wallet_image_size = 2131231109;
		@DimenRes
		public static final int one_payment_wallet_hotpoint_size = 2131231108;
		@DimenRes
		public static final int one_payment_wallet_left_margin = 2131231110;
		@DimenRes
		public static final int one_payment_wallet_right_margin = 2131231114;
		@DimenRes
		public static final int one_payment_wallet_value_size = 2131231115;
		/**
		 * Placed among the one_payment_ fields, yet it holds 2131230895, next to the other
		 * common_dialog_ values. The file position has no link to the value.
		 */
		@DimenRes
		public static final int common_dialog_root_layout_wdith = 2131230895;
		@DimenRes
		public static final int one_payment_wallet_name_size = 2131231113;
		@DimenRes
		public static final int one_payment_wallet_more_item_size = 2131231112;

		@DimenRes
		public static final int one_payment_progress_item_margin = 2131231095;
		@DimenRes
		public static final int one_payment_progress_item_padding = 2131231096;

		@DimenRes
		public static final int one_payment_progress_item_radius_normal = 2131231098;
		@DimenRes
		public static final int one_payment_progress_item_radius_active = 2131231097;
		@DimenRes
		public static final int one_payment_wallet_more_item_left_margin = 2131231111;
		@DimenRes
		public static final int paymethod_font_size_small = 2131231121;

		@DimenRes
		public static final int one_payment_wallet_ad_margin_top_default = 2131231107;

		@DimenRes
		public static final int one_payment_wallet_ad_height = 2131231105;
		@DimenRes
		public static final int one_payment_font_size_small = 2131231087;
		@DimenRes
		public static final int common_dialog_root_layout_height = 2131230894;
		@DimenRes
		public static final int one_payment_sign_card_height = 2131231099;

		@DimenRes
		public static final int one_payment_sign_popup_item_height = 2131231100;
		@DimenRes
		public static final int paymethod_sign_popup_item_height = 2131231122;
		@DimenRes
		public static final int common_dialog_radius = 2131230892;

		@DimenRes
		public static final int common_dialog_icon_img_wdith = 2131230888;
		@DimenRes
		public static final int common_dialog_icon_img_height = 2131230886;
		@DimenRes
		public static final int common_dialog_icon_img_margin_top = 2131230887;
		@DimenRes
		public static final int common_dialog_icon_close = 2131230885;

		@DimenRes
		public static final int common_dialog_spilt_line = 2131230897;

		@DimenRes
		public static final int common_dialog_reject_btn_height = 2131230893;
		@DimenRes
		public static final int common_dialog_nexttime_comment_btn_height = 2131230889;
		@DimenRes
		public static final int common_dialog_submit_btn_height = 2131230898;
		@DimenRes
		public static final int common_dialog_submit_btn_wdith = 2131230899;
		@DimenRes
		public static final int common_dialog_onlysubmit_btn_wdith = 2131230891;
		@DimenRes
		public static final int common_dialog_onlysubmit_btn_height = 2131230890;
		/**
		 * common_dialog_root_layout_width (2131230896) and common_dialog_root_layout_wdith
		 * (2131230895) are two distinct constants one apart. Using one in place of the other still
		 * compiles and resolves to a different resource.
		 */
		@DimenRes
		public static final int common_dialog_root_layout_width = 2131230896;
		@DimenRes
		public static final int common_dialog_title_txtview_margin_top = 2131230900;


		@DimenRes
		public static final int one_payment_wallet_ad_margin = 2131231106;

		@DimenRes
		public static final int notification_subtext_size = 2131231045;

		@DimenRes
		public static final int notification_action_icon_size = 2131231033;
		@DimenRes
		public static final int notification_action_text_size = 2131231034;

		@DimenRes
		public static final int ms_14sp = 2131231031;
		@DimenRes
		public static final int search_alpha_padding = 2131231150;
		@DimenRes
		public static final int search_index_margin_top = 2131231151;

		/**
		 * The 17 qr_code_scanner_ fields here hold 2131231133 to 2131231149 in written order, one
		 * per field.
		 */
		@DimenRes
		public static final int qr_code_scanner_barcode_loading_margin_top = 2131231133;
		@DimenRes
		public static final int qr_code_scanner_barcode_status_label_margin_top = 2131231134;
		@DimenRes
		public static final int qr_code_scanner_barcode_status_label_size = 2131231135;
		@DimenRes
		public static final int qr_code_scanner_barcode_viewfinder_margin_top = 2131231136;
		@DimenRes
		public static final int qr_code_scanner_barcode_viewfinder_size = 2131231137;
		@DimenRes
		public static final int qr_code_scanner_close_area_margin_right = 2131231138;
		@DimenRes
		public static final int qr_code_scanner_close_area_size = 2131231139;
		@DimenRes
		public static final int qr_code_scanner_close_icon_size = 2131231140;
		@DimenRes
		public static final int qr_code_scanner_operation_flash_margin_right = 2131231141;
		@DimenRes
		public static final int qr_code_scanner_operation_icon_size = 2131231142;
		@DimenRes
		public static final int qr_code_scanner_operation_input_margin_left = 2131231143;
		@DimenRes
		public static final int qr_code_scanner_operation_label_margin_top = 2131231144;
		@DimenRes
		public static final int qr_code_scanner_operation_label_size = 2131231145;
		@DimenRes
		public static final int qr_code_scanner_operation_margin_bottom = 2131231146;
		@DimenRes
		public static final int qr_code_scanner_operation_margin_top = 2131231147;
		@DimenRes
		public static final int qr_code_scanner_title_margin_top = 2131231148;
		@DimenRes
		public static final int qr_code_scanner_title_size = 2131231149;

	
    

        /**
         * From here to the end of the class, values rise by one per field in written order. They
         * run from text_size_32px=2131231170 to wxagent_dialog_margin=2131231241: 72 fields, 72
         * values. The missing spaces around = are only formatting.
         */
        @DimenRes
        public static final int text_size_32px=2131231170;
        @DimenRes
        public static final int text_size_36px=2131231171;
        @DimenRes
        public static final int text_size_40px=2131231172;
        @DimenRes
        public static final int text_size_48px=2131231173;
        @DimenRes
        public static final int text_size_56px=2131231174;
        @DimenRes
        public static final int tips_anim_in_scale_1=2131231175;
        @DimenRes
        public static final int tips_anim_in_scale_2=2131231176;
        @DimenRes
        public static final int tips_anim_in_scale_3=2131231177;
        @DimenRes
        public static final int tips_anim_out_scale_1=2131231178;
        @DimenRes
        public static final int tips_anim_out_scale_2=2131231179;
        @DimenRes
        public static final int tips_anim_out_scale_3=2131231180;
        @DimenRes
        public static final int title_hight=2131231181;
        @DimenRes
        public static final int tone_share_font_size_small=2131231182;
        @DimenRes
        public static final int tone_share_font_size_small_s=2131231183;
        @DimenRes
        public static final int tooltip_corner_radius=2131231184;
        @DimenRes
        public static final int tooltip_horizontal_padding=2131231185;
        @DimenRes
        public static final int tooltip_margin=2131231186;
        @DimenRes
        public static final int tooltip_precise_anchor_extra_offset=2131231187;
        @DimenRes
        public static final int tooltip_precise_anchor_threshold=2131231188;
        @DimenRes
        public static final int tooltip_vertical_padding=2131231189;
        @DimenRes
        public static final int tooltip_y_offset_non_touch=2131231190;
        @DimenRes
        public static final int tooltip_y_offset_touch=2131231191;
        @DimenRes
        public static final int top_bar_first_center_img_height=2131231192;
        @DimenRes
        public static final int top_bar_first_center_img_width=2131231193;
        @DimenRes
        public static final int top_bar_first_tab_fading_length=2131231194;
        @DimenRes
        public static final int top_bar_first_tab_height=2131231195;
        @DimenRes
        public static final int top_bar_first_tab_hint_left=2131231196;
        @DimenRes
        public static final int top_bar_first_tab_hint_size=2131231197;
        @DimenRes
        public static final int top_bar_first_tab_hint_top=2131231198;
        @DimenRes
        public static final int top_bar_first_tab_item_center_padding=2131231199;
        @DimenRes
        public static final int top_bar_first_tab_item_height=2131231200;
        @DimenRes
        public static final int top_bar_first_tab_item_padding=2131231201;
        @DimenRes
        public static final int top_bar_first_tab_item_width=2131231202;
        @DimenRes
        public static final int top_bar_first_tab_margin_left=2131231203;
        @DimenRes
        public static final int top_bar_first_tab_margin_right=2131231204;
        @DimenRes
        public static final int top_bar_first_tab_text_size=2131231205;
        @DimenRes
        public static final int top_bar_margin_top=2131231206;
        @DimenRes
        public static final int top_bar_second_center_img_height=2131231207;
        @DimenRes
        public static final int top_bar_second_center_img_margin_bottom=2131231208;
        @DimenRes
        public static final int top_bar_second_center_img_width=2131231209;
        @DimenRes
        public static final int top_bar_second_tab_height=2131231210;
        @DimenRes
        public static final int top_bar_second_tab_hint_left=2131231211;
        @DimenRes
        public static final int top_bar_second_tab_hint_size=2131231212;
        @DimenRes
        public static final int top_bar_second_tab_hint_top=2131231213;
        @DimenRes
        public static final int top_bar_second_tab_item_center_padding=2131231214;
        @DimenRes
        public static final int top_bar_second_tab_item_height=2131231215;
        @DimenRes
        public static final int top_bar_second_tab_item_padding=2131231216;
        @DimenRes
        public static final int top_bar_second_tab_item_width=2131231217;
        @DimenRes
        public static final int top_bar_second_tab_margin_left=2131231218;
        @DimenRes
        public static final int top_bar_second_tab_margin_right=2131231219;
        @DimenRes
        public static final int top_bar_second_tab_text_size=2131231220;
        @DimenRes
        public static final int top_bar_tab_more_btn_close=2131231221;
        @DimenRes
        public static final int top_bar_tab_more_btn_margin_padding=2131231222;
        @DimenRes
        public static final int top_bar_tab_more_btn_margin_right=2131231223;
        @DimenRes
        public static final int top_bar_tab_more_btn_margin_top=2131231224;
        @DimenRes
        public static final int top_bar_tab_more_item_img_margin_top=2131231225;
        @DimenRes
        public static final int top_bar_tab_more_item_img_width=2131231226;
        @DimenRes
        public static final int top_bar_tab_more_item_txt_margin_bottom=2131231227;
        @DimenRes
        public static final int top_bar_tab_more_item_txt_size=2131231228;
        @DimenRes
        public static final int top_bar_tab_more_layout_height=2131231229;
        @DimenRes
        public static final int top_bar_tab_more_padding_left_right=2131231230;
        @DimenRes
        public static final int top_bar_tab_more_width=2131231231;
        @DimenRes
        public static final int wheel_margin_left_right=2131231232;
        @DimenRes
        public static final int wheel_margin_top_bottom=2131231233;
        @DimenRes
        public static final int wxagent_dialog_bottom_margin=2131231234;
        @DimenRes
        public static final int wxagent_dialog_btn_height=2131231235;
        @DimenRes
        public static final int wxagent_dialog_btn_margin_bottom=2131231236;
        @DimenRes
        public static final int wxagent_dialog_checkbox_height=2131231237;
        @DimenRes
        public static final int wxagent_dialog_checkbox_width=2131231238;
        @DimenRes
        public static final int wxagent_dialog_icon_img_margin_top=2131231239;
        @DimenRes
        public static final int wxagent_dialog_line_margin=2131231240;
        /**
         * 2131231241 is 0x7F080209, the highest dimen value shown, still inside the 0x7F08 range
         * that the hex-written fields at the top of the class use.
         */
        @DimenRes
        public static final int wxagent_dialog_margin=2131231241;

        public dimen() {
            // Never runs; keeps a reference to the hot-patch class
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable th) {
                }
            }
        }
    }


    /**
     * Each field is a color resource ID. The actual color is read through Resources, for example
     * getColor. The class is one unbroken run: 2131099649 (0x7F060001) through 2131100063
     * (0x7F06019F), 415 values for its 415 fields, one per field in sorted name order.
     */
    public static final class color {
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark=2131099649;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light=2131099650;
        @ColorRes
        public static final int abc_btn_colored_borderless_text_material=2131099651;
        @ColorRes
        public static final int abc_btn_colored_text_material=2131099652;
        @ColorRes
        public static final int abc_color_highlight_material=2131099653;
        @ColorRes
        public static final int abc_hint_foreground_material_dark=2131099654;
        @ColorRes
        public static final int abc_hint_foreground_material_light=2131099655;
        @ColorRes
        public static final int abc_input_method_navigation_guard=2131099656;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark=2131099657;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light=2131099658;
        @ColorRes
        public static final int abc_primary_text_material_dark=2131099659;
        @ColorRes
        public static final int abc_primary_text_material_light=2131099660;
        @ColorRes
        public static final int abc_search_url_text=2131099661;
        @ColorRes
        public static final int abc_search_url_text_normal=2131099662;
        @ColorRes
        public static final int abc_search_url_text_pressed=2131099663;
        @ColorRes
        public static final int abc_search_url_text_selected=2131099664;
        @ColorRes
        public static final int abc_secondary_text_material_dark=2131099665;
        @ColorRes
        public static final int abc_secondary_text_material_light=2131099666;
        @ColorRes
        public static final int abc_tint_btn_checkable=2131099667;
        @ColorRes
        public static final int abc_tint_default=2131099668;
        @ColorRes
        public static final int abc_tint_edittext=2131099669;
        @ColorRes
        public static final int abc_tint_seek_thumb=2131099670;
        @ColorRes
        public static final int abc_tint_spinner=2131099671;
        @ColorRes
        public static final int abc_tint_switch_thumb=2131099672;
        @ColorRes
        public static final int abc_tint_switch_track=2131099673;
        @ColorRes
        public static final int accent_material_dark=2131099674;
        @ColorRes
        public static final int accent_material_light=2131099675;
        @ColorRes
        public static final int afanty_dark_gray=2131099676;
        @ColorRes
        public static final int afanty_gray=2131099677;
        @ColorRes
        public static final int afanty_light_gray=2131099678;
        @ColorRes
        public static final int afanty_light_gray_s=2131099679;
        @ColorRes
        public static final int afanty_link_gray=2131099680;
        @ColorRes
        public static final int afanty_menu_bg_half_transparent=2131099681;
        @ColorRes
        public static final int afanty_orange=2131099682;
        @ColorRes
        public static final int afanty_title_bar_bg=2131099683;
        @ColorRes
        public static final int afanty_title_bar_line_bg=2131099684;
        @ColorRes
        public static final int afanty_transparent=2131099685;
        @ColorRes
        public static final int afanty_wheelview_shadow=2131099686;
        @ColorRes
        public static final int afanty_white=2131099687;
        @ColorRes
        public static final int alpha_index_controller_press_color=2131099688;
        @ColorRes
        public static final int assembly_color_titleBar=2131099689;
        /**
         * Hex-like suffixes sort as text: _00 2131099690, _000000 691, _0077D9 692, _00fc9153 693,
         * _0A000000 694. Digits (48 to 57) come before capitals (65 to 90), which come before
         * lowercase letters.
         */
        @ColorRes
        public static final int assembly_unit_color_00=2131099690;
        @ColorRes
        public static final int assembly_unit_color_000000=2131099691;
        @ColorRes
        public static final int assembly_unit_color_0077D9=2131099692;
        @ColorRes
        public static final int assembly_unit_color_00fc9153=2131099693;
        @ColorRes
        public static final int assembly_unit_color_0A000000=2131099694;
        @ColorRes
        public static final int assembly_unit_color_19000000=2131099695;
        @ColorRes
        public static final int assembly_unit_color_1A000000=2131099696;
        @ColorRes
        public static final int assembly_unit_color_1E8AE8=2131099697;
        @ColorRes
        public static final int assembly_unit_color_25262D=2131099698;
        @ColorRes
        public static final int assembly_unit_color_33=2131099699;
        @ColorRes
        public static final int assembly_unit_color_333333=2131099700;
        @ColorRes
        public static final int assembly_unit_color_333740=2131099701;
        @ColorRes
        public static final int assembly_unit_color_4D0077D9=2131099702;
        @ColorRes
        public static final int assembly_unit_color_61FFFFFF=2131099703;
        @ColorRes
        public static final int assembly_unit_color_66=2131099704;
        @ColorRes
        public static final int assembly_unit_color_666666=2131099705;
        @ColorRes
        public static final int assembly_unit_color_7dfc9153=2131099706;
        @ColorRes
        public static final int assembly_unit_color_979797=2131099707;
        @ColorRes
        public static final int assembly_unit_color_99=2131099708;
        @ColorRes
        public static final int assembly_unit_color_999999=2131099709;
        @ColorRes
        public static final int assembly_unit_color_CC000000=2131099710;
        @ColorRes
        public static final int assembly_unit_color_CC25262D=2131099711;
        @ColorRes
        public static final int assembly_unit_color_DE000000=2131099712;
        @ColorRes
        public static final int assembly_unit_color_E525262D=2131099713;
        @ColorRes
        public static final int assembly_unit_color_E5E5E5=2131099714;
        @ColorRes
        public static final int assembly_unit_color_E625262D=2131099715;
        @ColorRes
        public static final int assembly_unit_color_EAEEF4=2131099716;
        @ColorRes
        public static final int assembly_unit_color_FF7A45=2131099717;
        /**
         * The digits in this name are not its value: the field holds 2131099718, not 0xFFFFFF.
         * Passing it to a method that expects a packed color int compiles, since both are int, but
         * gives a wrong color. Resolve it through Resources first.
         */
        @ColorRes
        public static final int assembly_unit_color_FFFFFF=2131099718;
        @ColorRes
        public static final int assembly_unit_color_cc=2131099719;
        @ColorRes
        public static final int assembly_unit_color_e5FF7A45=2131099720;
        @ColorRes
        public static final int assembly_unit_color_fa=2131099721;
        @ColorRes
        public static final int assembly_unit_color_fc9153=2131099722;
        @ColorRes
        public static final int assembly_unit_color_ff=2131099723;
        @ColorRes
        public static final int assembly_unit_color_ff_4D000000=2131099724;
        @ColorRes
        public static final int assembly_unit_color_fffc9153=2131099725;
        @ColorRes
        public static final int assembly_unit_color_transparent=2131099726;
        @ColorRes
        public static final int assembly_unit_color_unable=2131099727;
        @ColorRes
        public static final int assembly_webview_tool_bg=2131099728;
        @ColorRes
        public static final int assembly_webview_tool_btn_color=2131099729;
        @ColorRes
        public static final int auth_background_common=2131099730;
        @ColorRes
        public static final int auth_background_deep=2131099731;
        @ColorRes
        public static final int auth_background_weak=2131099732;
        @ColorRes
        public static final int auth_black=2131099733;
        @ColorRes
        public static final int auth_dark_gray=2131099734;
        @ColorRes
        public static final int auth_gray=2131099735;
        @ColorRes
        public static final int auth_gray_99=2131099736;
        @ColorRes
        public static final int auth_orange=2131099737;
        @ColorRes
        public static final int auth_text_dark=2131099738;
        @ColorRes
        public static final int auth_text_deep=2131099739;
        @ColorRes
        public static final int auth_text_light=2131099740;
        @ColorRes
        public static final int auth_text_main=2131099741;
        @ColorRes
        public static final int auth_text_weak=2131099742;
        @ColorRes
        public static final int auth_text_white=2131099743;
        @ColorRes
        public static final int auth_transparent=2131099744;
        @ColorRes
        public static final int auth_white=2131099745;
        @ColorRes
        public static final int background_floating_material_dark=2131099746;
        @ColorRes
        public static final int background_floating_material_light=2131099747;
        @ColorRes
        public static final int background_material_dark=2131099748;
        @ColorRes
        public static final int background_material_light=2131099749;
        @ColorRes
        public static final int bg_guide=2131099750;
        @ColorRes
        public static final int bg_half_transparent=2131099751;
        @ColorRes
        public static final int black=2131099752;
        @ColorRes
        public static final int black_didi=2131099753;
        @ColorRes
        public static final int blue_bioassay_anim_hint=2131099754;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark=2131099755;
        @ColorRes
        public static final int bright_foreground_disabled_material_light=2131099756;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark=2131099757;
        @ColorRes
        public static final int bright_foreground_inverse_material_light=2131099758;
        @ColorRes
        public static final int bright_foreground_material_dark=2131099759;
        @ColorRes
        public static final int bright_foreground_material_light=2131099760;
        @ColorRes
        public static final int business_name_tv_color=2131099761;
        @ColorRes
        public static final int button_material_dark=2131099762;
        @ColorRes
        public static final int button_material_light=2131099763;
        @ColorRes
        public static final int button_orange_box_press=2131099764;
        @ColorRes
        public static final int cardview_dark_background=2131099765;
        @ColorRes
        public static final int cardview_light_background=2131099766;
        @ColorRes
        public static final int cardview_shadow_end_color=2131099767;
        @ColorRes
        public static final int cardview_shadow_start_color=2131099768;
        @ColorRes
        public static final int cast_expanded_controller_ad_container_white_stripe_color=2131099769;
        @ColorRes
        public static final int cast_expanded_controller_ad_label_background_color=2131099770;
        @ColorRes
        public static final int cast_expanded_controller_background_color=2131099771;
        @ColorRes
        public static final int cast_expanded_controller_progress_text_color=2131099772;
        @ColorRes
        public static final int cast_expanded_controller_seek_bar_progress_background_tint_color=2131099773;
        @ColorRes
        public static final int cast_expanded_controller_text_color=2131099774;
        @ColorRes
        public static final int cast_intro_overlay_background_color=2131099775;
        @ColorRes
        public static final int cast_intro_overlay_button_background_color=2131099776;
        @ColorRes
        public static final int cast_libraries_material_featurehighlight_outer_highlight_default_color=2131099777;
        @ColorRes
        public static final int cast_libraries_material_featurehighlight_text_body_color=2131099778;
        @ColorRes
        public static final int cast_libraries_material_featurehighlight_text_header_color=2131099779;
        @ColorRes
        public static final int colcor_333333=2131099780;
        @ColorRes
        public static final int colcor_666666=2131099781;
        @ColorRes
        public static final int colcor_999999=2131099782;
        @ColorRes
        public static final int colcor_EBEBEB=2131099783;
        @ColorRes
        public static final int colcor_FC9153=2131099784;
        @ColorRes
        public static final int colcor_cccccc=2131099785;
        @ColorRes
        public static final int colcor_translate=2131099786;
        /**
         * colorAccent 2131099787, colorPrimary 788 and colorPrimaryDark 789 come before
         * color_000000 at 790. This is because the capitals A and P are below the underscore.
         */
        @ColorRes
        public static final int colorAccent=2131099787;
        @ColorRes
        public static final int colorPrimary=2131099788;
        @ColorRes
        public static final int colorPrimaryDark=2131099789;
        @ColorRes
        public static final int color_000000=2131099790;
        @ColorRes
        public static final int color_393B49=2131099791;
        @ColorRes
        public static final int color_C0C2C9=2131099792;
        @ColorRes
        public static final int color_D6D9E0=2131099793;
        @ColorRes
        public static final int color_F4F4F4=2131099794;
        @ColorRes
        public static final int color_FFFFFF=2131099795;
        @ColorRes
        public static final int common_bg_gray=2131099796;
        @ColorRes
        public static final int common_bg_light_gray=2131099797;
        @ColorRes
        public static final int common_dialog_non_recommend_option_bg_color_pressed=2131099798;
        @ColorRes
        public static final int common_dialog_recommend_option_bg_color_pressed=2131099799;
        @ColorRes
        public static final int common_dialog_recommend_option_txt_color=2131099800;
        @ColorRes
        public static final int common_disabled_location=2131099801;
        @ColorRes
        public static final int common_disabled_network=2131099802;
        @ColorRes
        public static final int common_google_signin_btn_text_dark=2131099803;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_default=2131099804;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_disabled=2131099805;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_focused=2131099806;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_pressed=2131099807;
        @ColorRes
        public static final int common_google_signin_btn_text_light=2131099808;
        @ColorRes
        public static final int common_google_signin_btn_text_light_default=2131099809;
        @ColorRes
        public static final int common_google_signin_btn_text_light_disabled=2131099810;
        @ColorRes
        public static final int common_google_signin_btn_text_light_focused=2131099811;
        @ColorRes
        public static final int common_google_signin_btn_text_light_pressed=2131099812;
        @ColorRes
        public static final int common_google_signin_btn_tint=2131099813;
        @ColorRes
        public static final int common_timepop_confirm_button=2131099814;
        @ColorRes
        public static final int common_title_bar_right_tv_color_selector=2131099815;
        /**
         * dark_alpha_10 is 2131099816, ahead of dark_alpha_4 (817) and dark_alpha_8 (818). This is
         * because the character 1 sorts before 4 and 8.
         */
        @ColorRes
        public static final int dark_alpha_10=2131099816;
        @ColorRes
        public static final int dark_alpha_4=2131099817;
        @ColorRes
        public static final int dark_alpha_8=2131099818;
        @ColorRes
        public static final int dark_gray=2131099819;
        @ColorRes
        public static final int darker_gray_font=2131099820;
        @ColorRes
        public static final int deep_gray=2131099821;
        @ColorRes
        public static final int deep_s_gray=2131099822;
        @ColorRes
        public static final int deep_ss_gray=2131099823;
        @ColorRes
        public static final int design_bottom_navigation_shadow_color=2131099824;
        @ColorRes
        public static final int design_error=2131099825;
        @ColorRes
        public static final int design_fab_shadow_end_color=2131099826;
        @ColorRes
        public static final int design_fab_shadow_mid_color=2131099827;
        @ColorRes
        public static final int design_fab_shadow_start_color=2131099828;
        @ColorRes
        public static final int design_fab_stroke_end_inner_color=2131099829;
        @ColorRes
        public static final int design_fab_stroke_end_outer_color=2131099830;
        @ColorRes
        public static final int design_fab_stroke_top_inner_color=2131099831;
        @ColorRes
        public static final int design_fab_stroke_top_outer_color=2131099832;
        @ColorRes
        public static final int design_snackbar_background_color=2131099833;
        @ColorRes
        public static final int design_textinput_error_color_dark=2131099834;
        @ColorRes
        public static final int design_textinput_error_color_light=2131099835;
        @ColorRes
        public static final int design_tint_password_toggle=2131099836;
        @ColorRes
        public static final int didipay_loading_default_color=2131099837;
        @ColorRes
        public static final int didipay_loading_success_bgcolor=2131099838;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark=2131099839;
        @ColorRes
        public static final int dim_foreground_disabled_material_light=2131099840;
        @ColorRes
        public static final int dim_foreground_material_dark=2131099841;
        @ColorRes
        public static final int dim_foreground_material_light=2131099842;
        @ColorRes
        public static final int drop_down_list_footer_font_color=2131099843;
        @ColorRes
        public static final int drop_down_list_header_font_color=2131099844;
        @ColorRes
        public static final int drop_down_list_header_second_font_color=2131099845;
        @ColorRes
        public static final int error_color_material=2131099846;
        @ColorRes
        public static final int foreground_material_dark=2131099847;
        @ColorRes
        public static final int foreground_material_light=2131099848;
        @ColorRes
        public static final int global_blue=2131099849;
        @ColorRes
        public static final int global_home_titlebar_bg=2131099850;
        @ColorRes
        public static final int global_red=2131099851;
        @ColorRes
        public static final int global_stylecolor=2131099852;
        @ColorRes
        public static final int gray=2131099853;
        @ColorRes
        public static final int green=2131099854;
        @ColorRes
        public static final int guarana_drawer_shadow=2131099855;
        @ColorRes
        public static final int guarana_statusbarcolor=2131099856;
        @ColorRes
        public static final int guide_line_color=2131099857;
        @ColorRes
        public static final int highlighted_text_material_dark=2131099858;
        @ColorRes
        public static final int highlighted_text_material_light=2131099859;
    
    

        /**
         * hint_foreground_material_dark at 2131099860 follows highlighted_text_material_light at
         * 2131099859 with no skipped value. The blank lines above do not break the run.
         */
        @ColorRes
        public static final int hint_foreground_material_dark = 2131099860;
        @ColorRes
        public static final int hint_foreground_material_light = 2131099861;
        @ColorRes
        public static final int history_record_bg = 2131099862;
        @ColorRes
        public static final int history_unfinish_color = 2131099863;
        @ColorRes
        public static final int light_gray = 2131099864;
        @ColorRes
        public static final int light_gray_s = 2131099865;
        @ColorRes
        public static final int light_gray_ss = 2131099866;
        @ColorRes
        public static final int light_gray_sss = 2131099867;
        @ColorRes
        public static final int light_gray_ssss = 2131099868;
        @ColorRes
        public static final int light_grey_ss_l = 2131099869;
        @ColorRes
        public static final int light_orange = 2131099870;
        @ColorRes
        public static final int light_red = 2131099871;
        @ColorRes
        public static final int light_s_gray = 2131099872;
        @ColorRes
        public static final int light_s_orange = 2131099873;
        @ColorRes
        public static final int light_ss_gray = 2131099874;
        @ColorRes
        public static final int light_sss_gray = 2131099875;
        @ColorRes
        public static final int light_ssss_gray = 2131099876;
        @ColorRes
        public static final int line_dark_gray = 2131099877;
        @ColorRes
        public static final int link_gray = 2131099878;
        @ColorRes
        public static final int link_text_material_dark = 2131099879;
        @ColorRes
        public static final int link_text_material_light = 2131099880;
        @ColorRes
        public static final int material_blue_grey_800 = 2131099881;
        @ColorRes
        public static final int material_blue_grey_900 = 2131099882;
        @ColorRes
        public static final int material_blue_grey_950 = 2131099883;
        @ColorRes
        public static final int material_deep_teal_200 = 2131099884;
        @ColorRes
        public static final int material_deep_teal_500 = 2131099885;
        @ColorRes
        public static final int material_grey_100 = 2131099886;
        @ColorRes
        public static final int material_grey_300 = 2131099887;
        @ColorRes
        public static final int material_grey_50 = 2131099888;
        @ColorRes
        public static final int material_grey_600 = 2131099889;
        @ColorRes
        public static final int material_grey_800 = 2131099890;
        @ColorRes
        public static final int material_grey_850 = 2131099891;
        @ColorRes
        public static final int material_grey_900 = 2131099892;
        @ColorRes
        public static final int menu_bg_half_transparent = 2131099893;
        @ColorRes
        public static final int menu_item_pressed = 2131099894;
        @ColorRes
        public static final int more_orange = 2131099895;
        @ColorRes
        public static final int notification_action_color_filter = 2131099896;
        @ColorRes
        public static final int notification_icon_bg_color = 2131099897;
        @ColorRes
        public static final int notification_material_background_media_default_color = 2131099898;
        @ColorRes
        public static final int nova_magazine_album_bottom_toolbar_apply = 2131099899;
        @ColorRes
        public static final int nova_magazine_album_bottom_toolbar_preview = 2131099900;
        @ColorRes
        public static final int nova_magazine_album_preview_bottom_toolbar_apply = 2131099901;
        @ColorRes
        public static final int omega_uic_white = 2131099902;
        @ColorRes
        public static final int one_fastframe_background_common = 2131099903;
        @ColorRes
        public static final int one_fastframe_background_deep = 2131099904;
        @ColorRes
        public static final int one_fastframe_background_weak = 2131099905;
        @ColorRes
        public static final int one_fastframe_dark_gray = 2131099906;
        @ColorRes
        public static final int one_fastframe_gray = 2131099907;
        @ColorRes
        public static final int one_fastframe_text_dark = 2131099908;
        @ColorRes
        public static final int one_fastframe_text_deep = 2131099909;
        @ColorRes
        public static final int one_fastframe_text_light = 2131099910;
        @ColorRes
        public static final int one_fastframe_text_main = 2131099911;
        @ColorRes
        public static final int one_fastframe_text_weak = 2131099912;
        @ColorRes
        public static final int one_fastframe_text_white = 2131099913;
        @ColorRes
        public static final int one_fastframe_transparent = 2131099914;
        @ColorRes
        public static final int one_fastframe_white = 2131099915;
        @ColorRes
        public static final int one_payment_04000000 = 2131099916;
        @ColorRes
        public static final int one_payment_08000000 = 2131099917;
        @ColorRes
        public static final int one_payment_0A000000 = 2131099918;
        @ColorRes
        public static final int one_payment_1A000000 = 2131099919;
        @ColorRes
        public static final int one_payment_666666 = 2131099920;
        @ColorRes
        public static final int one_payment_background_common = 2131099921;
        @ColorRes
        public static final int one_payment_background_deep = 2131099922;
        @ColorRes
        public static final int one_payment_background_weak = 2131099923;
        @ColorRes
        public static final int one_payment_black = 2131099924;
        @ColorRes
        public static final int one_payment_btn_bg = 2131099925;
        @ColorRes
        public static final int one_payment_cccccc = 2131099926;
        @ColorRes
        public static final int one_payment_color_4A4C5B = 2131099927;
        @ColorRes
        public static final int one_payment_d9d9d9 = 2131099928;
        @ColorRes
        public static final int one_payment_dark_gray = 2131099929;
        @ColorRes
        public static final int one_payment_divider = 2131099930;
        @ColorRes
        public static final int one_payment_ff5252 = 2131099931;
        @ColorRes
        public static final int one_payment_ff5858 = 2131099932;
        @ColorRes
        public static final int one_payment_gray = 2131099933;
        @ColorRes
        public static final int one_payment_gray_99 = 2131099934;
        @ColorRes
        public static final int one_payment_guarana_blue = 2131099935;
        @ColorRes
        public static final int one_payment_menu_bg_color = 2131099936;
        @ColorRes
        public static final int one_payment_orange = 2131099937;
        @ColorRes
        public static final int one_payment_pay_ycar_btn_bg = 2131099938;
        @ColorRes
        public static final int one_payment_pay_ycar_btn_text_color = 2131099939;
        @ColorRes
        public static final int one_payment_progress_circle = 2131099940;
        @ColorRes
        public static final int one_payment_realtime_slide_voice_call_bg = 2131099941;
        @ColorRes
        public static final int one_payment_sign_popup_item_bg = 2131099942;
        @ColorRes
        public static final int one_payment_sign_popup_text_color = 2131099943;
        @ColorRes
        public static final int one_payment_text_dark = 2131099944;
        @ColorRes
        public static final int one_payment_text_deep = 2131099945;
        @ColorRes
        public static final int one_payment_text_light = 2131099946;
        @ColorRes
        public static final int one_payment_text_main = 2131099947;
        @ColorRes
        public static final int one_payment_text_weak = 2131099948;
        @ColorRes
        public static final int one_payment_text_white = 2131099949;
        @ColorRes
        public static final int one_payment_transparent = 2131099950;
        @ColorRes
        public static final int one_payment_wallet_bg = 2131099951;
        @ColorRes
        public static final int one_payment_wallet_divider = 2131099952;
        @ColorRes
        public static final int one_payment_wallet_hotpoint = 2131099953;
        @ColorRes
        public static final int one_payment_wallet_name = 2131099954;
        @ColorRes
        public static final int one_payment_wallet_value = 2131099955;
        @ColorRes
        public static final int one_payment_white = 2131099956;
        @ColorRes
        public static final int orange = 2131099957;
        @ColorRes
        public static final int orange_didi = 2131099958;
        @ColorRes
        public static final int paymethod_dark_gray = 2131099959;
        @ColorRes
        public static final int paymethod_gray_99 = 2131099960;
        @ColorRes
        public static final int paymethod_guarana_blue = 2131099961;
        @ColorRes
        public static final int paymethod_orange = 2131099962;
        @ColorRes
        public static final int paymethod_realtime_slide_voice_call_bg = 2131099963;
        @ColorRes
        public static final int paymethod_sign_popup_item_bg = 2131099964;
        @ColorRes
        public static final int paymethod_sign_popup_text_color = 2131099965;
        @ColorRes
        public static final int place_autocomplete_prediction_primary_text = 2131099966;
        @ColorRes
        public static final int place_autocomplete_prediction_primary_text_highlight = 2131099967;
        @ColorRes
        public static final int place_autocomplete_prediction_secondary_text = 2131099968;
        @ColorRes
        public static final int place_autocomplete_search_hint = 2131099969;
        @ColorRes
        public static final int place_autocomplete_search_text = 2131099970;
        @ColorRes
        public static final int place_autocomplete_separator = 2131099971;
        @ColorRes
        public static final int price_green = 2131099972;
        @ColorRes
        public static final int primary_dark_material_dark = 2131099973;
        @ColorRes
        public static final int primary_dark_material_light = 2131099974;
        @ColorRes
        public static final int primary_material_dark = 2131099975;
        @ColorRes
        public static final int primary_material_light = 2131099976;
        @ColorRes
        public static final int primary_text_default_material_dark = 2131099977;
        @ColorRes
        public static final int primary_text_default_material_light = 2131099978;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 2131099979;
        @ColorRes
        public static final int primary_text_disabled_material_light = 2131099980;
        @ColorRes
        public static final int qr_code_666666 = 2131099981;
        @ColorRes
        public static final int qr_code_CCCCCC = 2131099982;
        @ColorRes
        public static final int qr_code_color_25262D = 2131099983;
        @ColorRes
        public static final int qr_code_laser = 2131099984;
        @ColorRes
        public static final int qr_code_mask = 2131099985;
        @ColorRes
        public static final int red = 2131099986;
        @ColorRes
        public static final int ripple_material_dark = 2131099987;
        @ColorRes
        public static final int ripple_material_light = 2131099988;
        @ColorRes
        public static final int secondary_text_default_material_dark = 2131099989;
        @ColorRes
        public static final int secondary_text_default_material_light = 2131099990;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 2131099991;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 2131099992;
        @ColorRes
        public static final int setting_item_divider = 2131099993;
        @ColorRes
        public static final int setting_item_empty = 2131099994;
        @ColorRes
        public static final int share_guarana_blue = 2131099995;
        @ColorRes
        public static final int sidebar_home_bg = 2131099996;
        @ColorRes
        public static final int slide_button_background_color_orange = 2131099997;
        @ColorRes
        public static final int slide_button_shimmer_color_orange = 2131099998;
        /**
         * soda_color_000000 is 2131099999 and soda_color_2EBFD9 is 2131100000. The step is still
         * one, even though the decimal value gains a digit of change across the boundary.
         */
        @ColorRes
        public static final int soda_color_000000 = 2131099999;
        @ColorRes
        public static final int soda_color_2EBFD9 = 2131100000;
        @ColorRes
        public static final int soda_color_323233 = 2131100001;
        @ColorRes
        public static final int soda_color_333333 = 2131100002;
        @ColorRes
        public static final int soda_color_333740 = 2131100003;
        @ColorRes
        public static final int soda_color_666666 = 2131100004;
        @ColorRes
        public static final int soda_color_969699 = 2131100005;
        @ColorRes
        public static final int soda_color_999999 = 2131100006;
        @ColorRes
        public static final int soda_color_CCCCCC = 2131100007;
        @ColorRes
        public static final int soda_color_E5E5E5 = 2131100008;
        @ColorRes
        public static final int soda_color_F3F4F5 = 2131100009;
        @ColorRes
        public static final int soda_color_FF6325 = 2131100010;
        @ColorRes
        public static final int soda_color_FF7A45 = 2131100011;
        @ColorRes
        public static final int soda_color_FFFFFF = 2131100012;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 2131100013;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 2131100014;
        @ColorRes
        public static final int switch_thumb_material_dark = 2131100015;
        @ColorRes
        public static final int switch_thumb_material_light = 2131100016;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 2131100017;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 2131100018;
        @ColorRes
        public static final int time_picker_bar_bg = 2131100019;
        @ColorRes
        public static final int title_bar_bg = 2131100020;
        @ColorRes
        public static final int title_bar_line_bg = 2131100021;
        @ColorRes
        public static final int tone_share_black = 2131100022;
        @ColorRes
        public static final int tone_share_cancel_button = 2131100023;
        @ColorRes
        public static final int tone_share_dialog_share_bottom_line = 2131100024;
        @ColorRes
        public static final int tone_share_dialog_share_common_bg = 2131100025;
        @ColorRes
        public static final int tone_share_gray = 2131100026;
        @ColorRes
        public static final int tone_share_light_gray = 2131100027;
        @ColorRes
        public static final int tone_share_light_sss_gray = 2131100028;
        @ColorRes
        public static final int tone_share_transparent = 2131100029;
        @ColorRes
        public static final int tone_share_white = 2131100030;
        @ColorRes
        public static final int tooltip_background_dark = 2131100031;
        @ColorRes
        public static final int tooltip_background_light = 2131100032;
        @ColorRes
        public static final int trans = 2131100033;
        @ColorRes
        public static final int translunt_light_ss_gray = 2131100034;
        @ColorRes
        public static final int translunt_white = 2131100035;
        /**
         * color.transparent (2131100036) is a different constant from drawable.transparent
         * (0x7f090385). The simple name alone does not say which is meant.
         */
        @ColorRes
        public static final int transparent = 2131100036;
        @ColorRes
        public static final int wallet_bright_foreground_disabled_holo_light = 2131100037;
        @ColorRes
        public static final int wallet_bright_foreground_holo_dark = 2131100038;
        @ColorRes
        public static final int wallet_bright_foreground_holo_light = 2131100039;
        @ColorRes
        public static final int wallet_dim_foreground_disabled_holo_dark = 2131100040;
        @ColorRes
        public static final int wallet_dim_foreground_holo_dark = 2131100041;
        @ColorRes
        public static final int wallet_highlighted_text_holo_dark = 2131100042;
        @ColorRes
        public static final int wallet_highlighted_text_holo_light = 2131100043;
        @ColorRes
        public static final int wallet_hint_foreground_holo_dark = 2131100044;
        @ColorRes
        public static final int wallet_hint_foreground_holo_light = 2131100045;
        @ColorRes
        public static final int wallet_holo_blue_light = 2131100046;
        @ColorRes
        public static final int wallet_link_text_light = 2131100047;
        @ColorRes
        public static final int wallet_primary_text_holo_light = 2131100048;
        @ColorRes
        public static final int wallet_secondary_text_holo_dark = 2131100049;
        @ColorRes
        public static final int web_page_title_bar_right_tv_color_selector = 2131100050;
        @ColorRes
        public static final int wheelview_shadow = 2131100051;
        @ColorRes
        public static final int white = 2131100052;
        @ColorRes
        public static final int white_alpha_30 = 2131100053;
        @ColorRes
        public static final int zxing_custom_possible_result_points = 2131100054;
        @ColorRes
        public static final int zxing_custom_result_view = 2131100055;
        @ColorRes
        public static final int zxing_custom_viewfinder_laser = 2131100056;
        @ColorRes
        public static final int zxing_custom_viewfinder_mask = 2131100057;
        @ColorRes
        public static final int zxing_possible_result_points = 2131100058;
        @ColorRes
        public static final int zxing_result_view = 2131100059;
        @ColorRes
        public static final int zxing_status_text = 2131100060;
        @ColorRes
        public static final int zxing_transparent = 2131100061;
        @ColorRes
        public static final int zxing_viewfinder_laser = 2131100062;
        /**
         * 2131100063 is 0x7F06019F, the last of the 415 color values. A color field added in
         * sorted position before it would shift this value and every one after the insertion
         * point.
         */
        @ColorRes
        public static final int zxing_viewfinder_mask = 2131100063;

        /**
         * Same dead-branch pattern as the other nested classes. The unboxed false skips the block,
         * so constructing R2.color does nothing, while the bytecode still refers to Hack.
         */
        public color() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * Each field is the ID of a styleable attribute, used when reading attribute values from XML
     * or themes. CodeLength takes 2130968577 (0x7F040001) because its capital C sorts ahead of
     * every lowercase name. The 84 fields down to buttonSize hold 2130968577 to 2130968660.
     */
    public static final class attr {
        @AttrRes
        public static final int CodeLength = 2130968577;
        @AttrRes
        public static final int actionBarDivider = 2130968578;
        @AttrRes
        public static final int actionBarItemBackground = 2130968579;
        @AttrRes
        public static final int actionBarPopupTheme = 2130968580;
        @AttrRes
        public static final int actionBarSize = 2130968581;
        @AttrRes
        public static final int actionBarSplitStyle = 2130968582;
        @AttrRes
        public static final int actionBarStyle = 2130968583;
        @AttrRes
        public static final int actionBarTabBarStyle = 2130968584;
        @AttrRes
        public static final int actionBarTabStyle = 2130968585;
        @AttrRes
        public static final int actionBarTabTextStyle = 2130968586;
        @AttrRes
        public static final int actionBarTheme = 2130968587;
        @AttrRes
        public static final int actionBarWidgetTheme = 2130968588;
        @AttrRes
        public static final int actionButtonStyle = 2130968589;
        @AttrRes
        public static final int actionDropDownStyle = 2130968590;
        @AttrRes
        public static final int actionLayout = 2130968591;
        @AttrRes
        public static final int actionMenuTextAppearance = 2130968592;
        @AttrRes
        public static final int actionMenuTextColor = 2130968593;
        @AttrRes
        public static final int actionModeBackground = 2130968594;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 2130968595;
        @AttrRes
        public static final int actionModeCloseDrawable = 2130968596;
        @AttrRes
        public static final int actionModeCopyDrawable = 2130968597;
        @AttrRes
        public static final int actionModeCutDrawable = 2130968598;
        @AttrRes
        public static final int actionModeFindDrawable = 2130968599;
        @AttrRes
        public static final int actionModePasteDrawable = 2130968600;
        @AttrRes
        public static final int actionModePopupWindowStyle = 2130968601;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 2130968602;
        @AttrRes
        public static final int actionModeShareDrawable = 2130968603;
        @AttrRes
        public static final int actionModeSplitBackground = 2130968604;
        @AttrRes
        public static final int actionModeStyle = 2130968605;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 2130968606;
        @AttrRes
        public static final int actionOverflowButtonStyle = 2130968607;
        @AttrRes
        public static final int actionOverflowMenuStyle = 2130968608;
        @AttrRes
        public static final int actionProviderClass = 2130968609;
        @AttrRes
        public static final int actionViewClass = 2130968610;
        @AttrRes
        public static final int activityChooserViewStyle = 2130968611;
        /**
         * adSize takes 2130968612 and adSizes takes 2130968613 (prefix first), and adUnitId
         * follows at 2130968614.
         */
        @AttrRes
        public static final int adSize = 2130968612;
        @AttrRes
        public static final int adSizes = 2130968613;
        @AttrRes
        public static final int adUnitId = 2130968614;
        @AttrRes
        public static final int aftextColor = 2130968615;
        @AttrRes
        public static final int aftextSize = 2130968616;
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 2130968617;
        @AttrRes
        public static final int alertDialogCenterButtons = 2130968618;
        @AttrRes
        public static final int alertDialogStyle = 2130968619;
        @AttrRes
        public static final int alertDialogTheme = 2130968620;
        @AttrRes
        public static final int alignmentMode = 2130968621;
        @AttrRes
        public static final int allowShortcuts = 2130968622;
        @AttrRes
        public static final int allowStacking = 2130968623;
        @AttrRes
        public static final int alpha = 2130968624;
        @AttrRes
        public static final int alphabeticModifiers = 2130968625;
        @AttrRes
        public static final int ambientEnabled = 2130968626;
        @AttrRes
        public static final int appTheme = 2130968627;
        @AttrRes
        public static final int arrowHeadLength = 2130968628;
        @AttrRes
        public static final int arrowShaftLength = 2130968629;
        @AttrRes
        public static final int autoCompleteTextViewStyle = 2130968630;
        @AttrRes
        public static final int autoSizeMaxTextSize = 2130968631;
        @AttrRes
        public static final int autoSizeMinTextSize = 2130968632;
        @AttrRes
        public static final int autoSizePresetSizes = 2130968633;
        @AttrRes
        public static final int autoSizeStepGranularity = 2130968634;
        @AttrRes
        public static final int autoSizeTextType = 2130968635;
        @AttrRes
        public static final int auto_play = 2130968636;
        @AttrRes
        public static final int background = 2130968637;
        @AttrRes
        public static final int backgroundSplit = 2130968638;
        @AttrRes
        public static final int backgroundStacked = 2130968639;
        @AttrRes
        public static final int backgroundTint = 2130968640;
        @AttrRes
        public static final int backgroundTintMode = 2130968641;
        @AttrRes
        public static final int barLength = 2130968642;
        @AttrRes
        public static final int barSize = 2130968643;
        @AttrRes
        public static final int behavior_autoHide = 2130968644;
        @AttrRes
        public static final int behavior_hideable = 2130968645;
        @AttrRes
        public static final int behavior_overlapTop = 2130968646;
        @AttrRes
        public static final int behavior_peekHeight = 2130968647;
        @AttrRes
        public static final int behavior_skipCollapsed = 2130968648;
        @AttrRes
        public static final int borderWidth = 2130968649;
        @AttrRes
        public static final int borderlessButtonStyle = 2130968650;
        @AttrRes
        public static final int bottomSheetDialogTheme = 2130968651;
        @AttrRes
        public static final int bottomSheetStyle = 2130968652;
        @AttrRes
        public static final int buttonBarButtonStyle = 2130968653;
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 2130968654;
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 2130968655;
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 2130968656;
        @AttrRes
        public static final int buttonBarStyle = 2130968657;
        @AttrRes
        public static final int buttonGravity = 2130968658;
        @AttrRes
        public static final int buttonPanelSideLayout = 2130968659;
        @AttrRes
        public static final int buttonSize = 2130968660;
    

        /**
         * The values rise by one per field from here to zxing_viewfinder_round_color: 2130968972
         * to 2130969267, covering 296 fields.
         */
        @AttrRes
        public static final int maxActionInlineWidth = 2130968972;
        @AttrRes
        public static final int maxButtonHeight = 2130968973;
        @AttrRes
        public static final int measureWithLargestChild = 2130968974;
        @AttrRes
        public static final int menu = 2130968975;
        @AttrRes
        public static final int middleBarArrowSize = 2130968976;
        @AttrRes
        public static final int multiChoiceItemLayout = 2130968977;
        @AttrRes
        public static final int navigationContentDescription = 2130968978;
        @AttrRes
        public static final int navigationIcon = 2130968979;
        @AttrRes
        public static final int navigationMode = 2130968980;
        @AttrRes
        public static final int noIndex = 2130968981;
        @AttrRes
        public static final int nova_magazine_album_bottom_bar_color = 2130968982;
        @AttrRes
        public static final int nova_magazine_album_bottom_toolbar_apply = 2130968983;
        @AttrRes
        public static final int nova_magazine_album_bottom_toolbar_apply_color = 2130968984;
        @AttrRes
        public static final int nova_magazine_album_bottom_toolbar_preview = 2130968985;
        @AttrRes
        public static final int nova_magazine_album_button_preview = 2130968986;
        @AttrRes
        public static final int nova_magazine_album_dropdown_count_color = 2130968987;
        @AttrRes
        public static final int nova_magazine_album_dropdown_title_color = 2130968988;
        @AttrRes
        public static final int nova_magazine_album_empty_text = 2130968989;
        @AttrRes
        public static final int nova_magazine_album_iv_gif = 2130968990;
        @AttrRes
        public static final int nova_magazine_album_iv_play_circle_outline_drawable = 2130968991;
        @AttrRes
        public static final int nova_magazine_album_media_bg_color = 2130968992;
        @AttrRes
        public static final int nova_magazine_album_media_grid_bg_color = 2130968993;
        @AttrRes
        public static final int nova_magazine_album_popup_bg_color = 2130968994;
        @AttrRes
        public static final int nova_magazine_album_preview_bottom_count = 2130968995;
        @AttrRes
        public static final int nova_magazine_album_preview_bottom_toolbar_back_color = 2130968996;
        @AttrRes
        public static final int nova_magazine_album_preview_bottom_toolbar_color = 2130968997;
        @AttrRes
        public static final int nova_magazine_album_preview_button_back = 2130968998;
        @AttrRes
        public static final int nova_magazine_album_title_bar_album_name_color = 2130968999;
        @AttrRes
        public static final int nova_magazine_album_title_bar_arrow_drop_down = 2130969000;
        @AttrRes
        public static final int nova_magazine_album_title_bar_back = 2130969001;
        @AttrRes
        public static final int nova_magazine_album_title_bar_color = 2130969002;
        @AttrRes
        public static final int nova_magazine_album_tv_photo_camera = 2130969003;
        @AttrRes
        public static final int nova_magazine_album_tv_video_duration_color = 2130969004;
        /**
         * Inside the npv_ names, capitals after the underscore sort among themselves:
         * AlternativeHint 2130969005 up to WrapSelectorWheel 2130969032. numericModifiers then
         * follows at 2130969033, since p (112) is below u (117).
         */
        @AttrRes
        public static final int npv_AlternativeHint = 2130969005;
        @AttrRes
        public static final int npv_AlternativeTextArrayWithMeasureHint = 2130969006;
        @AttrRes
        public static final int npv_AlternativeTextArrayWithoutMeasureHint = 2130969007;
        @AttrRes
        public static final int npv_DividerColor = 2130969008;
        @AttrRes
        public static final int npv_DividerHeight = 2130969009;
        @AttrRes
        public static final int npv_DividerMarginLeft = 2130969010;
        @AttrRes
        public static final int npv_DividerMarginRight = 2130969011;
        @AttrRes
        public static final int npv_EmptyItemHint = 2130969012;
        @AttrRes
        public static final int npv_HintText = 2130969013;
        @AttrRes
        public static final int npv_ItemPaddingHorizontal = 2130969014;
        @AttrRes
        public static final int npv_ItemPaddingVertical = 2130969015;
        @AttrRes
        public static final int npv_MarginEndOfHint = 2130969016;
        @AttrRes
        public static final int npv_MarginStartOfHint = 2130969017;
        /**
         * npv_MaxValue (2130969018) and npv_MinValue (2130969019) are IDs of the attributes. The
         * limits a view reads through them come from the styled attributes at runtime, not from
         * these numbers.
         */
        @AttrRes
        public static final int npv_MaxValue = 2130969018;
        @AttrRes
        public static final int npv_MinValue = 2130969019;
        @AttrRes
        public static final int npv_RespondChangeInMainThread = 2130969020;
        @AttrRes
        public static final int npv_RespondChangeOnDetached = 2130969021;
        @AttrRes
        public static final int npv_ShowCount = 2130969022;
        @AttrRes
        public static final int npv_ShowDivider = 2130969023;
        @AttrRes
        public static final int npv_TextArray = 2130969024;
        @AttrRes
        public static final int npv_TextColorHint = 2130969025;
        @AttrRes
        public static final int npv_TextColorNormal = 2130969026;
        @AttrRes
        public static final int npv_TextColorSelected = 2130969027;
        @AttrRes
        public static final int npv_TextEllipsize = 2130969028;
        @AttrRes
        public static final int npv_TextSizeHint = 2130969029;
        @AttrRes
        public static final int npv_TextSizeNormal = 2130969030;
        @AttrRes
        public static final int npv_TextSizeSelected = 2130969031;
        @AttrRes
        public static final int npv_WrapSelectorWheel = 2130969032;
        @AttrRes
        public static final int numericModifiers = 2130969033;
        @AttrRes
        public static final int orientation = 2130969034;
        @AttrRes
        public static final int overlapAnchor = 2130969035;
        @AttrRes
        public static final int paddingBottomNoButtons = 2130969036;
        @AttrRes
        public static final int paddingEnd = 2130969037;
        @AttrRes
        public static final int paddingStart = 2130969038;
        @AttrRes
        public static final int paddingTopNoTitle = 2130969039;
        @AttrRes
        public static final int pager_margin = 2130969040;
        @AttrRes
        public static final int pager_marginLeft = 2130969041;
        @AttrRes
        public static final int pager_marginRight = 2130969042;
        @AttrRes
        public static final int panelBackground = 2130969043;
        @AttrRes
        public static final int panelMenuListTheme = 2130969044;
        @AttrRes
        public static final int panelMenuListWidth = 2130969045;
        @AttrRes
        public static final int paramName = 2130969046;
        @AttrRes
        public static final int paramValue = 2130969047;
        @AttrRes
        public static final int pass_point_icon = 2130969048;
        @AttrRes
        public static final int passwordToggleContentDescription = 2130969049;
        @AttrRes
        public static final int passwordToggleDrawable = 2130969050;
        @AttrRes
        public static final int passwordToggleEnabled = 2130969051;
        @AttrRes
        public static final int passwordToggleTint = 2130969052;
        @AttrRes
        public static final int passwordToggleTintMode = 2130969053;
        @AttrRes
        public static final int perAccountTemplate = 2130969054;
        @AttrRes
        public static final int pin_dropoff_icon = 2130969055;
        @AttrRes
        public static final int pin_pickup_icon = 2130969056;
        @AttrRes
        public static final int popupMenuStyle = 2130969057;
        @AttrRes
        public static final int popupPromptView = 2130969058;
        @AttrRes
        public static final int popupTheme = 2130969059;
        @AttrRes
        public static final int popupWindowStyle = 2130969060;
        @AttrRes
        public static final int prefer = 2130969061;
        @AttrRes
        public static final int preserveIconSpacing = 2130969062;
        @AttrRes
        public static final int pressedTranslationZ = 2130969063;
        @AttrRes
        public static final int progressBarPadding = 2130969064;
        @AttrRes
        public static final int progressBarStyle = 2130969065;
        @AttrRes
        public static final int prompt = 2130969066;
        @AttrRes
        public static final int ptr_content = 2130969067;
        @AttrRes
        public static final int ptr_duration_to_close = 2130969068;
        @AttrRes
        public static final int ptr_duration_to_close_header = 2130969069;
        @AttrRes
        public static final int ptr_header = 2130969070;
        @AttrRes
        public static final int ptr_keep_header_when_refresh = 2130969071;
        @AttrRes
        public static final int ptr_pull_to_fresh = 2130969072;
        @AttrRes
        public static final int ptr_ratio_of_header_height_to_refresh = 2130969073;
        @AttrRes
        public static final int ptr_resistance = 2130969074;
        @AttrRes
        public static final int ptr_rotate_ani_time = 2130969075;
        @AttrRes
        public static final int queryBackground = 2130969076;
        @AttrRes
        public static final int queryHint = 2130969077;
        @AttrRes
        public static final int radioButtonStyle = 2130969078;
        @AttrRes
        public static final int ratingBarStyle = 2130969079;
        @AttrRes
        public static final int ratingBarStyleIndicator = 2130969080;
        @AttrRes
        public static final int ratingBarStyleSmall = 2130969081;
        @AttrRes
        public static final int ratio = 2130969082;
        @AttrRes
        public static final int recommend_text_color = 2130969083;
        @AttrRes
        public static final int reflectionColor = 2130969084;
        @AttrRes
        public static final int reverseLayout = 2130969085;
        @AttrRes
        public static final int rightEdge = 2130969086;
        @AttrRes
        public static final int rippleColor = 2130969087;
        @AttrRes
        public static final int rowCount = 2130969088;
        @AttrRes
        public static final int rowOrderPreserved = 2130969089;
        @AttrRes
        public static final int schemaOrgProperty = 2130969090;
        @AttrRes
        public static final int schemaOrgType = 2130969091;
        @AttrRes
        public static final int scopeUris = 2130969092;
        @AttrRes
        public static final int scrimAnimationDuration = 2130969093;
        @AttrRes
        public static final int scrimVisibleHeightTrigger = 2130969094;
        @AttrRes
        public static final int searchEnabled = 2130969095;
        @AttrRes
        public static final int searchHintIcon = 2130969096;
        @AttrRes
        public static final int searchIcon = 2130969097;
        @AttrRes
        public static final int searchLabel = 2130969098;
        @AttrRes
        public static final int searchViewStyle = 2130969099;
        @AttrRes
        public static final int sectionContent = 2130969100;
        @AttrRes
        public static final int sectionFormat = 2130969101;
        @AttrRes
        public static final int sectionId = 2130969102;
        @AttrRes
        public static final int sectionType = 2130969103;
        @AttrRes
        public static final int sectionWeight = 2130969104;
        @AttrRes
        public static final int seekBarStyle = 2130969105;
        @AttrRes
        public static final int selectableItemBackground = 2130969106;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 2130969107;
        @AttrRes
        public static final int selected_item_bg_selector = 2130969108;
        @AttrRes
        public static final int selected_item_round_corner_bg_selector = 2130969109;
        @AttrRes
        public static final int selected_item_text_color_selector = 2130969110;
        @AttrRes
        public static final int semanticallySearchable = 2130969111;
        @AttrRes
        public static final int settingsDescription = 2130969112;
        @AttrRes
        public static final int showAsAction = 2130969113;
        @AttrRes
        public static final int showDividers = 2130969114;
        @AttrRes
        public static final int showText = 2130969115;
        @AttrRes
        public static final int showTitle = 2130969116;
        @AttrRes
        public static final int singleChoiceItemLayout = 2130969117;
        @AttrRes
        public static final int smallLeftEdge = 2130969118;
        @AttrRes
        public static final int smallRightEdge = 2130969119;
        @AttrRes
        public static final int smallTopEdge = 2130969120;
        @AttrRes
        public static final int sourceClass = 2130969121;
        @AttrRes
        public static final int spanCount = 2130969122;
        @AttrRes
        public static final int spinBars = 2130969123;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 2130969124;
        @AttrRes
        public static final int spinnerMode = 2130969125;
        @AttrRes
        public static final int spinnerStyle = 2130969126;
        @AttrRes
        public static final int splitTrack = 2130969127;
        @AttrRes
        public static final int srcCompat = 2130969128;
        @AttrRes
        public static final int stackFromEnd = 2130969129;
        @AttrRes
        public static final int state_above_anchor = 2130969130;
        @AttrRes
        public static final int state_collapsed = 2130969131;
        @AttrRes
        public static final int state_collapsible = 2130969132;
        @AttrRes
        public static final int statusBarBackground = 2130969133;
        @AttrRes
        public static final int statusBarScrim = 2130969134;
        @AttrRes
        public static final int strokeColor = 2130969135;
        @AttrRes
        public static final int strokeWidth = 2130969136;
        @AttrRes
        public static final int subMenuArrow = 2130969137;
        @AttrRes
        public static final int submitBackground = 2130969138;
        @AttrRes
        public static final int submit_btn_bg_selector = 2130969139;
        @AttrRes
        public static final int submit_btn_round_corner_bg_selector = 2130969140;
        @AttrRes
        public static final int submit_btn_text_color_selector = 2130969141;
        @AttrRes
        public static final int subsectionSeparator = 2130969142;
        @AttrRes
        public static final int subtitle = 2130969143;
        @AttrRes
        public static final int subtitleTextAppearance = 2130969144;
        @AttrRes
        public static final int subtitleTextColor = 2130969145;
        @AttrRes
        public static final int subtitleTextStyle = 2130969146;
        @AttrRes
        public static final int suggestionRowLayout = 2130969147;
        @AttrRes
        public static final int switchMinWidth = 2130969148;
        @AttrRes
        public static final int switchPadding = 2130969149;
        @AttrRes
        public static final int switchStyle = 2130969150;
        @AttrRes
        public static final int switchTextAppearance = 2130969151;
        @AttrRes
        public static final int tabBackground = 2130969152;
        @AttrRes
        public static final int tabContentStart = 2130969153;
        @AttrRes
        public static final int tabGravity = 2130969154;
        @AttrRes
        public static final int tabIndicatorColor = 2130969155;
        @AttrRes
        public static final int tabIndicatorHeight = 2130969156;
        @AttrRes
        public static final int tabMaxWidth = 2130969157;
        @AttrRes
        public static final int tabMinWidth = 2130969158;
        @AttrRes
        public static final int tabMode = 2130969159;
        @AttrRes
        public static final int tabPadding = 2130969160;
        @AttrRes
        public static final int tabPaddingBottom = 2130969161;
        @AttrRes
        public static final int tabPaddingEnd = 2130969162;
        @AttrRes
        public static final int tabPaddingStart = 2130969163;
        @AttrRes
        public static final int tabPaddingTop = 2130969164;
        @AttrRes
        public static final int tabSelectedTextColor = 2130969165;
        @AttrRes
        public static final int tabTextAppearance = 2130969166;
        @AttrRes
        public static final int tabTextColor = 2130969167;
        @AttrRes
        public static final int textAllCaps = 2130969168;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 2130969169;
        @AttrRes
        public static final int textAppearanceListItem = 2130969170;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 2130969171;
        @AttrRes
        public static final int textAppearanceListItemSmall = 2130969172;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 2130969173;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 2130969174;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 2130969175;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 2130969176;
        @AttrRes
        public static final int textColor = 2130969177;
        @AttrRes
        public static final int textColorAlertDialogListItem = 2130969178;
        @AttrRes
        public static final int textColorError = 2130969179;
        @AttrRes
        public static final int textColorSearchUrl = 2130969180;
        @AttrRes
        public static final int textContent = 2130969181;
        @AttrRes
        public static final int textSize = 2130969182;
        @AttrRes
        public static final int textTitle = 2130969183;
        @AttrRes
        public static final int theme = 2130969184;
        @AttrRes
        public static final int thickness = 2130969185;
        @AttrRes
        public static final int thumbTextPadding = 2130969186;
        @AttrRes
        public static final int thumbTint = 2130969187;
        @AttrRes
        public static final int thumbTintMode = 2130969188;
        @AttrRes
        public static final int tickMark = 2130969189;
        @AttrRes
        public static final int tickMarkTint = 2130969190;
        @AttrRes
        public static final int tickMarkTintMode = 2130969191;
        @AttrRes
        public static final int tint = 2130969192;
        @AttrRes
        public static final int tintMode = 2130969193;
        @AttrRes
        public static final int title = 2130969194;
        @AttrRes
        public static final int titleEnabled = 2130969195;
        @AttrRes
        public static final int titleMargin = 2130969196;
        @AttrRes
        public static final int titleMarginBottom = 2130969197;
        @AttrRes
        public static final int titleMarginEnd = 2130969198;
        @AttrRes
        public static final int titleMarginStart = 2130969199;
        @AttrRes
        public static final int titleMarginTop = 2130969200;
        @AttrRes
        public static final int titleMargins = 2130969201;
        @AttrRes
        public static final int titleTextAppearance = 2130969202;
        @AttrRes
        public static final int titleTextColor = 2130969203;
        @AttrRes
        public static final int titleTextStyle = 2130969204;
        @AttrRes
        public static final int toAddressesSection = 2130969205;
        @AttrRes
        public static final int toolbarId = 2130969206;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 2130969207;
        @AttrRes
        public static final int toolbarStyle = 2130969208;
        @AttrRes
        public static final int toolbarTextColorStyle = 2130969209;
        @AttrRes
        public static final int tooltipForegroundColor = 2130969210;
        @AttrRes
        public static final int tooltipFrameBackground = 2130969211;
        @AttrRes
        public static final int tooltipText = 2130969212;
        @AttrRes
        public static final int topBottomBarArrowSize = 2130969213;
        @AttrRes
        public static final int topEdge = 2130969214;
        @AttrRes
        public static final int track = 2130969215;
        @AttrRes
        public static final int trackTint = 2130969216;
        @AttrRes
        public static final int trackTintMode = 2130969217;
        @AttrRes
        public static final int trimmable = 2130969218;
        @AttrRes
        public static final int uiCompass = 2130969219;
        @AttrRes
        public static final int uiMapToolbar = 2130969220;
        @AttrRes
        public static final int uiRotateGestures = 2130969221;
        @AttrRes
        public static final int uiScrollGestures = 2130969222;
        @AttrRes
        public static final int uiTiltGestures = 2130969223;
        @AttrRes
        public static final int uiZoomControls = 2130969224;
        @AttrRes
        public static final int uiZoomGestures = 2130969225;
        @AttrRes
        public static final int useCompatPadding = 2130969226;
        @AttrRes
        public static final int useDefaultMargins = 2130969227;
        @AttrRes
        public static final int useViewLifecycle = 2130969228;
        @AttrRes
        public static final int userInputSection = 2130969229;
        @AttrRes
        public static final int userInputTag = 2130969230;
        @AttrRes
        public static final int userInputValue = 2130969231;
        @AttrRes
        public static final int visibleCount = 2130969232;
        @AttrRes
        public static final int voiceIcon = 2130969233;
        @AttrRes
        public static final int windowActionBar = 2130969234;
        @AttrRes
        public static final int windowActionBarOverlay = 2130969235;
        @AttrRes
        public static final int windowActionModeOverlay = 2130969236;
        @AttrRes
        public static final int windowFixedHeightMajor = 2130969237;
        @AttrRes
        public static final int windowFixedHeightMinor = 2130969238;
        @AttrRes
        public static final int windowFixedWidthMajor = 2130969239;
        @AttrRes
        public static final int windowFixedWidthMinor = 2130969240;
        @AttrRes
        public static final int windowMinWidthMajor = 2130969241;
        @AttrRes
        public static final int windowMinWidthMinor = 2130969242;
        @AttrRes
        public static final int windowNoTitle = 2130969243;
        @AttrRes
        public static final int windowTransitionStyle = 2130969244;
        @AttrRes
        public static final int zOrderOnTop = 2130969245;
        @AttrRes
        public static final int zxing_finder_height = 2130969246;
        @AttrRes
        public static final int zxing_finder_margin_top = 2130969247;
        @AttrRes
        public static final int zxing_finder_width = 2130969248;
        @AttrRes
        public static final int zxing_framing_rect_height = 2130969249;
        @AttrRes
        public static final int zxing_framing_rect_width = 2130969250;
        @AttrRes
        public static final int zxing_framing_surface_round = 2130969251;
        @AttrRes
        public static final int zxing_framing_surface_round_color = 2130969252;
        @AttrRes
        public static final int zxing_mask_margin_vertical = 2130969253;
        @AttrRes
        public static final int zxing_mask_marign_horizontal = 2130969254;
        @AttrRes
        public static final int zxing_mask_round = 2130969255;
        /**
         * The attr zxing_possible_result_points (2130969256) and the color of the same name
         * (2131100058) are separate constants. Attribute lookups need the attr one.
         */
        @AttrRes
        public static final int zxing_possible_result_points = 2130969256;
        @AttrRes
        public static final int zxing_preview_scaling_strategy = 2130969257;
        @AttrRes
        public static final int zxing_result_view = 2130969258;
        @AttrRes
        public static final int zxing_scan_style = 2130969259;
        @AttrRes
        public static final int zxing_scanner_layout = 2130969260;
        @AttrRes
        public static final int zxing_scanner_result_strategy = 2130969261;
        @AttrRes
        public static final int zxing_use_texture_view = 2130969262;
        @AttrRes
        public static final int zxing_viewfinder_laser = 2130969263;
        @AttrRes
        public static final int zxing_viewfinder_laser_gradient_rect_height = 2130969264;
        @AttrRes
        public static final int zxing_viewfinder_mask = 2130969265;
        @AttrRes
        public static final int zxing_viewfinder_round = 2130969266;
        /**
         * 2130969267 is the highest attr value shown. It remains within the 0x7F04 range that
         * started at 0x7F040001.
         */
        @AttrRes
        public static final int zxing_viewfinder_round_color = 2130969267;

        public attr() {
            if (Boolean.FALSE) {
                try {
                    // This constructor body never runs, but it forces
                    // `Hack` to be retained in the APK.
                    System.out.println(Hack.class);
                } catch(java.lang.Throwable e) {}
            }
        }
    }


    /**
     * Each field is the ID of a boolean resource, read through Resources.getBoolean. The eight
     * fields hold 2131034113 (0x7F050001) to 2131034120, one per field in sorted name order.
     */
    public static final class bool {
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 2131034113;
        @BoolRes
        public static final int abc_action_bar_embed_tabs_pre_jb = 2131034114;
        @BoolRes
        public static final int abc_action_bar_expanded_action_views_exclusive = 2131034115;
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 2131034116;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 2131034117;
        @BoolRes
        public static final int abc_config_allowActionMenuItemTextWithIcon = 2131034118;
        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 2131034119;
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034120;

        /**
         * Constructing R2.bool has no effect. The test on Boolean.FALSE fails at runtime, so the
         * println and its empty catch are skipped, but the reference to Hack stays in the compiled
         * class.
         */
        public bool() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }


    /**
     * Each field is the ID of an array resource. The items are read through Resources with the
     * method that fits their type, such as getStringArray or obtainTypedArray. The seven fields
     * hold 2130903041 (0x7F030001) to 2130903047.
     */
    public static final class array {
        @ArrayRes
        public static final int afanty_avatar_menu = 2130903041;
        @ArrayRes
        public static final int cast_expanded_controller_default_control_buttons = 2130903042;
        @ArrayRes
        public static final int cast_mini_controller_default_control_buttons = 2130903043;
        @ArrayRes
        public static final int detect_result = 2130903044;
        @ArrayRes
        public static final int detect_type = 2130903045;
        /**
         * time_picker_date is 2130903046 and time_picker_date_with_now is 2130903047. They are two
         * separate arrays, and choosing one over the other is up to the caller.
         */
        @ArrayRes
        public static final int time_picker_date = 2130903046;
        @ArrayRes
        public static final int time_picker_date_with_now = 2130903047;

        public array() {
            if (Boolean.FALSE) {
                try {
                    // This constructor body never runs, but it forces
                    // `Hack` to be retained in the APK.
                    System.out.println(Hack.class);
                } catch(java.lang.Throwable e) {}
            }
        }
    }


    /**
     * The constructor is public, so R2 can be instantiated, but the instance carries nothing. All
     * of the data sits in the static constants of the nested classes.
     */
    public R2() {
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
