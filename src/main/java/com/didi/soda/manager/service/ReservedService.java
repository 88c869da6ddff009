package com.didi.soda.manager.service;

/**
 * 预约配送管理类
 */
public interface ReservedService extends ManagedComponent {
}
