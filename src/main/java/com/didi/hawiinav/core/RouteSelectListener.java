/*
 * Receives the chosen route with ids to remove, or a replace-route search with its id and UUID.
 */
package com.didi.hawiinav.core;

import java.util.List;

/**
 * 路线选择监听接口
 *
 * 当用户在多条候选路线中选择时，回调通知选择结果和搜索替换路线
 */
public interface RouteSelectListener {
    void onSearchReplaceRoute(int replaceRouteId, String routeUUID);
    void onSelectRoute(long routeId, List<Long> removeList);
}
