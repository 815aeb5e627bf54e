package net.brivoza.socialhelper;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int retry_btn_default = 2131165614;
        public static final int retry_btn_press = 2131165615;
        public static final int retry_btn_selector = 2131165616;
        public static final int weibosdk_common_shadow_top = 2131165775;
        public static final int weibosdk_empty_failed = 2131165776;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755042;
        public static final int social_cancel = 2131755293;
        public static final int social_error = 2131755294;
        public static final int social_error_appid_empty = 2131755295;
        public static final int social_img_not_found = 2131755296;
        public static final int social_qq_uninstall = 2131755297;
        public static final int social_qq_unionid_not_set = 2131755298;
        public static final int social_share_error = 2131755299;
        public static final int social_wb_uninstall = 2131755300;
        public static final int social_wx_uninstall = 2131755301;
        public static final int social_wx_version_low_error = 2131755302;

        private string() {
        }
    }
}
