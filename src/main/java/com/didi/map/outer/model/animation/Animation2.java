/*
 * Base for the outer animation types. Each subclass keeps a core MapAnimation in the public
 * animation field and passes its settings on to it. setListener adapts a caller's start and end
 * Listener to the core InnerAnimationListener through ListenerWrapper, and attaches it to that
 * inner animation.
 */
package com.didi.map.outer.model.animation;

import android.view.animation.Interpolator;

import com.didi.hotpatch.Hack;
import com.didi.map.core.animation.MapAnimation;

/**
 * 动画类，所有动画类型均由此派生
 */
public abstract class Animation2 {

    /**
     * Holds the wrapper, not the caller's Listener.
     */
    protected MapAnimation.InnerAnimationListener listener;

    public Animation2() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * @param paramLong 动画可持续的时间节点
     */
    public abstract void setDuration(long paramLong);

    /**
     * @param i 动画的函数计算类
     */
    public abstract void setInterpolator(Interpolator i);

    /**
     * Every shown subclass sets animation in its constructor, so the wrapper is attached right
     * away. If animation were still null, the wrapper would only be stored. A null Listener is
     * accepted, because the wrapper checks it before each callback.
     */
    public void setListener(Listener listener) {
        // 设置动画监听回调接口
        this.listener = new ListenerWrapper(listener);
        if (animation != null) {
            animation.setAnimationListener(this.listener);
        }
    }

    /**
     * 动画监听回调接口，一个是动画结束的监听，另一个是动画开始的监听
     */
    public interface Listener {
        public void onAnimationStart();

        public void onAnimationEnd();
    }

    /**
     * AnimationSet2.addAnimation reads this field to put another animation's inner animation into
     * a set.
     */
    public MapAnimation animation = null;

    /**
     * Translates the two core callbacks into the public Listener's calls, and drops them silently
     * when no Listener was given.
     */
    private static class ListenerWrapper implements MapAnimation.InnerAnimationListener {

        private Listener listener;

        public ListenerWrapper(Listener listener) {
            this.listener = listener;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void onAnimationFinish() {
            // onAnimationFinish maps to onAnimationEnd.
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }

        @Override
        public void onAnimationStart() {
            if (listener != null) {
                listener.onAnimationStart();
            }
        }
    }
}
