package com.didichuxing.sofa.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SofaAnimatorCompatTest {

    @Test
    public void crossFadeAndSlideRunTogetherAndTellTheListenerOfTheirView() {
        View normal = new View(RuntimeEnvironment.getApplication());
        View sticky = new View(RuntimeEnvironment.getApplication());
        sticky.setAlpha(0f);
        final List<String> events = new ArrayList<>();
        AnimatorListener listener = new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator, View view) {
                events.add("start " + view.getAlpha());
            }

            @Override
            public void onAnimationEnd(Animator animator, View view) {
                events.add("end " + view.getTranslationY());
            }
        };

        Animator animator = SofaAnimatorCompat.play(normal).fadeOut().duration(300)
                .with(sticky).fadeIn().translateY(-50, 0).decelerate().duration(300).withListener(listener)
                .build().start();
        assertTrue(animator.isStarted());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals(0f, normal.getAlpha(), 0.001f);
        assertEquals(1f, sticky.getAlpha(), 0.001f);
        assertEquals("[start 0.0, end 0.0]", events.toString());
        assertFalse(animator.isStarted());
    }
}
