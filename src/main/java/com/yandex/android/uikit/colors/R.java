package com.yandex.android.uikit.colors;

/**
 * Catalog of Yandex application UI colors.
 */
public final class R {

    private R() {
    }

    /**
     * Utility class that aggregates color values.
     */
    public static final class color {

        public static final int ya_colors_accent = 0x7f060133;
        public static final int ya_colors_red = 0x7f06013e;
        public static final int ya_colors_primary_yellow = 0x7f06013d;
        public static final int ya_colors_dark_yellow = 0x7f060136;
        public static final int ya_colors_sunflower_yellow = 0x7f06013f;
        public static final int ya_colors_pinkish_grey = 0x7f060139;
        public static final int ya_colors_control_normal = 0x7f060135;

        public static final int ya_colors_primary_white = 0x7f06013c;
        public static final int ya_colors_primary_dark_white = 0x7f06013a;
        public static final int ya_colors_white = 0x7f06014f;
        public static final int ya_colors_white_two = 0x7f060152;
        public static final int ya_colors_white_three = 0x7f060151;
        public static final int ya_colors_white_four = 0x7f060150;
        public static final int ya_colors_highlight_yellow = 0x7f060137;
        public static final int ya_colors_text_highlight = 0x7f060141;
        public static final int ya_colors_warm_grey_opacity_20 = 0x7f06014e;

        public static final int ya_colors_warm_grey = 0x7f06014c;
        public static final int ya_colors_warm_grey2 = 0x7f06014d;

        public static final int ya_colors_black = 0x7f060134;
        public static final int ya_colors_text_primary = 0x7f060143;
        public static final int ya_colors_text_primary_default = 0x7f060144;
        public static final int ya_colors_text_primary_disabled = 0x7f060148;
        public static final int ya_colors_text_secondary = 0x7f060149;
        public static final int ya_colors_text_secondary_default = 0x7f06014a;
        public static final int ya_colors_text_secondary_disabled = 0x7f06014b;
        public static final int ya_colors_light_gold = 0x7f060138;
        public static final int ya_colors_primary_dark_yellow = 0x7f06013b;
        public static final int ya_colors_text_hint = 0x7f060142;
        public static final int ya_colors_text_primary_disable_only = 0x7f060145;
        public static final int ya_colors_text_primary_disable_only_default = 0x7f060146;
        public static final int ya_colors_text_primary_disable_only_disabled = 0x7f060147;
        public static final int ya_colors_text_error = 0x7f060140;

        private color() {
        }
    }
}
