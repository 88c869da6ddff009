package com.didi.soda.onesdk.layer.serviceinterface;

/**
 * 各层服务接口
 */
public interface LayerService {

}
