/*
 * Stores integer-keyed values in insertion order using two parallel lists, where the key at index
 * i owns the value at index i. Lookups scan the keys linearly with Util.isObjectEquals, so each
 * operation costs time proportional to the entry count. Every mutating method must touch both
 * lists at the same index to keep the pairs aligned. Methods are annotated for main-thread use,
 * and no synchronization is done.
 */
package rui.prop;

import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import com.didi.hotpatch.Hack;

import java.util.ArrayList;
import java.util.List;

import rui.debug.RUIDebugControl;
import rui.util.Util;

public class PropsMap<T extends Integer> {
    private List<T> keys;
    private List<Object> values;

    public PropsMap() {
        keys = new ArrayList<>();
        values = new ArrayList<>();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @MainThread
    public void put(T key, Object value) {
        // An existing key keeps its position and only its value is replaced; a new key is appended
        // at the end.
        int index = indexOfKey(key);
        if (index >= 0) {
            values.set(index, value);
        } else {
            keys.add(key);
            values.add(value);
        }
    }

    @MainThread
    public Object get(T key) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return values.get(index);
        }
        return null;
    }

    @MainThread
    public boolean remove(T key) {
        int index = indexOfKey(key);
        if (index >= 0) {
            // Because index is a primitive int, this calls List.remove by position rather than by
            // object, even though T is an Integer.
            keys.remove(index);
            values.remove(index);
            return true;
        } else {
            return false;
        }
    }

    @MainThread
    public int size() {
        int size = keys.size();
        // A length mismatch throws only in debug builds; otherwise the key count is returned.
        if (size != values.size()) {
            if (RUIDebugControl.isDebug()) {
                throw new IllegalStateException("mKeyList must as long as mValueList");
            }
        }
        return size;
    }

    @MainThread
    @Nullable
    public T keyAt(int index) {
        // Only the upper bound is checked: an out-of-range index throws in debug and yields null
        // otherwise.
        if (index >= size()) {
            if (RUIDebugControl.isDebug()) {
                throw new IllegalStateException("index must be smaller than list size");
            }
            return null;
        }
        return keys.get(index);
    }

    @MainThread
    @Nullable
    public Object valueAt(int index) {
        if (index >= size()) {
            if (RUIDebugControl.isDebug()) {
                throw new IllegalStateException("index must be smaller than list size");
            }
            return null;
        }

        return values.get(index);
    }

    @MainThread
    public void putAll(PropsMap src) {
        keys.addAll(src.keys);
        values.addAll(src.values);
    }

    @MainThread
    public void clear() {
        keys.clear();
        values.clear();
    }

    //region private utils
    private int indexOfKey(T key) {
        int size = keys.size();
        for (int i = 0; i < size; i++) {
            T old = keys.get(i);
            if (Util.isObjectEquals(key, old)) {
                return i;
            }
        }
        return -1;
    }
    //endregion
}
