/*
 * Declares the callbacks for dynamic route recomputation, along with int codes for how a dynamic
 * route was chosen (0 to 5) and for two prompt kinds (0 and 1). Because the two code groups share
 * the values 0 and 1, a type argument only has meaning together with the method that delivers it.
 */
package com.didi.common.navigation.callback.navi;

public interface IDynamicRouteListener {
    /**
     * 动态重算主动操作按钮，直接点击的，点击线的，点击bubble的
     */
    int CHOSE_DYNAMIC_ROUTE_BY_CLICK_BUTTON = 0;//直接点击动态路线按钮
    int CHOSE_DYNAMIC_ROUTE_BY_CLICK_LINE = 1;//点击动态路线的线
    int CHOSE_DYNAMIC_ROUTE_BY_CLICK_BUBBLE = 2;//点击动态路线的气泡
    int DYNAMIC_ROUTE_AUTO = 3;//自适应模式
    int DYNAMIC_ROUTE_BY_BUTTON_NEW = 4;//点击了新动态路线按钮
    /**
     * 动态重算被动操作按钮，点击老首页关闭动态路线的按钮
     */
    int DYNAMIC_ROUTE_BY_BUTTON_OLD = 5;

    /**
     * 动态重算两个红点，A是没有在引导中，发现有更优路线，推荐本次行程走快的
     * B是在导航中，收到了动态重算返回的第二条路线，可以提示用户显示，进行线路的切换
     */
    int DYNAMIC_TYPE_A = 0;
    int DYNAMIC_TYPE_B = 1;

    /**
     * 发现动态路线，包括发现和取消了动态路线
     */
    void OnDynamicRouteFound(long time, int type);

    /**
     * 动态重算请求
     * 主动选择了动态路线，重新请求
     */
    void dynamicRouteSearch(int type);
    /**
     * 动态重算结束
     *
     * @param   selectedIndex  路线索引
     */
    void onRouteChoosed(int selectedIndex, int type);
}
