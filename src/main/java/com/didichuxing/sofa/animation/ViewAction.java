/*
 * Pairs a Runnable with the view it concerns, holding the view only weakly so the pair does not
 * keep it alive; getView returns null when no view was given or it has been collected.
 */
package com.didichuxing.sofa.animation;

import android.support.annotation.Nullable;
import android.view.View;

import com.didi.hotpatch.Hack;

import java.lang.ref.WeakReference;

/**
 * 持有视图弱引用及其待执行操作
 */
class ViewAction {
    private WeakReference<View> viewRef;
    private Runnable action;

    ViewAction(final View view, final Runnable action) {
        this.viewRef = (view == null) ? null : new WeakReference<>(view);
        this.action = action;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Nullable View getView() {
        return (viewRef == null) ? null : viewRef.get();
    }

    Runnable getAction() {
        return this.action;
    }
}
