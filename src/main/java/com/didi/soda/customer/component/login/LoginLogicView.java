package com.didi.soda.customer.component.login;

/**
 * Adds nothing to LoginViewBase; LoginLogicComponent uses it as its default view.
 */
public class LoginLogicView extends LoginContract.LoginViewBase {
}
