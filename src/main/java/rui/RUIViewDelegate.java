/*
 * Keeps an IRUIView's current RUIProps and a map from integer prop keys to control functions, and
 * routes the view's actions. updateProps pushes the new props' raw values into the registered
 * controls, either all of them or only the listed keys, then stores the props. getProp reads
 * values back from the controls. onAction passes each action to the interceptor, then, unless it
 * is consumed, to the view and the listener.
 */
package rui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.didi.hotpatch.Hack;

import java.util.List;

import rui.action.RUIActionInterceptor;
import rui.action.RUIActionListener;
import rui.prop.PropControlFunction;
import rui.prop.PropsMap;
import rui.prop.RUIProps;
import rui.util.Util;

class RUIViewDelegate implements IRUIView {

    private IRUIView view;
    private RUIProps props;
    private RUIActionListener actionListener;
    private RUIActionInterceptor actionInterceptor;

    /**
     * Only keys registered here are pushed by updateProps or read by getProp.
     */
    private PropsMap<Integer> propControls;

    RUIViewDelegate(@NonNull IRUIView view) {
        this.view = view;
        propControls = new PropsMap<>();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    final void registerControlFunction(int key, @NonNull PropControlFunction propControl) {
        propControls.put(key, propControl);
    }

    final void unregisterControlFunction(int key) {
        propControls.remove(key);
    }

    @Override
    public void updateProps(@NonNull RUIProps newProps) {
        updateProps(newProps, null);
    }

    /**
     * 更新UI属性
     */
    @Override
    public final void updateProps(@NonNull RUIProps newProps, @Nullable List<Integer> keyList) {
        // The old props are unbound only when a different object replaces them, so passing the
        // same props again keeps the binding.
        if (props != null && props != newProps && props.isBind(view)) {
            props.unbind(view);
        }
        // A null key list means a full refresh of every registered control.
        if (keyList == null) {
            int size = propControls.size();
            for (int i = 0; i < size; ++i) {
                int key = propControls.keyAt(i);
                Object rawProp = newProps.getSourceData(key);
                ((PropControlFunction) propControls.valueAt(i)).update(rawProp);
            }
        } else {
            int size = keyList.size();
            for (int i = 0; i < size; ++i) {
                // Listed keys with no control are skipped; for example, keys [3, 7] with only 3
                // registered update control 3 alone.
                int key = keyList.get(i);
                PropControlFunction propControl = (PropControlFunction) propControls.get(key);
                if (propControl != null) {
                    Object rawProp = newProps.getSourceData(key);
                    propControl.update(rawProp);
                }
            }
        }

        // The props are stored after the updates, so getProps still returns the previous props
        // while the controls run.
        this.props = newProps;
    }

    @Override
    public final void setActionListener(RUIActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public final void setActionInterceptor(RUIActionInterceptor actionInterceptor) {
        this.actionInterceptor = actionInterceptor;
    }

    /**
     * 当View事件回调
     *
     * @param actionCode 事件码
     */
    @Override
    public void handleAction(int actionCode) {
    }

    @Override
    public final void onAction(int actionCode, Object... args) {
        // An interceptor returning true consumes the action, so neither handleAction nor the
        // listener runs; otherwise the view handles it first and the listener is told after.
        if (actionInterceptor == null || !actionInterceptor.onAction(actionCode, view, args)) {
            view.handleAction(actionCode);
            if (actionListener != null) {
                actionListener.onAction(actionCode, view, args);
            }
        }
    }

    @Override
    @Nullable
    @UiThread
    public final RUIProps getProps() {
        return props;
    }

    @Nullable
    @Override
    public final <T> T getProp(int key) {
        // Integer.MAX_VALUE 表示取整个属性对象本身
        if (key == Integer.MAX_VALUE) {
            // The whole-object key reads the stored props directly and gives null before any
            // updateProps.
            return (T) (props != null ? props.getSourceData(Integer.MAX_VALUE) : null);
        }
        // Other keys read the control's current value rather than the props, and an unregistered
        // key gives null.
        PropControlFunction propControl = (PropControlFunction) propControls.get(key);
        return propControl != null ? Util.getGeneric("", propControl.get(), "T") : null;
    }

    @Override
    public final void unbindProps() {
        // The reference is kept, so getProps still returns it after unbinding.
        if (props != null) {
            props.unbind(view);
        }
    }
}
