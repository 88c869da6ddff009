/*
 * Hosts the payment password entry screen: a title bar, a digit box fed by an on-screen keyboard,
 * a forgot-password link, and loading/success and error panels that replace the input. Keyboard
 * taps append or delete characters in the digit box, which reports the finished password to the
 * registered callback through inputCompletion. A controller switches panels through the show
 * methods, clears input with clearPassword and can disable the back icon. Several of these also
 * rewrite the title depending on the error type or the hosting activity.
 */
package com.didi.didipay.pay.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.didipay.pay.R;
import com.didi.didipay.pay.activity.DidipayMainActivity;
import com.didi.didipay.pay.listenter.DidipayPasswordViewCallback;
import com.didi.didipay.pay.util.DidipayLog;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;
import com.didi.didipay.pay.view.keyboard.DidipayKeyboardView;
import com.didi.didipay.pay.view.keyboard.DidipayNumberboxLayout;
import com.didi.didipay.pay.view.loadingstate.DidipayLoadingStateView;
import com.didi.didipay.pay.view.widget.DidipayTitleView;

/**
 * Password of the layout class.
 */
public class DidipayPasswordView extends LinearLayout implements View.OnClickListener, IPasswordView {
    private DidipayTitleView titleView;
    private LinearLayout contentLayout;

    private LinearLayout loadingLayout;
    private DidipayLoadingStateView loadingView;

    private LinearLayout errorLayout;
    private DidipayErrorStateView errorView;

    private DidipayNumberboxLayout numberBoxLayout;
    private DidipayKeyboardView keyboardView;
    private TextView forgotPasswordText;

    /**
     * One callback slot that addListener replaces; every listener here checks it for null, and the
     * back icon falls back to finishing the Activity when it is absent.
     */
    private DidipayPasswordViewCallback callback;

    public DidipayPasswordView(Context context) {
        // Delegates with null attributes so both constructors go through the same single initViews
        // call.
        this(context, null);
    }

    /**
     * Constructor of PasswordView.
     *
     * @param context The Context of PasswordView.
     * @param attrs   The Attrs of PasswordView.
     */
    public DidipayPasswordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    /**
     * Initial views of Password view, such as title view, Numberbox layout and so on.
     */
    private void initViews() {
        // Inflating with this as root attaches the layout's children here, so the lookups below
        // resolve against this view.
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_password, this);
        titleView = findViewById(R.id.didipay_password_title);
        contentLayout = findViewById(R.id.didipay_psd_contentlayout);

        loadingLayout = findViewById(R.id.didipay_psd_loadinglayout);
        loadingView = findViewById(R.id.didipay_psd_loadinglayout_view);

        errorLayout = findViewById(R.id.didipay_psd_errlayout);
        errorView = findViewById(R.id.didipay_psd_errlayout_view);

        numberBoxLayout = findViewById(R.id.didipay_password_input);
        keyboardView = findViewById(R.id.didipay_keyboard);
        forgotPasswordText = findViewById(R.id.didipay_password_forgot);
        initTitle();
        // The listener setup must follow the findViewById calls, since it dereferences
        // numberBoxLayout, forgotPasswordText and keyboardView.
        initNumberBoxListener();
        initKeyboardListener();
    }

    /**
     * Initializes the title view of the password view.
     */
    private void initTitle() {
        titleView.setLeftIcon(R.drawable.didipay_title_back);
        titleView.setLeftClickListener(this);
        titleView.setTitle(getResources().getString(R.string.didipay_psd_title));
    }

    /**
     * Initializes the NumberBoxLayout listener and the forgot password click listener.
     */
    private void initNumberBoxListener() {
        numberBoxLayout.setNumberBoxListener(new DidipayNumberboxLayout.NumberBoxListener() {
            @Override
            public void onComplete(String password) {
                // The box hands over the typed password as a string; with no callback registered,
                // a completed entry is dropped.
                if (callback != null)
                    callback.inputCompletion(password);
            }
        });
        forgotPasswordText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onForgotPasswordClick();
            }
        });
    }

    /**
     * Initializes the keyboardView listener.
     */
    private void initKeyboardListener() {
        keyboardView.setOnKeyboardClickListener(new DidipayKeyboardView.OnKeyboardClickListener() {
            @Override
            public void onclick(String character) {
                DidipayLog.d("mKeyboardView  onclick");
                // The keyboard never talks to the callback directly; it only edits the box, and
                // the box reports when input is complete.
                numberBoxLayout.add(character);
            }

            @Override
            public void onBack() {
                DidipayLog.d("mKeyboardView  onBack");
                numberBoxLayout.delete();

            }
        });
    }


    @Override
    @SuppressLint("WrongConstant")
    public void showLoading() {
        contentLayout.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);
        loadingView.changeState(DidipayLoadingStateView.State.LOADING_STATE);
        loadingView.setText(getResources().getString(R.string.didipay_loding_psd_text));
        // The title switches to the main title only when hosted by DidipayMainActivity; in any
        // other host it keeps its current text.
        if (getContext() instanceof DidipayMainActivity) {
            titleView.setTitle(getResources().getString(R.string.didipay_main_title));
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void showContent() {
        // Does not reset the title, so a title changed by showLoading or showError stays until
        // clearPassword.
        contentLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
    }

    /**
     * Show error view of the password view.
     * @param errType ,Different type of error will choose different error view.
     * @param errMsg ,The Error message which need be shown.
     * @param failViewListener ,The Callback of the buttons below error view.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void showError(int errType, String errMsg, DidipayErrorStateView.ClickListener failViewListener) {
        contentLayout.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);

        // Error type 800 keeps the password title and offers two buttons, didipay_key_forget as
        // cancel and didipay_error_reinput as confirm; any other type, for example 500, shows the
        // main title and a single didipay_error_i_know button.
        if (errType == 800) {
            titleView.setTitle(getResources().getString(R.string.didipay_psd_title));
        } else {
            titleView.setTitle(getResources().getString(R.string.didipay_main_title));
        }
        DidipayErrorStateView.Config config = new DidipayErrorStateView.Config();
        config.message = errMsg;
        config.icon = R.mipmap.didipay_ic_error;
        if (errType == 800) {
            config.cancelText = getResources().getString(R.string.didipay_key_forget);
            config.confirmText = getResources().getString(R.string.didipay_error_reinput);
        } else {
            config.singleButton = true;
            config.confirmText = getResources().getString(R.string.didipay_error_i_know);
        }
        // The listener receives clicks from whichever buttons this config produced.
        errorView.setupView(config);
        errorView.setFailViewClickListener(failViewListener);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void showSuccess() {
        contentLayout.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);

        loadingView.changeState(DidipayLoadingStateView.State.SUCCESS_STATE);
        loadingView.setText(getResources().getString(R.string.didipay_success_text));
        if (getContext() instanceof DidipayMainActivity) {
            titleView.setTitle(getResources().getString(R.string.didipay_main_title));
        }
    }

    @Override
    public void clearPassword() {
        // Besides emptying the box, restores the password title that loading, error or success may
        // have replaced.
        numberBoxLayout.clear();
        titleView.setTitle(getResources().getString(R.string.didipay_psd_title));
    }

    @Override
    public void setBackAble(boolean backAble) {
        if (backAble) {
            titleView.setLeftClickListener(this);
        } else {
            // A null listener makes the back icon inert, so onClick is not reached and neither the
            // callback nor finish runs.
            titleView.setLeftClickListener(null);
        }
    }

    /**
     * Set callback for the password view.
     *
     * @param callback DidipayPasswordViewCallback
     */
    @Override
    public void addListener(DidipayPasswordViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setCloseDrawable(int id) {
        if (titleView != null) {
            // Only swaps the icon; the click behavior set by setBackAble stays as it was.
            titleView.setLeftIcon(id);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a callback the host context is cast to Activity and finished, so this path needs
        // the view to live in an Activity context.
        if (v.getId() == R.id.didipay_title_left_layout) {
            if (callback != null) {
                callback.onClose();
            } else {
                ((Activity) getContext()).finish();
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
