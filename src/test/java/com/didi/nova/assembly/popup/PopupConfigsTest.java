/*
 * Builds the button-popup configurations from PopupConfigs in a Robolectric activity and checks
 * the view each one inflates. Each configuration's onCreate gets an inflater and a fresh
 * FrameLayout parent, and buttonRow takes the last child of the created view, which these tests
 * treat as the row of buttons. The test then compares child counts and checks that neither popup
 * can be cancelled.
 */
package com.didi.nova.assembly.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.nova.assembly.popup.b.actionbar.ButtonPopupBuilder;
import com.didi.nova.assembly.popup.view.PopupRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupConfigsTest {

    /**
     * Takes the last child of the container; the cast fails if that child is not a PopupRow.
     */
    private static PopupRow buttonRow(ViewGroup container) {
        return (PopupRow) container.getChildAt(container.getChildCount() - 1);
    }

    @Test
    public void basicShowsOneButtonAltBothAndNeitherCancels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);

        ButtonPopupBuilder.Impl basic = PopupConfigs.createBasic();
        ViewGroup basicView = (ViewGroup) basic.onCreate(inflater, new FrameLayout(activity));
        // The basic popup's row holds a single child.
        assertEquals(1, buttonRow(basicView).getChildCount());
        assertFalse(basic.isCancelable());

        ButtonPopupBuilder.Impl alt = PopupConfigs.createAlt();
        ViewGroup altView = (ViewGroup) alt.onCreate(inflater, new FrameLayout(activity));
        // second button, spacer, first button
        assertEquals(3, buttonRow(altView).getChildCount());
        // Like the basic popup, the alt popup cannot be dismissed by cancelling.
        assertFalse(alt.isCancelable());
    }
}
