/*
 * Stand-in for the common SDK's MVP framework (com.didi.sdk.fastframe.view): what every view offers its presenter.
 */
package com.didi.sdk.fastframe.view;

import android.os.Bundle;

import com.didi.sdk.login.view.CommonDialog;

public interface IView {

    void loadContentView(Bundle savedInstanceState);

    void showProgressDialog(String tips, boolean cancelable);

    void showProgressDialog(boolean cancelable);

    void dismissProgressDialog();

    void showToast(String content);

    void showToastComplete(String content);

    void showToastComplete(String content, boolean isLong);

    void showToastInfo(String content);

    void showToastInfo(String content, boolean isLong);

    void showToastError(String content);

    void showToastError(String content, boolean isLong);

    void showDialog(String title, String msgContent, String submitText, String cancelText, CommonDialog.ButtonType bt,
                    CommonDialog.CommonDialogListener listener);

    void showEmptyView();

    void showContentView();

    boolean inContentView();

    String getString(int resId);
}
