/*
 * Carries one dd_falgsetting row, filled by mapping flag_setting_id, flag_setting_scope and
 * flag_setting_info onto these properties by name.
 */
package com.altelio.laser.controller.facade.dd.domain;

/**
 * 字典设置
 */
public class DdFalgSettingReDomain {

    /**
     * The primary key, listed first by its repository so lookups use it.
     */
    private Integer flagSettingId;

    private String flagSettingScope;

    private String flagSettingInfo;

    public Integer getFlagSettingId() {
        return flagSettingId;
    }

    public void setFlagSettingId(Integer flagSettingId) {
        this.flagSettingId = flagSettingId;
    }

    public String getFlagSettingScope() {
        return flagSettingScope;
    }

    public void setFlagSettingScope(String flagSettingScope) {
        this.flagSettingScope = flagSettingScope;
    }

    public String getFlagSettingInfo() {
        return flagSettingInfo;
    }

    public void setFlagSettingInfo(String flagSettingInfo) {
        this.flagSettingInfo = flagSettingInfo;
    }
}
