package com.didi.nova.rui;

import com.didi.hotpatch.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static final class drawable {
        public drawable() {
            super();
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }

        }

        public static final int rui_checkbox_large_selected = 0x7f02048e;
        public static final int rui_checkbox_small_selected = 0x7f02048f;
        public static final int rui_selector_button_combine_secondary = 0x7f020499;
        public static final int rui_selector_button_ghost_dark = 0x7f02049a;
        public static final int rui_selector_button_ghost_orange = 0x7f02049b;
        public static final int rui_selector_button_main_dark = 0x7f02049c;
        public static final int rui_selector_button_main_orange = 0x7f02049d;
        public static final int rui_selector_checkbox_large = 0x7f0204a1;
        public static final int rui_selector_checkbox_small = 0x7f0204a2;
        public static final int rui_shape_badge_dot = 0x7f0204ae;
        public static final int rui_shape_badge_text_large = 0x7f0204af;
        public static final int rui_shape_badge_text_small = 0x7f0204b0;
        public static final int rui_shape_edit_text_cursor = 0x7f0204c4;
        public static final int rui_shape_edit_text_underline = 0x7f0204c5;

    }

    public static final class string {
        public string() {
            super();
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }

        }

        public static final int rui_cancel = 0x7f090764;
        public static final int rui_icon_accident = 0x7f090765;
        public static final int rui_icon_add = 0x7f090766;
        public static final int rui_icon_amuse = 0x7f090767;
        public static final int rui_icon_attention = 0x7f090768;
        public static final int rui_icon_balance = 0x7f090769;
        public static final int rui_icon_bankcard = 0x7f09076a;
        public static final int rui_icon_building = 0x7f09076b;
        public static final int rui_icon_bus = 0x7f09076c;
        public static final int rui_icon_calendar = 0x7f09076d;
        public static final int rui_icon_call = 0x7f09076e;
        public static final int rui_icon_camera = 0x7f09076f;
        public static final int rui_icon_car_ticket = 0x7f090770;
        public static final int rui_icon_cheer = 0x7f090771;
        public static final int rui_icon_clash = 0x7f090772;
        public static final int rui_icon_clean = 0x7f090773;
        public static final int rui_icon_code = 0x7f090774;
        public static final int rui_icon_coin = 0x7f090775;
        public static final int rui_icon_collect = 0x7f090776;
        public static final int rui_icon_combo = 0x7f090777;
        public static final int rui_icon_company = 0x7f090778;
        public static final int rui_icon_coupon_01 = 0x7f090779;
        public static final int rui_icon_coupon_02 = 0x7f09077a;
        public static final int rui_icon_coupon_03 = 0x7f09077b;
        public static final int rui_icon_crown = 0x7f09077c;
        public static final int rui_icon_customization = 0x7f09077d;
        public static final int rui_icon_delete_01 = 0x7f09077e;
        public static final int rui_icon_delete_02 = 0x7f09077f;
        public static final int rui_icon_delete_03 = 0x7f090780;
        public static final int rui_icon_detour = 0x7f090781;
        public static final int rui_icon_devier_01 = 0x7f090782;
        public static final int rui_icon_devier_02 = 0x7f090783;
        public static final int rui_icon_didi_coin = 0x7f090784;
        public static final int rui_icon_direct = 0x7f090785;
        public static final int rui_icon_dislike = 0x7f090786;
        public static final int rui_icon_down_01 = 0x7f090787;
        public static final int rui_icon_down_02 = 0x7f090788;
        public static final int rui_icon_electric = 0x7f090789;
        public static final int rui_icon_envelope = 0x7f09078a;
        public static final int rui_icon_exchange = 0x7f09078b;
        public static final int rui_icon_explain = 0x7f09078c;
        public static final int rui_icon_favorite = 0x7f09078d;
        public static final int rui_icon_file = 0x7f09078e;
        public static final int rui_icon_food = 0x7f09078f;
        public static final int rui_icon_game = 0x7f090790;
        public static final int rui_icon_gift = 0x7f090791;
        public static final int rui_icon_goal = 0x7f090792;
        public static final int rui_icon_hide = 0x7f090793;
        public static final int rui_icon_home = 0x7f090794;
        public static final int rui_icon_honour = 0x7f090795;
        public static final int rui_icon_human = 0x7f090796;
        public static final int rui_icon_identity = 0x7f090797;
        public static final int rui_icon_insurance = 0x7f090798;
        public static final int rui_icon_keyboard = 0x7f090799;
        public static final int rui_icon_label = 0x7f09079a;
        public static final int rui_icon_lamp = 0x7f09079b;
        public static final int rui_icon_left = 0x7f09079c;
        public static final int rui_icon_location_01 = 0x7f09079d;
        public static final int rui_icon_location_02 = 0x7f09079e;
        public static final int rui_icon_lock = 0x7f09079f;
        public static final int rui_icon_look = 0x7f0907a0;
        public static final int rui_icon_magnifier = 0x7f0907a1;
        public static final int rui_icon_market = 0x7f0907a2;
        public static final int rui_icon_men = 0x7f0907a3;
        public static final int rui_icon_menu = 0x7f0907a4;
        public static final int rui_icon_message = 0x7f0907a5;
        public static final int rui_icon_met = 0x7f0907a6;
        public static final int rui_icon_more = 0x7f0907a7;
        public static final int rui_icon_mute = 0x7f0907a8;
        public static final int rui_icon_navigation = 0x7f0907a9;
        public static final int rui_icon_news = 0x7f0907aa;
        public static final int rui_icon_no_send = 0x7f0907ab;
        public static final int rui_icon_no_wifi = 0x7f0907ac;
        public static final int rui_icon_notice = 0x7f0907ad;
        public static final int rui_icon_order_01 = 0x7f0907ae;
        public static final int rui_icon_order_02 = 0x7f0907af;
        public static final int rui_icon_order_finish = 0x7f0907b0;
        public static final int rui_icon_partner = 0x7f0907b1;
        public static final int rui_icon_payment_mode = 0x7f0907b2;
        public static final int rui_icon_phone = 0x7f0907b3;
        public static final int rui_icon_picture = 0x7f0907b4;
        public static final int rui_icon_printer = 0x7f0907b5;
        public static final int rui_icon_prize = 0x7f0907b6;
        public static final int rui_icon_question = 0x7f0907b7;
        public static final int rui_icon_receipt = 0x7f0907b8;
        public static final int rui_icon_return_key = 0x7f0907b9;
        public static final int rui_icon_right = 0x7f0907ba;
        public static final int rui_icon_rise = 0x7f0907bb;
        public static final int rui_icon_sad = 0x7f0907bc;
        public static final int rui_icon_scan = 0x7f0907bd;
        public static final int rui_icon_search = 0x7f0907be;
        public static final int rui_icon_seat = 0x7f0907bf;
        public static final int rui_icon_sent_off = 0x7f0907c0;
        public static final int rui_icon_service = 0x7f0907c1;
        public static final int rui_icon_set = 0x7f0907c2;
        public static final int rui_icon_set_meal = 0x7f0907c3;
        public static final int rui_icon_share = 0x7f0907c4;
        public static final int rui_icon_shield = 0x7f0907c5;
        public static final int rui_icon_shop_01 = 0x7f0907c6;
        public static final int rui_icon_shop_02 = 0x7f0907c7;
        public static final int rui_icon_signal = 0x7f0907c8;
        public static final int rui_icon_signal_light = 0x7f0907c9;
        public static final int rui_icon_smile_01 = 0x7f0907ca;
        public static final int rui_icon_smile_02 = 0x7f0907cb;
        public static final int rui_icon_sold_out = 0x7f0907cc;
        public static final int rui_icon_speech = 0x7f0907cd;
        public static final int rui_icon_stable = 0x7f0907ce;
        public static final int rui_icon_subtract = 0x7f0907cf;
        public static final int rui_icon_subway = 0x7f0907d0;
        public static final int rui_icon_talk = 0x7f0907d1;
        public static final int rui_icon_time = 0x7f0907d2;
        public static final int rui_icon_train = 0x7f0907d3;
        public static final int rui_icon_trip_card = 0x7f0907d4;
        public static final int rui_icon_unlock = 0x7f0907d5;
        public static final int rui_icon_up_01 = 0x7f0907d6;
        public static final int rui_icon_up_02 = 0x7f0907d7;
        public static final int rui_icon_user_information = 0x7f0907d8;
        public static final int rui_icon_vehicle_01 = 0x7f0907d9;
        public static final int rui_icon_vehicle_02 = 0x7f0907da;
        public static final int rui_icon_voice = 0x7f0907db;
        public static final int rui_icon_vulnerable = 0x7f0907dc;
        public static final int rui_icon_wait = 0x7f0907dd;
        public static final int rui_icon_walk = 0x7f0907de;
        public static final int rui_icon_wallet_01 = 0x7f0907df;
        public static final int rui_icon_wallet_02 = 0x7f0907e0;
        public static final int rui_icon_warn_01 = 0x7f0907e1;
        public static final int rui_icon_warn_02 = 0x7f0907e2;
        public static final int rui_icon_wifi = 0x7f0907e3;
        public static final int rui_icon_women = 0x7f0907e4;
        public static final int rui_icon_write = 0x7f0907e5;
        public static final int rui_icon_wrong = 0x7f0907e6;
        public static final int rui_icon_yes = 0x7f0907e7;

    }

    public static final class dimen {
        public dimen() {
            super();
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }

        }

        public static final int rui_button_corner_radius = 0x7f0b046e;
        public static final int rui_button_ghost_stroke_width = 0x7f0b046f;
        public static final int rui_button_static_height = 0x7f0b0470;
        public static final int rui_button_static_horizontal_padding = 0x7f0b0471;
        public static final int rui_button_static_little_height = 0x7f0b0472;
        public static final int rui_button_static_little_horizontal_padding = 0x7f0b0473;
        public static final int rui_button_static_little_margin = 0x7f0b0474;
        public static final int rui_button_static_little_min_width = 0x7f0b0475;
        public static final int rui_checkbox_border_width = 0x7f0b047c;
        public static final int rui_checkbox_large_size = 0x7f0b047d;
        public static final int rui_checkbox_small_size = 0x7f0b047e;
        public static final int rui_edit_text_bottom_padding = 0x7f0b048c;
        public static final int rui_edit_text_cursor_width = 0x7f0b048d;
        public static final int rui_edit_text_underline_size = 0x7f0b048e;
        public static final int rui_framework_common_container_horizontal_padding = 0x7f0b048f;
        public static final int rui_switch_border_width = 0x7f0b04c5;
        public static final int rui_switch_height = 0x7f0b04c6;
        public static final int rui_switch_width = 0x7f0b04c7;
        public static final int rui_text_aid = 0x7f0b04cc;
        public static final int rui_text_aid_little = 0x7f0b04cd;
        public static final int rui_text_badge_border_width = 0x7f0b04ce;
        public static final int rui_text_badge_large_height = 0x7f0b04cf;
        public static final int rui_text_badge_large_horizontal_padding = 0x7f0b04d0;
        public static final int rui_text_badge_large_min_width = 0x7f0b04d1;
        public static final int rui_text_badge_large_text = 0x7f0b04d2;
        public static final int rui_text_badge_small_height = 0x7f0b04d3;
        public static final int rui_text_badge_small_horizontal_padding = 0x7f0b04d4;
        public static final int rui_text_badge_small_min_width = 0x7f0b04d5;
        public static final int rui_text_badge_small_text = 0x7f0b04d6;
        public static final int rui_text_icon_middle = 0x7f0b04d7;
        public static final int rui_text_icon_small = 0x7f0b04d8;
        public static final int rui_text_little = 0x7f0b04d9;
        public static final int rui_text_normal = 0x7f0b04da;
        public static final int rui_text_secondary = 0x7f0b04db;
        public static final int rui_text_title = 0x7f0b04dc;
        public static final int rui_text_title_large = 0x7f0b04dd;
        public static final int rui_text_title_little = 0x7f0b04de;
        public static final int rui_text_title_main = 0x7f0b04df;
        public static final int rui_view_badge_size = 0x7f0b04ed;

    }

    public static final class color {
        public color() {
            super();
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }

        }

        public static final int rui_color_1A1D23 = 0x7f0f0244;
        public static final int rui_color_C2C2C2 = 0x7f0f0245;
        public static final int rui_color_E66820 = 0x7f0f0246;
        public static final int rui_color_F0F0F0 = 0x7f0f0247;
        public static final int rui_color_F5F5F5 = 0x7f0f0248;
        public static final int rui_color_F7EDE9 = 0x7f0f0249;
        public static final int rui_color_FC9153 = 0x7f0f024a;
        public static final int rui_color_FF6325 = 0x7f0f024b;
        public static final int rui_color_alert_red = 0x7f0f024d;
        public static final int rui_color_FFF7F2 = 0x7f0f024c;
        public static final int rui_color_brands_dark = 0x7f0f024e;
        public static final int rui_color_brands_green = 0x7f0f024f;
        public static final int rui_color_brands_orange = 0x7f0f0250;
        public static final int rui_color_grey_1 = 0x7f0f0251;
        public static final int rui_color_grey_2 = 0x7f0f0252;
        public static final int rui_color_grey_3 = 0x7f0f0253;
        public static final int rui_color_grey_4 = 0x7f0f0254;
        public static final int rui_color_grey_5 = 0x7f0f0255;
        public static final int rui_color_grey_6 = 0x7f0f0256;
        public static final int rui_color_transparent = 0x7f0f0258;
        public static final int rui_color_white = 0x7f0f0259;
        public static final int rui_selector_button_ghost_dark_text = 0x7f0f02cb;
        public static final int rui_selector_button_ghost_orange_text = 0x7f0f02cc;

    }

    public static final class attr {
        public attr() {
            super();
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }

        }

        public static final int rui_button_maxTextLength = 0x7f010223;
        public static final int rui_checkBox_drawable = 0x7f010226;
        public static final int rui_editText_cursorDrawable = 0x7f01024e;
        public static final int rui_editText_maxTextLength = 0x7f01024f;
        public static final int rui_scrollView_maxHeight = 0x7f010269;
        public static final int rui_switch_animationDuration = 0x7f01026f;
        public static final int rui_switch_borderSize = 0x7f010275;
        public static final int rui_switch_buttonBorderColor = 0x7f01027d;
        public static final int rui_switch_buttonBorderSize = 0x7f010276;
        public static final int rui_switch_checked = 0x7f01026e;
        public static final int rui_switch_disabledButtonColor = 0x7f010278;
        public static final int rui_switch_disabledCheckedBorderColor = 0x7f01027b;
        public static final int rui_switch_disabledCheckedColor = 0x7f010273;
        public static final int rui_switch_disabledUncheckedBorderColor = 0x7f01027c;
        public static final int rui_switch_disabledUncheckedColor = 0x7f010274;
        public static final int rui_switch_enableAnimation = 0x7f010270;
        public static final int rui_switch_enabledButtonColor = 0x7f010277;
        public static final int rui_switch_enabledCheckedBorderColor = 0x7f010279;
        public static final int rui_switch_enabledCheckedColor = 0x7f010271;
        public static final int rui_switch_enabledUncheckedBorderColor = 0x7f01027a;
        public static final int rui_switch_enabledUncheckedColor = 0x7f010272;
        public static final int rui_text_maxTextLength = 0x7f010280;
        public static final int rui_text_typefaceType = 0x7f010281;

    }

    public static final class layout {
        public layout() {
            super();
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }

        }

        public static final int rui_layout_button_ghost_dark = 0x7f040244;
        public static final int rui_layout_button_ghost_orange = 0x7f040245;
        public static final int rui_layout_button_main_dark = 0x7f040246;
        public static final int rui_layout_button_main_orange = 0x7f040247;

    }

    public static final class styleable {
        public styleable() {
            super();
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }

        }

        public static final int[] RUIButton = {
                0x7f010223
        };
        public static final int RUIButton_rui_button_maxTextLength = 0;
        public static final int[] RUICheckBox = {
                0x7f010226
        };
        public static final int RUICheckBox_rui_checkBox_drawable = 0;
        public static final int[] RUIEditText = {
                0x7f01024e, 0x7f01024f
        };
        public static final int RUIEditText_rui_editText_cursorDrawable = 0;
        public static final int RUIEditText_rui_editText_maxTextLength = 1;
        public static final int[] RUIScrollView = {
                0x7f010269
        };
        public static final int RUIScrollView_rui_scrollView_maxHeight = 0;
        public static final int[] RUISwitch = {
                0x7f01026e, 0x7f01026f, 0x7f010270, 0x7f010271, 0x7f010272, 0x7f010273, 0x7f010274, 0x7f010275, 0x7f010276, 0x7f010277, 0x7f010278, 0x7f010279, 0x7f01027a, 0x7f01027b, 0x7f01027c, 0x7f01027d
        };
        public static final int RUISwitch_rui_switch_animationDuration = 1;
        public static final int RUISwitch_rui_switch_borderSize = 7;
        public static final int RUISwitch_rui_switch_buttonBorderColor = 15;
        public static final int RUISwitch_rui_switch_buttonBorderSize = 8;
        public static final int RUISwitch_rui_switch_checked = 0;
        public static final int RUISwitch_rui_switch_disabledButtonColor = 10;
        public static final int RUISwitch_rui_switch_disabledCheckedBorderColor = 13;
        public static final int RUISwitch_rui_switch_disabledCheckedColor = 5;
        public static final int RUISwitch_rui_switch_disabledUncheckedBorderColor = 14;
        public static final int RUISwitch_rui_switch_disabledUncheckedColor = 6;
        public static final int RUISwitch_rui_switch_enableAnimation = 2;
        public static final int RUISwitch_rui_switch_enabledButtonColor = 9;
        public static final int RUISwitch_rui_switch_enabledCheckedBorderColor = 11;
        public static final int RUISwitch_rui_switch_enabledCheckedColor = 3;
        public static final int RUISwitch_rui_switch_enabledUncheckedBorderColor = 12;
        public static final int RUISwitch_rui_switch_enabledUncheckedColor = 4;
        public static final int[] RUIText = {
                0x7f010280, 0x7f010281
        };
        public static final int RUIText_rui_text_maxTextLength = 0;
        public static final int RUIText_rui_text_typefaceType = 1;

    }

    public static final class style {
        public style() {
            super();
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }

        }

        public static final int RUIBaseButton = 0x7f0c0094;
        public static final int RUIButton = 0x7f0c0120;
        public static final int RUIButton_Ghost = 0x7f0c0125;
        public static final int RUIButton_Ghost_Dark = 0x7f0c0126;
        public static final int RUIButton_Ghost_Dark_Little = 0x7f0c0127;
        public static final int RUIButton_Ghost_Orange = 0x7f0c0128;
        public static final int RUIButton_Ghost_Orange_Little = 0x7f0c0129;
        public static final int RUIButton_Main = 0x7f0c012a;
        public static final int RUIButton_Main_Dark = 0x7f0c012b;
        public static final int RUIButton_Main_Orange = 0x7f0c012c;
        public static final int RUICheckBox = 0x7f0c012e;
        public static final int RUICheckBox_Large = 0x7f0c012f;
        public static final int RUICheckBox_Small = 0x7f0c0130;
        public static final int RUIEditText = 0x7f0c013d;
        public static final int RUIImage = 0x7f0c013e;
        public static final int RUIImageButton = 0x7f0c013f;
        public static final int RUISwitch = 0x7f0c0159;
        public static final int RUIText = 0x7f0c0160;
        public static final int RUIText_Aid = 0x7f0c0161;
        public static final int RUIText_AidLittle = 0x7f0c0162;
        public static final int RUIText_Badge = 0x7f0c0163;
        public static final int RUIText_Badge_Large = 0x7f0c0164;
        public static final int RUIText_Badge_Small = 0x7f0c0165;
        public static final int RUIText_Little = 0x7f0c0166;
        public static final int RUIText_Normal = 0x7f0c0167;
        public static final int RUIText_Secondary = 0x7f0c0168;
        public static final int RUIText_Title = 0x7f0c0169;
        public static final int RUIText_TitleLarge = 0x7f0c016a;
        public static final int RUIText_TitleLittle = 0x7f0c016b;
        public static final int RUIText_TitleMain = 0x7f0c016c;
        public static final int RUIView = 0x7f0c0175;
        public static final int RUIView_BadgeDot = 0x7f0c0176;

    }
}
