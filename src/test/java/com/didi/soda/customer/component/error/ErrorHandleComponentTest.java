/*
 * Hosts ErrorHandleComponent on the root page of a minimal SkeletonActivity, feeds it errors
 * through ErrorHandleUtil.dispatchError, and counts toasts with ShadowToast. The first test checks
 * three things: an error with a code is toasted with its message, a -1 code is not toasted, and
 * nothing is toasted once the activity is destroyed. The second registers a listener before the
 * page is built and checks that the listener, not the component, gets the error. The @After clears
 * the listener set through the static setter so it cannot reach the next test.
 */
package com.didi.soda.customer.component.error;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.PageInstrument;
import com.didi.app.nova.skeleton.PageInstrumentFactory;
import com.didi.app.nova.skeleton.SkeletonActivity;
import com.didi.soda.customer.R;
import com.didi.soda.customer.util.ErrorHandleUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The page's error handler: server errors with a code show their message as a toast; errors
 * without one stay silent outside debug; only one live handler takes errors.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorHandleComponentTest {

    /**
     * Installs a page instrument in a plain FrameLayout and makes HomePage the root, so building
     * the activity with setup() also creates the component.
     */
    public static class HostActivity extends SkeletonActivity {
        PageInstrument instrument;

        @Override
        protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
            FrameLayout container = new FrameLayout(this);
            setContentView(container);
            instrument = PageInstrumentFactory.install(this, container, savedInstanceState);
            instrument.setRootPage(new HomePage());
        }

        @Override
        public PageInstrument getPageInstrument() {
            // Null until onAfterCreate has run.
            return instrument;
        }
    }

    public static class HomePage extends Page {
        @NonNull
        @Override
        public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
            // An empty FrameLayout; the cast in setupComponents relies on this being a ViewGroup.
            return new FrameLayout(this);
        }

        @Override
        public void setupComponents(@NonNull View view) {
            addComponent(new ErrorHandleComponent((ViewGroup) view));
        }
    }

    @After
    public void clearHandler() {
        // Without this, the first test's handler would still be registered when the second test
        // dispatches.
        ErrorHandleUtil.setErrorHandleListener(null);
    }

    private static String latestToastText() {
        // The toast uses a custom view, so its text is read from that view's tv_msg child. This
        // throws if no toast was shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg)).getText().toString();
    }

    @Test
    public void serverErrorIsToastedWhileThePageLives() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();

        ErrorHandleUtil.dispatchError(new SFRpcException(41010, "The shop has closed"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("The shop has closed", latestToastText());

        // no code (network failure): nothing is shown outside debug
        ErrorHandleUtil.dispatchError(new SFRpcException(-1, "timeout"));
        // The count is still 1, so the -1 error added no toast.
        assertEquals(1, ShadowToast.shownToastCount());

        // After destroy the count stays at 1, which shows the dead page's component no longer
        // takes errors.
        controller.pause().stop().destroy();
        ErrorHandleUtil.dispatchError(new SFRpcException(41010, "after the page"));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void onlyTheFirstLiveHandlerTakesErrors() {
        final int[] first = {0};
        // Set before the activity exists, so this handler is already in place when the component
        // is created.
        ErrorHandleUtil.setErrorHandleListener(new ErrorHandleUtil.ErrorHandleListener() {
            @Override
            public void onError(SFRpcException error) {
                first[0]++;
            }
        });
        Robolectric.buildActivity(HostActivity.class).setup();

        ErrorHandleUtil.dispatchError(new SFRpcException(41010, "The shop has closed"));
        assertEquals(1, first[0]);
        // Zero toasts: the component's handler never ran, while the first listener counted the
        // error once.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
