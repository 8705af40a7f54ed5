package com.melrezo.xcar;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static final int ic_background_color = 0x7f010000;
    }
    public static final class drawable {
        private drawable() {}
        public static final int ic_launcher = 0x7f020000;
        public static final int ic_launcher_foreground = 0x7f020001;
        public static final int ic_play = 0x7f020002;
        public static final int icon = 0x7f020003;
    }
    public static final class string {
        private string() {}
        public static final int app_name = 0x7f030000;
    }
    public static final class style {
        private style() {}
        public static final int GdxTheme = 0x7f040000;
    }
}
