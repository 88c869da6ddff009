/*
 * Mutable settings for the in-app web page's title bar: left text and action, right text and the
 * right click listener.
 */
package com.didi.didipay.pay.model;

import android.view.View;

import com.didi.hotpatch.Hack;

/**
 * 内部WebView信息model
 */

public class DidipayWebModel {
    //左上角按钮文案
    public String title;
    //左上角按钮事件动作
    public int TITLE_LEFT_TYPE = TYPE_TITLE_LEFT_BACK;
    //右上角按钮文案
    public String rightText;
    //右上角点击事件
    public View.OnClickListener rightClickListener;

    //左上角动作
    public static final int TYPE_TITLE_LEFT_BACK = 1; //返回上一页并且刷新
    /**
     * TITLE_LEFT_TYPE defaults to TYPE_TITLE_LEFT_BACK; a static constant can be used in that
     * earlier instance initializer.
     */
    public static final int TYPE_TITLE_LEFT_CANCEL = 2; //取消当前弹窗

    public DidipayWebModel() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

}
