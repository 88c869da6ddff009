/*
 * Factory methods for Resource values that also carry a Bundle of extras. Each status has one full
 * factory that calls the constructor, plus shorter overloads that fill missing parts with null or
 * CODE_UNKNOWN. Only the error factories set a code and message. fromData and create both give
 * SUCCESS, and change, refreshed and update all give CHANGE.
 */
package com.didi.soda.customer.repo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.didi.app.nova.skeleton.repo.Resource;

/**
 * A Resource that also carries extras (never null) describing how the value came about.
 */
public class Resource2<T> extends Resource<T> {

    @NonNull
    public final Bundle extras;

    protected Resource2(@NonNull Status status, @Nullable T data, int code, @Nullable String message,
                        @Nullable Bundle extras) {
        super(status, data, code, message);
        // A null extras becomes an empty Bundle, so readers never need a null check on extras.
        this.extras = extras != null ? extras : new Bundle();
    }

    public static <T> Resource2<T> success(@Nullable T data) {
        return success(data, null);
    }

    public static <T> Resource2<T> success(@Nullable T data, @Nullable Bundle extras) {
        // A success always has CODE_UNKNOWN and a null message.
        return new Resource2<>(Status.SUCCESS, data, CODE_UNKNOWN, null, extras);
    }

    /**
     * A success built from data put together locally.
     */
    public static <T> Resource2<T> fromData(@Nullable T data) {
        return success(data);
    }

    public static <T> Resource2<T> create(@Nullable T data, @Nullable Bundle extras) {
        return success(data, extras);
    }

    public static <T> Resource2<T> error(String message) {
        // error(message) ends at the four-argument form, with code CODE_UNKNOWN, null data and
        // empty extras.
        return error(CODE_UNKNOWN, message);
    }

    public static <T> Resource2<T> error(int code, String message) {
        return error(code, message, null, null);
    }

    public static <T> Resource2<T> error(int code, String message, @Nullable T data) {
        return error(code, message, data, null);
    }

    public static <T> Resource2<T> error(int code, String message, @Nullable T data, @Nullable Bundle extras) {
        return new Resource2<>(Status.ERROR, data, code, message, extras);
    }

    public static <T> Resource2<T> loading() {
        // A plain loading state has null data and empty extras.
        return loading(null, null);
    }

    public static <T> Resource2<T> loading(@Nullable T data) {
        return loading(data, null);
    }

    public static <T> Resource2<T> loading(@Nullable T data, @Nullable Bundle extras) {
        return new Resource2<>(Status.LOADING, data, CODE_UNKNOWN, null, extras);
    }

    /**
     * The data changed in place (some modules, one field); subscribers update what they show.
     */
    public static <T> Resource2<T> change(@Nullable T data) {
        return update(data, null);
    }

    /**
     * refreshed gives the same result as change and update(data): status CHANGE with empty extras.
     */
    public static <T> Resource2<T> refreshed(@Nullable T data) {
        return update(data, null);
    }

    public static <T> Resource2<T> update(@Nullable T data) {
        return update(data, null);
    }

    public static <T> Resource2<T> update(@Nullable T data, @Nullable Bundle extras) {
        // CHANGE is a status of its own, apart from SUCCESS, so subscribers can tell the two
        // apart.
        return new Resource2<>(Status.CHANGE, data, CODE_UNKNOWN, null, extras);
    }
}
