/*
 * Static helpers that read the CartOperator stored in a Bundle under CartOperator.OPERATOR_KEY and
 * answer questions about it: which operation type it is, whether it came from inside the cart,
 * whether it belongs to a given scope, and which ids, start point or item entity it carries. Every
 * method accepts a null bundle or a bundle without an operator and then returns false, an empty
 * string or null instead of throwing.
 */
package com.didi.soda.customer.component.shoppingcart;

import android.graphics.PointF;
import android.os.Bundle;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.util.ScopeUtil;

/**
 * 购物车操作状态判断工具
 */
public class CartOperatorBundle {

    /**
     * 是否添加商品
     *
     * @param bundle
     * @return
     */
    public static boolean isAddOperator(Bundle bundle) {
        // Starts as false so a null bundle or a missing operator both answer no.
        boolean result = false;
        if (bundle != null) {
            CartOperator operator = getOperator(bundle);
            result = operator != null && operator.type == CartOperator.OperatorType.ADD;
        }
        return result;
    }

    /**
     * 是否移除商品
     *
     * @param bundle
     * @return
     */
    public static boolean isSubtractOperator(Bundle bundle) {
        boolean result = false;
        if (bundle != null) {
            CartOperator operator = getOperator(bundle);
            result = operator != null && operator.type == CartOperator.OperatorType.SUBTRACT;
        }
        return result;
    }

    /**
     * Same pattern as the checks above, matching the SORT type.
     */
    public static boolean isSortOperator(Bundle bundle) {
        boolean result = false;
        if (bundle != null) {
            CartOperator operator = getOperator(bundle);
            result = operator != null && operator.type == CartOperator.OperatorType.SORT;
        }
        return result;
    }

    /**
     * 是否为购物车操作
     *
     * @return
     */
    public static boolean isInCart(Bundle bundle) {
        boolean result = false;
        if (bundle != null) {
            CartOperator operator = getOperator(bundle);
            // Checks the isInCart flag rather than the type, so an ADD from inside the cart and
            // one from outside differ only here.
            result = operator != null && operator.isInCart;
        }
        return result;
    }

    /**
     * 是否是优惠券切换
     *
     * @param bundle
     * @return
     */
    public static boolean isChangeCouponOperator(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        CartOperator operator = getOperator(bundle);
        return operator != null && operator.type == CartOperator.OperatorType.CHANGE_COUPON;
    }

    /**
     * 是否为当前容器内的事件
     *
     * @param bundle
     * @return
     */
    public static boolean isSameScope(Bundle bundle, ScopeContext scopeContext) {
        if (bundle == null) {
            return false;
        }
        CartOperator operator = getOperator(bundle);
        // An operator built without setScopeContext has a null reference and never matches any
        // scope.
        if (operator == null || operator.scopeContext == null) {
            return false;
        }
        // get returns null once the scope has been garbage-collected, so an operator from a
        // vanished scope is treated as not matching.
        ScopeContext context = operator.scopeContext.get();
        return context != null && ScopeUtil.isSameScope(context, scopeContext);
    }

    private static CartOperator getOperator(Bundle bundle) {
        // Bundle.get returns null for an absent key; a value of another type stored under the same
        // key would throw ClassCastException at this cast.
        return (bundle == null) ? null : (CartOperator) bundle.get(CartOperator.OPERATOR_KEY);
    }

    public static String getSkuId(Bundle bundle) {
        CartOperator operator = getOperator(bundle);
        // The empty string only covers a missing operator; an operator whose skuId was never set
        // returns null.
        return operator == null ? "" : operator.skuId;
    }

    public static String getItemId(Bundle bundle) {
        CartOperator operator = getOperator(bundle);
        return operator == null ? "" : operator.itemId;
    }

    public static String getBusinessId(Bundle bundle) {
        CartOperator operator = getOperator(bundle);
        return operator == null ? "" : operator.businessId;
    }

    public static PointF getStartPoint(Bundle bundle) {
        CartOperator operator = getOperator(bundle);
        // Null either when there is no operator or when no start point was set, so callers need a
        // null check before using it.
        return operator == null ? null : operator.startPoint;
    }

    public static GoodsItemEntity getItemEntity(Bundle bundle) {
        CartOperator operator = getOperator(bundle);
        return operator == null ? null : operator.itemEntity;
    }
}
