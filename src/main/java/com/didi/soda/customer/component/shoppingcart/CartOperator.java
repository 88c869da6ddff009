/*
 * Describes one shopping-cart operation: its kind, the goods, set meal, item and shop it concerns,
 * whether it happened inside the cart, an animation start point and the scope that issued it. It
 * is assembled through the nested Builder and read back from a Bundle under OPERATOR_KEY by
 * CartOperatorBundle, which turns these fields into yes/no checks and getters.
 */
package com.didi.soda.customer.component.shoppingcart;

import android.graphics.PointF;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class CartOperator implements Serializable {
    /**
     * 购物车 BUNDLE 操作 KEY
     */
    public static final String OPERATOR_KEY = "operator";

    public enum OperatorType {
        ADD, //商品增加
        SUBTRACT,//商品减少
        DELETE,//商品删除
        SORT,//商品排序
        CHANGE_COUPON,//优惠券切换
    }

    public OperatorType type;
    /**
     * 商品ID
     */
    public String skuId;
    /**
     * 套餐ID
     */
    public String mduId;
    /**
     * 商品条目ID
     */
    public String itemId;
    /**
     * 店铺ID
     */
    public String businessId;
    /**
     * 条目详情
     */
    public GoodsItemEntity itemEntity;

    /**
     * Read by CartOperatorBundle.isInCart independently of type, so any operation kind can be
     * flagged as coming from inside the cart; stays false unless setInCart(true) is called.
     */
    public boolean isInCart;

    /**
     * Returned by CartOperatorBundle.getStartPoint; null unless setStartPoint was called.
     */
    public PointF startPoint;

    /**
     * Package-private with no getter, so only code in this package reads it directly; it is also
     * printed by toString.
     */
    BusinessStatus status;

    /**
     * 关联的scope容器
     */
    public WeakReference<ScopeContext> scopeContext;

    /**
     * Prints the WeakReference wrapper for scopeContext, not the scope it points to.
     */
    @Override
    public String toString() {
        return "CartOperator{" +
                "type=" + type +
                ", skuId='" + skuId + '\'' +
                ", mduId='" + mduId + '\'' +
                ", itemId='" + itemId + '\'' +
                ", businessId='" + businessId + '\'' +
                ", itemEntity=" + itemEntity +
                ", isInCart=" + isInCart +
                ", startPoint=" + startPoint +
                ", status=" + status +
                ", scopeContext=" + scopeContext +
                '}';
    }

    public static class Builder {

        /**
         * A single instance is created per Builder and build hands out that same object, so
         * calling a setter after build changes the operator already returned.
         */
        protected CartOperator operator;

        public Builder() {
            operator = new CartOperator();
        }

        public Builder setType(OperatorType type) {
            operator.type = type;
            return this;
        }

        public Builder setSkuId(String skuId) {
            operator.skuId = skuId;
            return this;
        }

        public Builder setMduId(String mduId) {
            operator.mduId = mduId;
            return this;
        }

        public Builder setItemId(String id) {
            operator.itemId = id;
            return this;
        }

        public Builder setBusinessId(String businessId) {
            operator.businessId = businessId;
            return this;
        }

        public Builder setInCart(boolean inCart) {
            operator.isInCart = inCart;
            return this;
        }

        public Builder setStartPoint(PointF pointF) {
            operator.startPoint = pointF;
            return this;
        }

        public Builder setItemEntity(GoodsItemEntity entity) {
            operator.itemEntity = entity;
            return this;
        }

        /**
         * Wrapping the scope weakly keeps the operator from holding the scope alive; once the
         * scope is collected, isSameScope in CartOperatorBundle returns false.
         */
        public Builder setScopeContext(ScopeContext scope) {
            operator.scopeContext = new WeakReference<>(scope);
            return this;
        }

        public Builder setStatus(BusinessStatus status) {
            operator.status = status;
            return this;
        }

        public CartOperator build() {
            return operator;
        }
    }

    /**
     * Private so that instances are only created through Builder.
     */
    private CartOperator() {
    }
}
