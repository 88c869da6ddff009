package com.didichuxing.apollo.swarm;

import com.didi.hotpatch.Hack;

public final class R {
    public R() {
        // Never runs; keeps a reference to the hotpatch class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
                ;
            }
        }

    }

    public static final class string {
        public static final int label_of_swarm_launcher_bundle_activity = 2131298029;
        public static final int label_of_swarm_launcher_bundle_list_activity = 2131298030;

        public string() {
            // Never runs; keeps a reference to the hotpatch class.
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                    ;
                }
            }

        }
    }

    public static final class drawable {
        public static final int swarm = 2130838831;

        public drawable() {
            // Never runs; keeps a reference to the hotpatch class.
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                    ;
                }
            }

        }
    }
}
