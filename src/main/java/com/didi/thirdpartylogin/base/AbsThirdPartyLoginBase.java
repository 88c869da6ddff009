package com.didi.thirdpartylogin.base;

/**
 * One third-party sign-in way as the login screens list it: its icon and its name.
 */
public abstract class AbsThirdPartyLoginBase {

    public abstract int getIconResource();

    public abstract String getText();
}
