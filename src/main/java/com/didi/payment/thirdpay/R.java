package com.didi.payment.thirdpay;

import com.didi.hotpatch.Hack;

public final class R {
    public R() {
        if(Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            }catch(Throwable t) {
            }
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131427704;
        public static final int activity_vertical_margin = 2131428049;

        public dimen() {
            if(Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                }catch(Throwable t) {
                }
            }
        }
    }

    public static final class id {
        public static final int activity_wxentry = 2131755329;

        public id() {
            if(Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                }catch(Throwable t) {
                }
            }
        }
    }

    public static final class layout {
        public static final int activity_wxentry = 2130968620;

        public layout() {
            if(Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                }catch(Throwable t) {
                }
            }
        }
    }

    public static final class string {
        public static final int app_name = 2131296475;

        public string() {
            if(Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                }catch(Throwable t) {
                }
            }
        }
    }
}
