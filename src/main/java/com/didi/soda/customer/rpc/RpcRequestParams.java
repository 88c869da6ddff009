package com.didi.soda.customer.rpc;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.ScopeContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra values and error handling that go with one request (see RpcCallback). Subclasses
 * return true from handleError (error answer) or handleFailure (failed call) when they have
 * dealt with it themselves.
 */
public class RpcRequestParams {

    private final Map<String, Object> values = new HashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public ScopeContext getScope() {
        return null;
    }

    public boolean handleError(SFRpcException e) {
        return false;
    }

    public boolean handleFailure(SFRpcException e) {
        return false;
    }
}
