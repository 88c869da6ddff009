package com.didi.unifylogin.base.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.SendCodeParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.presenter.ForgetSetPwdPresenter;
import com.didi.unifylogin.presenter.LoginCodePresenter;
import com.didi.unifylogin.presenter.SetPwdPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.ISetPwdView;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Stand-in for the new login kit's login screens: one plain screen (phone, code, next) that runs
 * the kit's code presenters, and after them the set-password presenters.
 */
public class OneLoginActivity extends FragmentActivity implements IVerifyCodeView, ISetPwdView {
    public static final String KEY_SCENE = "scene";
    private final FragmentMessenger messenger = new FragmentMessenger();
    private LoginState state = LoginState.STATE_CODE;
    private ILoginBasePresenter presenter;
    private EditText phoneEt;
    private EditText codeEt;
    private TextView titleTv;
    private TextView errorTv;
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LoginListeners.LoginBaseActivityDelegate delegate = ListenerManager.getActivityDelegate();
        if (delegate != null) {
            delegate.onCreate(savedInstanceState, this);
        }
        super.onCreate(savedInstanceState);
        String scene = getIntent().getStringExtra(KEY_SCENE);
        messenger.setScene(scene == null ? LoginScene.SCENE_CODE_LOGIN : LoginScene.valueOf(scene));
        if (messenger.getScene() == LoginScene.SCENE_FORGETPWD) {
            messenger.setCell(LoginStore.getInstance().getPhone());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleTv = new TextView(this);
        phoneEt = new EditText(this);
        phoneEt.setHint("Phone");
        phoneEt.setText(messenger.getCell());
        Button sendBtn = new Button(this);
        sendBtn.setText("Send code");
        codeEt = new EditText(this);
        codeEt.setHint("Code");
        Button nextBtn = new Button(this);
        nextBtn.setText("Next");
        errorTv = new TextView(this);
        root.addView(titleTv);
        root.addView(phoneEt);
        root.addView(sendBtn);
        root.addView(codeEt);
        root.addView(nextBtn);
        root.addView(errorTv);
        setContentView(root);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        transform(LoginState.STATE_CODE);
    }

    private void sendCode() {
        messenger.setCell(getPhone());
        SendCodeParam param = new SendCodeParam(this, messenger.getSceneNum())
                .setCell(messenger.getCell()).setCodeType(messenger.getCodeType());
        LoginModel.getNet(this).sendCode(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response != null && response.errno != 0) {
                    showError(response.error);
                }
            }

            @Override
            public void onFailure(IOException e) {
                showError(com.didi.one.unifylogin.login.R.string.login_unify_net_error);
            }
        });
    }

    private void next() {
        errorTv.setText(null);
        if (state == LoginState.STATE_SET_PWD) {
            if (presenter instanceof SetPwdPresenter) {
                ((SetPwdPresenter) presenter).setPassword(codeEt.getText().toString());
            } else {
                ((ForgetSetPwdPresenter) presenter).setPassword(codeEt.getText().toString());
            }
        } else if (messenger.getScene() == LoginScene.SCENE_FORGETPWD) {
            // the code goes with the new password in one forget-password request
            messenger.setCell(getPhone()).setCode(getCode());
            transform(LoginState.STATE_SET_PWD);
        } else {
            messenger.setCell(getPhone());
            presenter.nextOperate();
        }
    }

    @Override
    public void transform(LoginState newState) {
        state = newState;
        codeEt.setText(null);
        if (newState == LoginState.STATE_CODE) {
            presenter = new LoginCodePresenter(this, this);
            codeEt.setHint("Code");
        } else if (newState == LoginState.STATE_SET_PWD) {
            presenter = messenger.getScene() == LoginScene.SCENE_FORGETPWD
                    ? new ForgetSetPwdPresenter(this, this) : new SetPwdPresenter(this, this);
            codeEt.setHint("New password");
        } else {
            showError("This step is not part of the login stand-in: " + newState);
            return;
        }
        presenter.updateView();
    }

    @Override
    public LoginState getNowState() {
        return state;
    }

    @Override
    public FragmentMessenger getMessenger() {
        return messenger;
    }

    @Override
    public void onFlowFinish(int result) {
        if (finished) {
            return;
        }
        finished = true;
        for (LoginListeners.LoginListener listener : ListenerManager.getLoginListeners()) {
            if (result == Activity.RESULT_OK) {
                listener.onSuccess(this, LoginStore.getInstance().getToken());
            } else {
                listener.onCancel();
            }
        }
        setResult(result);
        finish();
    }

    @Override
    public void onBackPressed() {
        onFlowFinish(Activity.RESULT_CANCELED);
    }

    @Override
    public String getPhone() {
        return phoneEt.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return codeEt.getText().toString().trim();
    }

    @Override
    public void cleanCode() {
        codeEt.setText(null);
    }

    @Override
    public void showIdentityAuthPromptInfo() {
        showError("Identity check required");
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        errorTv.setText(msg);
    }

    @Override
    public void showError(int resId) {
        showError(getString(resId));
    }

    @Override
    public FragmentActivity getBaseActivity() {
        return this;
    }

    @Override
    public void goBack() {
        transform(LoginState.STATE_CODE);
    }

    @Override
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void setSubTitle(String subTitle) {
    }

    @Override
    public void showInfoDialog(String title, String msg, String button, final View.OnClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick(null);
                        }
                    }
                }).show();
    }
}
