package com.google.androidx.advertisement;

public final class R {
    public static final class id {
        public static final int nativeAdBody = 2131296716;
        public static final int nativeAdCallToAction = 2131296717;
        public static final int nativeAdIcon = 2131296719;
        public static final int nativeAdMedia = 2131296720;
        public static final int nativeAdTitle = 2131296721;
    }

    public static final class drawable {
        public static final int ic_ad_banner_left_top = 2131230948;
        public static final int ic_ad_close = 2131230949;
        public static final int ic_gradient_splash = 2131230953;
        public static final int ico_toolbar_warn = 2131230970;
        public static final int notitle = 2131230988;
    }

    public static final class layout {
        public static final int layout_magnifer_float_window = 2131427425;
    }

    public static final class color {
        public static final int ad_color_FFFC757C = 2131099674;
        public static final int color_transparent = 2131099878;
    }
}
