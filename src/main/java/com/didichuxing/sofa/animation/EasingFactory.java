package com.didichuxing.sofa.animation;

/**
 * 缓动型动画类
 *
 * @param <T> 返回的是 this 自身
 */
interface EasingFactory<T> {
    /**
     * Both return T, the implementer itself, so easing calls chain.
     */
    T elasticEaseOut();

    T bounceEaseOut();
}
