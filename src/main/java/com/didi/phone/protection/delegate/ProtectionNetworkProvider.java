/*
 * Delegate the host supplies to carry out the network calls for number protection. Each method
 * takes the caller and callee phones and reports back through a PreCallRpcListener instead of
 * returning a value.
 */
package com.didi.phone.protection.delegate;

import com.didi.phone.protection.callback.PreCallRpcListener;

public interface ProtectionNetworkProvider {

    /**
     * 实现AXB的预获取接口
     */
    void actualAxbPreCall(String callerPhone, String calleePhone, PreCallRpcListener listener);


    /**
     * 实现AXB的直拨接口
     */
    void actualAxbDirectCall(String callerPhone, String calleePhone, PreCallRpcListener listener);


    /**
     * 实现AXYB的预获取接口
     */
    void actualAxybPreCall(String callerPhone, String calleePhone, String role, PreCallRpcListener listener);
}
