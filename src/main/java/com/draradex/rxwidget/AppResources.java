/*
 * Maps resource names to integer identifiers, grouped by kind into nested holder classes
 * (drawable, color, style, layout, id, string) that expose only static fields and cannot be
 * instantiated.
 */
package com.draradex.rxwidget;

public final class AppResources {

    /**
     * The private constructor keeps the holder from being instantiated, and each nested class
     * repeats the same pattern.
     */
    private AppResources() {
    }

    public static final class drawable {
        /**
         * Fields here and in the other holders are static but not final, so they are not
         * compile-time constants. They cannot serve as switch case labels, and any code in the
         * program can reassign them, which changes the value every later reader sees.
         */
        public static int selector_btn_choose_or_not_bottom = 2131231485;
        public static int selector_btn_choose_or_not_left = 2131231486;
        public static int selector_btn_choose_or_not_right = 2131231487;
        public static int shape_btn_chooseed_gray_bg_bottom = 2131231520;
        public static int shape_btn_chooseed_gray_bg_left = 2131231521;
        public static int shape_btn_chooseed_gray_bg_right = 2131231522;
        public static int shape_btn_not_choose_white_bottom = 2131231523;
        public static int shape_btn_not_choose_white_left = 2131231524;
        public static int shape_btn_not_choose_white_right = 2131231525;
        public static int shape_custom_alert_dialog = 2131231526;

        private drawable() {
        }
    }

    public static final class color {
        public static int black = 2131099744;
        public static int text_blue = 2131100766;
        public static int white = 2131100843;
        public static int window_bg_gray = 2131100849;

        private color() {
        }
    }

    public static final class style {
        public static int AlertActivity_AlertStyle = 2131820544;

        private style() {
        }
    }

    public static final class layout {
        public static int custom_alert_dialog = 2131492931;

        private layout() {
        }
    }

    public static final class id {
        public static int btnNegative = 2131296406;
        public static int btnPositive = 2131296413;
        public static int line = 2131296802;
        public static int lyContent = 2131296848;
        public static int tvMessage = 2131297248;
        public static int tvTitle = 2131297291;

        private id() {
        }
    }

    public static final class string {
        public static int app_name = 2131755266;

        private string() {
        }
    }
}
