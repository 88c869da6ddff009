/*
 * A plain View that hands prop storage and action dispatch to a RUIViewDelegate built in each of
 * its four constructors. This gives single leaf views the same props and actions API as the
 * layout-based RUI views. Subclasses register PropControlFunctions by prop id, and
 * enableClickAction converts clicks into ACTION_TYPE_CLICK actions.
 */
package rui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import rui.action.RUIActionInterceptor;
import rui.action.RUIActionListener;
import rui.action.annotation.ActionType;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;

public class RUIView extends View implements IRUIView {

    protected static final int RUI_VIEW_HIERARCHY = 1;

    @ActionType
    public static final int ACTION_TYPE_CLICK = 1000;
    private static final int CLICK_ACTION_ID = ACTION_TYPE_CLICK;

    /**
     * Assigned in every constructor; all prop and action methods forward to it.
     */
    private RUIViewDelegate delegate;

    public RUIView(Context context) {
        super(context);
        initDelegate(context, null);
    }

    public RUIView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUIView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDelegate(context, attrs);
    }

    /**
     * This four-argument View constructor exists only from API 21, and the annotation marks that
     * requirement.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RUIView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDelegate(context, attrs);
    }

    private void initDelegate(Context context, @Nullable AttributeSet attrs) {
        delegate = new RUIViewDelegate(this);
    }

    /**
     * Ties a prop data id to the function that reads and applies it;
     * unregisterPropsControlFunction removes the entry.
     */
    protected final void registerPropsControlFunction(int propsDataId, @NonNull PropControlFunction function) {
        delegate.registerControlFunction(propsDataId, function);
    }

    protected final void unregisterPropsControlFunction(int propsDataId) {
        delegate.unregisterControlFunction(propsDataId);
    }

    /**
     * Each click becomes onAction(ACTION_TYPE_CLICK) with no data. A later setOnClickListener
     * replaces this, since a View keeps a single listener.
     */
    public void enableClickAction() {
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RUIView.this.onAction(CLICK_ACTION_ID);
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
     * Final, so every action passes through the delegate, which was given the listener and
     * interceptor by the setters above.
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
