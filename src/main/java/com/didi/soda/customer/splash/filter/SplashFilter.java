/*
 * Contract for one step of the chain pickSplash runs, each step taking the previous step's output.
 */
package com.didi.soda.customer.splash.filter;

import com.didi.soda.customer.storage.SplashConfig;

import java.util.List;

/**
 * 开屏过滤器接口
 *
 */
public interface SplashFilter {

    List<SplashConfig.SplashConfigItem> filter(List<SplashConfig.SplashConfigItem> items);

}
