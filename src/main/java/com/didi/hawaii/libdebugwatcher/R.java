package com.didi.hawaii.libdebugwatcher;

public final class R {
    public static final class drawable {
        public drawable() { }

        public static final int navi_marker_location = 2130838203;
    }

    public static final class string {
        public string() { }

        public static final int app_name = 2131296475;
    }
}
