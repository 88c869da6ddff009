/*
 * Collects a first name, last name and email, hides either the name fields or the email field
 * based on getAction, and passes the result to an InputInfoPresenter when next is pressed. The
 * base class calls the hooks: bindPresenter creates the presenter, initView caches the views,
 * updateView adjusts the fields and prefills them, and initListener wires the button and the
 * watchers. Field visibility is the shared state. A hidden field reads as null through the getters
 * and counts as filled in isInputComplete, so updateView decides both the validation and what the
 * getters return.
 */
package com.didi.unifylogin.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.didi.hotpatch.Hack;
import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFillerFragment;
import com.didi.unifylogin.presenter.InputInfoPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginNextButton;
import com.didi.unifylogin.utils.simplifycode.LoginTextWatcher;
import com.didi.unifylogin.view.ability.IInputInfoView;

public class InputInfoFragment extends AbsLoginBaseFillerFragment<InputInfoPresenter> implements IInputInfoView {
    private LoginNextButton nextButton;
    private EditText firstNameEt;
    private EditText lastNameEt;
    private EditText emailEt;
    private TextView nameHintTv;
    private TextView lastNameHintTv;
    private TextView emailHintTv;

    public InputInfoFragment() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected InputInfoPresenter bindPresenter() {
        // Passes this fragment as the view, along with the inherited context.
        return new InputInfoPresenter(this, context);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the view is returned unattached and the caller of initView
        // attaches it.
        View infoView = inflater.inflate(R.layout.login_unify_fragment_input_info, container, false);
        nameHintTv = (TextView) infoView.findViewById(R.id.tv_name_hint);
        lastNameHintTv = (TextView) infoView.findViewById(R.id.tv_last_name_hint);
        emailHintTv = (TextView) infoView.findViewById(R.id.tv_email_hint);
        firstNameEt = (EditText) infoView.findViewById(R.id.et_name);
        lastNameEt = (EditText) infoView.findViewById(R.id.et_last_name);
        emailEt = (EditText) infoView.findViewById(R.id.et_email);
        // subTitleTv is inherited; caching it here lets hideEmailViews hide the subtitle together
        // with the email field.
        subTitleTv = (TextView) infoView.findViewById(R.id.tv_sub_title);
        nextButton = (LoginNextButton) infoView.findViewById(R.id.btn_next);
        return infoView;
    }

    @Override
    protected void updateView() {
        super.updateView();
        // Auth values are filled after the fields are hidden. An action of 1 hides the name fields,
        // 2 hides the email field, and any other value or a null action leaves all three shown.
        if (getAction() != null) {
            if (getAction().action == 1) {
                hideNameViews();
            } else if (getAction().action == 2) {
                hideEmailViews();
            }
        }
        fillAuthInfo();      // 有可能填充授权信息
    }

    private void fillAuthInfo() {
        // Prefill happens only in the bind flow and only when auth info exists. TextUtils.isEmpty
        // treats null as empty, so a missing auth value leaves that field's text unchanged.
        if (messenger.isNeedBind()) {
            if (messenger.getAuthInfo() != null) {
                if (!TextUtils.isEmpty(messenger.getAuthInfo().getEmail())) {
                    emailEt.setText(messenger.getAuthInfo().getEmail());
                }
                if (!TextUtils.isEmpty(messenger.getAuthInfo().getFirstName())) {
                    firstNameEt.setText(messenger.getAuthInfo().getFirstName());
                }
                if (!TextUtils.isEmpty(messenger.getAuthInfo().getLastName())) {
                    lastNameEt.setText(messenger.getAuthInfo().getLastName());
                }
                // This runs after updateView hides fields, so a hidden field counts as filled.
                nextButton.setEnabled(isInputComplete());
            }
        }
    }

    private void hideEmailViews() {
        if (emailHintTv != null) {
            emailHintTv.setVisibility(View.GONE);
        }
        if (emailEt != null) {
            emailEt.setVisibility(View.GONE);
        }
        // The subtitle is hidden only with the email field, never with the name fields.
        subTitleTv.setVisibility(View.GONE);
    }

    @Override
    protected void setScrolLayoutChange(ScrollView scrollRootView) {
    }

    private void hideNameViews() {
        if (nameHintTv != null) {
            nameHintTv.setVisibility(View.GONE);
        }
        if (firstNameEt != null) {
            firstNameEt.setVisibility(View.GONE);
        }
        if (lastNameEt != null) {
            lastNameEt.setVisibility(View.GONE);
        }
        if (lastNameHintTv != null) {
            lastNameHintTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View v) {
                // Visibility is checked first because getEmail returns null for a hidden field,
                // and calling contains on null would throw. The check only looks for an @ sign:
                // "a@" passes, while "ab.com" shows the error and skips both the presenter and the
                // click event.
                if (emailEt.getVisibility() == View.VISIBLE && !getEmail().contains("@")) {//有邮箱框、邮箱合法性校验
                    showError(context.getString(R.string.login_unify_input_right_email));
                } else {
                    presenter.fillInInfo();
                    // The click event is sent only after fillInInfo has been called.
                    new LoginOmegaUtil("tone_p_x_login_confm_ck").send();
                }
            }
        });
        // 设置监听
        InputWatcher watcher = new InputWatcher();
        // One shared watcher recomputes the button state after any edit to any of the three
        // fields.
        firstNameEt.addTextChangedListener(watcher);
        lastNameEt.addTextChangedListener(watcher);
        emailEt.addTextChangedListener(watcher);
    }

    @Override
    public LoginState getNowState() {
        // Fixed state that identifies this screen.
        return LoginState.STATE_INPUT_INFO;
    }

    @Override
    public String getFirstName() {
        // Returns null rather than text for a missing or hidden field, so a field that is not part
        // of this screen can be told apart from one left blank, which returns "".
        if (firstNameEt == null || firstNameEt.getVisibility() != View.VISIBLE) {
            return null;
        }
        return firstNameEt.getText().toString();
    }

    @Override
    public String getLastName() {
        if (lastNameEt == null || lastNameEt.getVisibility() != View.VISIBLE) {
            return null;
        }
        return lastNameEt.getText().toString();
    }

    @Override
    public String getEmail() {
        if (emailEt == null || emailEt.getVisibility() != View.VISIBLE) {
            return null;
        }
        return emailEt.getText().toString();
    }

    /**
     * 当前页面信息已填写完整。(没有进行实时校验，只判断了是否填写)
     *
     * @return true 完整  false 不完整
     */
    private boolean isInputComplete() {
        // A hidden field always counts as filled. Example: with action 1 the name fields are gone,
        // so an email of "x" alone gives true; with all three shown and the last name blank it
        // gives false. Only emptiness is checked here, and the email format is checked on click.
        return (firstNameEt.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(firstNameEt.getText()))
                && (lastNameEt.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(lastNameEt.getText()))
                && (emailEt.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(emailEt.getText()));
    }

    /**
     * EditText文本输入监听器
     */
    class InputWatcher extends LoginTextWatcher {

        InputWatcher() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Rechecks all three fields, whichever one changed, so clearing any visible field
            // disables the button again.
            nextButton.setEnabled(isInputComplete());
        }
    }

}
