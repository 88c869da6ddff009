/*
 * Collects the settings for one view animation: a list of named float properties, each with its
 * own value sequence, plus duration, repeat mode and count, interpolator, start delay and an
 * optional type evaluator. Each property method wraps its name and values in an AnimationProperty,
 * appends it and returns the builder, so calls chain. The target view is held only through a weak
 * reference, so getTarget can return null once the view is collected. The duration and start delay
 * setters replace out-of-range input with defaults; the other setters store their argument
 * unchanged.
 */
package com.didichuxing.sofa.animation;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.didi.hotpatch.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 动画构建类
 */
class AnimationBuilder extends AnimationBase {
    private final int defaultDuration = 1000;
    private final long initialDelay = 0;

    /**
     * Properties in the order they were added; duplicates are kept, so calling x twice adds two
     * entries both named "X".
     */
    private List<AnimationProperty> values;

    private int duration;
    private int repeatMode;
    private int repeatCount;
    private Interpolator interpolator;
    private long startDelay;
    private TypeEvaluator evaluator;

    /**
     * Stays null when the constructor gets a null view; otherwise the builder does not keep the
     * view alive.
     */
    private WeakReference<View> targetView;

    AnimationBuilder(final View target) {
        values = new ArrayList<>();
        duration = defaultDuration;
        repeatCount = 0;
        repeatMode = ValueAnimator.RESTART;
        interpolator = new LinearInterpolator();
        startDelay = initialDelay;
        evaluator = null;
        targetView = (target == null) ? null : new WeakReference<>(target);
        // Boolean.FALSE unboxes to false, so this block never runs and only references the Hack
        // class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    private void addProperty(final String name, final float... values) {
        final AnimationProperty property = AnimationProperty.create(name, values);
        this.values.add(property);
    }


    /**
     * Each value list becomes one property, e.g. x(0f, 100f) adds a single "X" entry holding both
     * values.
     */
    AnimationBuilder x(final float... values) {
        addProperty(PropertyNames.PROPERTY_X, values);
        return this;
    }

    AnimationBuilder y(final float... values) {
        addProperty(PropertyNames.PROPERTY_Y, values);
        return this;
    }


    AnimationBuilder translationX(final float... values) {
        addProperty(PropertyNames.TRANSLATION_X, values);
        return this;
    }

    AnimationBuilder translationY(final float... values) {
        addProperty(PropertyNames.TRANSLATION_Y, values);
        return this;
    }

    AnimationBuilder rotation(final float... values) {
        addProperty(PropertyNames.ROTATION, values);
        return this;
    }

    AnimationBuilder scaleX(final float... values) {
        addProperty(PropertyNames.SCALE_X, values);
        return this;
    }

    AnimationBuilder scaleY(final float... values) {
        addProperty(PropertyNames.SCALE_Y, values);
        return this;
    }

    AnimationBuilder alpha(final float... values) {
        addProperty(PropertyNames.ALPHA, values);
        return this;
    }

    AnimationBuilder property(final String property, final float... values) {
        addProperty(property, values);
        return this;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller alter this builder's
     * properties.
     */
    List<AnimationProperty> getValues() {
        return this.values;
    }

    @Nullable View getTarget() { return (null == targetView) ? null :  targetView.get(); }

    /**
     * 动画时长
     *
     * @return 动画时长
     */
    int getDuration() {
        return this.duration;
    }

    /**
     * Zero or negative input falls back to 1000, e.g. setDuration(0) stores 1000 while
     * setDuration(300) keeps 300.
     */
    void setDuration(final int duration) {
        if (duration <= 0) {
            this.duration = defaultDuration;
        } else {
            this.duration = duration;
        }
    }

    /**
     * 重复动画类型
     *
     * @return 重复动画类型
     */
    int getRepeatMode() {
        return this.repeatMode;
    }

    /**
     * 设置重复动画类型
     * RESTART / REVERSE
     *
     * @param mode 动画类型
     */
    void setRepeatMode(final int mode) {
        // Stored without checking; the constructor's default is ValueAnimator.RESTART.
        this.repeatMode = mode;
    }

    /**
     * 重复动画次数
     *
     * @return 动画次数
     */
    int getRepeatCount() {
        return this.repeatCount;
    }

    /**
     * 设置重复动画的次数
     *
     * @param count 动画次数
     */
    void setRepeatCount(final int count) {
        // No range check is made; the constructor starts it at 0.
        this.repeatCount = count;
    }

    /**
     * 插值器
     *
     * @return 插值器
     */
    Interpolator getInterpolator() {
        return this.interpolator;
    }

    /**
     * 设置插值器
     *
     * @param interpolator 插值器
     */
    void setInterpolator(final Interpolator interpolator) {
        // A null argument is stored as is, replacing the LinearInterpolator default.
        this.interpolator = interpolator;
    }

    /**
     * 动画启动前的等待时间
     *
     * @return 动画启动前的等待时间
     */
    long getStartDelay() {
        return this.startDelay;
    }

    /**
     * 设置动画启动前的等待时间
     *
     * @param delay 等待的时间
     */
    void setStartDelay(final long delay) {
        // Negative delays become 0 while zero and positive values are kept, e.g. -50 stores 0 and
        // 200 stores 200.
        if (delay < 0) {
            this.startDelay = initialDelay;
        } else {
            this.startDelay = delay;
        }
    }

    TypeEvaluator getEvaluator() {
        return this.evaluator;
    }

    /**
     * Null by default; whatever is set here is stored without checks.
     */
    void setEvaluator(final TypeEvaluator evaluator) {
        this.evaluator = evaluator;
    }
}
