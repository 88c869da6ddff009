/*
 * Wraps a single pass-navigation mode code, which the constructor sets and the setter can change
 * later.
 */
package com.didi.common.navigation.data;

import com.didi.hotpatch.Hack;

public class PassNaviMode {

    public static int MODE_AUTO_PASS_NAVI = 0;
    public static int MODE_MANUAL_PASS_NAVI = 1;

    private int passNaviMode = MODE_AUTO_PASS_NAVI;

    public PassNaviMode(int mode) {
        passNaviMode = mode;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public int getmPassNaviMode() {
        return passNaviMode;
    }

    /**
     * Stores any int, with no check that it is one of the two mode codes.
     */
    public void setmPassNaviMode(int passNaviMode) {
        this.passNaviMode = passNaviMode;
    }
}
