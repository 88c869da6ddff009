package com.didi.unifylogin.base.model;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;

/**
 * Stand-in for the new login kit's flow state: what one login flow's screens hand on to each other.
 */
public class FragmentMessenger {
    private String cell;
    private String code;
    private int codeType;
    private String newCell;
    private String newCode;
    private int newCodeType;
    private String password;
    private String name;
    private String lastName;
    private String idNum;
    private String email;
    private String newEmail;
    private String hideEmail;
    private String captchaCell;
    private LoginScene scene = LoginScene.SCENE_CODE_LOGIN;
    private LoginState nextState;
    private AuthInfo authInfo;

    /** Names and email a third-party sign-in handed over. */
    public static class AuthInfo {
        private String email;
        private String firstName;
        private String lastName;

        public String getEmail() { return email; }
        public String getFirstName() { return firstName; }
        public String getLastName() { return lastName; }
    }

    public String getCell() { return cell; }
    public FragmentMessenger setCell(String cell) { this.cell = cell; return this; }
    public String getCode() { return code; }
    public FragmentMessenger setCode(String code) { this.code = code; return this; }
    public int getCodeType() { return codeType; }
    public FragmentMessenger setCodeType(int codeType) { this.codeType = codeType; return this; }
    public String getNewCell() { return newCell; }
    public FragmentMessenger setNewCell(String newCell) { this.newCell = newCell; return this; }
    public String getNewCode() { return newCode; }
    public FragmentMessenger setNewCode(String newCode) { this.newCode = newCode; return this; }
    public int getNewCodeType() { return newCodeType; }
    public FragmentMessenger setNewCodeType(int newCodeType) { this.newCodeType = newCodeType; return this; }
    public String getPassword() { return password; }
    public FragmentMessenger setPassword(String password) { this.password = password; return this; }
    public String getName() { return name; }
    public FragmentMessenger setName(String name) { this.name = name; return this; }
    public String getLastName() { return lastName; }
    public FragmentMessenger setLastName(String lastName) { this.lastName = lastName; return this; }
    public String getIdNum() { return idNum; }
    public FragmentMessenger setIdNum(String idNum) { this.idNum = idNum; return this; }
    public String getEmail() { return email; }
    public FragmentMessenger setEmail(String email) { this.email = email; return this; }
    public String getNewEmail() { return newEmail; }
    public FragmentMessenger setNewEmail(String newEmail) { this.newEmail = newEmail; return this; }
    public String getHideEmail() { return hideEmail; }
    public FragmentMessenger setHideEmail(String hideEmail) { this.hideEmail = hideEmail; return this; }
    public String getCaptchaCell() { return captchaCell; }
    public FragmentMessenger setCaptchaCell(String captchaCell) { this.captchaCell = captchaCell; return this; }
    public LoginScene getScene() { return scene; }
    public FragmentMessenger setScene(LoginScene scene) { this.scene = scene; return this; }
    public int getSceneNum() { return scene.getSceneNum(); }
    public LoginState getNextState() { return nextState; }
    public FragmentMessenger setNextState(LoginState nextState) { this.nextState = nextState; return this; }
    public AuthInfo getAuthInfo() { return authInfo; }
    public boolean isNeedBind() { return authInfo != null; }
}
