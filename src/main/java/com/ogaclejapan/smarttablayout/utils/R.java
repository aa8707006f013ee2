package com.ogaclejapan.smarttablayout.utils;

public final class R {

    public static final class attr {

        public static final int font = 2130968805;
        public static final int fontProviderAuthority = 2130968807;
        public static final int fontProviderCerts = 2130968808;
        public static final int fontProviderFetchStrategy = 2130968809;
        public static final int fontProviderFetchTimeout = 2130968810;
        public static final int fontProviderPackage = 2130968811;
        public static final int fontProviderQuery = 2130968812;
        public static final int fontStyle = 2130968813;
        public static final int fontWeight = 2130968814;
    }


    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }


    public static final class color {

        public static final int notification_action_color_filter = 2131099802;
        public static final int notification_icon_bg_color = 2131099803;
        public static final int notification_material_background_media_default_color = 2131099804;
        public static final int primary_text_default_material_dark = 2131099817;
        public static final int ripple_material_light = 2131099841;
        public static final int secondary_text_default_material_dark = 2131099870;
        public static final int secondary_text_default_material_light = 2131099871;
    }


    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165275;
        public static final int compat_button_inset_vertical_material = 2131165276;
        public static final int compat_button_padding_horizontal_material = 2131165277;
        public static final int compat_button_padding_vertical_material = 2131165278;
        public static final int compat_control_corner_material = 2131165279;
        public static final int notification_action_icon_size = 2131165383;
        public static final int notification_action_text_size = 2131165384;
        public static final int notification_big_circle_margin = 2131165385;
        public static final int notification_content_margin_start = 2131165386;
        public static final int notification_large_icon_height = 2131165387;
        public static final int notification_large_icon_width = 2131165388;
        public static final int notification_main_column_padding_top = 2131165389;
        public static final int notification_media_narrow_margin = 2131165390;
        public static final int notification_right_icon_size = 2131165391;
        public static final int notification_right_side_padding_top = 2131165392;
        public static final int notification_small_icon_background_padding = 2131165393;
        public static final int notification_small_icon_size_as_large = 2131165394;
        public static final int notification_subtext_size = 2131165395;
        public static final int notification_top_pad = 2131165396;
        public static final int notification_top_pad_large_text = 2131165397;
    }


    public static final class drawable {

        public static final int notification_action_background = 2131231290;
        public static final int notification_bg = 2131231291;
        public static final int notification_bg_low = 2131231292;
        public static final int notification_bg_low_normal = 2131231293;
        public static final int notification_bg_low_pressed = 2131231294;
        public static final int notification_bg_normal = 2131231295;
        public static final int notification_bg_normal_pressed = 2131231296;
        public static final int notification_icon_background = 2131231297;
        public static final int notification_template_icon_bg = 2131231298;
        public static final int notification_template_icon_low_bg = 2131231299;
        public static final int notification_tile_bg = 2131231300;
        public static final int notify_panel_notification_icon_bg = 2131231303;
    }


    public static final class id {

        public static final int action0 = 2131296317;
        public static final int action_container = 2131296325;
        public static final int action_divider = 2131296327;
        public static final int action_image = 2131296328;
        public static final int action_text = 2131296334;
        public static final int actions = 2131296335;
        public static final int async = 2131296357;
        public static final int blocking = 2131296391;
        public static final int cancel_action = 2131296494;
        public static final int chronometer = 2131296526;
        public static final int end_padder = 2131296621;
        public static final int forever = 2131296713;
        public static final int icon = 2131296767;
        public static final int icon_group = 2131296768;
        public static final int info = 2131296791;
        public static final int italic = 2131296794;
        public static final int line1 = 2131296984;
        public static final int line3 = 2131296986;
        public static final int media_actions = 2131297155;
        public static final int normal = 2131297201;
        public static final int notification_background = 2131297202;
        public static final int notification_main_column = 2131297203;
        public static final int notification_main_column_container = 2131297204;
        public static final int right_icon = 2131297365;
        public static final int right_side = 2131297366;
        public static final int status_bar_latest_event_content = 2131297550;
        public static final int tag_transition_group = 2131297577;
        public static final int text = 2131297591;
        public static final int text2 = 2131297592;
        public static final int time = 2131297604;
        public static final int title = 2131297614;
    }


    public static final class integer {

        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361801;
    }


    public static final class layout {

        public static final int notification_action = 2131427766;
        public static final int notification_action_tombstone = 2131427767;
        public static final int notification_media_action = 2131427768;
        public static final int notification_media_cancel_action = 2131427769;
        public static final int notification_template_big_media = 2131427770;
        public static final int notification_template_big_media_custom = 2131427771;
        public static final int notification_template_big_media_narrow = 2131427772;
        public static final int notification_template_big_media_narrow_custom = 2131427773;
        public static final int notification_template_custom_big = 2131427774;
        public static final int notification_template_icon_group = 2131427775;
        public static final int notification_template_lines_media = 2131427776;
        public static final int notification_template_media = 2131427777;
        public static final int notification_template_media_custom = 2131427778;
        public static final int notification_template_part_chronometer = 2131427779;
        public static final int notification_template_part_time = 2131427780;
    }


    public static final class string {

        public static final int status_bar_notification_info_overflow = 2131624474;
    }


    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131689778;
        public static final int TextAppearance_Compat_Notification_Info = 2131689779;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689780;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689781;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689782;
        public static final int TextAppearance_Compat_Notification_Media = 2131689783;
        public static final int TextAppearance_Compat_Notification_Time = 2131689784;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689785;
        public static final int TextAppearance_Compat_Notification_Title = 2131689786;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689787;
        public static final int Widget_Compat_NotificationActionContainer = 2131689915;
        public static final int Widget_Compat_NotificationActionText = 2131689916;
    }


    /**
     * <p>The set of attributes for
     * <a href="https://developer.android.com/guide/topics/resources/more-resources.html#R"><code>
 * {@link android.support.v4.provider.FontFamily
 * FontFamily}</code></a> resource:
     */
    /**
     * <p>Includes the following attributes:</p>

     * <table><colgroup align="left" /><colgroup align="left" /><thead>
     * <tr><th>Attribute</th><th>Description</th></tr></thead>
     * <tr><td><code>{@link #FontFamily_fontProviderAuthority com.telvotia.fippedclassroom:fontProviderAuthority}</code></td><td>The providerAuthority for this font provider.
     * This indicates which content provider to use in order to communicate with
     * the default font provider.
     * <p>This enables support for third party font providers, as well as managing the
     * default provider in the platform in a backwards compatible way. This can be used
     * by the OEMs to control which provider to use for loading fonts in their devices.</p></td></tr>
     * <tr><td><code>{@link #FontFamily_fontProviderCerts com.telvotia.fippedclassroom:fontProviderCerts}</code></td><td>The set of signing certificates used by the app author to indicate
     * trusted fonts for this app.
     * These are base64 encoding of their representative SHA-256 hashes according to RFC 4648.
     * The certificates must be encoded so that all following characters are in the
     * [A-Za-z0-9+/=] character class (with no newlines) and the padding character is '='.</td></tr>
     * <tr><td><code>{@link #FontFamily_fontProviderFetchStrategy com.telvotia.fippedclassroom:fontProviderFetchStrategy}</code></td><td>Whether to use blocking or async strategy for fetching fonts.
     * If async is specified, then the unstyled text is used until font is fetched.
     * If blocking is specified, then the fetchFonts will block for up to fetchTimeout period and
     * if the font is not loaded, then fallback font will be used until the font is available to
     * use. If the font is not available in three seconds, timeout exception will be thrown.
     * Async is recommended for text view and blocking is recommended for initial layout inflation
     * for e.g. Activity's onCreate method.</td></tr>
     * <tr><td><code>{@link #FontFamily_fontProviderFetchTimeout com.telvotia.fippedclassroom:fontProviderFetchTimeout}</code></td><td>The timeout to be used when retrieving the given font. This impacts the total
     * time spent loading the font during the blocking request. If a font is being downloaded,
     * always given an opportunity to complete before timeout occurs.</td></tr>
     * <tr><td><code>{@link #FontFamily_fontProviderPackage com.telvotia.fippedclassroom:fontProviderPackage}</code></td><td>The providerPackage for this font provider.
     * This indicates which package to use to locate the content provider. This is expected to be
     * the default content provider and can be overridden by OEMs in order to expose the
     * implementation of their own content provider.</td></tr>
     * <tr><td><code>{@link #FontFamily_fontProviderQuery com.telvotia.fippedclassroom:fontProviderQuery}</code></td><td>Used with the provider authority to retrieve fonts for this font provider.
     * This indicates the query system to be used with the authority.</td></tr>
     * </table>
     *
     * @see #FontFamily_fontProviderAuthority
     * @see #FontFamily_fontProviderCerts
     * @see #FontFamily_fontProviderFetchStrategy
     * @see #FontFamily_fontProviderFetchTimeout
     * @see #FontFamily_fontProviderPackage
     * @see #FontFamily_fontProviderQuery
     */
    public static final class styleable {

        public static final int[] FontFamily = new int[]{2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812};

        /**
         * The providerAuthority for this font provider.
         *
         *             This indicates which content provider to use in order to communicate with
         *             the default font provider.
         *             <p>This enables support for third party font providers, as well as managing the
         *             default provider in the platform in a backwards compatible way. This can be used
         *             by the OEMs to control which provider to use for loading fonts in their devices.</p>
         *
         *
         * <p>This is a private symbol.</p>
         *
         * @attr name com.telvotia.fippedclassroom:fontProviderAuthority
         */
        public static final int FontFamily_fontProviderAuthority = 0;

        /**
         * The set of signing certificates used by the app author to indicate
         *             trusted fonts for this app.
         *             These are base64 encoding of their representative SHA-256 hashes according to RFC 4648.
         *             The certificates must be encoded so that all following characters are in the
         *             [A-Za-z0-9+/=] character class (with no newlines) and the padding character is '='.
         *
         *
         * <p>This is a private symbol.</p>
         *
         * @attr name com.telvotia.fippedclassroom:fontProviderCerts
         */
        public static final int FontFamily_fontProviderCerts = 1;

        /**
         * Whether to use blocking or async strategy for fetching fonts.
         *             If async is specified, then the unstyled text is used until font is fetched.
         *             If blocking is specified, then the fetchFonts will block for up to fetchTimeout period and
         *             if the font is not loaded, then fallback font will be used until the font is available to
         *             use. If the font is not available in three seconds, timeout exception will be thrown.
         *             Async is recommended for text view and blocking is recommended for initial layout inflation
         *             for e.g. Activity's onCreate method.
         *
         *
         * <p>This is a private symbol.</p>
         *
         * @attr name com.telvotia.fippedclassroom:fontProviderFetchStrategy
         */
        public static final int FontFamily_fontProviderFetchStrategy = 2;

        /**
         * The timeout to be used when retrieving the given font. This impacts the total
         *             time spent loading the font during the blocking request. If a font is being downloaded,
         *             always given an opportunity to complete before timeout occurs.
         *
         *
         * <p>This is a private symbol.</p>
         *
         * @attr name com.telvotia.fippedclassroom:fontProviderFetchTimeout
         */
        public static final int FontFamily_fontProviderFetchTimeout = 3;

        /**
         * The providerPackage for this font provider.
         *             This indicates which package to use to locate the content provider. This is expected to be
         *             the default content provider and can be overridden by OEMs in order to expose the
         *             implementation of their own content provider.
         *
         *
         * <p>This is a private symbol.</p>
         *
         * @attr name com.telvotia.fippedclassroom:fontProviderPackage
         */
        public static final int FontFamily_fontProviderPackage = 4;

        /**
         * Used with the provider authority to retrieve fonts for this font provider.
         *             This indicates the query system to be used with the authority.
         *
         *
         * <p>This is a private symbol.</p>
         *
         * @attr name com.telvotia.fippedclassroom:fontProviderQuery
         */
        public static final int FontFamily_fontProviderQuery = 5;

        /**
         * <p>Includes the following attributes:</p>

         * <table><colgroup align="left" /><colgroup align="left" /><thead>
         * <tr><th>Attribute</th><th>Description</th></tr></thead>
         * <tr><td><code>{@link #FontFamilyFont_android_font android:font}</code></td><td>Reference to a resource holds the font file.</td></tr>
         * <tr><td><code>{@link #FontFamilyFont_android_fontStyle android:fontStyle}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_android_fontWeight android:fontWeight}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_font com.telvotia.fippedclassroom:font}</code></td><td>Reference to a resource holds the font file.</td></tr>
         * <tr><td><code>{@link #FontFamilyFont_fontStyle com.telvotia.fippedclassroom:fontStyle}</code></td><td>The style of the font file.</td></tr>
         * <tr><td><code>{@link #FontFamilyFont_fontWeight com.telvotia.fippedclassroom:fontWeight}</code></td><td>The weight of the glyphs on the font file.
         * @see #FontFamilyFont_android_font
         * @see #FontFamilyFont_android_fontStyle
         * @see #FontFamilyFont_android_fontWeight
         * @see #FontFamilyFont_font
         * @see #FontFamilyFont_fontStyle
         * @see #FontFamilyFont_fontWeight
         */
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130968805, 2130968813, 2130968814};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;

        /**
         * Reference to a resource holds the font file.
         *
         *
         * <p>This is a private symbol.</p>
         *
         * @attr name com.telvotia.fippedclassroom:font
         */
        public static final int FontFamilyFont_font = 3;

        /**
         * The style of the font file.
         *
         *
         * <p>This is a private symbol.</p>
         *
         * @attr name com.telvotia.fippedclassroom:fontStyle
         * @attr description This indicates the style of the font file.
         */
        public static final int FontFamilyFont_fontStyle = 4;

        /**
         * The weight of the glyphs on the font file.
         *
         *
         * <p>This is a private symbol.</p>
         *
         * @attr name com.telvotia.fippedclassroom:fontWeight
         * @attr description This indicates the weight of the glyphs on the font file.
         * The acceptable values range from 1 to 1000.
         */
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
