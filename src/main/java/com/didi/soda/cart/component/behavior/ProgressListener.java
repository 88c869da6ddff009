package com.didi.soda.cart.component.behavior;

/**
 * 滑动进度监听器
 */
public interface ProgressListener {

    /**
     * 进度改变
     *
     * @param progress 进度
     */
    void onProgressChanged(float progress);
}
