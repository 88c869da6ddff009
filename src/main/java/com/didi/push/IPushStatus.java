/*
 * Connection-state contract for registering or removing listeners of integer reconnection codes,
 * plus a direct isConnected check.
 */
package com.didi.push;

public interface IPushStatus {

    interface ConnectionCodeListener {
        /**
         * In DnsRetry, -9 counts as a failed attempt and 0 as a successful connection.
         */
        void onPushReConnection(int code);
    }


    /**
     * 注册连接结果监听
     */
    void registerPushConnection(ConnectionCodeListener listener);

    /**
     * 取消连接结果监听
     */
    void unregisterPushConnection(ConnectionCodeListener listener);

    boolean isConnected();
}
