/*
 * Provides a ScrollView whose measured height can be capped, with props, actions and click
 * handling forwarded to a RUIViewDelegate. Each constructor creates the delegate and then reads an
 * optional maximum height from XML attributes. setMaxHeight stores the cap and requests a new
 * layout, and onMeasure trims the height that ScrollView measured down to that cap. Prop updates,
 * prop control functions, action listeners and interceptors all go through the single delegate
 * created in setupView.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.didi.nova.rui.R;

import java.util.List;

import rui.action.RUIActionInterceptor;
import rui.action.RUIActionListener;
import rui.action.annotation.ActionType;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;

/**
 * 支持最大高度限制的ScrollView
 */

public class RUIScrollView extends ScrollView implements IRUIView {

    protected static final int RUI_VIEW_HIERARCHY = 1;

    @ActionType
    public static final int ACTION_TYPE_CLICK = 1000;
    private static final int ACTION_CLICK = 1000;
    /**
     * Sentinel meaning no cap; onMeasure skips the clamp only for exactly this value.
     */
    private static final int NO_HEIGHT_LIMIT = -1;

    private RUIViewDelegate viewDelegate;

    /**
     * Cap in pixels used by onMeasure; starts unlimited and is replaced by the XML attribute when
     * one is present.
     */
    private int maxHeight = NO_HEIGHT_LIMIT;

    public RUIScrollView(Context context) {
        super(context);
        setupView(context, null);
    }

    public RUIScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context, attrs);
    }

    public RUIScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context, attrs);
    }

    private void setupView(Context context, @Nullable AttributeSet attrs) {
        this.viewDelegate = new RUIViewDelegate(this);
        applyMaxHeight(context, attrs);
    }

    private void applyMaxHeight(Context context, @Nullable AttributeSet attrs) {
        // The current field value serves as the attribute default, so a layout without the
        // attribute keeps the view unlimited at -1.
        int maxHeight = this.maxHeight;
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUIScrollView);
            maxHeight = a.getDimensionPixelSize(R.styleable.RUIScrollView_rui_scrollView_maxHeight, maxHeight);
            a.recycle();
        }
        setMaxHeight(maxHeight);
    }

    /**
     * 为某个属性注册属性更新的控制函数。
     *
     * @param propId                  需要注册的属性类型。
     * @param propsControlledFunction 针对该属性定义的控制函数。
     * @see #unregisterPropsControlFunction(int)
     */
    protected final void registerPropsUpdateFunction(int propId, @NonNull PropControlFunction propsControlledFunction) {
        viewDelegate.registerControlFunction(propId, propsControlledFunction);
    }

    /**
     * 为某个属性去除其属性更新的控制函数。
     *
     * @param propId 需要去除属性控制函数的属性类型。
     * @see #registerPropsUpdateFunction(int, PropControlFunction)
     */
    protected final void unregisterPropsControlFunction(int propId) {
        viewDelegate.unregisterControlFunction(propId);
    }

    public void setMaxHeight(int maxHeight) {
        // Only a changed value triggers requestLayout, so repeated calls with the same cap cause
        // no extra layout pass.
        if (this.maxHeight != maxHeight) {
            this.maxHeight = maxHeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The ScrollView is measured normally first and the cap only trims the result: content
        // measured at 800 px with maxHeight 500 gives a 500 px view, while 300 px content stays
        // 300 px. Children keep their measured size, so content taller than the cap stays
        // scrollable.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxHeight != NO_HEIGHT_LIMIT) {
            int height = Math.min(getMeasuredHeight(), maxHeight);
            setMeasuredDimension(getMeasuredWidth(), height);
        }

    }

    /**
     * 开启点击事件回调
     */
    public void enableClickAction() {
        // Turns every click into the ACTION_CLICK action passed to the delegate; a later
        // setOnClickListener call replaces this listener, since a view holds one click listener.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(ACTION_CLICK);
            }
        });
    }

    /**
     * 使用enableClickAction替换
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }


    @Override
    public final void setActionListener(RUIActionListener actionListener) {
        viewDelegate.setActionListener(actionListener);
    }

    @Override
    public final void setActionInterceptor(RUIActionInterceptor interceptor) {
        viewDelegate.setActionInterceptor(interceptor);
    }

    @Override
    @CallSuper
    public void handleAction(@ActionType int actionType) {

    }

    @Override
    public final void onAction(@ActionType int actionType, Object... params) {
        // Forwards the action type and extra params to the same delegate that received the
        // listener and interceptor.
        viewDelegate.onAction(actionType, params);
    }

    @Override
    public final void updateProps(@NonNull RUIProps props) {
        viewDelegate.updateProps(props);
    }

    @Override
    public final void updateProps(@NonNull RUIProps props, @Nullable List<Integer> propsScope) {
        viewDelegate.updateProps(props, propsScope);
    }

    @Nullable
    @Override
    @UiThread
    public final RUIProps getProps() {
        return viewDelegate.getProps();
    }

    @Nullable
    @Override
    public final <T> T getProp(int type) {
        return viewDelegate.getProp(type);
    }

    @Override
    public final void unbindProps() {
        viewDelegate.unbindProps();
    }
}
