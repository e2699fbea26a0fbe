package com.brivanor.summertimesaga;

public final class R {
    private R() {}

    public static final class color {
        public static int colorAccent = 0x7f030004;
        public static int colorPrimary = 0x7f030005;
        public static int colorPrimaryDark = 0x7f030006;

        private color() {}
    }

    public static final class mipmap {
        public static int icon = 0x7f090000;
        public static int icon_background = 0x7f090001;
        public static int icon_foreground = 0x7f090002;

        private mipmap() {}
    }

    public static final class string {
        public static int appName = 0x7f0a0001;
        public static int app_name = 0x7f0a0002;
        public static int iconName = 0x7f0a000b;
        public static int private_version = 0x7f0a000c;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 0x7f0b0000;

        private style() {}
    }

    public static final class xml {
        public static int backup = 0x7f0d0000;

        private xml() {}
    }
}
