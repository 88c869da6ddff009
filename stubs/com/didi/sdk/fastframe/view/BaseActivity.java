/*
 * Stand-in for the common SDK's MVP framework activity (com.didi.sdk.fastframe.view.BaseActivity): content under a
 * title bar, presenters made for this view, @SavedInstance fields kept across recreation, and the IView helpers
 * (progress dialog, toasts, dialogs, empty/content state).
 */
package com.didi.sdk.fastframe.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.fastframe.view.dialog.ProgressDialogFragment;
import com.didi.sdk.login.view.CommonDialog;
import com.didi.sdk.login.view.DialogHelper;
import com.didi.sdk.util.ToastHelper;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class BaseActivity extends FragmentActivity implements IView {

    private LinearLayout toolbar;
    private ImageView backView;
    private TextView titleText;
    private TextView menuText;
    private FrameLayout titleLayout;
    private FrameLayout contentFrame;
    private ProgressDialogFragment progressDialog;
    private boolean inContent = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new LinearLayout(this);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        backView = new ImageView(this);
        backView.setImageResource(android.R.drawable.ic_menu_revert);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.addView(backView);
        titleText = new TextView(this);
        titleText.setGravity(Gravity.CENTER);
        toolbar.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleLayout = new FrameLayout(this);
        titleLayout.setVisibility(View.GONE);
        toolbar.addView(titleLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(toolbar);
        contentFrame = new FrameLayout(this);
        root.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        if (savedInstanceState != null) {
            restoreFields(savedInstanceState);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        contentFrame.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentFrame, true);
    }

    @Override
    public void setContentView(View view) {
        contentFrame.removeAllViews();
        contentFrame.addView(view);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /** A custom title view in place of the title text. */
    public void setTitle(View titleView) {
        titleLayout.removeAllViews();
        titleLayout.addView(titleView);
    }

    public ViewGroup getTitleLayout() {
        return titleLayout;
    }

    public ViewGroup getContentLayout() {
        return contentFrame;
    }

    public void setTitleViewVisible(boolean visible) {
        titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleTextVisible(boolean visible) {
        titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBack(boolean canBack) {
        backView.setVisibility(canBack ? View.VISIBLE : View.INVISIBLE);
    }

    /** One text menu at the title bar's end; a new call replaces it. */
    public void setSingleMenu(String text, View.OnClickListener listener) {
        if (menuText == null) {
            menuText = new TextView(this);
            toolbar.addView(menuText);
        }
        menuText.setText(text);
        menuText.setOnClickListener(listener);
    }

    public void setToolbarVisibility(int visibility) {
        toolbar.setVisibility(visibility);
    }

    /** A presenter built with (Context, view) where this activity is the view. */
    @SuppressWarnings("unchecked")
    protected <T> T getPresenter(Class<T> presenterClass) {
        for (Constructor<?> c : presenterClass.getConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (types.length == 2 && types[0].isInstance(this) && types[1].isInstance(this)) {
                try {
                    return (T) c.newInstance(this, this);
                } catch (Exception e) {
                    throw new IllegalArgumentException("cannot make presenter " + presenterClass.getName(), e);
                }
            }
        }
        throw new IllegalArgumentException("no (Context, view) constructor in " + presenterClass.getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Field field : savedFields()) {
            try {
                Object value = field.get(this);
                if (value == null || value instanceof Serializable) {
                    outState.putSerializable(field.getName(), (Serializable) value);
                } else if (value instanceof android.os.Parcelable) {
                    outState.putParcelable(field.getName(), (android.os.Parcelable) value);
                }
            } catch (IllegalAccessException e) {
                // not kept
            }
        }
    }

    private void restoreFields(Bundle state) {
        for (Field field : savedFields()) {
            if (state.containsKey(field.getName())) {
                try {
                    field.set(this, state.get(field.getName()));
                } catch (Exception e) {
                    // left as it is
                }
            }
        }
    }

    private java.util.List<Field> savedFields() {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        for (Class<?> c = getClass(); c != null && c != BaseActivity.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(SavedInstance.class) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    @Override
    public void showProgressDialog(String tips, boolean cancelable) {
        dismissProgressDialog();
        progressDialog = new ProgressDialogFragment();
        progressDialog.setContent(tips, cancelable);
        progressDialog.show(getSupportFragmentManager(), ProgressDialogFragment.class.getSimpleName());
    }

    @Override
    public void showProgressDialog(boolean cancelable) {
        showProgressDialog("", cancelable);
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    @Override
    public void showToast(String content) {
        ToastHelper.showShortInfo(this, content);
    }

    @Override
    public void showToastComplete(String content) {
        showToastComplete(content, false);
    }

    @Override
    public void showToastComplete(String content, boolean isLong) {
        if (isLong) {
            ToastHelper.showLongCompleted(this, content);
        } else {
            ToastHelper.showShortCompleted(this, content);
        }
    }

    @Override
    public void showToastInfo(String content) {
        showToastInfo(content, false);
    }

    @Override
    public void showToastInfo(String content, boolean isLong) {
        if (isLong) {
            ToastHelper.showLongInfo(this, content);
        } else {
            ToastHelper.showShortInfo(this, content);
        }
    }

    @Override
    public void showToastError(String content) {
        showToastError(content, false);
    }

    @Override
    public void showToastError(String content, boolean isLong) {
        if (isLong) {
            ToastHelper.showLongError(this, content);
        } else {
            ToastHelper.showShortError(this, content);
        }
    }

    /** The message comes second; the first button text is the submit (or only) button, the second the cancel one. */
    @Override
    public void showDialog(String title, String msgContent, String submitText, String cancelText,
                           CommonDialog.ButtonType bt, CommonDialog.CommonDialogListener listener) {
        DialogHelper helper = new DialogHelper(this);
        helper.setTitleContent(title, msgContent);
        helper.setButtonType(bt);
        helper.setSubmitBtnText(submitText);
        helper.setCancelBtnText(cancelText);
        if (listener != null) {
            helper.setListener(listener);
        }
        helper.show();
    }

    @Override
    public void showEmptyView() {
        inContent = false;
    }

    @Override
    public void showContentView() {
        inContent = true;
    }

    @Override
    public boolean inContentView() {
        return inContent;
    }
}
