package com.didi.app.nova.assemblyunit;

import android.support.annotation.DimenRes;

// This file is an excerpt of the R2 class. It holds the nested dimen class of dimension
// resource ids; the other parts of R2 declare the remaining resource classes.
public final class R2 {
	/**
	 * Each field is a public static final int with a literal initializer, so each is a
	 * compile-time constant. javac copies the number into every class that reads it, and the field
	 * can be used in annotation arguments and switch labels, where a field that is not a constant
	 * could not. A changed value reaches a caller only after that caller is recompiled.
	 */
	public static final class dimen {
		
		/* toast 相关*/
		@DimenRes
		public static final int common_toast_padding_bottom = 2131230915;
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
		 * The groups in this file follow features, not ids. This field sits with the title-bar
		 * names, but its id, 2131231167, lies between the slide_ id (…1166) and the text_size_ ids
		 * (…1168, …1169). The sidebar_ ids (…1161 to …1165) come just before them.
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
		 * Each field must hold a distinct id. Two fields sharing a value would make both names
		 * resolve to the same dimension, and nothing here would report it.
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
		/**
		 * These ints are ids, not sizes. nova_assembly_50dp holds 2131231063 whatever size it
		 * names. The size in pixels comes only from a Resources lookup at runtime, such as
		 * getDimensionPixelSize, which scales it for the device.
		 */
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
		/**
		 * Name order compares characters, not numbers. 12dp is 2131231049, 15dp is …1050, 16dp is
		 * …1051, 18dp is …1052, 1px is …1053 and 20dp is …1054. The number in a name therefore
		 * says nothing about where its id falls.
		 */
		@DimenRes
		public static final int nova_assembly_12dp = 2131231049;
		@DimenRes
		public static final int nova_assembly_15dp = 2131231050;
		@DimenRes
		public static final int nova_assembly_10dp = 2131231048;
		@DimenRes
		public static final int nova_assembly_8dp = 2131231065;
		@DimenRes
		public static final int nova_assembly_5dp = 2131231064;
		@DimenRes
		public static final int nova_assembly_3dp = 2131231061;
		@DimenRes
		public static final int nova_assembly_2dp = 2131231058;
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
		@DimenRes
		public static final int sidebar_setting_switch_bg_width_dp = 2131231164;
		/**
		 * sidebar_setting_switch_bg_width (…1163) and sidebar_setting_switch_bg_width_dp (…1164)
		 * are separate ids. The _dp suffix does not make one derived from the other, and each
		 * resolves on its own.
		 */
		@DimenRes
		public static final int sidebar_setting_switch_bg_width = 2131231163;
		@DimenRes
		public static final int sidebar_setting_switch_bg_height_dp = 2131231162;
		/**
		 * The height pair follows the same rule as the width pair: …1161 without the suffix and
		 * …1162 with it, each its own resource.
		 */
		@DimenRes
		public static final int sidebar_setting_switch_bg_height = 2131231161;

		@DimenRes
		public static final int fastscroll_minimum_range = 2131230995;
		@DimenRes
		public static final int fastscroll_margin = 2131230994;
		@DimenRes
		public static final int fastscroll_default_thickness = 2131230993;
		/**
		 * The id only marks this as a dimen resource. How the stored value is read and what unit
		 * it carries depend on the resource definition, not on this table.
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
		/**
		 * The ids in this class form one contiguous run ordered by name. Adding or removing a
		 * dimen resource can therefore move the id of every name that sorts after it. Regenerate
		 * the whole table from the resource build output rather than editing single values.
		 */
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
		 * The same character order holds here. dp_16 (2131230981) sorts before dp_2 (…982), and
		 * dp_48 (…984) sorts before dp_8 (…985).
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



		/**
		 * The one_fastframe_* ids run from …1078 to …1085 in name order: image_error, image_large,
		 * image_middle, image_small, image_tip, then txt_large, txt_middle, txt_small. The
		 * declaration order here differs.
		 */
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

		/**
		 * The one_payment_* names take ids …1086 to …1115 in name order. wallet_ad_height (…1105)
		 * comes before wallet_ad_margin (…1106) and wallet_ad_margin_top_default (…1107), even
		 * though those are declared far apart below.
		 */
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
		 * This id and common_dialog_root_layout_width (2131230896) are two separate resources with
		 * two ids. Use the one whose name the layout or code refers to. Swapping them silently
		 * changes which dimension is read.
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
		 * The neighbour of common_dialog_root_layout_wdith (2131230895), and a separate resource
		 * with its own id, not an alias of it.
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
		 * The qr_code_scanner_* ids …1133 to …1149 are declared in name order, so each field here
		 * is one higher than the one before it.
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

	}
}
