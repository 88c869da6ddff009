/*
 * Builds a dialog-style page from values passed in a Bundle under the key constants below. The
 * constructor copies those values into fields. onInflateView then inflates a shared layout, binds
 * its views, fills in and shows only the parts that have content, and lets the subclass add its
 * own view into a container. Each button click closes the page first and then notifies the
 * optional DialogListener with the current payload. The cancelable flag decides whether a
 * background tap or the back key closes the page.
 */
package com.didi.nova.assembly.dialog.page.base;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;
import com.didi.app.nova.skeleton.conductor.changehandler.FadeChangeHandler;

import java.io.Serializable;

/**
 * T is the type of the serializable dialog data read from the Bundle; C is the payload type handed
 * to the DialogListener data callbacks.
 */
public abstract class BaseDialogPage<T, C> extends Page {
    /** 图标资源id */
    public final static String iconKey = "dialog_icon";
    /** 标题 */
    public final static String titleKey = "dialog_title";
    /** 消息内容 */
    public final static String messageKey = "dialog_message";
    /** 否定按钮上的内容 */
    public final static String negativeButtonTextKey = "dialog_negative_button_text";
    /** 否定按钮上文字的颜色 */
    public final static String negativeButtonTextColorKey = "dialog_negative_button_text_color";
    /** 积极按钮上的内容 */
    public final static String positiveButtonTextKey = "dialog_positive_button_text";
    /** 积极按钮持文字的颜色 */
    public final static String positiveButtonTextColorKey = "dialog_position_button_text_color";
    /** 单个按钮上的内容 */
    public final static String singleTextKey = "dialog_single_text";
    /** 单个按钮上文字的颜色 */
    public final static String singleColorKey = "dialog_single_color";
    /** 点击空白处或按返回键时是否关闭此页面 */
    public final static String cancelableKey = "dialog_cancelable";
    /** 按钮事件监听器 */
    public final static String listenerKey = "dialog_listener";


    /** 对话框数据，需可序列化 */
    public final static String dataKey = "dialog_data";

    /**
     * Views bound by bindViews from the inflated layout; setupViews uses them all, so they must be
     * bound before it runs.
     */
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;
    private Button singleButton;
    private LinearLayout multipleButtonArea;
    private LinearLayout singleButtonArea;
    private View backgroundView;
    private FrameLayout customContainer;
    private LinearLayout titleContentArea;

    /**
     * Zero means no icon; the title area is hidden only when this is zero and title and message
     * are both empty.
     */
    @DrawableRes
    private int iconRes;
    private String title;
    private CharSequence message;
    private String negativeText;
    /**
     * Colors use 0 as "not set", so a missing Bundle entry keeps the layout's own text color, and
     * a fully transparent color cannot be requested this way.
     */
    @ColorInt
    private int negativeColor;
    private String positiveText;
    @ColorInt
    private int positiveColor;
    private String singleText;
    @ColorInt
    private int singleColor;
    /**
     * Read with getBoolean, so it is false when the key is absent: the dialog then ignores
     * background taps and swallows the back key.
     */
    private boolean cancelable;
    private DialogListener listener;

    /**
     * data comes from the dataKey entry through an unchecked cast; payload is not read from the
     * Bundle, and each click passes whatever value it holds at that moment.
     */
    protected T data;
    protected C payload;

    /**
     * Missing keys yield 0, null or false, which setupViews treats as "leave hidden"; a value
     * under listenerKey that is not a DialogListener makes the cast throw ClassCastException.
     */
    public BaseDialogPage(Bundle args) {
        super(args);
        iconRes = args.getInt(iconKey);
        title = args.getString(titleKey);
        message = args.getCharSequence(messageKey);
        negativeText = args.getString(negativeButtonTextKey);
        negativeColor = args.getInt(negativeButtonTextColorKey);
        positiveText = args.getString(positiveButtonTextKey);
        positiveColor = args.getInt(positiveButtonTextColorKey);
        singleText = args.getString(singleTextKey);
        singleColor = args.getInt(singleColorKey);
        cancelable = args.getBoolean(cancelableKey);
        listener = (DialogListener) args.getSerializable(listenerKey);
        data = (T) args.getSerializable(dataKey);
    }

    /**
     * 初始化视图
     *
     * @param inflater  当前视图充气对象
     * @param container 当前所在的父控件
     * @return 内容视图
     */
    @Override
    @NonNull
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Inflated without attaching, so the returned view is the layout root rather than the
        // container.
        View dialogRoot = inflater.inflate(R.layout.nova_assemblyunit_page_dialog_normal, container, false);
        // The order matters: setupViews reads the fields bindViews sets, and addCustomView runs
        // last, placing the subclass view into the already filled layout.
        bindViews(dialogRoot);
        setupViews();
        addCustomView();
        return dialogRoot;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        setTitleBarEnable(false);
    }

    void bindViews(View rootView) {
        iconView = findView(rootView, R.id.iv_icon);
        titleView = findView(rootView, R.id.tv_title);
        messageView = findView(rootView, R.id.tv_message);
        negativeButton = findView(rootView, R.id.btn_negative);
        positiveButton = findView(rootView, R.id.btn_positive);
        singleButton = findView(rootView, R.id.btn_single);
        multipleButtonArea = findView(rootView, R.id.ll_btn_multiple_area);
        singleButtonArea = findView(rootView, R.id.ll_single_btn_area);
        backgroundView = findView(rootView, R.id.view_background);
        customContainer = findView(rootView, R.id.fl_custom_container);
        titleContentArea = findView(rootView, R.id.ll_title_content_area);
    }

    void setupViews() {
        // 图标
        if (iconRes != 0) {
            iconView.setBackgroundDrawable(getResources().getDrawable(iconRes));
            iconView.setVisibility(View.VISIBLE);
        }

        // 标题
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        // 消息内容
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }

        // 图标、标题、消息都没有时隐藏整个区域
        if (iconRes == 0 && TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            titleContentArea.setVisibility(View.GONE);
        }

        // 按钮（两个）
        if (negativeText != null && positiveButton != null) {
            negativeButton.setText(negativeText);
            positiveButton.setText(positiveText);

            multipleButtonArea.setVisibility(View.VISIBLE);
        }
        // 按钮（一个）
        else if (singleText != null) {
            singleButton.setText(singleText);

            singleButtonArea.setVisibility(View.VISIBLE);
        }
        // Colors are applied to all three buttons, whichever button area is visible.
        if (negativeColor != 0) {
            negativeButton.setTextColor(negativeColor);
        }
        if (positiveColor != 0) {
            positiveButton.setTextColor(positiveColor);
        }
        if (singleColor != 0) {
            singleButton.setTextColor(singleColor);
        }

        // 事件监听器
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (listener != null) {
                    listener.onNegative();
                    listener.onNegativeData(payload);
                }
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (listener != null) {
                    listener.onPositive();
                    listener.onPositiveData(payload);
                }
            }

        });
        singleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (listener != null) {
                    listener.onSingle();
                    listener.onSingleData(payload);
                }
            }
        });
        // 点击空白（非可点击区域）是否要自动取消
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-cancelable dialog consumes the tap without closing.
                if (cancelable) {
                    finish();
                }
            }
        });
    }

    /**
     * createCustomView may return null, leaving the container empty; a non-null view is added at
     * full width with its own height.
     */
    private void addCustomView() {
        View customView = createCustomView();
        if (customView != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            customContainer.addView(customView, params);
        }
    }

    protected abstract View createCustomView();

    @Override
    public ControllerChangeHandler getPushHandler() {
        // Passing false keeps the page underneath in place during the push, so it stays visible
        // behind the dialog; popping uses the default fade.
        return new FadeChangeHandler(false);
    }

    @Override
    public ControllerChangeHandler getPopHandler() {
        return new FadeChangeHandler();
    }

    /**
     * Returning true reports the back press as handled, so a non-cancelable dialog stays open.
     */
    @Override
    public boolean onHandleBack() {
        // 当可以取消时，返回会disMiss掉dialog
        if (cancelable)
            return super.onHandleBack();
        // 如果不可以取消的时候，返回是被拦截处理了
        return true;
    }

    /**
     * The view type is inferred from the field being assigned, so no cast is written at call
     * sites; a mismatched type fails with ClassCastException at the assignment.
     */
    private static <V extends View> V findView(View rootView, int viewId) {
        return rootView.<V>findViewById(viewId);
    }

    /**
     * Serializable so it can travel in the Bundle under listenerKey; every callback is empty, so
     * callers override only the ones they need.
     */
    public static class DialogListener<C> implements Serializable {
        public void onNegative() {
        }

        public void onPositive() {
        }

        public void onSingle() {
        }

        public void onNegativeData(C data) {
        }

        public void onPositiveData(C data) {
        }

        public void onSingleData(C data) {
        }
    }
}
