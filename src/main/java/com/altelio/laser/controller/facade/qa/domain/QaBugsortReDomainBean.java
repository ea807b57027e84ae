/*
 * Adds the data state to a category; rows read from qa_bugsort fill it from the data_state column.
 */
package com.altelio.laser.controller.facade.qa.domain;

/**
 * 问答分类(含状态)
 */
public class QaBugsortReDomainBean extends QaBugsortDomainBean {

    private Integer dataState;

    public Integer getDataState() {
        return dataState;
    }

    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }
}
