/*
 * A FrameLayout that hands prop storage and action dispatch to a RUIViewDelegate created in every
 * constructor. Subclasses declare props by registering PropControlFunctions and report user events
 * through onAction. Disabling the view also disables its direct children unless
 * synchronizeChildEnableState is overridden to return false, and enableClickAction turns ordinary
 * clicks into ACTION_TYPE_CLICK actions.
 */
package rui;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import rui.action.RUIActionInterceptor;
import rui.action.RUIActionListener;
import rui.action.annotation.ActionType;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;

class RUIFrameView extends FrameLayout implements IRUIView {

    protected static final int RUI_VIEW_HIERARCHY = 1;

    @ActionType
    public static final int ACTION_TYPE_CLICK = 1000;
    private static final int CLICK_ACTION_ID = ACTION_TYPE_CLICK;

    /**
     * Set by initDelegate in every constructor. Every prop and action method below dereferences
     * it, so subclasses may use them only after super(...) has returned.
     */
    private RUIViewDelegate delegate;

    public RUIFrameView(Context context) {
        super(context);
        initDelegate(context, null);
    }

    public RUIFrameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUIFrameView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDelegate(context, attrs);
    }

    /**
     * Ignores context and attrs; the delegate is given only this view.
     */
    private void initDelegate(Context context, @Nullable AttributeSet attrs) {
        delegate = new RUIViewDelegate(this);
    }

    /**
     * Associates a prop data id with the function that reads and applies that prop. The navigator
     * subclasses call this while they are being constructed.
     */
    protected final void registerPropsControlFunction(int propsDataId, @NonNull PropControlFunction function) {
        delegate.registerControlFunction(propsDataId, function);
    }

    protected final void unregisterPropsControlFunction(int propsDataId) {
        delegate.unregisterControlFunction(propsDataId);
    }

    // Whether to synchronize the enable state of all children at {@link RUIFrameView#setEnabled(boolean)}. By default
    // the value will return true, it can be overridden to change whether the value will be synchronized.
    protected boolean synchronizeChildEnableState() {
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only direct children are touched. A grandchild changes only if its own parent also
        // propagates, as a nested RUIFrameView does.
        if (synchronizeChildEnableState()) {
            // enable/disable all the children at the same time
            int childCount = getChildCount();
            View child;
            for (int i = 0; i < childCount; i++) {
                child = getChildAt(i);
                child.setEnabled(enabled);
            }
        }
    }

    /**
     * Installs a listener through super that reports each click as onAction(ACTION_TYPE_CLICK)
     * with no data. A later setOnClickListener call replaces it, because a View holds a single
     * click listener.
     */
    public void enableClickAction() {
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RUIFrameView.this.onAction(CLICK_ACTION_ID);
            }
        });
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public final void setActionListener(RUIActionListener actionListener) {
        delegate.setActionListener(actionListener);
    }

    @Override
    public final void setActionInterceptor(RUIActionInterceptor actionInterceptor) {
        delegate.setActionInterceptor(actionInterceptor);
    }

    @Override
    @CallSuper
    public void handleAction(int actionType) {
    }

    /**
     * Final, so every action, including the click from enableClickAction, goes through the
     * delegate that received the listener and interceptor above.
     */
    @Override
    public final void onAction(int actionType, Object... datas) {
        delegate.onAction(actionType, datas);
    }

    @Override
    public final void updateProps(@NonNull RUIProps props) {
        // call same function of delegate
        delegate.updateProps(props);
    }

    @Override
    public final void updateProps(@NonNull RUIProps props, @Nullable List<Integer> propIds) {
        delegate.updateProps(props, propIds);
    }

    @UiThread
    @Nullable
    @Override
    public final RUIProps getProps() {
        return delegate.getProps();
    }

    @Nullable
    @Override
    public final <T> T getProp(int propsDataId) {
        return delegate.getProp(propsDataId);
    }

    @Override
    public final void unbindProps() {
        // call same function of delegate
        delegate.unbindProps();
    }
}
