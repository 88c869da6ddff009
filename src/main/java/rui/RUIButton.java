/*
 * A Button that sends its clicks and its text prop through a RUIViewDelegate. Setup creates the
 * delegate, saves the current filters, turns off all-caps, applies an optional maximum text length
 * from XML and registers the text prop. It then replaces the click listener so that each click
 * becomes onAction(ACTION_TYPE_CLICK). Prop updates reach setText through the registered control
 * function, and reading the prop returns getText. A length limit is enforced by adding a
 * TextLengthFilter after the caller's filters, and `filters` keeps the caller's array without it.
 */
package rui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.R;

import java.util.Arrays;
import java.util.List;

import rui.action.RUIActionInterceptor;
import rui.action.RUIActionListener;
import rui.action.annotation.ActionType;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;
import rui.support.TextLengthFilter;

/**
 * 基于Button扩展，支持Props及Action消息等相关功能。
 *
 */
@SuppressLint("AppCompatCustomView")
public class RUIButton extends Button implements IRUIView {

    /**
     * Action类型常量。
     */
    @ActionType
    public static final int ACTION_TYPE_CLICK = 1000;

    /**
     * Prop key whose data is a CharSequence. RUICenterAlert writes its button labels into the
     * child buttons' props under this key.
     */
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_TEXT = 1000;

    /**
     * Action fired by the internal click listener that init installs.
     */
    private static final int DEFAULT_ACTION_TYPE = ACTION_TYPE_CLICK;
    /**
     * 视图层级类型声明。
     */
    protected static final int RUI_VIEW_HIERARCHY = 1;

    /**
     * -1 means no limit. setMaxTextLength only acts when the value changes, so with no XML
     * attribute, the -1 passed during setup rebuilds nothing.
     */
    private int maxTextLength = -1;

    /**
     * Filters as the caller supplied them, without the length filter. They are kept so that
     * setFilters can add or drop the length filter again.
     */
    private InputFilter[] filters;

    /**
     * 基于Delegate实现Action和Props功能。
     */
    private RUIViewDelegate delegate;

    /**
     * Appended as the last filter, or null when there is no limit.
     */
    private TextLengthFilter lengthFilter;

    /**
     * Each constructor runs init after the superclass constructor has finished, so the superclass
     * state (such as XML filters) already exists.
     */
    public RUIButton(Context context) {
        super(context);
        init(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }


    public RUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public RUIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * The delegate is created first because registerTextProp registers through it. The filters are
     * saved before readAttributes because setMaxTextLength calls setFilters(filters) and copies
     * that array.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        delegate = new RUIViewDelegate(this);
        // Keeps any filters set up by the superclass constructor, so they survive when the length
        // filter is added.
        filters = getFilters();
        // 禁用全大写
        disableAllCaps(context);
        readAttributes(context, attrs);
        registerTextProp();

        // 使用onClickListener代理view的OnClickListener
        super.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(View view) {
                // A click fires the default action with no extra data, and the delegate passes it
                // on to the listener and interceptor.
                onAction(DEFAULT_ACTION_TYPE);
            }
        });
    }


    /**
     * The context argument is not used here; this only calls setAllCaps(false).
     */
    private void disableAllCaps(Context context) {
        setAllCaps(false);
    }


    /**
     * Starts from the current value (-1 at construction), so a missing attribute leaves the length
     * unlimited.
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        int maxTextLength = this.maxTextLength;
        if (attrs != null) {
            // The TypedArray is recycled as soon as the single integer has been read.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUIButton);
            maxTextLength = a.getInt(R.styleable.RUIButton_rui_button_maxTextLength, maxTextLength);
            a.recycle();
        }
        setMaxTextLength(maxTextLength);
    }


    private void registerTextProp() {
        registerPropsControlFunction(PROP_DATA_TEXT, new PropControlFunction() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public Object get() {
                // Returns the live text of the view, not a copy stored in props.
                return getText();
            }

            @Override
            public void update(@Nullable Object data) {
                // The data is cast to CharSequence, so any other type throws ClassCastException
                // here.
                setText((CharSequence) data);
            }
        });
    }


    /**
     * 注册Prop的视图操作函数。
     *
     * @param dataType
     * @param setter
     */
    protected final void registerPropsControlFunction(int dataType, @NonNull PropControlFunction setter) {
        // Passes the control function to the delegate, which calls it for this key when props are
        // updated or read.
        delegate.registerControlFunction(dataType, setter);
    }


    /**
     * 取消注册的Prop。
     *
     * @param dataType
     */
    protected final void unregisterPropsControlFunction(int dataType) {
        // Removes the control function for this key from the delegate.
        delegate.unregisterControlFunction(dataType);
    }


    /**
     * 设置Filter。
     *
     * @param filters
     */
    @Override
    public void setFilters(InputFilter[] filters) {
        // Stores the caller's array and adds the length filter at the end, so it runs after them.
        // For example, two caller filters become a three-element array with the length filter at
        // index 2.
        this.filters = filters;
        if (lengthFilter != null) {
            InputFilter[] allFilters = Arrays.copyOf(filters, filters.length + 1);
            allFilters[filters.length] = lengthFilter;
            super.setFilters(allFilters);
        } else {
            super.setFilters(filters);
        }
    }


    /**
     * 设置text最大长度。
     *
     * @param maxTextLength text最大长度，-1则不设置限制。
     */
    public void setMaxTextLength(int maxTextLength) {
        // A repeated value does nothing. For example, calling it with 10 twice builds the filter
        // only once.
        if (this.maxTextLength != maxTextLength) {
            this.maxTextLength = maxTextLength;
            if (maxTextLength == -1) {
                this.lengthFilter = null;
            } else {
                this.lengthFilter = new TextLengthFilter(this.maxTextLength);
            }
            // Reapplies the saved filters so the new or removed length filter takes effect. The
            // text is then set again so that the existing text goes through the new filter chain.
            setFilters(filters);
            // 执行一次更新数据
            setText(getText());
        }
    }


    /**
     * 设置OnClickListener，会替换默认触发Action的监听。
     *
     * @param l
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Replaces the internal listener, so clicks stop firing ACTION_TYPE_CLICK and no longer
        // reach listeners set through setActionListener.
        super.setOnClickListener(l);
    }


    /**
     * 设置Action监听器。
     *
     * @param actionListener
     */
    @Override
    public final void setActionListener(RUIActionListener actionListener) {
        // The delegate stores the listener and notifies it when onAction runs.
        delegate.setActionListener(actionListener);
    }


    /**
     * 设置Action拦截器。
     *
     * @param interceptor
     */
    @Override
    public final void setActionInterceptor(RUIActionInterceptor interceptor) {
        // The delegate stores the interceptor and consults it when actions are fired.
        delegate.setActionInterceptor(interceptor);
    }


    /**
     * 处理Action，子类可实现具体逻辑。
     *
     * @param actionType
     */
    @Override
    @CallSuper
    public void handleAction(@ActionType int actionType) {
    }


    /**
     * 触发Action。
     *
     * @param actionType action类型
     * @param data       数据，可以为{@code null}。
     */
    @Override
    public final void onAction(@ActionType int actionType, Object... data) {
        // All actions, including the internal click, go through the delegate with their optional
        // data.
        delegate.onAction(actionType, data);
    }


    /**
     * 更新Props。
     *
     * @param props
     */
    @Override
    public final void updateProps(@NonNull RUIProps props) {
        // The delegate binds these props and applies each key through its registered control
        // function.
        delegate.updateProps(props);
    }


    @Override
    public final void updateProps(@NonNull RUIProps props, @Nullable List<Integer> keys) {
        // Same as updateProps, but the key list lets the delegate apply only the keys it names.
        delegate.updateProps(props, keys);
    }


    /**
     * 获取绑定的RUIProps。
     *
     * @return
     */
    @Override
    @Nullable
    @UiThread
    public final RUIProps getProps() {
        // Returns the props currently bound through the delegate; the result can be null.
        return delegate.getProps();
    }


    /**
     * 获取prop的数据。
     *
     * @param dataType
     * @param <T>
     * @return
     */
    @Override
    @Nullable
    public final <T> T getProp(int dataType) {
        // Reads the value for one key through the delegate and returns it as the caller's type T.
        return delegate.getProp(dataType);
    }


    /**
     * 解绑props。
     */
    @Override
    public final void unbindProps() {
        // Asks the delegate to release the bound props.
        delegate.unbindProps();
    }

}
