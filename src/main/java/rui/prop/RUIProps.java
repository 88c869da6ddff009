/*
 * Holds a view's props as integer keys mapped to values and pushes changes to at most one view,
 * which it references weakly. bind hands the whole object to the view. After that, putData records
 * only values that differ and forwards the changed keys through PropsUpdateTask. Depending on a
 * flag shared by all instances, the keys go either synchronously or batched into one post on the
 * UI handler. While bound, getData reads through the view rather than the local map.
 */
package rui.prop;

import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.didi.hotpatch.Hack;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import rui.util.UiHandlerUtil;
import rui.util.Util;

public class RUIProps{
    /**
     * Static, so switching modes affects every instance, including ones already bound.
     */
    private static boolean updateTogetherWhenBind = false;
    private PropsMap<Integer> data;
    private PropsUpdateTask updateTask;
    private WeakReference<IRUIPropsView> boundView;

    private RUIProps() {
        data = new PropsMap<>();
        updateTask = new PropsUpdateTask();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @AnyThread
    @NonNull
    public static RUIProps obtain() {
        return new RUIProps();
    }

    //disable value equality, identity only
    @Override
    public final boolean equals(Object obj) {
        return this == obj;
    }

    //region public config api
    public static void enableUpdateDataTogetherWhenBind() {
        RUIProps.updateTogetherWhenBind = true;
    }

    public static void disableUpdateDataTogetherWhenBind() {
        RUIProps.updateTogetherWhenBind = false;
    }
    //endregion

    //region put and get data

    @MainThread
    public void bind(@NonNull IRUIPropsView view) {
        // The view is asked to drop its previous props, and clearBinding cancels any pending
        // batched update, so no stale keys reach the view.
        view.unbindProps();
        //clear prev binding
        clearBinding();
        // boundView is still null here, so any getData call the view makes during this full update
        // reads this object's own map.
        view.updateProps(this);
        this.boundView = new WeakReference<>(view);
    }

    public boolean isBind(@NonNull IRUIPropsView view) {
        return boundView != null && boundView.get() == view;
    }

    @MainThread
    public void unbind(@NonNull IRUIPropsView view) {
        if (boundView != null) {
            IRUIPropsView boundIns = boundView.get();
            if (boundIns != null && boundIns.equals(view)) {
                clearBinding();
            }
        }
    }

    private void clearBinding() {
        if (boundView != null) {
            boundView.clear();
            boundView = null;
        }
        updateTask.clearPending();
    }

    @MainThread
    private boolean isDataChanged(@NonNull Integer key, @Nullable Object value) {
        // Since getData reads from the bound view, a value the view already reports counts as
        // unchanged and is neither stored nor forwarded.
        return !Util.isObjectEquals(getData(key), value);
    }

    @MainThread
    public RUIProps putData(@NonNull Integer key, @Nullable Object data) {
        if (isDataChanged(key, data)) {
            this.data.put(key, data);
            //if is data changed and has been bound, update the bound view
            if (boundView != null) {
                // Example with batching on: putData(1, a) then putData(2, b) posts one task, which
                // later delivers keys [1, 2] in a single updateProps call.
                if (updateTogetherWhenBind) {
                    updateTask.scheduleUpdate(key);
                } else {
                    updateTask.updateImmediately(key);
                }
            }
        }
        return this;
    }

    /**
     * CAUTION: use this function while updating props will get the read values from view
     *
     * @param key the key to the needed prop
     * @param <V> the value of the needed prop, casting from Object
     * @return the needed prop
     */
    @Nullable
    public <V> V getData(@NonNull Integer key) {
        // The extra entry is always read from the local map, even while bound.
        if (key == IRUIPropsView.PROP_DATA_EXTRA) {
            return getSourceData(IRUIPropsView.PROP_DATA_EXTRA);
        }
        if (boundView != null) {
            IRUIPropsView bindView = boundView.get();
            if (bindView != null) {
                return bindView.getProp(key);
            }
        }
        return getSourceData(key);
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public <V> V getSourceData(@NonNull Integer key) {
        Object obj = data.get(key);
        return obj == null ? null : Util.getGeneric("", obj, "T");
    }
    //endregion

    //region copy props
    public static void copyData(@NonNull RUIProps des, @NonNull RUIProps src) {
        // The destination's entries are replaced by the source's; no update is sent to a view
        // bound to the destination.
        des.data.clear();
        des.data.putAll(src.data);
    }
    //endregion

    private class PropsUpdateTask implements Runnable {
        private boolean scheduled = false;
        private List<Integer> changedKeys;

        private PropsUpdateTask() {
            changedKeys = new LinkedList<>();
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @MainThread
        private void clearPending() {
            if (scheduled) {
                UiHandlerUtil.removeCallbacks(this);
            }
            scheduled = false;
            changedKeys.clear();
        }

        @MainThread
        private void updateImmediately(Integer changedKey) {
            changedKeys.add(changedKey);
            run();
        }

        @MainThread
        private void scheduleUpdate(Integer changedKey) {
            // Only the first change in a batch posts the task; later keys join the same list, and
            // a key changed twice appears twice.
            if (!scheduled) {
                scheduled = true;
                UiHandlerUtil.post(this);
            }
            changedKeys.add(changedKey);
        }

        @Override
        public void run() {
            if (boundView != null) {
                IRUIPropsView bindingView = boundView.get();
                // Identity check: the view must still hold this very object; otherwise the weak
                // reference is dropped and later putData calls stop forwarding.
                if (bindingView != null && RUIProps.this.equals(bindingView.getProps())) {
                    bindingView.updateProps(RUIProps.this, changedKeys);
                } else {
                    //it is null or not equals to current props, useless anymore
                    boundView.clear();
                    boundView = null;
                }
            }
            // The reset runs on every path, so the next change starts a fresh batch even when no
            // view received this one.
            scheduled = false;
            changedKeys.clear();
        }
    }
}
