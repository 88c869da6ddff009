/*
 * Pairs a getter with an update that may receive null.
 */
package rui.prop;

import android.support.annotation.Nullable;

public interface PropControlFunction<T> {
    T get();

    void update(@Nullable T data);
}
