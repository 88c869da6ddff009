package com.didi.soda.customer.component.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.PageInstrument;
import com.didi.app.nova.skeleton.PageInstrumentFactory;
import com.didi.app.nova.skeleton.SkeletonActivity;
import com.didi.soda.customer.component.setting.account.AccountSecurityComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Account security screen: titled, one "Change password" row, the title bar's back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityComponentTest {

    public static class HostActivity extends SkeletonActivity {
        PageInstrument instrument;

        @Override
        protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
            FrameLayout container = new FrameLayout(this);
            setContentView(container);
            instrument = PageInstrumentFactory.install(this, container, savedInstanceState);
            instrument.setRootPage(new BlankPage());
        }

        @Override
        public PageInstrument getPageInstrument() {
            return instrument;
        }
    }

    public static class BlankPage extends Page {
        @NonNull
        @Override
        public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
            return new FrameLayout(this);
        }
    }

    /** Like the app's account security page: the component fills a container inside the page. */
    public static class SecurityPage extends Page {
        @NonNull
        @Override
        public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
            FrameLayout root = new FrameLayout(this);
            root.addView(new FrameLayout(this));
            return root;
        }

        @Override
        public void setupComponents(@NonNull View view) {
            addComponent(new AccountSecurityComponent((ViewGroup) ((ViewGroup) view).getChildAt(0)));
        }
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheChangePasswordRowAndBackCloses() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        SecurityPage page = new SecurityPage();
        activity.instrument.push(page);
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        List<String> texts = new ArrayList<>();
        collectTexts(page.getView(), texts);
        assertTrue(texts.toString(), texts.contains("Account security"));
        assertTrue(texts.toString(), texts.contains("Change password"));

        findText(page.getView(), "Back").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.instrument.getBackstackSize());
    }
}
