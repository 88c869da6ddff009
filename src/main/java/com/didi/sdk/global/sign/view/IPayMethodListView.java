/*
 * Contract for a list screen: progress dialog, empty and content states, refresh from data.
 */
package com.didi.sdk.global.sign.view;

public interface IPayMethodListView<T> {
    void showProgressDialog(String content);

    void dismissProgressDialog();

    void showEmptyView();

    void showContentView();

    void updateContentView(T data);
}
