package com.didi.soda.business.callback;

/**
 * ActionListener
 * <p/>
 * 执行监听器
 */
public interface ActionListener {
    /**
     * Takes no arguments, so the implementer must hold any state it needs.
     */
    void onAction();
}
