/*
 * Shows a dialog that loads a captcha image for a phone number and verifies the code the user
 * types. Builder collects the settings into DialogParams, and doRender copies the phone, business
 * type, cancelable flag and listener into a new fragment before it is shown. When input is
 * complete, verify sends the code through LoginStore and shows a progress dialog while it waits.
 * It then reports the outcome to VerifyCompleteListener. On a server error it shows the message
 * and loads a new captcha.
 */
package com.didi.one.login.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.one.login.card.view.component.CardCaptchaImageView;
import com.didi.one.login.card.view.component.CardCodeInputView;
import com.didi.one.login.model.CaptchaVerifyParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.utils.CaptchaUtils;
import com.didi.one.login.utils.DensityUtil;
import com.didi.one.login.utils.KeyboardHelper;
import com.didi.one.login.utils.OmegaUtil;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

public class CaptchaDialogFragment extends DialogFragment {

    public static String TAG = "CaptchaDialogFragment";

    public static final String OMEGA_EVENT_TYPE_CLOSE = "omega_event_type_close";

    private String phone;
    private String bizType;


    private CardCaptchaImageView captchaImage;
    private CardCodeInputView codeInput;
    private RelativeLayout closeContainer;
    private TextView errorText;

    private VerifyCompleteListener verifyCompleteListener;
    /**
     * Blocks repeat submissions while a request is pending; both response callbacks reset it.
     */
    private boolean submitting;

    private Context appContext;

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        appContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // getDialog() can be null when the fragment is not shown as a dialog, so the window is
        // only styled when one exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
        View view = inflater.inflate(R.layout.one_login_layout_dialog_captcha, container, false);
        initViews(view);
        return view;
    }

    private void initViews(final View v) {
        captchaImage = (CardCaptchaImageView) v.findViewById(R.id.captcha_image);
        codeInput = (CardCodeInputView) v.findViewById(R.id.captcha_input);
        // Limits input to English characters, matching the captcha text.
        codeInput.setEnglishOnly();
        codeInput.setInputCompleteListener(new CardCodeInputView.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                // Completion can fire again before the response arrives, and this check sends only
                // one request at a time.
                if (!submitting) {
                    submitting = true;
                    verify(code);
                }
            }
        });
        String code = PhoneUtils.getECountryCode(getContext());
        // For the +86 country code the bare number is used; any other code is put directly in
        // front of the number.
        captchaImage.setPhone("+86".equals(code) ? phone : code + phone);
        captchaImage.setBizType(bizType);
        captchaImage.setRefreshVisible();

        // Requests the first captcha as soon as the views are bound, so phone and bizType must be
        // set before the fragment's view is created.
        captchaImage.getCaptcha();

        closeContainer = (RelativeLayout) v.findViewById(R.id.login_titlebar_close_container);
        closeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OmegaUtil.sendEvent("offcode_close_ck");
                // dismissAllowingStateLoss avoids the IllegalStateException that dismiss() throws
                // after the host's state is saved.
                dismissAllowingStateLoss();
            }
        });
        errorText = (TextView) v.findViewById(R.id.tv_err_pop);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //自动弹出键盘
        codeInput.postDelayed(new Runnable() {
            public void run() {
                KeyboardHelper.showInputMethodForce(getActivity());
            }
        }, 100);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // isAdded() ensures getActivity() is non-null before it is used for window sizing.
        if (dialog != null && isAdded()) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            Window window = dialog.getWindow();
            // With MATCH_PARENT width, 54 dp of decor padding on each side leaves the dialog the
            // screen width minus 108 dp.
            window.getDecorView().setPadding(DensityUtil.dip2px(getActivity(), 54), 0,
                    DensityUtil.dip2px(getActivity(), 54), 0);

            WindowManager.LayoutParams lp = window.getAttributes();

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.4F;
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

            window.setAttributes(lp);
        }
    }

    private void verify(final String code) {
        // The progress dialog is dismissed in both onSuccess and onFail, so it never outlives the
        // request.
        final ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        progressDialog.setContent(getString(R.string.one_login_str_captcha_verifying), false);
        progressDialog.setOutsideTouchable(true);
        progressDialog.show(getFragmentManager(), null);

        // The raw phone is sent here, without the country-code prefix used for the captcha image.
        final CaptchaVerifyParam param = CaptchaVerifyParam.buildCaptchaVerifyParam(getContext(), phone,
                code, false, CaptchaVerifyParam.TYPE_CANCELLATION_ACCOUNT);

        LoginStore.getInstance().verifyCaptcha(param, new ResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                ResponseInfo responseInfo = (ResponseInfo) obj;
                Log.d(TAG, "startVerify onSuccess: " + responseInfo);
                progressDialog.dismissAllowingStateLoss();

                // errno must be numeric text; 0 means the code was accepted.
                int errCodeInt = Integer.parseInt(responseInfo.getErrno());
                // The input is cleared and submitting is reset on every response, so the user can
                // enter a new code.
                codeInput.clearCode();
                submitting = false;
                if (errCodeInt == 0) {
                    // Keeps the accepted code in CaptchaUtils for later use.
                    CaptchaUtils.setCaptcha(code);
                    errorText.setText(null);
                    if(verifyCompleteListener != null){
                        verifyCompleteListener.onVerifyComplete(CaptchaDialogFragment.this, true);
                    }

                } else {
                    errorText.setText(responseInfo.getError());
                    // After a rejected code a fresh captcha is loaded so the next attempt uses a
                    // new image.
                    captchaImage.getCaptcha();

                    if(verifyCompleteListener != null){
                        verifyCompleteListener.onVerifyComplete(CaptchaDialogFragment.this, false);
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                Log.d(TAG, "startVerify onFail: " + e);
                progressDialog.dismissAllowingStateLoss();
                codeInput.clearCode();
                submitting = false;

                // A network failure shows a toast instead of the inline error text and keeps the
                // current image.
                ToastHelper.showShortInfo(getContext(), R.string.one_login_str_net_work_fail);
                if(verifyCompleteListener != null){
                    verifyCompleteListener.onVerifyComplete(CaptchaDialogFragment.this, false);
                }
            }
        });
    }


    /**
     * 参数类，通过使用DialogParams#doRender方法，
     * 完成DialogFragment实例的属性设置
     */
    public static class DialogParams {
        public Context mContext;

        public boolean cancelable;
        public String mTitle;
        public String phone;
        public String bizType;

        public OnCancelListener cancelListener;
        public OnDismissListener dismissListener;

        public VerifyCompleteListener completeListener;

        public DialogParams(Context mContext) {
            this.mContext = mContext;
        }


        // do render the dialog.
        public void doRender(CaptchaDialogFragment BD) {

            BD.setCancelable(cancelable);
            BD.phone = phone;
            BD.verifyCompleteListener = completeListener;
            BD.bizType = bizType;
        }
    }


    /**
     * Fluent setters fill a DialogParams, and create() builds the fragment from it.
     */
    public static class Builder {

        DialogParams params;


        public Builder(Context context) {
            params = new DialogParams(context);
        }


        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(String str) {
            params.mTitle = str;
            return this;
        }

        public Builder setPhone(String str) {
            params.phone = str;
            return this;
        }

        public Builder setBizType(String str) {
            params.bizType = str;
            return this;
        }

        public Builder setVerifyCompleteListener(VerifyCompleteListener listener) {
            params.completeListener = listener;
            return this;
        }

        /**
         * Each call builds a new fragment from the same params, so repeated calls share the same
         * settings.
         */
        public CaptchaDialogFragment create() {

            CaptchaDialogFragment BD = new CaptchaDialogFragment();
            params.doRender(BD);

            return BD;
        }
    }


    public interface OnCancelListener {
        void onCancel(CaptchaDialogFragment fragment);
    }

    public interface OnDismissListener {
        void onDismiss(CaptchaDialogFragment fragment);
    }

    /**
     * verifyState is true only when the server returns errno 0; rejections and network failures
     * both pass false.
     */
    public interface VerifyCompleteListener {
        void onVerifyComplete(CaptchaDialogFragment fragment, boolean verifyState);
    }

}
