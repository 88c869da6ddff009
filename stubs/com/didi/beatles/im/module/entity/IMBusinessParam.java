// Stand-in for the IM (chat) SDK: the chat session to open.
package com.didi.beatles.im.module.entity;

public class IMBusinessParam {
    private long sessionId;
    private int sessionType;

    public long getSessionId() { return sessionId; }
    public void setSessionId(long sessionId) { this.sessionId = sessionId; }
    public int getSessionType() { return sessionType; }
    public void setSessionType(int sessionType) { this.sessionType = sessionType; }
}
