package com.didi.app.nova.assemblyunit;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;

import com.didi.hotpatch.Hack;

/**
 * Holds resource ids as static final int fields with literal initialisers, so each one is a
 * compile-time constant. That lets the fields appear in annotation values and switch labels. It
 * also means javac copies the number into every class that reads it, so a changed value here
 * reaches already compiled callers only after they are rebuilt too.
 */
public final class R2 {

    public static final class attr {
        /**
         * Entries run in name order, and each value is exactly one more than the entry before it.
         * The block spans 296 ids, from 2130968972 (0x7F04018C) here to 2130969267 (0x7F0402B3) on
         * the last field: 2130969267 - 2130968972 = 295, plus one. The high half stays 0x7F04
         * throughout and only the low half counts up. Each value has to equal the id that the same
         * build's resource table gives that name; if they drift apart, a lookup through these
         * fields lands on a different attribute or on none.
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
        @AttrRes
        public static final int zxing_viewfinder_round_color = 2130969267;

        /**
         * The class holds only static constants, so creating an instance has no effect beyond
         * running this body.
         */
        public attr() {
            // Boolean.FALSE is a field read rather than a constant expression, so javac keeps this
            // block and its reference to Hack.class in the bytecode; with the literal false the
            // compiler may leave the block out entirely. At run time it auto-unboxes to false, so
            // the branch is never taken.
            if (Boolean.FALSE) {
                // Catches every Throwable, errors included, so even if the branch were entered,
                // nothing from it could escape the constructor.
                try {
                    // This constructor body never runs, but it forces
                    // `Hack` to be retained in the APK.
                    System.out.println(Hack.class);
                } catch(java.lang.Throwable e) {}
            }
        }
    }

    public static final class array {
        /**
         * Seven ids, one apart in name order, from 2130903041 (0x7F030001) to 2130903047
         * (0x7F030007); the low half starts at 1 here, not 0. As with attr, each value has to
         * match the id that the same build's resource table assigns to that name.
         */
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
        @ArrayRes
        public static final int time_picker_date = 2130903046;
        @ArrayRes
        public static final int time_picker_date_with_now = 2130903047;

        /**
         * Same shape as the attr constructor; instantiating does nothing observable.
         */
        public array() {
            // Same non-constant Boolean.FALSE guard as in attr: the Hack.class reference stays in
            // the bytecode, yet the branch never executes.
            if (Boolean.FALSE) {
                try {
                    // This constructor body never runs, but it forces
                    // `Hack` to be retained in the APK.
                    System.out.println(Hack.class);
                } catch(java.lang.Throwable e) {}
            }
        }
    }
}
