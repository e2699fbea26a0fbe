package com.brivanor.summertimesaga;

public final class R {
    private R() {}

    public static final class color {
        public static int colorAccent;
        public static int colorPrimary;
        public static int colorPrimaryDark;

        private color() {
        }

        static {
            colorAccent = 0x7f020002;
            colorPrimary = 0x7f020003;
            colorPrimaryDark = 0x7f020004;
        }
    }

    public static final class mipmap {
        public static int icon;
        public static int icon_background;
        public static int icon_foreground;

        private mipmap() {
        }

        static {
            icon = 0x7f080000;
            icon_background = 0x7f080001;
            icon_foreground = 0x7f080002;
        }
    }

    public static final class string {
        public static int appName;
        public static int app_name;
        public static int iconName;
        public static int private_version;

        private string() {
        }

        static {
            appName = 0x7f090001;
            app_name = 0x7f090002;
            iconName = 0x7f090004;
            private_version = 0x7f090005;
        }
    }

    public static final class style {
        public static int AppTheme;

        private style() {
        }

        static {
            AppTheme = 0x7f0a0000;
        }
    }

    public static final class xml {
        public static int backup;

        private xml() {
        }

        static {
            backup = 0x7f0c0000;
        }
    }
}
