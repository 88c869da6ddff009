/*
 * View for one group of options: setData builds it from a group, bindData re-applies option state,
 * getData returns the group, and clicks go to a listener.
 */
package com.didi.soda.cart.component.spec2;

import com.didi.soda.cart.component.spec.model.SpecGroup;

/**
 * 规格组视图
 */
public interface SpecificationGroupView {
    /**
     * 选项点击回调
     */
    interface OnItemClickListener<T> {
        /**
         * data is the clicked tag's text and position its index within the group.
         */
        void onItemClick(SpecificationGroupView groupView, T data, int position);
    }

    /**
     * 根据数据重新绑定视图
     */
    void bindData(SpecGroup data);

    /**
     * 返回数据
     */
    SpecGroup getData();

    /**
     * 设置数据
     */
    void setData(SpecGroup data);

    /**
     * 设置点击事件
     */
    void setOnItemClickListener(OnItemClickListener itemClickListener);
}
