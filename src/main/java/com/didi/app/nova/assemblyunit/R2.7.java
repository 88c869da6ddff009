package com.didi.app.nova.assemblyunit;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

import com.didi.hotpatch.Hack;

/**
 * Holds only compile-time int constants, grouped by resource type in nested classes. Because they
 * are static final primitives with constant initializers, javac copies each value into every class
 * that reads it. A changed value therefore reaches a caller only when that caller is recompiled.
 * In exchange, these fields can appear where a constant expression is required, such as switch
 * case labels and annotation arguments.
 */
public final class R2 {
    /**
     * Dimension resource IDs. The 72 fields run from 2131231170 up to 2131231241, one higher per
     * field (1241 - 1170 + 1 = 72). The order is by name in character-code order, so each ID is
     * unique within this class.
     */
    public static final class dimen {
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
        /**
         * Declared as a dimension, so it must be read with the dimension lookups. Reading it as a
         * fraction or an integer resource does not match its declared type.
         */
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
        /**
         * The name is used exactly as spelled. Callers reference this field by that name, so
         * correcting the spelling here alone would break them at compile time.
         */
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
        /**
         * The "first" and "second" top-bar groups are separate IDs. Changing one group's value has
         * no effect on the other.
         */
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
         * Highest dimension ID in this class: 2131231170 + 71 = 2131231241.
         */
        @DimenRes
        public static final int wxagent_dialog_margin=2131231241;

        /**
         * Instances carry no state. Every field is static, so callers use dimen.NAME and never
         * need an object.
         */
        public dimen() {
            // Never runs; keeps a reference to the hot-patch class
            if (Boolean.FALSE) {
                // If the body did run, any Throwable, including an error from resolving Hack, is
                // caught and ignored. Construction of dimen therefore cannot fail because of this
                // block.
                try {
                    // The class literal is what creates the reference to Hack; the print call is
                    // only a statement to hold it.
                    System.out.println(Hack.class);
                } catch (Throwable th) {
                }
            }
        }
    }

    /**
     * Color resource IDs. The 211 fields run from 2131099649 up to 2131099859, one higher per
     * field ((588 - 168) / 2 + 1 = 211 declarations). They are ordered by name in character-code
     * order. No constructor is declared, so the implicit public no-argument one applies, and it
     * makes no reference to Hack.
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
        /**
         * Sorts before the assembly_unit_ group because 'c' comes before 'u'. That is why its ID,
         * 2131099689, is one below assembly_unit_color_00 (2131099690).
         */
        @ColorRes
        public static final int assembly_color_titleBar=2131099689;
        /**
         * The suffixes in this group are part of the names only. The code gives the colors they
         * resolve to nowhere, so the suffix text cannot be relied on to match the resolved color.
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
        /**
         * Uppercase suffixes come before lowercase ones in this ordering. So
         * assembly_unit_color_FFFFFF (2131099718) precedes assembly_unit_color_cc (2131099719),
         * even though both are hex-like.
         */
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
        /**
         * The prefix spelling stays as written. Callers must use colcor_ and not color_ for these
         * five fields.
         */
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
         * colorAccent, colorPrimary and colorPrimaryDark sort before color_000000 because
         * uppercase letters have lower character codes than '_'. That gives them IDs 2131099787 to
         * 2131099789, and color_000000 is 2131099790.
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
         * Names sort by characters, not by numeric value. dark_alpha_10 (2131099816) therefore
         * comes before dark_alpha_4 (2131099817) and dark_alpha_8 (2131099818).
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
        /**
         * Highest color ID in this class: 2131099649 + 210 = 2131099859.
         */
        @ColorRes
        public static final int highlighted_text_material_light=2131099859;
    }
}
