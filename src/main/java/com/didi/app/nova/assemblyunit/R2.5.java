package com.didi.app.nova.assemblyunit;

import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

import com.didi.hotpatch.Hack;

/**
 * Holds resource ids as static final int fields with literal initializers, which makes each one a
 * compile-time constant. That is why they can appear in switch case labels and annotation
 * arguments. It also means javac copies the value into every caller. If a value changes here and a
 * caller is not recompiled, that caller keeps the old number.
 */
public final class R2 {

    /**
     * Each id follows the Android 0xPPTTEEEE layout: package byte, type byte, then a 16-bit entry
     * index. Every dimen here has package byte 0x7f and type byte 0x08. The entries run with no
     * gaps from 0x0001 to 0x00a3, so this table covers 163 dimens.
     */
    public static final class dimen {

        /**
         * Worked example: 0x7f080001 splits into package 0x7f, type 0x08 and entry 0x0001, making
         * this entry 1 of the dimen type. No id in this class may repeat. A duplicated value would
         * make two names resolve to the same resource.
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

        /**
         * Entry numbers follow name order. The underscore-prefixed names take entries 0x01 to 0x0c
         * because '_' (0x5F) sorts before every lowercase letter (0x61 and up). The first 'a' name
         * therefore gets entry 0x0d, which is 13.
         */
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
         * Last dimen entry. 0xa3 is 163, which matches the count of dimen fields in this class. A
         * new dimen inserted by name order would shift the entry numbers of every dimen that sorts
         * after it.
         */
        @DimenRes
        public static final int common_dialog_content_only_txtview_margin_top = 0x7f0800a3;
    }

    /**
     * The drawable ids share package byte 0x7f but use type byte 0x09. A dimen id and a drawable
     * id therefore never share a value, even when their entry indexes are equal.
     */
    public static final class drawable {

        /**
         * Worked example: 0x7f09032a has entry 0x032a, which is 3*256 + 2*16 + 10 = 810. Drawable
         * entries in this class start there, not at zero.
         */
        @DrawableRes
        public static final int subway_519 = 0x7f09032a;

        @DrawableRes
        public static final int subway_520 = 0x7f09032b;

        @DrawableRes
        public static final int subway_521 = 0x7f09032c;

        @DrawableRes
        public static final int subway_530 = 0x7f09032d;

        @DrawableRes
        public static final int subway_station = 0x7f09032e;

        /**
         * Ordering is by the full name, character by character. That is why "subway_station"
         * follows "subway_530" ('s' sorts after '5') and "swarm" follows both.
         */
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

        /**
         * "titlebar1" takes an entry before "titlebar_close_normal" because '1' (0x31) sorts
         * before '_' (0x5F).
         */
        @DrawableRes
        public static final int titlebar1 = 0x7f090338;

        @DrawableRes
        public static final int titlebar_close_normal = 0x7f090339;

        @DrawableRes
        public static final int titlebar_close_press = 0x7f09033a;

        @DrawableRes
        public static final int titlebar_close_selector = 0x7f09033b;

        /**
         * Entries are assigned by name order across the whole drawable type, whatever the name's
         * prefix. "tiyijian" sits between the titlebar and toast groups only because of its
         * spelling.
         */
        @DrawableRes
        public static final int tiyijian = 0x7f09033c;

        @DrawableRes
        public static final int toast_icon_right = 0x7f09033d;

        @DrawableRes
        public static final int toast_icon_time = 0x7f09033e;

        @DrawableRes
        public static final int toast_icon_warning = 0x7f09033f;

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

        /**
         * These names are used exactly as spelled. A field name here must match the resource name
         * it stands for, so correcting a spelling in this class alone would break that match.
         */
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

        /**
         * "wodeyijian" falls between the webview_ and zxing_ groups for the same name-order reason
         * as other names that do not match their neighbours.
         */
        @DrawableRes
        public static final int wodeyijian = 0x7f09038d;

        /**
         * Last drawable entry: 0x038e is 910. The drawables here run from entry 810 to 910 with no
         * gaps, which is 101 fields, matching the declarations above.
         */
        @DrawableRes
        public static final int zxing_qr_code_loading_icon = 0x7f09038e;

        /**
         * Only drawable declares a constructor. The dimen class relies on the implicit default
         * one, so it holds no reference to Hack. Nothing in R2 needs an instance, since every
         * field is static.
         */
        public drawable() {
            // Never taken; keeps a reference to the hotpatch marker class.
            if (Boolean.FALSE) {
                // The catch takes every Throwable, so even if the guard above were ever true, a
                // missing or failing Hack class could not stop construction.
                try {
                    // Because the branch never runs, Hack is not loaded or printed when a drawable
                    // is constructed. Only the constant-pool reference from this constructor
                    // remains.
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
