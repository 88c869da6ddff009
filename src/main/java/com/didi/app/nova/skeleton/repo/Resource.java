/*
 * Final-field result wrapper pairing a Status with optional data, error code and message; the
 * static factories fill unused fields with null and CODE_UNKNOWN. For example, error with only a
 * message yields status ERROR, null data, code -1 and that message, while success carries its data
 * with code -1 and no message.
 */
package com.didi.app.nova.skeleton.repo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.didi.hotpatch.Hack;

public class Resource<T> {
    /**
     * Used by every factory except when error is given an explicit code.
     */
    public static final int CODE_UNKNOWN = -1;

    @NonNull
    public final Status status;
    @Nullable
    public final T data;
    @Nullable
    public final String message;
    @Nullable
    public final int code;

    /**
     * Protected so subclasses can extend it; other callers build instances through the factories.
     */
    protected Resource(@NonNull Status status, @Nullable T data,
                       @Nullable int code, @Nullable String message) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.message = message;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public enum Status {
        SUCCESS, ERROR, LOADING, CHANGE;

        Status() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    public static <T> Resource<T> success(@NonNull T data) {
        return new Resource<>(Status.SUCCESS, data, CODE_UNKNOWN, null);
    }

    public static <T> Resource<T> error(String message) {
        return error(CODE_UNKNOWN, message);
    }

    public static <T> Resource<T> error(int code, String message) {
        return new Resource<>(Status.ERROR, null, code, message);
    }

    public static <T> Resource<T> loading() {
        return new Resource<>(Status.LOADING, null, CODE_UNKNOWN, null);
    }

    /**
     * 数据更新
     */
    public static <T> Resource<T> change(@Nullable T data) {
        // Unlike success, data may be null here.
        return new Resource<>(Status.CHANGE, data, CODE_UNKNOWN, null);
    }
}
