package com.didi.soda.cart.component.spec2;

import com.didi.soda.customer.rpc.entity.GoodsItemEntity;

import java.util.List;

/**
 * 规格选择提供器
 */
public interface SpecificationGroupProvider<T> {
    /**
     * 返回已选择的项
     */
    List<T> getSelected();

    /**
     * 创建所有的规格选择视图
     */
    List<SpecificationGroupView> createGroups(GoodsItemEntity entity);

    /**
     * 是否已选择所有项
     */
    boolean isComplete();
}
