package cn.trinea.android.common;

public final class R {

    public static final class anim {

        public static final int slide_in_from_bottom = 0x7f040012;
        public static final int slide_in_from_top = 0x7f040013;
        public static final int slide_out_to_bottom = 0x7f040014;
        public static final int slide_out_to_top = 0x7f040015;
    }

    public static final class attr {

        public static final int border_width = 0x7f010041;
        public static final int border_color = 0x7f010042;
        public static final int border_overlay = 0x7f010043;
        public static final int centered = 0x7f010001;
        public static final int strokeWidth = 0x7f010007;
        public static final int fillColor = 0x7f010044;
        public static final int pageColor = 0x7f010045;
        public static final int radius = 0x7f010046;
        public static final int snap = 0x7f010047;
        public static final int strokeColor = 0x7f010048;
        public static final int unselectedColor = 0x7f010009;
        public static final int selectedColor = 0x7f010006;
        public static final int guidelines = 0x7f010049;
        public static final int fixAspectRatio = 0x7f01004a;
        public static final int aspectRatioX = 0x7f01004b;
        public static final int aspectRatioY = 0x7f01004c;
        public static final int imageResource = 0x7f01004d;
        public static final int dividerWidth = 0x7f01005b;
        public static final int lineWidth = 0x7f01005c;
        public static final int gapWidth = 0x7f01005d;
        public static final int ptrRefreshableViewBackground = 0x7f010071;
        public static final int ptrHeaderBackground = 0x7f010072;
        public static final int ptrHeaderTextColor = 0x7f010073;
        public static final int ptrHeaderSubTextColor = 0x7f010074;
        public static final int ptrMode = 0x7f010075;
        public static final int ptrShowIndicator = 0x7f010076;
        public static final int ptrDrawable = 0x7f010077;
        public static final int ptrDrawableStart = 0x7f010078;
        public static final int ptrDrawableEnd = 0x7f010079;
        public static final int ptrOverScroll = 0x7f01007a;
        public static final int ptrHeaderTextAppearance = 0x7f01007b;
        public static final int ptrSubHeaderTextAppearance = 0x7f01007c;
        public static final int ptrAnimationStyle = 0x7f01007d;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01007e;
        public static final int ptrListViewExtrasEnabled = 0x7f01007f;
        public static final int ptrRotateDrawableWhilePulling = 0x7f010080;
        public static final int ptrAdapterViewBackground = 0x7f010081;
        public static final int ptrDrawableTop = 0x7f010082;
        public static final int ptrDrawableBottom = 0x7f010083;
        public static final int selectedBold = 0x7f010111;
        public static final int titlePadding = 0x7f010112;
        public static final int topPadding = 0x7f010113;
        public static final int clipPadding = 0x7f010109;
        public static final int footerColor = 0x7f01010a;
        public static final int footerLineHeight = 0x7f01010b;
        public static final int footerIndicatorStyle = 0x7f01010c;
        public static final int footerIndicatorHeight = 0x7f01010d;
        public static final int footerIndicatorUnderlinePadding = 0x7f01010e;
        public static final int footerPadding = 0x7f01010f;
        public static final int linePosition = 0x7f010110;
        public static final int fades = 0x7f010120;
        public static final int fadeDelay = 0x7f010121;
        public static final int fadeLength = 0x7f010122;
        public static final int vpiCirclePageIndicatorStyle = 0x7f010173;
        public static final int vpiIconPageIndicatorStyle = 0x7f010174;
        public static final int vpiLinePageIndicatorStyle = 0x7f010175;
        public static final int vpiTitlePageIndicatorStyle = 0x7f010176;
        public static final int vpiTabPageIndicatorStyle = 0x7f010177;
        public static final int vpiUnderlinePageIndicatorStyle = 0x7f010178;
        public static final int isDropDownStyle = 0x7f010179;
        public static final int isOnBottomStyle = 0x7f01017a;
        public static final int isAutoLoadOnBottom = 0x7f01017b;
    }

    public static final class bool {

        public static final int default_circle_indicator_snap = 0x7f090008;
        public static final int default_circle_indicator_centered = 0x7f090007;
        public static final int default_line_indicator_centered = 0x7f090009;
        public static final int default_title_indicator_selected_bold = 0x7f09000a;
        public static final int default_underline_indicator_fades = 0x7f09000b;
    }

    public static final class color {

        public static final int default_circle_indicator_fill_color = 0x7f0b003e;
        public static final int default_circle_indicator_page_color = 0x7f0b003f;
        public static final int default_circle_indicator_stroke_color = 0x7f0b0040;
        public static final int default_line_indicator_unselected_color = 0x7f0b0043;
        public static final int default_line_indicator_selected_color = 0x7f0b0042;
        public static final int default_title_indicator_selected_color = 0x7f0b0045;
        public static final int default_title_indicator_footer_color = 0x7f0b0044;
        public static final int default_title_indicator_text_color = 0x7f0b0046;
        public static final int default_underline_indicator_selected_color = 0x7f0b0047;
        public static final int dark_slate_gray = 0x7f0b003d;
        public static final int black = 0x7f0b000b;
        public static final int black_translucent = 0x7f0b000c;
        public static final int drop_down_list_header_font_color = 0x7f0b004d;
        public static final int drop_down_list_header_second_font_color = 0x7f0b004e;
        public static final int drop_down_list_footer_font_color = 0x7f0b004c;
        public static final int gray_1 = 0x7f0b004f;
        public static final int gray_2 = 0x7f0b0050;
        public static final int gray_holo_light = 0x7f0b0052;
        public static final int gray_holo_dark = 0x7f0b0051;
        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f0b007e;
        public static final int vpi__bright_foreground_disabled_holo_light = 0x7f0b007f;
        public static final int vpi__bright_foreground_holo_dark = 0x7f0b0080;
        public static final int vpi__bright_foreground_holo_light = 0x7f0b0081;
        public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f0b0082;
        public static final int vpi__bright_foreground_inverse_holo_light = 0x7f0b0083;
        public static final int vpi__background_holo_dark = 0x7f0b007c;
        public static final int vpi__background_holo_light = 0x7f0b007d;
        public static final int vpi__light_theme = 0x7f0b0093;
        public static final int vpi__dark_theme = 0x7f0b0092;
    }

    public static final class dimen {

        public static final int default_circle_indicator_radius = 0x7f070051;
        public static final int default_circle_indicator_stroke_width = 0x7f070052;
        public static final int default_line_indicator_gap_width = 0x7f070053;
        public static final int default_line_indicator_stroke_width = 0x7f070055;
        public static final int default_line_indicator_line_width = 0x7f070054;
        public static final int default_title_indicator_clip_padding = 0x7f070056;
        public static final int default_title_indicator_footer_line_height = 0x7f070059;
        public static final int default_title_indicator_footer_indicator_height = 0x7f070057;
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f070058;
        public static final int default_title_indicator_footer_padding = 0x7f07005a;
        public static final int default_title_indicator_text_size = 0x7f07005b;
        public static final int default_title_indicator_title_padding = 0x7f07005c;
        public static final int default_title_indicator_top_padding = 0x7f07005d;
        public static final int drop_down_list_header_padding_top = 0x7f070064;
        public static final int drop_down_list_header_progress_bar_height = 0x7f070065;
        public static final int header_footer_left_right_padding = 0x7f070078;
        public static final int header_footer_top_bottom_padding = 0x7f070079;
        public static final int drop_down_list_header_padding_bottom = 0x7f070063;
        public static final int drop_down_list_footer_button_margin_left = 0x7f070061;
        public static final int drop_down_list_header_release_min_distance = 0x7f070066;
        public static final int drop_down_list_footer_button_height = 0x7f070060;
        public static final int indicator_corner_radius = 0x7f07007b;
        public static final int indicator_right_padding = 0x7f07007d;
        public static final int indicator_internal_padding = 0x7f07007c;
        public static final int drop_down_list_footer_progress_bar_height = 0x7f070062;
    }

    public static final class drawable {

        public static final int camera_crop_width = 0x7f02007d;
        public static final int camera_crop_height = 0x7f02007c;
        public static final int button_selector_left = 0x7f020077;
        public static final int button_selector_right = 0x7f020078;
        public static final int default_ptr_flip = 0x7f0200d4;
        public static final int default_ptr_rotate = 0x7f0200d5;
        public static final int left_f = 0x7f02016f;
        public static final int left_n = 0x7f020170;
        public static final int right_f = 0x7f0202a2;
        public static final int right_n = 0x7f0202a3;
        public static final int refrash_head_two = 0x7f02029e;
        public static final int refrash_head_three = 0x7f02029d;
        public static final int refrash_head_one = 0x7f02029c;
        public static final int refrash_head_four = 0x7f02029b;
        public static final int costum_progress_bar = 0x7f0200a5;
        public static final int drop_down_list_arrow = 0x7f0200db;
        public static final int head_refrash_animation = 0x7f020146;
        public static final int ic_pulltorefresh_arrow = 0x7f020153;
        public static final int indicator_arrow = 0x7f020161;
        public static final int indicator_autocrop = 0x7f020162;
        public static final int indicator_bg_bottom = 0x7f020163;
        public static final int indicator_bg_top = 0x7f020164;
        public static final int vpi__tab_indicator = 0x7f02031f;
        public static final int vpi__tab_selected_focused_holo = 0x7f020320;
        public static final int vpi__tab_selected_holo = 0x7f020321;
        public static final int vpi__tab_selected_pressed_holo = 0x7f020322;
        public static final int vpi__tab_unselected_focused_holo = 0x7f020323;
        public static final int vpi__tab_unselected_holo = 0x7f020324;
        public static final int vpi__tab_unselected_pressed_holo = 0x7f020325;
        public static final int selection_divider = 0x7f0202ad;
    }

    public static final class id {

        public static final int image = 0x7f0c007c;
        public static final int ImageView_image = 0x7f0c03ee;
        public static final int CropOverlayView = 0x7f0c03ef;
        public static final int viewpager = 0x7f0c0020;
        public static final int viewPager = 0x7f0c01a2;
        public static final int webview = 0x7f0c0021;
        public static final int gridview = 0x7f0c0005;
        public static final int scrollview = 0x7f0c000c;
        public static final int disabled = 0x7f0c0023;
        public static final int none = 0x7f0c0027;
        public static final int triangle = 0x7f0c0048;
        public static final int underline = 0x7f0c0049;
        public static final int bottom = 0x7f0c004a;
        public static final int top = 0x7f0c004b;
        public static final int flip = 0x7f0c0043;
        public static final int rotate = 0x7f0c0044;
        public static final int both = 0x7f0c003d;
        public static final int pullFromStart = 0x7f0c0041;
        public static final int pullFromEnd = 0x7f0c0040;
        public static final int on = 0x7f0c0032;
        public static final int off = 0x7f0c0031;
        public static final int onTouch = 0x7f0c0033;
        public static final int manualOnly = 0x7f0c003e;
        public static final int pullDownFromTop = 0x7f0c003f;
        public static final int pullUpFromBottom = 0x7f0c0042;
        public static final int layout_bottom = 0x7f0c00cb;
        public static final int rotateRight = 0x7f0c00cf;
        public static final int rotateLeft = 0x7f0c00cc;
        public static final int discard = 0x7f0c03f0;
        public static final int save = 0x7f0c03f1;
        public static final int customTab = 0x7f0c0410;
        public static final int tabText = 0x7f0c0411;
        public static final int drop_down_list_footer_progress_bar = 0x7f0c0412;
        public static final int drop_down_list_footer_button = 0x7f0c0413;
        public static final int drop_down_list_header_default_text_layout = 0x7f0c0414;
        public static final int drop_down_list_header_imageview = 0x7f0c0415;
        public static final int drop_down_list_header_second_text = 0x7f0c0416;
        public static final int timePicker = 0x7f0c0433;
        public static final int datePicker = 0x7f0c041c;
        public static final int load_more_footer = 0x7f0c0475;
        public static final int load_more_lab_view = 0x7f0c0476;
        public static final int load_more_progressBar = 0x7f0c0477;
        public static final int slidingTabLayout = 0x7f0c04cc;
        public static final int buttonHorizontalDivider = 0x7f0c04cd;
        public static final int buttonVerticalDivider = 0x7f0c04cf;
        public static final int cancelButton = 0x7f0c04ce;
        public static final int okButton = 0x7f0c04d0;
    }

    public static final class integer {

        public static final int default_circle_indicator_orientation = 0x7f0a0004;

        public static final int default_title_indicator_footer_indicator_style = 0x7f0a0005;
        public static final int default_title_indicator_line_position = 0x7f0a0006;
        public static final int default_underline_indicator_fade_delay = 0x7f0a0007;
        public static final int default_underline_indicator_fade_length = 0x7f0a0008;
    }

    public static final class layout {

        public static final int crop_image_view = 0x7f0300df;
        public static final int cropimage = 0x7f0300e0;
        public static final int drop_down_list_footer = 0x7f0300e6;
        public static final int drop_down_list_header = 0x7f0300e7;
        public static final int pull_to_refresh_header = 0x7f030125;
        public static final int load_more_footer = 0x7f030108;
        public static final int custom_tab = 0x7f0300e4;
        public static final int fragment_date = 0x7f0300eb;
        public static final int fragment_time = 0x7f0300f4;
        public static final int slide_date_time_picker = 0x7f030130;
    }

    public static final class string {

        public static final int image_content = 0x7f060032;
        public static final int cancel = 0x7f06002c;
        public static final int no_storage_card = 0x7f06004b;
        public static final int not_enough_space = 0x7f06004c;
        public static final int preparing_card = 0x7f06004e;
        public static final int save = 0x7f060059;
        public static final int saving_image = 0x7f06005a;
        public static final int drop_down_list_footer_default_text = 0x7f06000d;
        public static final int drop_down_list_footer_no_more_text = 0x7f06000f;
        public static final int drop_down_list_footer_loading_text = 0x7f06000e;
        public static final int drop_down_list_header_release_text = 0x7f060013;
        public static final int drop_down_list_header_pull_text = 0x7f060012;
        public static final int drop_down_list_header_loading_text = 0x7f060011;
        public static final int drop_down_list_header_default_text = 0x7f060010;
        public static final int load_more_has_more = 0x7f060014;
        public static final int pull_to_refresh_no_more_data_label = 0x7f060019;
        public static final int pull_to_refresh_release_label = 0x7f06001c;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f060017;
        public static final int pull_to_refresh_from_top_prompt = 0x7f060018;
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f060015;
        public static final int pull_to_refresh_pull_label = 0x7f06001a;
        public static final int pull_to_refresh_refreshing_label = 0x7f06001b;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f060016;
        public static final int pull_to_refresh_tap_label = 0x7f060055;
    }

    public static final class style {

        public static final int AppBaseTheme = 0x7f080003;
        public static final int TextAppearance_TabPageIndicator = 0x7f0800de;
        public static final int Theme_PageIndicatorDefaults = 0x7f0800f0;

        public static final int Widget = 0x7f0800f9;
        public static final int Widget_IconPageIndicator = 0x7f08013b;
        public static final int Widget_TabPageIndicator = 0x7f08013c;
        public static final int drop_down_list_footer_font_style = 0x7f080146;
        public static final int drop_down_list_footer_progress_bar_style = 0x7f080147;
        public static final int drop_down_list_header_progress_bar_style = 0x7f080149;
        public static final int drop_down_list_header_font_style = 0x7f080148;
        public static final int drop_down_list_header_second_font_style = 0x7f08014a;
    }

    public static final class styleable {

        public static final int[] CircleImageView = {R.attr.border_width, R.attr.border_color, R.attr.border_overlay};
        public static final int[] CirclePageIndicator = {android.R.attr.orientation, android.R.attr.background, R.attr.centered, R.attr.strokeWidth, R.attr.fillColor, R.attr.pageColor, R.attr.radius, R.attr.snap, R.attr.strokeColor};
        public static final int[] CropImageView = {R.attr.guidelines, R.attr.fixAspectRatio, R.attr.aspectRatioX, R.attr.aspectRatioY, R.attr.imageResource};
        public static final int[] HorizontalListView = {android.R.attr.fadingEdgeLength, android.R.attr.divider, android.R.attr.requiresFadingEdge, R.attr.dividerWidth};
        public static final int[] LinePageIndicator = {android.R.attr.background, R.attr.centered, R.attr.selectedColor, R.attr.strokeWidth, R.attr.unselectedColor, R.attr.lineWidth, R.attr.gapWidth};
        public static final int[] PullToRefresh = {R.attr.ptrRefreshableViewBackground, R.attr.ptrHeaderBackground, R.attr.ptrHeaderTextColor, R.attr.ptrHeaderSubTextColor, R.attr.ptrMode, R.attr.ptrShowIndicator, R.attr.ptrDrawable, R.attr.ptrDrawableStart, R.attr.ptrDrawableEnd, R.attr.ptrOverScroll, R.attr.ptrHeaderTextAppearance, R.attr.ptrSubHeaderTextAppearance, R.attr.ptrAnimationStyle, R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrListViewExtrasEnabled, R.attr.ptrRotateDrawableWhilePulling, R.attr.ptrAdapterViewBackground, R.attr.ptrDrawableTop, R.attr.ptrDrawableBottom};
        public static final int[] TitlePageIndicator = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.background, R.attr.selectedColor, R.attr.clipPadding, R.attr.footerColor, R.attr.footerLineHeight, R.attr.footerIndicatorStyle, R.attr.footerIndicatorHeight, R.attr.footerIndicatorUnderlinePadding, R.attr.footerPadding, R.attr.linePosition, R.attr.selectedBold, R.attr.titlePadding, R.attr.topPadding};
        public static final int[] UnderlinePageIndicator = {android.R.attr.background, R.attr.selectedColor, R.attr.fades, R.attr.fadeDelay, R.attr.fadeLength};
        public static final int[] ViewPagerIndicator = {R.attr.vpiCirclePageIndicatorStyle, R.attr.vpiIconPageIndicatorStyle, R.attr.vpiLinePageIndicatorStyle, R.attr.vpiTitlePageIndicatorStyle, R.attr.vpiTabPageIndicatorStyle, R.attr.vpiUnderlinePageIndicatorStyle};
        public static final int CircleImageView_border_width = 0;
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_overlay = 2;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_strokeWidth = 3;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CropImageView_guidelines = 0;
        public static final int CropImageView_fixAspectRatio = 1;
        public static final int CropImageView_aspectRatioX = 2;
        public static final int CropImageView_aspectRatioY = 3;
        public static final int CropImageView_imageResource = 4;
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        public static final int HorizontalListView_dividerWidth = 3;
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_selectedColor = 2;
        public static final int LinePageIndicator_strokeWidth = 3;
        public static final int LinePageIndicator_unselectedColor = 4;
        public static final int LinePageIndicator_lineWidth = 5;
        public static final int LinePageIndicator_gapWidth = 6;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_selectedColor = 3;
        public static final int TitlePageIndicator_clipPadding = 4;
        public static final int TitlePageIndicator_footerColor = 5;
        public static final int TitlePageIndicator_footerLineHeight = 6;
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        public static final int TitlePageIndicator_footerPadding = 10;
        public static final int TitlePageIndicator_linePosition = 11;
        public static final int TitlePageIndicator_selectedBold = 12;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_selectedColor = 1;
        public static final int UnderlinePageIndicator_fades = 2;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        public static final int drop_down_list_attr_isDropDownStyle = 0;
        public static final int drop_down_list_attr_isOnBottomStyle = 1;
        public static final int drop_down_list_attr_isAutoLoadOnBottom = 2;
        public static final int[] drop_down_list_attr = {R.attr.isDropDownStyle, R.attr.isOnBottomStyle, R.attr.isAutoLoadOnBottom};
    }


}
