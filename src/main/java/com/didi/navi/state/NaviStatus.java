/*
 * Contract for stepping through a track. start, stop, pause, resume, next and refresh move it;
 * getIndex and getCount report the position within the track; and getCarPosition exposes a
 * CarPosition snapshot.
 */
package com.didi.navi.state;

import com.didi.hotpatch.Hack;
import com.didi.map.core.point.DoublePoint;

public interface NaviStatus {

    /**
     * 车与轨迹当前点的状态
     */
    class CarPosition {
        // 自车位置
        public DoublePoint point;
        // 是否翻转
        public boolean flipped;
        // 自车偏向角
        public float bearing;
        // 车是否可见
        public boolean visible;

        /**
         * Plain holder with public fields; point is null until assigned, and the flags default to
         * false.
         */
        public CarPosition() {
            // 热补丁引用，不会执行
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    void reset();

    void clear();

    /**
     * 获取车的位置和状态
     */
    CarPosition getCarPosition();

    void start();

    void stop();

    void pause();

    void resume();

    void next();

    void refresh();

    // 获取当前轨迹的中的位置
    int getIndex();

    void setFlag(boolean flag);

    void setState(int state);

    int getCount();
}
