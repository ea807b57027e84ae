/*
 * Adds a nullable integer data state to a reply, the same property that the category bean changes
 * through guarded state updates.
 */
package com.altelio.laser.controller.facade.qa.domain;

/**
 * 问答答复(含状态)
 */
public class QaBuglistReDomainBean extends QaBuglistDomainBean {

    private Integer dataState;

    public Integer getDataState() {
        return dataState;
    }

    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }
}
