package rui.prop;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import java.util.List;

public interface IRUIPropsView {
    /**
     * Key that RUIProps.getData always reads from its own map, never from the bound view.
     */
    int PROP_DATA_EXTRA = Integer.MAX_VALUE;

    @MainThread
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    RUIProps getProps();

    void unbindProps();

    void updateProps(@NonNull RUIProps props);

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    void updateProps(@NonNull RUIProps props, @Nullable List<Integer> changedKeys);

    /**
     * @param key the key to the needed prop
     * @param <V> the value of the needed prop, casting from Object
     * @return the needed prop
     */
    @Nullable
    <V> V getProp(int key);
}
