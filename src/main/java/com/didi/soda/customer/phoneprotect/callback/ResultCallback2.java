package com.didi.soda.customer.phoneprotect.callback;

/**
 * Callback that checks user input and reports when the selected index changes.
 */
public interface ResultCallback2 {

    /**
     * 校验输入
     *
     * @param input 输入内容
     * @return 校验是否通过
     */
    boolean validate(String input);

    /**
     * 索引变化回调
     */
    void onIndexChanged(int index);

}
