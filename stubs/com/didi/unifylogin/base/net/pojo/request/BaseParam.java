package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * Stand-in for the new login kit's request body (sent as JSON in "q"); each setter returns the
 * request so calls chain.
 */
public class BaseParam<P extends BaseParam<P>> {
    private int scene;
    private String cell;
    private String code;
    private Integer codeType;
    private String password;
    private String newPassword;
    private String newCell;
    private String newCode;
    private Integer newCodeType;
    private String ticket;
    private String name;
    private String lastName;
    private String firstName;
    private String idNum;
    private String email;
    private String newEmail;
    private String level;

    public BaseParam(Context context, int sceneNum) {
        this.scene = sceneNum;
    }

    @SuppressWarnings("unchecked")
    private P self() {
        return (P) this;
    }

    public P setCell(String cell) { this.cell = cell; return self(); }
    public P setCode(String code) { this.code = code; return self(); }
    public P setCodeType(int codeType) { this.codeType = codeType; return self(); }
    public P setPassword(String password) { this.password = password; return self(); }
    public P setNewPassword(String newPassword) { this.newPassword = newPassword; return self(); }
    public P setNewCell(String newCell) { this.newCell = newCell; return self(); }
    public P setNewCode(String newCode) { this.newCode = newCode; return self(); }
    public P setNewCodeType(int newCodeType) { this.newCodeType = newCodeType; return self(); }
    public P setTicket(String ticket) { this.ticket = ticket; return self(); }
    public P setName(String name) { this.name = name; return self(); }
    public P setLastName(String lastName) { this.lastName = lastName; return self(); }
    public P setFirstName(String firstName) { this.firstName = firstName; return self(); }
    public P setIdNum(String idNum) { this.idNum = idNum; return self(); }
    public P setEmail(String email) { this.email = email; return self(); }
    public P setNewEmail(String newEmail) { this.newEmail = newEmail; return self(); }
    public P setLevel(String level) { this.level = level; return self(); }
}
