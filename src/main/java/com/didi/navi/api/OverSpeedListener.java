/*
 * Reports over-speed state through one callback that carries an OverSpeedInfo.
 */
package com.didi.navi.api;

import com.didi.hotpatch.Hack;

/**
 * 超速回调
 */

public interface OverSpeedListener {
    public class OverSpeedInfo {
        public final static int STATE_NORMAL = 0;
        public final static int STATE_WARNING = 1;
        public final static int STATE_DANGER = 2;

        /**
         * speedLimit starts at NaviController.INVALID_VALUE (-1) until set; the count and ratio
         * start at 0, and the STATE_ codes run from 0 to 2.
         */
        public int speedLimit = NaviController.INVALID_VALUE;
        public int overSpeedCount = 0;
        public float overSpeedRatio = 0;

        public OverSpeedInfo() {
            // 热补丁引用，不会执行
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
    void onOverSpeed(OverSpeedInfo overSpeedInfo);
}
