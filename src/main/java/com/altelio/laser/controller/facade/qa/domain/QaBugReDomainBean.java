/*
 * Extends the question bean with a data state, two string properties named one and two, its
 * category as a QaBugsortReDomainBean, and its replies as a list of QaBuglistReDomainBean. Callers
 * set and read all of these as plain properties.
 */
package com.altelio.laser.controller.facade.qa.domain;

import java.util.List;

/**
 * 问答(含状态、分类与答复)
 */
public class QaBugReDomainBean extends QaBugDomainBean {

    private Integer dataState;

    private String one;

    private String two;

    private QaBugsortReDomainBean qaBugsortReDomainBean;

    /**
     * Stays null until set; nothing here creates an empty list.
     */
    private List<QaBuglistReDomainBean> bugList;

    public Integer getDataState() {
        return dataState;
    }

    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }

    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public QaBugsortReDomainBean getQaBugsortReDomainBean() {
        return qaBugsortReDomainBean;
    }

    public void setQaBugsortReDomainBean(QaBugsortReDomainBean qaBugsortReDomainBean) {
        this.qaBugsortReDomainBean = qaBugsortReDomainBean;
    }

    public List<QaBuglistReDomainBean> getBugList() {
        return bugList;
    }

    public void setBugList(List<QaBuglistReDomainBean> bugList) {
        this.bugList = bugList;
    }
}
