package com.didi.app.nova.skeleton;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;
import com.didi.app.nova.skeleton.dialog.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen on the PageInstrument's back stack. It is a Context (its host activity once pushed),
 * holds components and hands its ScopeContext to them.
 */
public abstract class Page extends ContextWrapper implements ILive {

    private Bundle args;
    private PageInstrument instrument;
    private View view;
    private final LiveHandler liveHandler = new LiveHandler(this);
    private ScopeContextImpl scopeContext;
    private final List<Component> components = new ArrayList<>();
    private boolean titleBarEnable = true;
    /**
     * Whether this page's push took the page beneath out of the container.
     */
    boolean viewRemovesBelow = true;

    public Page() {
        this(new Bundle());
    }

    public Page(Bundle args) {
        super(null);
        this.args = args != null ? args : new Bundle();
    }

    @NonNull
    public abstract View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container);

    /**
     * Called after the view is inflated, before onCreate; pages add their components here.
     */
    public void setupComponents(@NonNull View view) {
    }

    public void onCreate(@NonNull View view) {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Starts an activity from the host; its result comes back to onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * Asks for the permissions not granted yet; the answer comes to onPermissionGranted, or to
     * onPermissionDenied with the refused ones.
     */
    public void requestPermissions(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(getActivity(), missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    public void onPermissionGranted() {
    }

    public void onPermissionDenied(String[] permissions) {
    }

    static final int PERMISSION_REQUEST_CODE = 0x5e0e;

    void dispatchPermissionsResult(String[] permissions, int[] grantResults) {
        if (permissions == null || permissions.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            onPermissionGranted();
        } else {
            onPermissionDenied(denied.toArray(new String[0]));
        }
    }

    /**
     * Returns true when the back press was used up; by default the components are asked.
     */
    public boolean onHandleBack() {
        for (int i = components.size() - 1; i >= 0; i--) {
            if (components.get(i).onHandleBack()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handler of the transition when this page is pushed; null means a plain swap.
     */
    @Nullable
    public ControllerChangeHandler getPushHandler() {
        return null;
    }

    @Nullable
    public ControllerChangeHandler getPopHandler() {
        return null;
    }

    @NonNull
    public String alias() {
        return getClass().getSimpleName();
    }

    public Bundle getArgs() {
        return args;
    }

    public void setArgs(Bundle args) {
        this.args = args != null ? args : new Bundle();
        if (scopeContext != null) {
            scopeContext.getBundle().putAll(this.args);
        }
    }

    public View getView() {
        return view;
    }

    public <T extends View> T findViewById(int id) {
        return view == null ? null : (T) view.findViewById(id);
    }

    public Activity getActivity() {
        return instrument == null ? null : instrument.getActivity();
    }

    public ScopeContext getScopeContext() {
        if (scopeContext == null) {
            scopeContext = new ScopeContextImpl(liveHandler, new PageNavigator(), args, alias());
        }
        return scopeContext;
    }

    public INavigator getNavigator() {
        return getScopeContext().getNavigator();
    }

    public PageInstrument getInstrument() {
        return instrument;
    }

    public void addComponent(Component component) {
        if (component == null || components.contains(component)) {
            return;
        }
        components.add(component);
        if (view != null) {
            component.attach(this, getScopeContext());
            component.moveTo(liveHandler.getState() == LiveHandler.INITIALIZED ? LiveHandler.CREATED : liveHandler.getState());
        }
    }

    public void removeComponent(Component component) {
        if (components.remove(component)) {
            component.moveTo(LiveHandler.DESTROYED);
        }
    }

    public void addLifecycleCallback(IScopeLifecycle callback) {
        liveHandler.addObserver(callback);
    }

    public void removeLifecycleCallback(IScopeLifecycle callback) {
        liveHandler.removeObserver(callback);
    }

    public void push(Page page) {
        getNavigator().push(page);
    }

    public void finish() {
        getNavigator().finish();
    }

    public void setTitleBarEnable(boolean enable) {
        titleBarEnable = enable;
    }

    public boolean isTitleBarEnable() {
        return titleBarEnable;
    }

    @Override
    public boolean isActive() {
        return liveHandler.isActive();
    }

    @Override
    public boolean isDestroyed() {
        return liveHandler.isDestroyed();
    }

    boolean isAttached() {
        return instrument != null;
    }

    void attach(PageInstrument instrument) {
        this.instrument = instrument;
        if (getBaseContext() == null) {
            attachBaseContext(instrument.getActivity());
        }
    }

    /**
     * Inflates the view, lets the page add its components and creates it.
     */
    View performCreate(ViewGroup container) {
        view = onInflateView(LayoutInflater.from(this), container);
        setupComponents(view);
        onCreate(view);
        liveHandler.dispatch(LiveHandler.CREATED);
        for (Component component : new ArrayList<>(components)) {
            component.attach(this, getScopeContext());
            component.moveTo(LiveHandler.CREATED);
        }
        return view;
    }

    /**
     * Walks the page (and its components) to the state; DESTROYED passes through stop first.
     */
    void moveTo(int target) {
        if (isDestroyed() || liveHandler.getState() == LiveHandler.INITIALIZED) {
            return;
        }
        int level = target == LiveHandler.DESTROYED ? 1 : LifecycleSteps.level(target);
        int current = LifecycleSteps.level(liveHandler.getState());
        if (current < 2 && level >= 2) {
            onStart();
            dispatch(LiveHandler.STARTED);
            current = 2;
        }
        if (current < 3 && level >= 3) {
            onResume();
            dispatch(LiveHandler.RESUMED);
        }
        if (current > 2 && level <= 2) {
            dispatch(LiveHandler.PAUSED);
            onPause();
            current = 2;
        }
        if (current > 1 && level <= 1) {
            dispatch(LiveHandler.STOPPED);
            onStop();
        }
        if (target == LiveHandler.DESTROYED) {
            for (Component component : new ArrayList<>(components)) {
                component.moveTo(LiveHandler.DESTROYED);
            }
            liveHandler.dispatch(LiveHandler.DESTROYED);
            onDestroy();
            Skeleton.watch(this);
        }
    }

    int getState() {
        return liveHandler.getState();
    }

    private void dispatch(int state) {
        liveHandler.dispatch(state);
        for (Component component : new ArrayList<>(components)) {
            component.moveTo(state);
        }
    }

    void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
        for (Component component : new ArrayList<>(components)) {
            component.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The navigator of this page's scope: it pushes on the page's instrument and finishes this
     * very page.
     */
    private class PageNavigator implements INavigator {

        @Override
        public void push(Page page) {
            requireInstrument().push(page);
        }

        @Override
        public void finish() {
            requireInstrument().pop(Page.this);
        }

        @Override
        public void popToRoot() {
            requireInstrument().popToRoot();
        }

        @Override
        public void showDialog(Dialog dialog, String tag) {
            requireInstrument().showDialog(dialog, tag, getScopeContext());
        }

        private PageInstrument requireInstrument() {
            if (instrument == null) {
                throw new IllegalStateException(alias() + " is not on a PageInstrument");
            }
            return instrument;
        }
    }
}
