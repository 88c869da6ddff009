/*
 * Plain holder for one route action's type, index range, point index and length; toString shows
 * only pointIndex and actionLength.
 */
package com.didi.hawiinav.core;

/**
 * 导航动作信息
 *
 * 描述路线上的导航动作点信息
 */
public class ActionInfo {
    public int actionType;
    public int startIndex;
    public int endIndex;
    public int pointIndex;
    public int actionLength;

    @Override
    public String toString() {
        return "[pointIndex:" + pointIndex + ",actionLength:" + actionLength + "]";
    }
}
