/*
 * Contract for opening a RouteRequest and reporting its outcome through an Event2.
 */
package com.didi.soda.router;

/**
 * page跳转器
 */
public interface Navigator {

    void openRoute(RouteRequest request, Event2 result);

}
