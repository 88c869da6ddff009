/*
 * A CheckBox that sends its checked state and check-change events through a RUIViewDelegate. Setup
 * removes the default background and button drawable, reads an optional drawable from XML and
 * shows it as a square left compound drawable sized to the shorter side. It then registers the
 * checked prop and installs a listener that fires ACTION_TYPE_CHECK_CHANGE on each state change.
 * Because updating the checked prop calls setChecked, a prop update that changes the state fires
 * that action as well. setOnClickListener is overridden as a final method with an empty body.
 */
package rui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.R;

import java.util.List;

import rui.action.RUIActionInterceptor;
import rui.action.RUIActionListener;
import rui.action.annotation.ActionType;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;

/**
 * 基于CheckBox扩展，支持Props及Action消息等相关功能。
 *
 */
@SuppressLint("AppCompatCustomView")
public class RUICheckBox extends CheckBox implements IRUIView {
    /**
     * Action类型常量。
     */
    @ActionType
    public static final int ACTION_TYPE_CHECK_CHANGE = 1000;

    /**
     * 是否选中
     */
    @PropData(dataType = Boolean.class)
    public static final int PROP_DATA_CHECKED = 1000;

    private static final int CHECKED_PROP_KEY = 1000;

    /**
     * 视图层级类型声明。
     */
    protected static final int RUI_VIEW_HIERARCHY = 1;

    /**
     * props的默认值
     */
    public interface PropDefault {
        // region props默认值
        Boolean CHECKED = false;
        // endregion

        boolean HACK_REFERENCED = referenceHack();

        static boolean referenceHack() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
            return true;
        }
    }

    /**
     * Shown as the left compound drawable; null until an XML attribute or setCheckBoxDrawable
     * supplies one.
     */
    private Drawable checkBoxDrawable;

    /**
     * 基于Delegate实现Action和Props功能。
     */
    private RUIViewDelegate delegate;


    /**
     * Each constructor runs init after the superclass constructor.
     */
    public RUICheckBox(Context context) {
        super(context);
        init(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }


    public RUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public RUICheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * The delegate comes first because registerCheckedProp registers through it and the listener
     * fires actions through it.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        delegate = new RUIViewDelegate(this);
        // 禁用背景
        disableBackground(context);
        readAttributes(context, attrs);
        // region 注册props的视图操作函数
        registerCheckedProp();
        // endregion
        // 选中状态变化时触发Action
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs for every state change, whether from a tap, setChecked or a prop update,
                // and passes no data.
                onAction(ACTION_TYPE_CHECK_CHANGE);
            }
        });
    }


    /**
     * The context argument is not used. Both the background and the button drawable are cleared,
     * so only the compound drawable shows the state.
     */
    private void disableBackground(Context context) {
        setBackgroundDrawable(null);
        setButtonDrawable(null);
    }


    /**
     * With no attributes the drawable stays null, and setCheckBoxDrawable(null) then changes
     * nothing.
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        Drawable checkBoxDrawable = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUICheckBox);
            checkBoxDrawable = a.getDrawable(R.styleable.RUICheckBox_rui_checkBox_drawable);
            a.recycle();
        }
        // At construction the view has no size yet, so the bounds are fixed again in
        // onSizeChanged.
        setCheckBoxDrawable(checkBoxDrawable);
    }

    private void registerCheckedProp() {
        registerPropsControlFunction(PROP_DATA_CHECKED, new PropControlFunction() {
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
                return isChecked();
            }

            @Override
            public void update(@Nullable Object data) {
                // The data is cast to Boolean; null passes the cast and is handled below.
                setChecked((Boolean) data);
            }

            public void setChecked(@Nullable Boolean data) {
                // A null value counts as PropDefault.CHECKED, which is false.
                Boolean checked = data == null ? PropDefault.CHECKED : data;
                // region update view
                RUICheckBox.this.setChecked(checked);
                // endregion
            }

            public Boolean isChecked() {
                // Reads the live checked state of the view, not a stored prop value.
                return RUICheckBox.this.isChecked();
            }
        });
    }

    /**
     * 注册Prop的视图操作函数。
     *
     * @param dataType
     * @param controlFunction
     */
    protected final void registerPropsControlFunction(int dataType, @NonNull PropControlFunction controlFunction) {
        // Passes the control function to the delegate, which uses it for this key when props are
        // updated or read.
        delegate.registerControlFunction(dataType, controlFunction);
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
     * Compares by reference, so setting the same drawable object again does nothing.
     */
    public void setCheckBoxDrawable(Drawable checkBoxDrawable) {
        if (this.checkBoxDrawable != checkBoxDrawable) {
            this.checkBoxDrawable = checkBoxDrawable;
            applyDrawableBounds(getWidth(), getHeight());
        }
    }


    private void applyDrawableBounds(int width, int height) {
        if (checkBoxDrawable != null) {
            // Makes the drawable a square of the shorter side. For example, a 120x48 view gives
            // 48x48 bounds.
            int size = width > height ? height : width;
            checkBoxDrawable.setBounds(0, 0, size, size);
            setCompoundDrawables(checkBoxDrawable, null, null, null);
        }
    }


    /**
     * 禁用View自带的OnClickListener。
     *
     * @param l
     */
    @Deprecated
    @Override
    public final void setOnClickListener(@Nullable View.OnClickListener l) {
    }


    /**
     * Recomputes the drawable bounds for the new size, which fixes the 0x0 size used during
     * construction.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyDrawableBounds(w, h);
    }


    /**
     * 设置Action监听器。
     *
     * @param actionListener
     */
    @Override
    public final void setActionListener(RUIActionListener actionListener) {
        // The delegate stores the listener and notifies it on each onAction.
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
        // Check-change actions and any others go through the delegate with their optional data.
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
    public RUIProps getProps() {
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
