/*
 * A plain mutable bean for a question record. It holds an id, content, the integer values bugSort,
 * bugType, bugShow and bugDir, contact details, and author and tenant codes. No accessor validates
 * or transforms its value, and every field is boxed or a String, so each may be null.
 * QaBugReDomainBean extends it with a state, a category object and a list of replies.
 */
package com.altelio.laser.controller.facade.qa.domain;

/**
 * 问答
 */
public class QaBugDomainBean {

    private Integer bugId;

    private String bugContent;

    private Integer bugSort;

    private Integer bugType;

    private String bugQq;

    private String bugEmail;

    private String bugTel;

    private Integer bugShow;

    private Integer bugDir;

    /**
     * Same author and tenant property names as QaBuglistDomainBean, so questions and replies carry
     * ownership the same way.
     */
    private String userCode;

    private String userName;

    private String tenantCode;

    public Integer getBugId() {
        return bugId;
    }

    public void setBugId(Integer bugId) {
        this.bugId = bugId;
    }

    public String getBugContent() {
        return bugContent;
    }

    public void setBugContent(String bugContent) {
        this.bugContent = bugContent;
    }

    public Integer getBugSort() {
        return bugSort;
    }

    public void setBugSort(Integer bugSort) {
        this.bugSort = bugSort;
    }

    public Integer getBugType() {
        return bugType;
    }

    public void setBugType(Integer bugType) {
        this.bugType = bugType;
    }

    public String getBugQq() {
        return bugQq;
    }

    public void setBugQq(String bugQq) {
        this.bugQq = bugQq;
    }

    public String getBugEmail() {
        return bugEmail;
    }

    public void setBugEmail(String bugEmail) {
        this.bugEmail = bugEmail;
    }

    public String getBugTel() {
        return bugTel;
    }

    public void setBugTel(String bugTel) {
        this.bugTel = bugTel;
    }

    public Integer getBugShow() {
        return bugShow;
    }

    public void setBugShow(Integer bugShow) {
        this.bugShow = bugShow;
    }

    public Integer getBugDir() {
        return bugDir;
    }

    public void setBugDir(Integer bugDir) {
        this.bugDir = bugDir;
    }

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

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
