/*
 * Carries an operation's outcome as a success flag plus an optional error code and message. A bean
 * built with no arguments reports success.
 */
package com.altelio.laser.controller.core.bean;

/**
 * 接口返回结果
 */
public class HtmlJsonReBean {

    public static final String ERRORCODE = "error";

    private boolean success = true;

    private String errorCode;

    private String msg;

    public HtmlJsonReBean() {
    }

    /**
     * Any bean built with a code and message reports failure. ERRORCODE is the generic code
     * callers pass here, as replyBug does for a missing question.
     */
    public HtmlJsonReBean(String errorCode, String msg) {
        this.success = false;
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
