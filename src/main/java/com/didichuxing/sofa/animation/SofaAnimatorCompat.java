package com.didichuxing.sofa.animation;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Chains the animation of a view, and with {@link #with(View)} of more views played together:
 * {@code SofaAnimatorCompat.play(a).fadeOut().duration(300).with(b).fadeIn().duration(300).build().start()}.
 * Every call after play or with sets the animation of that view.
 */
public final class SofaAnimatorCompat {
    private final List<AnimationBuilder> builders = new ArrayList<>();
    private AnimationBuilder current;

    private SofaAnimatorCompat(final View view) {
        with(view);
    }

    public static SofaAnimatorCompat play(final View view) {
        return new SofaAnimatorCompat(view);
    }

    /** The next calls animate this view, played together with the ones before. */
    public SofaAnimatorCompat with(final View view) {
        current = new AnimationBuilder(view);
        builders.add(current);
        return this;
    }

    public SofaAnimatorCompat translateY(final float... values) {
        current.translationY(values);
        return this;
    }

    public SofaAnimatorCompat fadeIn() {
        current.alpha(0f, 1f);
        return this;
    }

    public SofaAnimatorCompat fadeOut() {
        current.alpha(1f, 0f);
        return this;
    }

    public SofaAnimatorCompat accelerate() {
        current.setInterpolator(new AccelerateInterpolator());
        return this;
    }

    public SofaAnimatorCompat decelerate() {
        current.setInterpolator(new DecelerateInterpolator());
        return this;
    }

    public SofaAnimatorCompat duration(final int millis) {
        current.setDuration(millis);
        return this;
    }

    public SofaAnimatorCompat withListener(final AnimatorListener listener) {
        current.setListener(listener);
        return this;
    }

    public Animator build() {
        final AnimatorSet set = new AnimatorSet();
        final Animator animator = new Animator(set);
        final List<android.animation.Animator> parts = new ArrayList<>();
        for (final AnimationBuilder builder : builders) {
            final View target = builder.getTarget();
            if (target == null) {
                continue;
            }
            final PropertyValuesHolder[] holders = new PropertyValuesHolder[builder.getValues().size()];
            for (int i = 0; i < holders.length; i++) {
                final AnimationProperty property = builder.getValues().get(i);
                holders[i] = PropertyValuesHolder.ofFloat(property.getName(), property.getValues());
                if (builder.getEvaluator() != null) {
                    holders[i].setEvaluator(builder.getEvaluator());
                }
            }
            final ObjectAnimator part = ObjectAnimator.ofPropertyValuesHolder(target, holders);
            part.setDuration(builder.getDuration());
            part.setRepeatCount(builder.getRepeatCount());
            part.setRepeatMode(builder.getRepeatMode());
            part.setInterpolator(builder.getInterpolator());
            part.setStartDelay(builder.getStartDelay());
            final AnimatorListener listener = builder.getListener();
            if (listener != null) {
                part.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(final android.animation.Animator a) {
                        listener.onAnimationStart(animator, target);
                    }

                    @Override
                    public void onAnimationEnd(final android.animation.Animator a) {
                        listener.onAnimationEnd(animator, target);
                    }
                });
            }
            parts.add(part);
        }
        set.playTogether(parts);
        return animator;
    }
}
