// Stand-in for the Getui push SDK's command result (vendor SDK).
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
    private int action;
    private String appid;
    private String clientId;

    public int getAction() { return action; }

    public String getAppid() { return appid; }

    public String getClientId() { return clientId; }
}
