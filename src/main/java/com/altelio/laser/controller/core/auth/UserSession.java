/*
 * Holds the logged-in user's details as a mutable bean. SpringmvcController reads it from the HTTP
 * session under the userSession key and treats its absence as no login.
 */
package com.altelio.laser.controller.core.auth;

/**
 * 用户会话
 */
public class UserSession {

    /**
     * No field is validated or required, so any of them, userCode included, may be null.
     */
    private String userCode;

    private String userName;

    private String userPcode;

    private String userQq;

    private String userEmial;

    private String userTel;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPcode() {
        return userPcode;
    }

    public void setUserPcode(String userPcode) {
        this.userPcode = userPcode;
    }

    public String getUserQq() {
        return userQq;
    }

    public void setUserQq(String userQq) {
        this.userQq = userQq;
    }

    public String getUserEmial() {
        return userEmial;
    }

    public void setUserEmial(String userEmial) {
        this.userEmial = userEmial;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }
}
