package sctx.sdk.map.didi.com.proto;

import com.didi.hotpatch.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            //永不执行，仅保留对 Hack 类的引用
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0900db;

        public string() {
            if (Boolean.FALSE) {
                //永不执行，仅保留对 Hack 类的引用
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }
}
