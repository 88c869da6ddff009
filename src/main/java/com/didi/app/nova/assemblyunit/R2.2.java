package com.didi.app.nova.assemblyunit;

import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

import com.didi.hotpatch.Hack;

/**
 * Every field in the nested classes is a static final int initialised with a literal, so each is a
 * compile-time constant. javac copies the number into every class that reads it. Changing a value
 * here does nothing for already-compiled callers until they are recompiled. Because they are
 * constants, these fields are also legal where Java requires a constant expression, such as
 * annotation arguments and switch case labels.
 */
public final class R2
{
    /**
     * These are IDs of the id resource type. They rise by exactly one per field in declaration
     * order, from 2131492865 to 2131492987, which covers 123 fields. If a field is inserted
     * without renumbering, two names share one number or the run breaks. Either way, code that
     * uses those names would address the same or the wrong view.
     */
    public static final class id
    {
        /**
         * Worked example in hex: 2131492865 is 0x7F0C0001. The top byte 0x7F is the package, the
         * next byte 0x0C is the resource type, and the low 16 bits are the entry, here 1. Every ID
         * in this class shares the 0x7F0C prefix, and the last one, 2131492987, is 0x7F0C007B,
         * which is entry 123.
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
         * Names are sorted in ASCII order, so the upper-case ALT through SYM come before the
         * lower-case action0. The numbers follow that same order, which is why action0 is
         * 2131492871, one past SYM.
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
         * This is the last id in the run, 0x7F0C007B. A new id appended after it would take
         * 2131492988 to keep the sequence unbroken.
         */
        @IdRes
        public static final int buttonPanel = 2131492987;
    }

    /**
     * These are IDs of the string resource type. They run consecutively from 2132083589
     * (0x7F150385) to 2132083775 (0x7F15043F), which covers 187 fields. The type byte 0x15 differs
     * from 0x0C for id and 0x0D for integer. As a result, a number from one nested class never
     * equals a number from another.
     */
    public static final class string
    {
        /**
         * The field holds an int resource ID, not the text. The text has to be fetched through
         * Context.getString or Resources.getString with this ID. Concatenating the field directly
         * would produce the digits 2132083589, not a message.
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
        /**
         * Despite the name, this is an int string-resource ID. The URL text is only available
         * after resolving it through Resources.
         */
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
         * This is the last string in the run, 0x7F15043F. The next consecutive value would be
         * 2132083776.
         */
        @StringRes
        public static final int zxing_msg_default_status = 2132083775;

        /**
         * Only string and integer declare this constructor; id gets the implicit default one. Its
         * body has no observable effect, because the guarded block below cannot run.
         */
        public string()
        {
            // The condition reads the Boolean.FALSE field and unboxes it, so it is not a
            // compile-time constant expression. javac therefore keeps the whole branch, and with
            // it the reference to Hack, in the bytecode. With the literal false instead, the Java
            // rule for conditional compilation lets javac drop the block, and this class would no
            // longer refer to Hack. At run time the unboxed value is always false, so the block
            // never executes.
            if (Boolean.FALSE) {
                // If the block ever did run, every Throwable would be swallowed here, including a
                // linkage error raised while loading Hack. The constructor would still complete
                // normally.
                try {
                    // The class literal Hack.class is what puts a reference to
                    // com.didi.hotpatch.Hack into this class file. The println call itself is
                    // never reached.
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * These are IDs of the integer resource type. They run consecutively from 2131558401
     * (0x7F0D0001) to 2131558417 (0x7F0D0011), which covers 17 fields.
     */
    public static final class integer
    {
        /**
         * This is the ID of an integer resource, not a duration. The configured value is read with
         * Resources.getInteger using this field. Passing the field itself where milliseconds are
         * expected would supply roughly 2.1 billion.
         */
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
         * 2131558410 identifies the resource, not a version number. Comparing this field against
         * an installed version would compare against the ID. The actual value comes from
         * Resources.getInteger.
         */
        @IntegerRes
        public static final int google_play_services_version = 2131558410;
        @IntegerRes
        public static final int hide_password_duration = 2131558411;
        @IntegerRes
        public static final int show_password_duration = 2131558412;
        /**
         * The maximum count is stored in the resource; this field only locates it.
         * Resources.getInteger is needed before the number can be compared with anything.
         */
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 2131558413;
        @IntegerRes
        public static final int tips_anim_in_duration_1 = 2131558414;
        @IntegerRes
        public static final int tips_anim_in_duration_2 = 2131558415;
        @IntegerRes
        public static final int tips_anim_out_duration_1 = 2131558416;
        /**
         * This is the last integer in the run, 0x7F0D0011. The next consecutive value would be
         * 2131558418.
         */
        @IntegerRes
        public static final int tips_anim_out_duration_2 = 2131558417;

        /**
         * This is the same construct as the string constructor. Boolean.FALSE keeps the Hack
         * reference in the bytecode, and the block never executes.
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
}
