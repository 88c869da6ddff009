// Stand-in for the Xiaomi push SDK's command result (vendor SDK).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private final String command;
    private final long resultCode;
    private final String reason;
    private final ArrayList<String> commandArguments;

    public MiPushCommandMessage(String command, long resultCode, String reason, List<String> commandArguments) {
        this.command = command;
        this.resultCode = resultCode;
        this.reason = reason;
        this.commandArguments = commandArguments == null ? null : new ArrayList<>(commandArguments);
    }

    public String getCommand() { return command; }

    public long getResultCode() { return resultCode; }

    public String getReason() { return reason; }

    public List<String> getCommandArguments() { return commandArguments; }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, reason={" + reason + "}";
    }
}
