/*
 * A plain bean for a reply to a question. It holds the reply's own id, the bugId of the question
 * it belongs to, the reply text, and author and tenant codes.
 */
package com.altelio.laser.controller.facade.qa.domain;

/**
 * 问答答复
 */
public class QaBuglistDomainBean {

    private Integer buglistId;

    /**
     * Links the reply to QaBugDomainBean.bugId; nothing here checks that such a question exists.
     */
    private Integer bugId;

    private String buglistContent;

    private String userCode;

    private String userName;

    /**
     * Uses the same tenant property name as the question and category beans.
     */
    private String tenantCode;

    public Integer getBuglistId() {
        return buglistId;
    }

    public void setBuglistId(Integer buglistId) {
        this.buglistId = buglistId;
    }

    public Integer getBugId() {
        return bugId;
    }

    public void setBugId(Integer bugId) {
        this.bugId = bugId;
    }

    public String getBuglistContent() {
        return buglistContent;
    }

    public void setBuglistContent(String buglistContent) {
        this.buglistContent = buglistContent;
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
