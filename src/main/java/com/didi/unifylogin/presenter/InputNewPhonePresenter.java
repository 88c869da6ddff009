/*
 * Checks the new phone number before its code step. The number is refused when the messenger holds
 * no old cell or when it equals the old one; otherwise it is stored as the new cell and the flow
 * moves to the new-code state.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IInputNewPhonePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IInputNewPhoneView;

/**
 * 输入新手机号
 */
public class InputNewPhonePresenter extends LoginBasePresenter<IInputNewPhoneView> implements IInputNewPhonePresenter {

    public InputNewPhonePresenter(@NonNull IInputNewPhoneView view, @NonNull Context context) {
        super(view, context);
    }


    @Override
    public void verifyPhone() {
        // The typed number is normalized before comparing, so an entry that normalizes to the
        // stored cell is refused even if it was typed differently.
        if (TextUtils.isEmpty(messenger.getCell()) || messenger.getCell().equals(PhoneUtils.toNormalPhone(view.getPhone()))) {
            view.showShortError(R.string.login_unify_old_new_cell_consistent);
            return;
        }
        getMessenger().setNewCell(PhoneUtils.toNormalPhone(view.getPhone()));
        transform(LoginState.STATE_NEW_CODE);


    }


}
