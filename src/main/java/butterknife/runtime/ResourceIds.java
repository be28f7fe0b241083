/*
 * Holds integer resource ids as public static int fields, grouped into nested holder classes by
 * resource kind: attribute, color, dimension, drawable, view id, integer, layout, string, style
 * and styleable. Each class, outer and nested, has only a private constructor, so code outside
 * reads the fields statically and never creates an instance. Most groups are plain lists of ids.
 * The styleable group instead pairs int arrays of attribute ids with int index constants that
 * select entries from the array declared just before them. Several of those array entries repeat
 * ids that are also declared in the attr group.
 */
package butterknife.runtime;

public final class ResourceIds {
    /**
     * The private constructor blocks instantiation from outside, and every nested holder repeats
     * the same pattern.
     */
    private ResourceIds() {

    }

    /**
     * Attribute ids; some of these values reappear inside styleable arrays, for example alpha as
     * entry 3 of ColorStateListItem and font as entry 5 of FontFamilyFont.
     */
    public static final class attr {
        private attr() {

        }

        public static int alpha = 2130968624;

        public static int font = 2130969103;

        public static int fontProviderAuthority = 2130969105;

        public static int fontProviderCerts = 2130969106;

        public static int fontProviderFetchStrategy = 2130969108;

        public static int fontProviderFetchTimeout = 2130969109;

        public static int fontProviderPackage = 2130969110;

        public static int fontProviderQuery = 2130969111;

        public static int fontStyle = 2130969113;

        public static int fontVariationSettings = 2130969114;

        public static int fontWeight = 2130969115;

        public static int ttcIndex = 2130969954;
    }

    public static final class color {
        private color() {

        }

        public static int notification_action_color_filter = 2131100605;

        public static int notification_icon_bg_color = 2131100606;

        public static int ripple_material_light = 2131100690;

        public static int secondary_text_default_material_light = 2131100710;
    }

    /**
     * Dimension ids: the compat_ entries run consecutively from 2131165333 to 2131165339, and the
     * notification_ entries run from 2131165873 to 2131165887.
     */
    public static final class dimen {
        private dimen() {

        }

        public static int compat_button_inset_horizontal_material = 2131165333;

        public static int compat_button_inset_vertical_material = 2131165334;

        public static int compat_button_padding_horizontal_material = 2131165335;

        public static int compat_button_padding_vertical_material = 2131165336;

        public static int compat_control_corner_material = 2131165337;

        public static int compat_notification_large_icon_max_height = 2131165338;

        public static int compat_notification_large_icon_max_width = 2131165339;

        public static int notification_action_icon_size = 2131165873;

        public static int notification_action_text_size = 2131165874;

        public static int notification_big_circle_margin = 2131165875;

        public static int notification_content_margin_start = 2131165876;

        public static int notification_large_icon_height = 2131165877;

        public static int notification_large_icon_width = 2131165878;

        public static int notification_main_column_padding_top = 2131165879;

        public static int notification_media_narrow_margin = 2131165880;

        public static int notification_right_icon_size = 2131165881;

        public static int notification_right_side_padding_top = 2131165882;

        public static int notification_small_icon_background_padding = 2131165883;

        public static int notification_small_icon_size_as_large = 2131165884;

        public static int notification_subtext_size = 2131165885;

        public static int notification_top_pad = 2131165886;

        public static int notification_top_pad_large_text = 2131165887;
    }

    public static final class drawable {
        private drawable() {

        }

        public static int notification_action_background = 2131231368;

        public static int notification_bg = 2131231369;

        public static int notification_bg_low = 2131231370;

        public static int notification_bg_low_normal = 2131231371;

        public static int notification_bg_low_pressed = 2131231372;

        public static int notification_bg_normal = 2131231373;

        public static int notification_bg_normal_pressed = 2131231374;

        public static int notification_icon_background = 2131231375;

        public static int notification_template_icon_bg = 2131231377;

        public static int notification_template_icon_low_bg = 2131231378;

        public static int notification_tile_bg = 2131231379;

        public static int notify_panel_notification_icon_bg = 2131231380;
    }

    /**
     * View ids; as in every non-array group, values increase down the list, with gaps such as the
     * one between action_container and action_divider.
     */
    public static final class id {
        private id() {

        }

        public static int action_container = 2131296337;

        public static int action_divider = 2131296339;

        public static int action_image = 2131296340;

        public static int action_text = 2131296346;

        public static int actions = 2131296348;

        public static int async = 2131296364;

        public static int blocking = 2131296384;

        public static int chronometer = 2131296467;

        public static int forever = 2131296633;

        public static int icon = 2131296673;

        public static int icon_group = 2131296674;

        public static int info = 2131296700;

        public static int italic = 2131296705;

        public static int line1 = 2131296803;

        public static int line3 = 2131296804;

        public static int normal = 2131296967;

        public static int notification_background = 2131296969;

        public static int notification_main_column = 2131296970;

        public static int notification_main_column_container = 2131296971;

        public static int right_icon = 2131297029;

        public static int right_side = 2131297030;

        public static int tag_transition_group = 2131297147;

        public static int tag_unhandled_key_event_manager = 2131297148;

        public static int tag_unhandled_key_listeners = 2131297149;

        public static int text = 2131297156;

        public static int text2 = 2131297157;

        public static int time = 2131297180;

        public static int title = 2131297182;
    }

    public static final class integer {
        private integer() {

        }

        public static int status_bar_notification_info_maxnum = 2131361857;
    }

    public static final class layout {
        private layout() {

        }

        public static int notification_action = 2131493243;

        public static int notification_action_tombstone = 2131493244;

        public static int notification_template_custom_big = 2131493251;

        public static int notification_template_icon_group = 2131493252;

        public static int notification_template_part_chronometer = 2131493256;

        public static int notification_template_part_time = 2131493257;
    }

    public static final class string {
        private string() {

        }

        public static int status_bar_notification_info_overflow = 2131756702;
    }

    public static final class style {
        private style() {

        }

        public static int TextAppearance_Compat_Notification = 2131821078;

        public static int TextAppearance_Compat_Notification_Info = 2131821079;

        public static int TextAppearance_Compat_Notification_Line2 = 2131821081;

        public static int TextAppearance_Compat_Notification_Time = 2131821084;

        public static int TextAppearance_Compat_Notification_Title = 2131821086;

        public static int Widget_Compat_NotificationActionContainer = 2131821548;

        public static int Widget_Compat_NotificationActionText = 2131821549;
    }

    /**
     * Attribute sets: each int[] lists attribute ids in a fixed order, and each Name_attr constant
     * after it is a zero-based position in that array, so its index constants run from 0 to the
     * array length minus 1.
     */
    public static final class styleable {
        private styleable() {

        }

        /**
         * Five entries indexed 0 to 4; the fourth, 2130968624, equals attr.alpha, while the fifth
         * has no matching attr field in this class.
         */
        public static int[] ColorStateListItem = {
                16843173, 16843551, 16844359, 2130968624, 2130969232
        };

        public static int ColorStateListItem_android_color = 0;

        public static int ColorStateListItem_android_alpha = 1;

        public static int ColorStateListItem_android_lStar = 2;

        /**
         * Index 3 selects 2130968624, the same id as attr.alpha, whereas
         * ColorStateListItem_android_alpha at index 1 selects a different id.
         */
        public static int ColorStateListItem_alpha = 3;

        public static int ColorStateListItem_lStar = 4;

        /**
         * Eight entries in ascending order; six of them equal attr fields, fontProviderAuthority
         * through fontProviderQuery, while 2130969107 at index 2 and 2130969112 at index 7 have no
         * attr field.
         */
        public static int[] FontFamily = {
                2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112
        };

        public static int FontFamily_fontProviderAuthority = 0;

        public static int FontFamily_fontProviderCerts = 1;

        public static int FontFamily_fontProviderFallbackQuery = 2;

        public static int FontFamily_fontProviderFetchStrategy = 3;

        public static int FontFamily_fontProviderFetchTimeout = 4;

        public static int FontFamily_fontProviderPackage = 5;

        public static int FontFamily_fontProviderQuery = 6;

        public static int FontFamily_fontProviderSystemFontFamily = 7;

        /**
         * Ten entries: positions 0 to 4 hold the android_ variants, and positions 5 to 9 hold the
         * attr group's font, fontStyle, fontVariationSettings, fontWeight and ttcIndex ids in that
         * order.
         */
        public static int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130969103, 2130969113, 2130969114, 2130969115, 2130969954
        };

        /**
         * The android_ order (font, fontWeight, fontStyle, ttcIndex, fontVariationSettings)
         * differs from the order at 5 to 9, so adding 5 does not map one range onto the other:
         * android_fontWeight is 1 but fontWeight is 8, not 6.
         */
        public static int FontFamilyFont_android_font = 0;

        public static int FontFamilyFont_android_fontWeight = 1;

        public static int FontFamilyFont_android_fontStyle = 2;

        public static int FontFamilyFont_android_ttcIndex = 3;

        public static int FontFamilyFont_android_fontVariationSettings = 4;

        public static int FontFamilyFont_font = 5;

        public static int FontFamilyFont_fontStyle = 6;

        public static int FontFamilyFont_fontVariationSettings = 7;

        public static int FontFamilyFont_fontWeight = 8;

        public static int FontFamilyFont_ttcIndex = 9;

        /**
         * Twelve entries indexed 0 to 11; none of them appears in the attr group.
         */
        public static int[] GradientColor = {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
        };

        /**
         * Index constants follow array position, not paired names: startColor is 0 and endColor is
         * 1, but centerColor is 7, and startX to endY take 8 to 11.
         */
        public static int GradientColor_android_startColor = 0;

        public static int GradientColor_android_endColor = 1;

        public static int GradientColor_android_type = 2;

        public static int GradientColor_android_centerX = 3;

        public static int GradientColor_android_centerY = 4;

        public static int GradientColor_android_gradientRadius = 5;

        public static int GradientColor_android_tileMode = 6;

        public static int GradientColor_android_centerColor = 7;

        public static int GradientColor_android_startX = 8;

        public static int GradientColor_android_startY = 9;

        public static int GradientColor_android_endX = 10;

        public static int GradientColor_android_endY = 11;

        /**
         * Two entries; index 0 holds 16843173, the same id found at index 0 of ColorStateListItem,
         * so both arrays name that attribute by the same id.
         */
        public static int[] GradientColorItem = {
                16843173, 16844052
        };

        public static int GradientColorItem_android_color = 0;

        public static int GradientColorItem_android_offset = 1;
    }
}
