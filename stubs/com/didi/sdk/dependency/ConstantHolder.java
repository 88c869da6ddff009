/*
 * Stand-in for the common SDK's ConstantHolder (com.didi.sdk.dependency): holds the ConstantListener the host sets.
 */
package com.didi.sdk.dependency;

public class ConstantHolder {

    private static final ConstantHolder INSTANCE = new ConstantHolder();

    private volatile ConstantListener constantListener;

    public static ConstantHolder getInstance() {
        return INSTANCE;
    }

    public ConstantListener getConstantListener() {
        return constantListener;
    }

    public void setConstantListener(ConstantListener listener) {
        constantListener = listener;
    }
}
