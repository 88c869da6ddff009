/*
 * Starts the app at a place the local server puts in no open city. It then waits for the home's
 * web panel to show, with its last child a WebView whose last loaded URL ends in
 * "/h5/cityNotOpen".
 */
package com.didi.soda.home.component.h5recommend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.activity.MainActivity;
import com.didi.soda.home.page.AppOnLocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home's web panel: the server's page for a place in no open city. */
@RunWith(RobolectricTestRunner.class)
public class WebRecComponentTest {

    @After
    public void stop() {
        AppOnLocalServer.stop();
    }

    @Test
    public void aPlaceInNoOpenCityShowsTheServersPage() throws Exception {
        // Latitude 10, longitude 10 lies away from the data's first city, where start() places the
        // device.
        MainActivity activity = AppOnLocalServer.startAt(10, 10);
        final ViewGroup panel = (ViewGroup) activity.findViewById(R.id.web_recommend_layout);
        // Robolectric's WebView shadow records the last URL passed to it, so the page is checked
        // by address without rendering it.
        assertTrue(AppOnLocalServer.waitFor(() -> panel.isShown() && panel.getChildAt(panel.getChildCount() - 1) instanceof WebView
                && shadowOf((WebView) panel.getChildAt(panel.getChildCount() - 1)).getLastLoadedUrl().endsWith("/h5/cityNotOpen")));
    }
}
