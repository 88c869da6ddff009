package com.didi.app.nova.assemblyunit;

import android.support.annotation.IdRes;

/**
 * Holds view ids as compile-time constants. Every field is a static final int with a literal
 * value, so javac copies the number into each class that reads it. Changing a value here has no
 * effect on already-compiled callers until they are rebuilt. Because they are constant
 * expressions, these fields can appear as annotation arguments and as case labels in a switch.
 */
public final class R2 {
    /**
     * The 337 entries here run without gaps from 0x7f0c01cd to 0x7f0c031d (0x031d - 0x01cd = 0x150
     * = 336 steps). They are sorted by name in case-sensitive ASCII order, with uppercase letters
     * before '_' and '_' before lowercase. So imgIcon comes before img_logo, and listMode before
     * list_item before listview_main. Each value is one more than the one before it. Inserting a
     * name means shifting every later value to keep that pattern. Any value used here must match
     * the id that the resource table gives the same name. A view lookup with a stale number
     * returns a different view, or null when no view in the hierarchy carries it.
     */
    public static final class id {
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
        /**
         * A one- or two-letter name such as iv or pb is still a separate id with its own value
         * (0x7f0c01e1 here). Layouts that reuse the same name across files resolve to this single
         * number. Within one view hierarchy, a lookup by this id returns whichever matching view
         * the search reaches first.
         */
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
        /**
         * layoutRoot (0x7f0c021a) and layout_root (0x7f0c022f) are two unrelated ids. Swapping one
         * spelling for the other in a layout or a lookup points at a different number, and the
         * lookup then misses.
         */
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
         * Names like left, right, none, never, normal, parent and match_parent are ordinary id
         * constants in this class. They sit in the same sorted run as every other entry and are
         * not keywords. Their values follow the same one-step sequence as their neighbours.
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
        /**
         * ll_title (0x7f0c026d) and ll_title_bar (0x7f0c026e) are adjacent only because of sort
         * order. A shared prefix does not make the ids related, and neither value can be derived
         * from the other at run time.
         */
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
         * The numbered suffixes bn0 to bn4 run from 0x7f0c0299 to 0x7f0c029d with a step of one.
         * Code that computes one of these ids by adding an index to bn0 works only while no other
         * name sorts between them. Such a name, for example one starting with bn0_, would be
         * inserted in order and shift every later value.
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
        /**
         * progressBar (0x7f0c02e0) and progress_bar (0x7f0c02e1) differ only in spelling, yet they
         * are two distinct constants. A layout declaring one will not be found by a lookup using
         * the other.
         */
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
        /**
         * The name rfc822 keeps its digits because Java identifiers may contain digits after the
         * first character. Its value still follows the sorted sequence: 0x7f0c02f8 before it,
         * 0x7f0c02fa after it.
         */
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
        /**
         * scrollView (0x7f0c0315) and scrollview (0x7f0c0317) differ only in letter case. Java
         * treats them as separate fields, so each keeps its own value, and scrollable (0x7f0c0316)
         * sorts between them. On a case-insensitive file system or tool, the two names can still
         * be confused. Code must use the exact spelling the layout declares.
         */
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
         * This is the highest value in the run, so a new name that sorts after search_go_btn would
         * take 0x7f0c031e. The entry field is 16 bits wide, so one type can hold at most 65536
         * entries (0x0000 to 0xffff). That leaves room for 0xffff - 0x031d = 64738 more ids after
         * this one.
         */
        @IdRes
        public static final int search_go_btn = 0x7f0c031d;
    }
}
