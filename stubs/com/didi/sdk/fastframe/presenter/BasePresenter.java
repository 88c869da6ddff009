/*
 * Stand-in for the common SDK's MVP framework (com.didi.sdk.fastframe.presenter): a presenter holds its context
 * and view, and makes its models (each built with the context).
 */
package com.didi.sdk.fastframe.presenter;

import android.content.Context;

import com.didi.sdk.fastframe.view.IView;

public class BasePresenter implements IPresenter {

    /** Whether models answer from canned data; presenters set it off, and this stand-in has none. */
    public static boolean IS_MOCK;

    protected Context mContext;
    protected IView mView;

    public BasePresenter(Context context, IView view) {
        mContext = context;
        mView = view;
    }


    protected <T> T getModel(Context context, Class<T> modelClass) {
        try {
            return modelClass.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot make model " + modelClass.getName(), e);
        }
    }
}
