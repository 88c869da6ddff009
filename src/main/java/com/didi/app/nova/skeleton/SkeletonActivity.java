/*
 * Forwards the activity's lifecycle, results, permission answers and back presses to the
 * PageInstrument a subclass returns, and keeps its own LiveHandler in step. Each forward first
 * checks that getPageInstrument is non-null, so an activity with no instrument behaves as a plain
 * one. The activity's scope is built lazily from the intent's extras and a navigator that acts on
 * the instrument.
 */
package com.didi.app.nova.skeleton;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.didi.app.nova.skeleton.dialog.Dialog;

/**
 * An activity whose screens are pages: subclasses build their PageInstrument in onAfterCreate;
 * the activity hands it its lifecycle, results and back presses.
 */
public abstract class SkeletonActivity extends AppCompatActivity implements ILive {

    private final LiveHandler liveHandler = new LiveHandler(this);
    private ScopeContext scopeContext;

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATED is dispatched before onAfterCreate, so the subclass sets up its pages while the
        // activity's scope is already created. Because onCreate is final, a subclass cannot change
        // this order.
        liveHandler.dispatch(LiveHandler.CREATED);
        onAfterCreate(savedInstanceState);
    }

    protected abstract void onAfterCreate(@Nullable Bundle savedInstanceState);

    @Nullable
    public abstract PageInstrument getPageInstrument();

    /**
     * The activity's own scope; its navigator works on the top page.
     */
    public ScopeContext getScopeContext() {
        if (scopeContext == null) {
            // Built once, on the first call. With no intent the null bundle becomes an empty one
            // inside ScopeContextImpl, and the alias is the activity's simple class name.
            scopeContext = new ScopeContextImpl(liveHandler, new ActivityNavigator(), getIntent() == null ? null : getIntent().getExtras(), getClass().getSimpleName());
        }
        return scopeContext;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Going up, the activity's LiveHandler moves before the pages. Going down (pause, stop,
        // destroy), the pages move first, so the page states change within the span of the
        // activity's own states.
        liveHandler.dispatch(LiveHandler.STARTED);
        if (getPageInstrument() != null) {
            getPageInstrument().onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        liveHandler.dispatch(LiveHandler.RESUMED);
        if (getPageInstrument() != null) {
            getPageInstrument().onResume();
        }
    }

    @Override
    protected void onPause() {
        if (getPageInstrument() != null) {
            getPageInstrument().onPause();
        }
        liveHandler.dispatch(LiveHandler.PAUSED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (getPageInstrument() != null) {
            getPageInstrument().onStop();
        }
        liveHandler.dispatch(LiveHandler.STOPPED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (getPageInstrument() != null) {
            getPageInstrument().onDestroy();
        }
        liveHandler.dispatch(LiveHandler.DESTROYED);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getPageInstrument() != null) {
            getPageInstrument().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getPageInstrument() != null) {
            getPageInstrument().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // The system's default back runs only when there is no instrument or handleBack declined
        // the press: no dialog was showing, the top page did not handle it, and the top was the
        // root.
        if (getPageInstrument() == null || !getPageInstrument().handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isActive() {
        return liveHandler.isActive();
    }

    @Override
    public boolean isDestroyed() {
        return liveHandler.isDestroyed();
    }

    private class ActivityNavigator implements INavigator {

        /**
         * Each call reads getPageInstrument when it runs, so the navigator follows whichever
         * instrument the subclass currently returns.
         */
        @Override
        public void push(Page page) {
            getPageInstrument().push(page);
        }

        @Override
        public void finish() {
            SkeletonActivity.this.finish();
        }

        @Override
        public void popToRoot() {
            getPageInstrument().popToRoot();
        }

        @Override
        public void showDialog(Dialog dialog, String tag) {
            getPageInstrument().showDialog(dialog, tag);
        }
    }
}
