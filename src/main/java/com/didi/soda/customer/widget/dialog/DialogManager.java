/*
 * Static entry points for showing and dismissing loading dialogs and for pushing standard alert
 * pages. One unkeyed loading dialog is held in a static field and keyed ones in a lazily created
 * map. Repeated showLoading calls for the same slot do nothing until the matching dismissLoading
 * clears it. The alert helpers build non-cancelable pages with the assembly DialogBuilder and push
 * them through the navigator.
 */
package com.didi.soda.customer.widget.dialog;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.didi.app.nova.skeleton.INavigator;
import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.dialog.Dialog;
import com.didi.nova.assembly.dialog.builder.DialogBuilder;
import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;
import com.didi.soda.customer.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 弹窗管理
 */
public class DialogManager {

    /**
     * Non-null from the unkeyed showLoading until dismissLoading clears it.
     */
    private static Dialog loadingDialog;
    /**
     * Created on the first keyed showLoading; holds one entry per key until that key is dismissed.
     */
    private static Map<String, CommonLoadingDialog> loadingDialogs;

    @UiThread
    public static void showLoading(@NonNull INavigator mNavigator) {
        // An empty message leaves the loading layout's own text in place.
        showLoading(mNavigator, "");
    }

    @UiThread
    public static void showLoading(@NonNull INavigator mNavigator, @Nullable String message) {
        // A second call while one is held is ignored, message included: showLoading(nav, "A") then
        // showLoading(nav, "B") still shows A.
        if (loadingDialog == null) {
            loadingDialog = CommonLoadingDialog.newInstance(message, false);
            mNavigator.showDialog(loadingDialog, CommonLoadingDialog.TAG);
        }

    }


    @UiThread
    public static void showLoading(@NonNull INavigator mNavigator, @Nullable String message, @NonNull String key) {
        if (loadingDialogs == null) {
            loadingDialogs = new HashMap<>();
        }

        CommonLoadingDialog loadingDialog = loadingDialogs.get(key);
        if (loadingDialog == null) {
            loadingDialog = CommonLoadingDialog.newInstance(message, false);
            mNavigator.showDialog(loadingDialog, key);
            loadingDialogs.put(key, loadingDialog);
        }
    }

    @UiThread
    public static void dismissLoading() {
        // The isDestroyed check skips dialogs the framework has already torn down; the reference
        // is cleared either way so the next showLoading creates a new one.
        if (loadingDialog != null && !loadingDialog.isDestroyed()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @UiThread
    public static void dismissLoading(@NonNull String key) {
        if (loadingDialogs == null || loadingDialogs.size() == 0) {
            return;
        }
        CommonLoadingDialog loadingDialog = loadingDialogs.get(key);
        if (loadingDialog != null && !loadingDialog.isDestroyed()) {
            loadingDialog.dismiss();
        }
        // Removed even if already destroyed, so the key can be used again.
        loadingDialogs.remove(key);
    }


    /**
     * Reports only the unkeyed loading dialog; keyed ones are not considered.
     */
    public static boolean isLoadingShowing() {
        return loadingDialog != null && !loadingDialog.isDestroyed();
    }

    /**
     * Dismisses the unkeyed dialog first, then every keyed one, and finally empties the map.
     */
    public static void dismissAllLoading() {
        dismissLoading();
        if (loadingDialogs == null || loadingDialogs.size() == 0) {
            return;
        }

        for (CommonLoadingDialog loadingDialog : loadingDialogs.values()) {
            if (loadingDialog != null && !loadingDialog.isDestroyed()) {
                loadingDialog.dismiss();
            }
        }
        loadingDialogs.clear();
    }

    /**
     * Single-button alert whose button reads the customer_i_know string; titleTextColor is applied
     * to that button's text, not the title.
     */
    public static Page showKnowDialog(@NonNull Context context, @NonNull INavigator navigator, String title,
                                      String msg, @ColorInt int titleTextColor, final BaseDialogPage.DialogListener dialogListener) {
        Page page = new DialogBuilder<>()
                .setTitle(title)
                .setMessage((CharSequence) msg)
                .setCancelable(false)
                .setSingleColor(titleTextColor)
                .setSingleText(context.getString(R.string.customer_i_know))
                .setListener(dialogListener)
                .build();
        pushPage(navigator, page);
        return page;
    }

    /**
     * Like showKnowDialog, but the caller supplies the button text and no Context is needed.
     */
    public static Page showSingleButtonDialog(@NonNull INavigator navigator, String title, String msg, @ColorInt int titleTextColor,
                                              String positive, final BaseDialogPage.DialogListener dialogListener) {
        Page page = new DialogBuilder<>()
                .setTitle(title)
                .setMessage((CharSequence) msg)
                .setCancelable(false)
                .setSingleColor(titleTextColor)
                .setSingleText(positive)
                .setListener(dialogListener)
                .build();
        pushPage(navigator, page);
        return page;
    }


    /**
     * Loads the default cancel and confirm labels from the assembly resources, then delegates to
     * showTwoButtonDialogPage.
     */
    public static Page showTwoButtonDialog(@NonNull Context context, @NonNull INavigator navigator,
                                           @DrawableRes int icon, String title,
                                           String msg, @ColorInt int negativeTitleTextColor, @ColorInt int positiveTitleTextColor,
                                           final BaseDialogPage.DialogListener dialogListener) {
        String negative = context.getResources().getString(com.didi.app.nova.assemblyunit.R.string.nova_dialog_cancel_btn);
        String positive = context.getResources().getString(com.didi.app.nova.assemblyunit.R.string.nova_dialog_positive_btn);

        return showTwoButtonDialogPage(navigator, icon, title, msg, negative, positive, negativeTitleTextColor, positiveTitleTextColor, dialogListener);
    }

    public static Page showTwoButtonDialogPage(@NonNull INavigator navigator,
                                               @DrawableRes int icon, String title,
                                               String msg, @NonNull String negative, @NonNull String positive,
                                               @ColorInt int negativeTitleTextColor, @ColorInt int positiveTitleTextColor,
                                               final BaseDialogPage.DialogListener dialogListener) {

        Page page = new DialogBuilder<>()
                .setIconRes(icon)
                .setTitle(title)
                .setMessage((CharSequence) msg)
                .setNegativeButtonText(negative)
                .setNegativeButtonTextColor(negativeTitleTextColor)
                .setPositiveButtonText(positive)
                .setPositiveButtonTextColor(positiveTitleTextColor)
                .setCancelable(false)
                .setListener(dialogListener)
                .build();
        pushPage(navigator, page);
        return page;

    }

    /**
     * Each alert helper pushes through here, so the Page they return has already been pushed.
     */
    public static void pushPage(@NonNull INavigator navigator, Page page) {
        navigator.push(page);

    }
}
