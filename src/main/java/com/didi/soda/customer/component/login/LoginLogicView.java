/*
 * Supplies the view half of the login component with no layout, so the component carries only
 * presenter logic.
 */
package com.didi.soda.customer.component.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LoginLogicView extends LoginContract.LoginViewBase {

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // No layout of its own.
        return null;
    }
}
