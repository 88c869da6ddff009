/*
 * Mutable description of one cart tip, with five numeric TYPE constants. Its text comes either as
 * strings or as Android string resource ids, alongside color resources and an icon given by URL or
 * drawable id. Flags cover loading, selection, clicking, dismissal and visibility, plus a link,
 * duration and priority.
 */
package com.didi.soda.cart.component.model;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * 购物车提示
 */
public class CartTipModel {

    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    public static final int TYPE_3 = 3;

    public static final int TYPE_4 = 4;

    public static final int TYPE_5 = 5;

    public int mode;

    public String hint;

    @StringRes
    public int hintRes;

    public String title;

    public String subtitle;

    @StringRes
    public int titleRes;

    @ColorRes
    public int titleColorRes;

    public String message;

    @ColorRes
    public int messageColorRes;

    @ColorRes
    public int actionColorRes;

    public String iconUrl;

    /**
     * 0 means no drawable; hasIcon looks only at this id.
     */
    @DrawableRes
    public int iconRes = 0;

    /**
     * Defaults leave the tip not loading, not selected, not clickable, not dismissible and not
     * visible until a caller sets them.
     */
    public boolean loading = false;

    /**
     * 是否选中
     */
    public boolean selected = false;

    /**
     * 点击链接
     */
    public String link;

    /**
     * 时长
     */
    public int duration = 3;

    /**
     * 提示内容
     */
    public String actionText;

    /**
     * 是否可点击
     */
    public boolean clickable = false;

    /**
     * 是否可关闭
     */
    public boolean dismissible = false;

    /**
     * 是否可见
     */
    public boolean visible = false;

    /**
     * 优先级
     */
    public int priority;

    /**
     * Only a drawable id above 0 counts, so an icon given just by iconUrl returns false.
     */
    public boolean hasIcon() {
        return iconRes > 0;
    }

}
