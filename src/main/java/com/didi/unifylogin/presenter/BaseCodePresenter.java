/*
 * Gives the code-entry screens access to the phone number and code type, and builds the menu of
 * other ways to get a code. getPhone, getCodeType and setCodeType only delegate to messenger,
 * which comes from the parent presenter.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.view.ability.IVerifyCodeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the code screens: the phone and code type the code is for, and the other ways offered
 * (a voice code unless switched off).
 */
public class BaseCodePresenter extends LoginBasePresenter<IVerifyCodeView> {

    protected List<LoginChoicePopUtil.ChoiceItem> choiceItems;

    public BaseCodePresenter(@NonNull IVerifyCodeView view, @NonNull Context context) {
        super(view, context);
    }

    /**
     * A new list is built on each call and is not stored in choiceItems. With voice switched off
     * the list is empty; otherwise it holds one item with id 1 and the voice label.
     */
    public List<LoginChoicePopUtil.ChoiceItem> getChoices() {
        List<LoginChoicePopUtil.ChoiceItem> items = new ArrayList<>();
        if (!LoginPreferredConfig.isCloseVoice()) {
            items.add(new LoginChoicePopUtil.ChoiceItem(1, context.getString(R.string.login_unify_choice_voice)));
        }
        return items;
    }

    public String getPhone() {
        return messenger.getCell();
    }

    public int getCodeType() {
        return messenger.getCodeType();
    }

    public void setCodeType(int type) {
        messenger.setCodeType(type);
    }
}
