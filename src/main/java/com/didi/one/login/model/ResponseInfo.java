/*
 * Holds one passport server answer as plain strings; apart from setError it has only getters, so
 * its fields are filled from outside. errno stays text, so success is checked by comparing it with
 * "0". writeToLog picks out a few fields for logs, and toString wraps the same text.
 */
package com.didi.one.login.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The passport server's answer: errno ("0" is success) and error, and the fields each call fills in
 * (ticket and ids after a login, login way, public key, ott, server SMS code, withdraw reasons).
 */
public class ResponseInfo implements Serializable {
    /**
     * Kept as text and null when the answer has none, so compare with "0".equals(getErrno()),
     * because the reverse order would throw on null.
     */
    private String errno;
    private String error;
    private String errmsg;
    private String ticket;
    private String uid;
    private String pid;
    private String cell;
    private String token;
    private String pop;
    private String skip;
    private String gkflag;
    private String usertype;
    private String payflag;
    private String pubkey;
    private String rsakey;
    private String ott;
    private String code;
    private String content;
    private String target_number;
    /**
     * The withdraw reasons, one UserWithdrawContent per row.
     */
    private ArrayList<UserWithdrawContent> data;

    public String getErrno() { return errno; }
    public String getError() { return error; }
    public void setError(String error) { this.error = error; }
    public String getErrmsg() { return errmsg; }
    public String getTicket() { return ticket; }
    public String getUid() { return uid; }
    public String getPid() { return pid; }
    public String getCell() { return cell; }
    public String getToken() { return token; }
    public String getPop() { return pop; }
    public String getSkip() { return skip; }
    public String getGkflag() { return gkflag; }
    public String getUsertype() { return usertype; }
    public String getPayflag() { return payflag; }
    public String getPubkey() { return pubkey; }
    public String getRsakey() { return rsakey; }
    public String getOtt() { return ott; }
    public String getCode() { return code; }
    public String getContent() { return content; }
    public String getTarget_number() { return target_number; }
    public ArrayList<UserWithdrawContent> getData() { return data; }

    /**
     * Writes only errno, error, uid, gkflag and pop; ticket, token, keys, phone and the other
     * fields are left out.
     */
    public String writeToLog() {
        return "errno:" + errno + ", error:" + error + ", uid:" + uid + ", gkflag:" + gkflag + ", pop:" + pop;
    }

    @Override
    public String toString() {
        // The same text as writeToLog, wrapped in the class name.
        return "ResponseInfo{" + writeToLog() + "}";
    }
}
