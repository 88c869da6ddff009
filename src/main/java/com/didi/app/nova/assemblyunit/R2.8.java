package com.didi.app.nova.assemblyunit;

import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;

import com.didi.hotpatch.Hack;

/**
 * Resource ids for this module, grouped by resource type in nested classes. Every field is a
 * compile-time constant, so javac copies its value into any class that reads it. Changing a value
 * here only reaches those classes when they are recompiled. Being constants, the fields can also
 * appear in annotation arguments and switch cases.
 */
public final class R2 {
    /**
     * Attribute ids. Unlike bool and color, this class declares no constructor, so it gets the
     * implicit one and never references Hack.
     */
    public static final class attr {
        /**
         * Each id follows the Android packing 0xPPTTEEEE: package byte, type byte, then entry
         * index. For example, 2130968577 is 0x7F040001, which is package 0x7F, type 0x04, entry 1.
         * Every attr id here shares the 0x7F04 prefix.
         */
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
        /**
         * This sorts after autoSizeTextType because '_' (0x5F) has a higher character code than
         * 'S' (0x53). The same ordering rule places behavior_autoHide after barSize.
         */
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
        /**
         * The ids stay consecutive across the change from camelCase to underscore names. The
         * sequence is driven by character order alone, not by naming style.
         */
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
    }

    /**
     * Boolean resource ids, type byte 0x05. For example, 2131034113 is 0x7F050001, so entries
     * count from 1 again rather than continuing the attr sequence.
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
         * The class holds only static constants, so nothing in this file creates an instance. This
         * constructor runs only if outside code calls it.
         */
        public bool() {
            // Boolean.FALSE auto-unboxes to false, so this block never executes. Because
            // Boolean.FALSE is a field read and not a compile-time constant, javac still compiles
            // the branch. The class literal below therefore stays in the bytecode. Replacing the
            // condition with the literal false would let javac drop the branch and, with it, the
            // reference to Hack.
            if (Boolean.FALSE) {
                try {
                    // This is the only use of the Hack import in the file. Deleting it removes
                    // every reference to Hack from this class.
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * Color ids, type byte 0x06. The first value, 2131099860, is 0x7F0600D4, which is entry 212
     * within the type. Entry numbers run on by one from there in the same name order, up to
     * 0x7F06011F for zxing_viewfinder_mask.
     */
    public static final class color {
        /**
         * Names that embed hex digits, such as soda_color_FF6325, are only identifiers. The int
         * here is a resource id, not an ARGB value, so passing it where a color int is expected
         * draws the wrong color. Resolve it through the resources first.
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
        @ColorRes
        public static final int zxing_viewfinder_mask = 2131100063;

        /**
         * This has the same shape as the bool constructor. It is never called from this file, and
         * its body is skipped at runtime.
         */
        public color() {
            // This guard must stay a non-constant expression for the Hack class literal to remain
            // in the compiled constructor, as in the bool class.
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
