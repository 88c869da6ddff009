/*
 * Robolectric drives HostActivity, which installs a PageInstrument over a container frame, gives
 * it a TextPage root and attaches a dialog frame. Each TextPage records resume, pause and destroy
 * into the static EVENTS list, and its LabelComponent's presenter records its own destroy. The
 * tests push, pop, finish and back out of pages through the instrument and the pages' navigators.
 * They then check backstack size, the top page, EVENTS and isDestroyed. Later tests show dialogs
 * over the root, tear the activity down, and route permission answers and activity results to an
 * asking page.
 */
package com.didi.app.nova.skeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.app.nova.skeleton.dialog.Dialog;
import com.didi.app.nova.skeleton.dialog.DialogFrameLayout;
import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.app.nova.skeleton.tools.Cancelable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages pushed, popped and backed out of an activity's PageInstrument, and dialogs shown over them.
 */
@RunWith(RobolectricTestRunner.class)
public class PageInstrumentTest {

    /**
     * Exposes its instrument and dialog frame to the tests, which reach into both directly.
     */
    public static class HostActivity extends SkeletonActivity {
        PageInstrument instrument;
        DialogFrameLayout dialogFrame;


        @Override
        protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(this);
            FrameLayout container = new FrameLayout(this);
            dialogFrame = new DialogFrameLayout(this);
            root.addView(container);
            // The dialog frame is added after the page container, so it draws on top of the pages.
            root.addView(dialogFrame);
            setContentView(root);
            // The instrument is installed on the container before the root page is set, and the
            // dialog frame is attached last. savedInstanceState is passed through.
            instrument = PageInstrumentFactory.install(this, container, savedInstanceState);
            instrument.setRootPage(new TextPage("root"));
            instrument.attachDialogFrame(dialogFrame);
        }

        @Override
        public PageInstrument getPageInstrument() {
            return instrument;
        }
    }

    /**
     * Static, so it outlives each test's activity; setUp clears it before every test.
     */
    static final List<String> EVENTS = new ArrayList<>();

    public static class TextPage extends Page {
        final String name;
        LabelComponent label;

        public TextPage() {
            this("routed");
        }

        TextPage(String name) {
            this.name = name;
        }

        @NonNull
        @Override
        public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
            // The page itself is passed as the view's Context; a later test checks that its base
            // context is the host activity.
            TextView view = new TextView(this);
            view.setText(name);
            return view;
        }

        @Override
        public void setupComponents(@NonNull View view) {
            // The component gets its own detached FrameLayout, not the page's inflated view.
            label = new LabelComponent(new FrameLayout(this), name);
            addComponent(label);
        }

        @Override
        protected void onResume() {
            EVENTS.add(name + ":resume");
        }

        @Override
        protected void onPause() {
            EVENTS.add(name + ":pause");
        }

        @Override
        protected void onDestroy() {
            EVENTS.add(name + ":destroy");
        }
    }

    static class LabelComponent extends MvpComponent<LabelView, LabelPresenter> {
        final String name;

        LabelComponent(ViewGroup container, String name) {
            super(container);
            this.name = name;
        }

        @Override
        protected LabelView onCreateView() {
            return new LabelView();
        }

        @Override
        protected LabelPresenter onCreatePresenter() {
            return new LabelPresenter(name);
        }
    }

    static class LabelView extends IView<LabelPresenter> {
        TextView text;

        @NonNull
        @Override
        protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
            text = new TextView(getContext());
            return text;
        }
    }

    static class LabelPresenter extends IPresenter<LabelView> {
        final String name;

        LabelPresenter(String name) {
            this.name = name;
        }

        @Override
        protected void onCreate() {
            // Reads the TextView that LabelView.inflateView created, so the component must inflate
            // its view before the presenter's onCreate. The test expects "root label".
            getLogicView().text.setText(name + " label");
        }

        @Override
        protected void onDestroy() {
            EVENTS.add(name + ":presenter-destroy");
        }
    }

    static class MessageDialog extends Dialog {
        boolean shown;
        boolean dismissed;

        MessageDialog(boolean cancelable) {
            // Whether back dismisses this dialog; the dialog test checks both settings.
            setCancelable(cancelable);
        }

        @NonNull
        @Override
        public View onCreate(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
            TextView view = new TextView(container.getContext());
            view.setText("message");
            return view;
        }

        @Override
        public void onShow() {
            shown = true;
        }

        @Override
        public void onDismiss() {
            dismissed = true;
        }
    }

    private ActivityController<HostActivity> controller;
    private HostActivity activity;

    @Before
    public void setUp() {
        // Clears events left from the previous test, since EVENTS is static.
        EVENTS.clear();
        controller = Robolectric.buildActivity(HostActivity.class);
        activity = controller.get();
        // The theme is set before setup, because setup runs onCreate, which builds the pages and
        // their views.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // setup drives the activity through create, start and resume, so the root page is already
        // active when a test begins.
        controller.setup();
    }

    @Test
    public void pushPopAndBackFollowTheStack() {
        PageInstrument instrument = activity.instrument;
        TextPage root = (TextPage) instrument.getRootPage();
        assertTrue(root.isActive());
        assertEquals("root label", root.label.getLogicView().text.getText().toString());

        TextPage detail = new TextPage("detail");
        root.push(detail);
        assertEquals(2, instrument.getBackstackSize());
        assertSame(detail, instrument.getTopPage());
        // contains is used rather than an exact sequence, so only presence is asserted, not the
        // order of pause and resume.
        assertTrue(EVENTS.contains("root:pause"));
        assertTrue(EVENTS.contains("detail:resume"));
        assertSame(activity, detail.getBaseContext());

        final boolean[] cancelled = {false};
        // Binds a Cancelable to the detail page's scope; popping the page must call cancel on it.
        detail.getScopeContext().getLiveHandler().bind(new Cancelable() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        });

        activity.onBackPressed();
        assertEquals(1, instrument.getBackstackSize());
        assertTrue(detail.isDestroyed());
        assertTrue(cancelled[0]);
        assertTrue(EVENTS.contains("detail:presenter-destroy"));
        // Root resumes once at start-up and once more when detail is popped off above it.
        assertEquals(2, java.util.Collections.frequency(EVENTS, "root:resume"));

        // At the root, back is not handled by the pages: the activity finishes.
        assertFalse(instrument.handleBack());
    }

    @Test
    public void finishPopsTheScopePageAndPopToRootKeepsTheRoot() {
        PageInstrument instrument = activity.instrument;
        TextPage a = new TextPage("a");
        TextPage b = new TextPage("b");
        instrument.push(a);
        a.getNavigator().push(b);
        // Finishing through a's own scope removes a even though b sits above it, leaving root and
        // b (size 2) with b on top.
        a.getScopeContext().getNavigator().finish();
        assertEquals(2, instrument.getBackstackSize());
        assertSame(b, instrument.getTopPage());
        assertTrue(a.isDestroyed());

        // popToRoot from b removes everything above the root, leaving a backstack of 1 with the
        // root still alive.
        b.getNavigator().popToRoot();
        assertEquals(1, instrument.getBackstackSize());
        assertTrue(b.isDestroyed());
        assertFalse(instrument.getRootPage().isDestroyed());
    }

    @Test
    public void dialogShowsOverThePageAndBackDismissesOnlyCancelableOnes() {
        PageInstrument instrument = activity.instrument;
        Page root = instrument.getRootPage();
        MessageDialog fixed = new MessageDialog(false);
        root.getNavigator().showDialog(fixed, "fixed");
        assertTrue(fixed.shown);
        assertEquals(1, activity.dialogFrame.getChildCount());

        // Back with only a non-cancelable dialog showing leaves it shown and not dismissed.
        activity.onBackPressed();
        assertFalse(fixed.dismissed);
        assertTrue(instrument.isDialogShowing());

        MessageDialog cancelable = new MessageDialog(true);
        root.getNavigator().showDialog(cancelable, "cancelable");
        // With the cancelable dialog on top, back dismisses and destroys only it; the fixed
        // dialog's view stays, so one child remains.
        activity.onBackPressed();
        assertTrue(cancelable.dismissed);
        assertTrue(cancelable.isDestroyed());
        assertEquals(1, activity.dialogFrame.getChildCount());

        // Dismissing in code works even on a non-cancelable dialog. Afterwards no dialog is
        // showing, the frame is empty, and the page stack is untouched.
        fixed.dismiss();
        assertTrue(fixed.dismissed);
        assertFalse(instrument.isDialogShowing());
        assertEquals(0, activity.dialogFrame.getChildCount());
        assertEquals(1, instrument.getBackstackSize());
    }

    @Test
    public void destroyingTheActivityDestroysEveryPage() {
        TextPage detail = new TextPage("detail");
        activity.instrument.push(detail);
        Page root = activity.instrument.getRootPage();
        // The teardown runs through pause, stop and destroy; idling the main looper then runs any
        // posted work. After that both pages are destroyed and there is no top page.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(root.isDestroyed());
        assertTrue(detail.isDestroyed());
        assertNull(activity.instrument.getTopPage());
    }

    static class AskingPage extends TextPage {
        AskingPage() {
            super("asking");
        }

        @Override
        public void onPermissionGranted() {
            EVENTS.add("granted");
        }

        @Override
        public void onPermissionDenied(String[] permissions) {
            EVENTS.add("denied " + java.util.Arrays.toString(permissions));
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            EVENTS.add("result " + requestCode + " " + resultCode + " " + data.getStringExtra("picked"));
        }
    }

    @Test
    public void permissionAnswersAndActivityResultsReachThePageThatAsked() {
        AskingPage page = new AskingPage();
        activity.instrument.push(page);
        // Camera is granted up front, so the request is answered at once with onPermissionGranted,
        // which is the last event.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.requestPermissions(new String[]{Manifest.permission.CAMERA});
        assertEquals("granted", EVENTS.get(EVENTS.size() - 1));

        page.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS});
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Only the permission not yet granted, READ_CONTACTS, reaches the activity's request.
        assertEquals(java.util.Arrays.asList(Manifest.permission.READ_CONTACTS), java.util.Arrays.asList(asked.requestedPermissions));
        // The activity's result callback routes the denial back to the page, which receives just
        // the denied name.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied [" + Manifest.permission.READ_CONTACTS + "]", EVENTS.get(EVENTS.size() - 1));
        // an interrupted dialog answers empty arrays: neither granted nor denied
        int seen = EVENTS.size();
        activity.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        assertEquals(seen, EVENTS.size());

        Intent pick = new Intent(Intent.ACTION_PICK);
        // Activity.RESULT_OK is -1, so the page logs "result 7 -1 photo"; the request code 7 the
        // page chose comes back to it unchanged.
        page.startActivityForResult(pick, 7);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("picked", "photo"));
        assertEquals("result 7 -1 photo", EVENTS.get(EVENTS.size() - 1));
    }
}
