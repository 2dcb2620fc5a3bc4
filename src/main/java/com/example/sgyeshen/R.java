package com.example.sgyeshen;

/**
 * @category 自动生成文件,切勿编辑
 */
public final class R {

    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }

    public static final class drawable {
        public static final int nox_demo_game_bg=0x7f020000;
        public static final int plugin_launcher=0x7f020001;
        public static final int primary_selector=0x7f020002;
        public static final int splash_h=0x7f020003;
        public static final int splash_v=0x7f020004;
        public static final int success_selector=0x7f020005;
        public static final int warning_selector=0x7f020006;
    }

    public static final class id {
        public static final int button_bind=0x7f070004;
        public static final int button_consume=0x7f070001;
        public static final int button_login=0x7f070002;
        public static final int button_logout=0x7f070003;
        public static final int et_consume=0x7f070000;
    }

    public static final class layout {
        public static final int activity_consume=0x7f030000;
        public static final int activity_main=0x7f030001;
    }

    public static final class string {
        public static final int action_settings=0x7f050004;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
        public static final int open_plugin_consume=0x7f050003;
        public static final int open_plugin_login=0x7f050002;
    }

    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int bririrex_dialog_splash=0x7f060002;
    }
}
