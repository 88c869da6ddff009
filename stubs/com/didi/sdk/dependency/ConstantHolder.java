// Stand-in for the maker's common Android SDK: holds the host's ConstantListener.
package com.didi.sdk.dependency;

public class ConstantHolder {
    private static final ConstantHolder instance = new ConstantHolder();
    private ConstantListener constantListener;

    public static ConstantHolder getInstance() {
        return instance;
    }

    public ConstantListener getConstantListener() {
        return constantListener;
    }

    public void setConstantListener(ConstantListener listener) {
        this.constantListener = listener;
    }
}
