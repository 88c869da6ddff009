/*
 * Declares ten preset animations (slide in or out at bottom or top, clockwise or counterclockwise
 * rotation, scale and fade in or out), each returning T for chaining.
 */
package com.didichuxing.sofa.animation;

/**
 * 常用动画工厂接口
 *
 * @param <T> 返回的是 this 自身
 */

interface AnimationFactory<T> {
    T translateInFromBottom();

    T translateOutToBottom();

    T translateInFromTop();

    T translateOutToTop();

    T rotateCW();

    T rotateCCW();

    T scaleIn();

    T scaleOut();

    T fadeIn();

    T fadeOut();
}
