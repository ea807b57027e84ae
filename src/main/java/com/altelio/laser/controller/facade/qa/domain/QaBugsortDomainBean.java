/*
 * The writable part of a question category: key, name and tenant code. It has no data state, so
 * saving or updating through it never touches the state column.
 */
package com.altelio.laser.controller.facade.qa.domain;

/**
 * 问答分类
 */
public class QaBugsortDomainBean {

    private Integer bugsortId;

    private String bugsortName;

    private String tenantCode;

    public Integer getBugsortId() {
        return bugsortId;
    }

    public void setBugsortId(Integer bugsortId) {
        this.bugsortId = bugsortId;
    }

    public String getBugsortName() {
        return bugsortName;
    }

    public void setBugsortName(String bugsortName) {
        this.bugsortName = bugsortName;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
