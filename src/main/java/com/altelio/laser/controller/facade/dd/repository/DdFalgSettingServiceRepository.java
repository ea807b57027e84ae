/*
 * Exposes lookup by key and filtered paging over the dd_falgsetting table by wrapping a
 * TableServiceRepository. No write method is offered here.
 */
package com.altelio.laser.controller.facade.dd.repository;

import com.altelio.laser.controller.core.repository.TableServiceRepository;
import com.altelio.laser.controller.facade.dd.domain.DdFalgSettingReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Arrays;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 字典设置(dd_falgsetting, 只读: 数据由data.sql提供)
 */
@Service
public class DdFalgSettingServiceRepository {

    private final TableServiceRepository<DdFalgSettingReDomain> falgSetting;

    @Autowired
    public DdFalgSettingServiceRepository(NamedParameterJdbcTemplate jdbcTemplate) {
        // Order matters: flagSettingId comes first and becomes the key column, while scope and
        // info are matched by substring when fuzzy is set.
        this.falgSetting = new TableServiceRepository<DdFalgSettingReDomain>(jdbcTemplate, "dd_falgsetting", DdFalgSettingReDomain.class,
                Arrays.asList("flagSettingId", "flagSettingScope", "flagSettingInfo"), Arrays.asList("flagSettingScope", "flagSettingInfo"));
    }

    public DdFalgSettingReDomain getFalgSetting(Integer flagSettingId) {
        return falgSetting.get(flagSettingId);
    }

    /**
     * tenantCode is not among the listed fields, so a tenantCode in param does not narrow these
     * rows.
     */
    public SupQueryResult<DdFalgSettingReDomain> queryFalgSettingPage(Map<String, Object> param) {
        return falgSetting.query(param);
    }
}
