package com.didichuxing.toggle;

public final class R {
    public R() {
    }

    public static final class string {
        public string() {
        }

        public static final int app_name = 2131296475;
        public static final int omegasdk_name = 2131298064;
    }

}
