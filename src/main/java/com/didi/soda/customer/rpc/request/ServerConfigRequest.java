package com.didi.soda.customer.rpc.request;

import com.didi.soda.customer.rpc.RpcRequestParams;

/**
 * The request params of the server config call (StartupManager); its failures go to the app's
 * error handling.
 */
public class ServerConfigRequest extends RpcRequestParams {
}
