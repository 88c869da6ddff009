/*
 * Lifecycle contract driven by ServiceLauncher: startService gets the context and Business
 * settings at start, and stopService runs at destroy.
 */
package com.didi.app.nova.foundation.service;

import android.content.Context;

import com.didi.app.nova.foundation.Business;

/**
 * 服务生命周期回调接口
 *
 * 提供生命周期的回调,启动和停止
 *
 * 必须在 {@link ServiceLauncher#registerService()}
 * 中注册实例
 *
 */
public interface IService {

    void startService(Context context, Business business);

    void stopService();
}
