package com.didi.navi.core.feed;

/**
 * Stands in for the navigation SDK's FeedContract: guidance feed item handed to NaviViewCallback.onFeed; no caller reads a member of it, so nothing tells its real type.
 */
public class FeedContract {
}
