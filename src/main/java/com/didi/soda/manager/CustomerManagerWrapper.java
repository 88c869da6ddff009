/*
 * Wraps one ManagedComponent with a state field so that lifecycle calls reach it only in a valid
 * order: INITIALIZE to CREATE, CREATE or STOP to START, START to STOP, and any state except
 * DESTROY to DESTROY. Calls made out of order, or with a null component, are ignored without
 * error.
 */
package com.didi.soda.manager;

import com.didi.soda.manager.service.ManagedComponent;

/**
 * 管理器包装类，维护管理器的生命周期状态
 */
public class CustomerManagerWrapper {

    ManagedComponent service;
    ManagerState     state;

    public CustomerManagerWrapper(ManagedComponent managerObject) {
        service = managerObject;
        state = ManagerState.INITIALIZE;
    }

    public ManagedComponent getService() {
        return service;
    }

    public void create() {
        if (service != null && state == ManagerState.INITIALIZE) {
            service.create();
            // The state changes only after the component call returns, so if the call throws, the
            // wrapper stays in its old state.
            state = ManagerState.CREATE;
        }
    }

    public void destroy() {
        // This also runs from INITIALIZE, so a component that was never created still receives
        // destroy. Once in DESTROY, no transition leads out.
        if (service != null && state != ManagerState.DESTROY) {
            service.destroy();
            state = ManagerState.DESTROY;
        }
    }

    public void start() {
        if (service != null && (state == ManagerState.CREATE || state == ManagerState.STOP)) {
            service.start();
            state = ManagerState.START;
        }
    }

    public void stop() {
        if (service != null && state == ManagerState.START) {
            service.stop();
            state = ManagerState.STOP;
        }
    }

    enum ManagerState {
        INITIALIZE,//初始化
        CREATE, //创建
        START,// 开始运行
        STOP, // 停止
        DESTROY,// 销毁
    }
}
