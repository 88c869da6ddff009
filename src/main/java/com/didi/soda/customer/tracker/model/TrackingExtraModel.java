/*
 * Adds a single key and value pair to the base tracking fields.
 */
package com.didi.soda.customer.tracker.model;

/**
 * @Description 事件参数中的扩展字段
 */
public class TrackingExtraModel extends TrackerBaseModel {
    public String key;
    public String value;
}
