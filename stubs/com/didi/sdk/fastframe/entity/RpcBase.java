/*
 * Stand-in for the common SDK's MVP framework (com.didi.sdk.fastframe): the error fields every RPC answer carries.
 */
package com.didi.sdk.fastframe.entity;

import java.io.Serializable;

public class RpcBase implements Serializable {

    public int errno;
    public String errmsg;
}
