package com.didichuxing.cardscan;

import com.didi.hotpatch.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) try {
            System.out.println(Hack.class);
        } catch (Throwable ignore) {
        }

    }

    public static final class drawable {
        public static final int cardscan_back_btn_bg = 2130837673;
        public static final int cardscan_bottom_btn_bg = 2130837674;
        public static final int cardscan_bottom_btn_bg_highlight = 2130837675;
        public static final int cardscan_btn_bg_normal = 2130837676;
        public static final int cardscan_btn_bg_pressed = 2130837677;

        public drawable() {
            if (Boolean.FALSE) try {
                System.out.println(Hack.class);
            } catch (Throwable ignore) {
            }

        }
    }

    public static final class layout {
        public static final int cardscan_overlay_layout = 2130968667;

        public layout() {
            if (Boolean.FALSE) try {
                System.out.println(Hack.class);
            } catch (Throwable ignore) {
            }

        }
    }

    public static final class id {
        public static final int bottom_btn = 2131755492;
        public static final int left_top_btn = 2131755490;
        public static final int title_tv = 2131755491;

        public id() {
            if (Boolean.FALSE) try {
                System.out.println(Hack.class);
            } catch (Throwable ignore) {
            }

        }
    }
}
