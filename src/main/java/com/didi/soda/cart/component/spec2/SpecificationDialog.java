/*
 * Contract for the specification dialog: chained setters configure it, showFor binds a goods item
 * and shows it, and group views and providers call back into it to create views and refresh.
 */
package com.didi.soda.cart.component.spec2;

import com.didi.soda.customer.rpc.entity.AttrInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.PreferInfoEntity;
import com.didi.soda.customer.rpc.entity.SkuInfoEntity;

import java.util.List;

/**
 * 规格弹窗
 */
public interface SpecificationDialog {
    /**
     * 关闭弹窗
     */
    SpecificationDialog close();

    /**
     * 设置确认回调
     */
    SpecificationDialog setConfirmListener(ConfirmListener confirmListener);

    /**
     * 设置属性值提供者，动态更新的时候需要，一些情况下不需要。
     */
    SpecificationDialog setSkuProvider(SkuProvider skuProvider);

    /**
     * 绑定商品并显示弹窗
     */
    SpecificationDialog showFor(GoodsItemEntity goods);

    /**
     * Optional; without one the dialog shows no price or stock.
     */
    interface SkuProvider {
        /**
         * 根据属性值获取对应的sku信息，你只需要提供目前选择的组合即可。
         */
        SkuInfoEntity findSku(List<AttrInfoEntity> selectedSpecs);

        /**
         * 获取可购买的商品数量
         */
        int getSkuCount();
    }

    interface ConfirmListener {
        /**
         * 选择规格后的确定动作
         */
        void onConfirm(List<AttrInfoEntity> selectedSpecs, List<PreferInfoEntity> selectedPrefer);
    }

    /**
     * 构建一个新的规格view
     */
    SpecificationGroupView createGroupView();

    /**
     * Called after a selection changes; in the bottom sheet it recomputes price and the attribute
     * line.
     */
    void refresh();

    /**
     * Recomputes only the price area from the current specification selection.
     */
    void refreshPrice();


}
